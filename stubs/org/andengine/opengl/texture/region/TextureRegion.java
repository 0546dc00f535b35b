// Stand-in for AndEngine (no GL): a plain region.
package org.andengine.opengl.texture.region;

public class TextureRegion extends BaseTextureRegion {
	public TextureRegion(final float pWidth, final float pHeight) {
		super(pWidth, pHeight);
	}
}
