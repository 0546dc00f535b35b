/*
 * Supplies reusable weapon sprites of WEAPONSIZE square for GenericPool. New ones are allocated at
 * the origin when the pool has none free. Recycled ones have their modifiers and update handlers
 * cleared, are marked invisible, detached from their parent and reset.
 */
package com.talratro.zozozombiess;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class WeaponsPool extends GenericPool<AnimatedSprite>{
	
	private ITiledTextureRegion mTextureRegion;
	private VertexBufferObjectManager mVertexManager;
	
	public WeaponsPool(ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager){
		// A null region fails here, at construction, rather than at the first allocation.
		if (pTextureRegion == null) {
			throw new IllegalArgumentException("The texture region must not be NULL");
		}
		
		mTextureRegion = pTextureRegion;
		mVertexManager = pVertexBufferObjectManager;
	}
	
	@Override
	protected AnimatedSprite onAllocatePoolItem() {
		return new AnimatedSprite(0, 0, ZozozombiessControl.WEAPONSIZE, ZozozombiessControl.WEAPONSIZE, mTextureRegion, mVertexManager);
	}
	
	@Override
	protected void onHandleRecycleItem(AnimatedSprite weapon) {
		weapon.clearEntityModifiers();
		weapon.clearUpdateHandlers();
		weapon.setVisible(false);
		weapon.detachSelf();
		weapon.reset();
	}
	
	
	
}
