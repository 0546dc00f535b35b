/*
 * Spawns pooled weapon sprites into a scene: addWeapon places a static one at the stored
 * xPos/yPos, and addShotWeapon fires one from the boy's position along the line toward a touch
 * point. Both add the sprite to ZozozombiessControl.weaponAdded. removeWeapon returns a sprite to
 * the pool and drops it from its list through the caller's iterator.
 */
package com.talratro.zozozombiess;

import java.util.Iterator;

import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Weapon extends AnimatedSprite{

	private Scene mScene;
	private AnimatedSprite weaponShot, weaponStatic;
	private float xPos, yPos;
	/**
	 * Each Weapon owns its own pool, so recycled sprites are reused only by the same Weapon.
	 */
	private WeaponsPool weaponPool;
	
	public Weapon(float pX, float pY, float pWidth, float pHeight,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, Scene pScene) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion,
				pVertexBufferObjectManager);
		
		weaponPool = new WeaponsPool(pTiledTextureRegion, pVertexBufferObjectManager);
		mScene = pScene;
		xPos = pX;
		yPos = pY;
		
	}
	
	
	protected void addWeapon(){
		
		weaponStatic = weaponPool.obtainPoolItem();
		// A pooled sprite may still carry modifiers or a parent from earlier use, so both are
		// cleared before it is reattached.
		weaponStatic.clearEntityModifiers();
		weaponStatic.detachSelf();
		weaponStatic.setCurrentTileIndex(0);
		weaponStatic.setPosition(xPos, yPos);
		mScene.attachChild(weaponStatic);
		ZozozombiessControl.weaponAdded.add(weaponStatic);
		
	}
	
	/**
	 * it must be the iterator that just returned weaponToRemove from the list holding it;
	 * it.remove drops it there after the pool has detached and reset it.
	 */
	protected void removeWeapon(AnimatedSprite weaponToRemove, Iterator<AnimatedSprite> it){
		
		weaponToRemove.clearEntityModifiers();
		weaponToRemove.clearUpdateHandlers();
		weaponToRemove.setPosition(0, 0);
		weaponPool.recyclePoolItem(weaponToRemove);
		it.remove();
		
	}

	protected void addShotWeapon(float pX, float pY, AnimatedSprite boySprite){
		
		// Offsets from the boy, truncated to int. A zero or negative offX sends the shot down the
		// left branch at 240 px/s, where a zero offX counts as -1 so that the ratio stays finite;
		// otherwise it uses the right branch at 320 px/s.
		int offX = (int) (pX - boySprite.getX());
		int offY = (int) (pY - boySprite.getY());
		if (offX  <=  0){
			AnimatedSprite weaponToAdd = weaponPool.obtainPoolItem();
			weaponToAdd.clearEntityModifiers();
			weaponToAdd.detachSelf();
			weaponToAdd.setCurrentTileIndex(0);
			weaponToAdd.setPosition(boySprite.getX(), boySprite.getY());
			int realX = 960;
			// Example: boy at (400, 200), touch at (300, 150) gives offX -100, offY -50, ratio
			// 0.5, realY 680, offsets 560 and 480, length about 738 and duration about 3.1 s; the
			// sprite moves from (400, 200) to (-960, -280).
			float ratio = (float) offY / (float) Math.min(offX, -1);
			int realY = (int) ((realX * ratio) + weaponToAdd.getY());
			int offRealX = (int)(realX - weaponToAdd.getX());
			int offRealY = (int)(realY - weaponToAdd.getY());
			float length = (float) Math.sqrt(((double) offRealX * offRealX) + ((double) offRealY * offRealY));
			float velocity = 240.0f;
			float realMoveDuration = length / velocity;
			MoveModifier mod = new MoveModifier(realMoveDuration, weaponToAdd.getX(), -realX, weaponToAdd.getY(), weaponToAdd.getY() - offRealY);
			weaponToAdd.registerEntityModifier(mod.deepCopy());
			// Each animation frame lasts 100 ms.
			weaponToAdd.animate(100);
			mScene.attachChild(weaponToAdd);
			weaponShot = weaponToAdd;
		}else{
			AnimatedSprite weaponToAdd = weaponPool.obtainPoolItem();
			weaponToAdd.clearEntityModifiers();
			weaponToAdd.detachSelf();
			weaponToAdd.setCurrentTileIndex(0);
			weaponToAdd.setPosition(boySprite.getX(), boySprite.getY());
			int realX = 960;
			// Example: boy at (400, 200), touch at (500, 250) gives ratio 0.5, target (960, 680)
			// and length about 738, so at 320 px/s the move lasts about 2.3 s.
			float ratio = (float) offY / (float) offX;
			int realY = (int) ((realX * ratio) + weaponToAdd.getY());
			int offRealX = (int)(realX - weaponToAdd.getX());
			int offRealY = (int)(realY - weaponToAdd.getY());
			float length = (float) Math.sqrt(((double) offRealX * offRealX) + ((double) offRealY * offRealY));
			float velocity = 320.0f;
			float realMoveDuration = length / velocity;
			MoveModifier mod = new MoveModifier(realMoveDuration, weaponToAdd.getX(), realX, weaponToAdd.getY(), realY);
			weaponToAdd.registerEntityModifier(mod.deepCopy());
			weaponToAdd.animate(100);
			mScene.attachChild(weaponToAdd);
			weaponShot = weaponToAdd;
		}
		// weaponShot holds only the latest shot; older shots are reachable only through
		// weaponAdded.
		ZozozombiessControl.weaponAdded.add(weaponShot);
		
	}
	
	protected AnimatedSprite getWeaponShot(){
		return weaponShot;
	}
	
	protected AnimatedSprite getWeaponStatic(){
		return weaponStatic;
	}
	
	protected void setXPos(float pXPos){
		xPos = pXPos;
	}
	
	protected void setYPos(float pYPos){
		yPos = pYPos;
	}
	
}
