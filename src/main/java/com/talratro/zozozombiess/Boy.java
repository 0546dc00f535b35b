/*
 * Wraps a second AnimatedSprite built from the same position, size, texture region and vertex
 * manager as the Boy itself. addBoy attaches that inner sprite to the stored scene, not the Boy.
 * getBoy returns it, so code that moves or tests the boy on screen must use getBoy's sprite.
 */
package com.talratro.zozozombiess;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Boy extends AnimatedSprite{

	private Scene mScene;
	private AnimatedSprite boy;
	
	public Boy(float pX, float pY, float pWidth, float pHeight,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, Scene pScene) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion,
				pVertexBufferObjectManager);
		
		mScene = pScene;
		boy = new AnimatedSprite(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
		
	}
	
	protected void addBoy(){
		mScene.attachChild(boy);
	}
	
	protected void animateBoy(){
		
	}
	
	protected AnimatedSprite getBoy(){
		return boy;
	}
	
}
