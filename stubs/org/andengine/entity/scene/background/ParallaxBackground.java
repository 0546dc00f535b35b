// Stand-in for AndEngine (no GL): a background of layers that scroll at their own factors; nothing is drawn.
package org.andengine.entity.scene.background;

import java.util.ArrayList;

import org.andengine.entity.Entity;

public class ParallaxBackground {
	private final ArrayList<ParallaxEntity> mParallaxEntities = new ArrayList<ParallaxEntity>();

	public ParallaxBackground(final float pRed, final float pGreen, final float pBlue) {
	}

	public void attachParallaxEntity(final ParallaxEntity pParallaxEntity) { mParallaxEntities.add(pParallaxEntity); }

	public int getParallaxEntityCount() { return mParallaxEntities.size(); }

	public static class ParallaxEntity {
		public ParallaxEntity(final float pParallaxFactor, final Entity pEntity) {
		}
	}
}
