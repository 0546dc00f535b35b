/*
 * Supplies reusable zombie sprites of Zozozombiess.SIZE square for GenericPool. New ones are
 * allocated at the origin when no free item exists. Each recycled one loses its modifiers and
 * update handlers, is marked invisible, detached and reset before Zombie obtains it again.
 */
package com.talratro.zozozombiess;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class ZombiesPool extends GenericPool<AnimatedSprite>{
	
	private ITiledTextureRegion mTextureRegion;
	private VertexBufferObjectManager mVertexManager;
	
	public ZombiesPool(ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager){
		// A null region is rejected at construction instead of failing at the first allocation.
		if (pTextureRegion == null) {
			throw new IllegalArgumentException("The texture region must not be NULL");
		}
		
		mTextureRegion = pTextureRegion;
		mVertexManager = pVertexBufferObjectManager;
	}
	
	@Override
	protected AnimatedSprite onAllocatePoolItem() {
		return new AnimatedSprite(0, 0, Zozozombiess.SIZE, Zozozombiess.SIZE, mTextureRegion, mVertexManager);
	}
	
	@Override
	protected void onHandleRecycleItem(AnimatedSprite zombie) {
		zombie.clearEntityModifiers();
		zombie.clearUpdateHandlers();
		zombie.setVisible(false);
		zombie.detachSelf();
		zombie.reset();
	}
	
	
	
}
