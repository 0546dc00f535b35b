/*
 * Spawns zombie sprites that walk from just left of the screen toward the right edge at half the
 * camera height. addZombie takes sprites from the per-instance pool and gives each a linear move
 * lasting 2 to 4 seconds. It then registers each sprite as a touch area, attaches it and lists it
 * in Zozozombiess.zombieAdded. removeZombie undoes those steps through the caller's iterator.
 */
package com.talratro.zozozombiess;

import java.util.Iterator;
import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseCircularIn;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.EaseQuadInOut;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Moving zombies come from a pool of 64x64 sprites and are added to Zozozombiess.zombieAdded.
 * addSimpleZombie attaches a separate sprite built from the constructor arguments.
 */
public class Zombie extends AnimatedSprite{

	private Scene mScene;
	private ZombiesPool zombiesPool;
	private Random rand;
	private AnimatedSprite zombie;
	/**
	 * Overwritten on each spawn, so it refers only to the most recently created modifier.
	 */
	private SequenceEntityModifier zombieModifier;
	/**
	 * Spawn bounds; the random helpers treat the maxima as exclusive, so durations run 2 to 4
	 * seconds and y runs 64 to 415.
	 */
	final int minDuration = 2;
	final int maxDuration = 5;
	final int minY = 64;
	final int maxY = 416;
	
	public Zombie(float pX, float pY, float pWidth, float pHeight,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, Scene pScene) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion,
				pVertexBufferObjectManager);
		
		zombiesPool = new ZombiesPool(pTiledTextureRegion, pVertexBufferObjectManager);
		mScene = pScene;
		rand = new Random();
		// A separate sprite from the pooled ones; it is not listed in zombieAdded or registered
		// for touch.
		zombie = new AnimatedSprite(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
		
	}
	
	protected void addSimpleZombie(){
		mScene.attachChild(zombie);
	}
	
	protected AnimatedSprite getSimpleZombie(){
		return zombie;
	}
	
	protected void addZombie(){
		// Result 0 spawns one zombie at a random y; 1 spawns a column of four at y 50, 150, 250
		// and 350 sharing one start x.
		int typeAddZombie = rand.nextInt(2);
		if(typeAddZombie == 0){
	
			int x = getNewZombieXPosition();
			int y = getNewZombieYPosition();
			
			AnimatedSprite zombie = zombiesPool.obtainPoolItem();
			zombie.clearEntityModifiers();
			zombie.detachSelf();
			zombie.setCurrentTileIndex(0);
			zombie.setPosition(x, y);
			// Sequence wrapping a single move to (CAMERA_WIDTH, CAMERA_HEIGHT / 2), so every
			// zombie converges on the middle of the right edge; its listener callbacks do nothing.
			zombieModifier = new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener(){
		        @Override
		        public void onModifierFinished(IModifier<IEntity> pItem, IEntity pEntity) {
		                
		        }
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,
						IEntity pItem) {}

		        }, new MoveModifier(zombieDuration(), x, Zozozombiess.CAMERA_WIDTH, y, Zozozombiess.CAMERA_HEIGHT / 2,getEaseFunction()));
		    zombie.registerEntityModifier(zombieModifier);
		    // Touch registration lets the scene pass touches to this sprite; removeZombie
		    // unregisters it before recycling.
		    mScene.registerTouchArea(zombie);
		    mScene.attachChild(zombie);
		    Zozozombiess.zombieAdded.add(zombie);
			
		}else if(typeAddZombie == 1){
			AnimatedSprite[] zombies = new AnimatedSprite[4];
			int[] defPos = new int[4];
			int x = getNewZombieXPosition();
			defPos[0] = 50;
			defPos[1] = 150;
			defPos[2] = 250;
			defPos[3] = 350;
			for(int i=0; i < 4; i++){
				int y = defPos[i];
				zombies[i] = zombiesPool.obtainPoolItem();
				zombies[i].clearEntityModifiers();
				zombies[i].detachSelf();
				zombies[i].setCurrentTileIndex(0);
				zombies[i].setPosition(x, y);
				zombieModifier = new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener(){
			        @Override
			        public void onModifierFinished(IModifier<IEntity> pItem, IEntity pEntity) {
			                
			        }
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {}

			        }, new MoveModifier(zombieDuration(), x, Zozozombiess.CAMERA_WIDTH, y, Zozozombiess.CAMERA_HEIGHT / 2,getEaseFunction()));
			    zombies[i].registerEntityModifier(zombieModifier);
			    mScene.registerTouchArea(zombies[i]);
			    mScene.attachChild(zombies[i]);
			    Zozozombiess.zombieAdded.add(zombies[i]);
			    
			}
			
		}else{
			AnimatedSprite[] zombies = new AnimatedSprite[2];
			int[] defPos = new int[2];
			int x = getNewZombieXPosition();
			defPos[0] = 150;
			defPos[1] = 150;
			for(int i=0; i < 2; i++){
				int y = defPos[i];
				zombies[i] = zombiesPool.obtainPoolItem();
				zombies[i].clearEntityModifiers();
				zombies[i].detachSelf();
				zombies[i].setCurrentTileIndex(0);
				zombies[i].setPosition(x, y);
				zombieModifier = new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener(){
			        @Override
			        public void onModifierFinished(IModifier<IEntity> pItem, IEntity pEntity) {
			                
			        }
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {}

			        }, new MoveModifier(zombieDuration(), x, Zozozombiess.CAMERA_WIDTH, y, Zozozombiess.CAMERA_HEIGHT / 2,getEaseFunction()));
			    zombies[i].registerEntityModifier(zombieModifier);
			    mScene.registerTouchArea(zombies[i]);
			    mScene.attachChild(zombies[i]);
			    Zozozombiess.zombieAdded.add(zombies[i]);
			    
			}
			
		}
	}
	
	/**
	 * Call only while iterating the list holding zombieToRemove, with it just returned by
	 * it.next(). The touch area is dropped first, then the pool detaches and resets the sprite,
	 * and it.remove takes it off the list.
	 */
	protected void removeZombie(AnimatedSprite zombieToRemove, Iterator<AnimatedSprite> it){
		zombieToRemove.clearEntityModifiers();
		zombieToRemove.clearUpdateHandlers();
		mScene.unregisterTouchArea(zombieToRemove);
		zombiesPool.recyclePoolItem(zombieToRemove);
		it.remove();
	}
	
	private int getNewZombieYPosition(){
		int rangeY = maxY - minY;
		// rangeY is 352, so nextInt yields 0 to 351 and the result is 64 to 415.
		return rand.nextInt(rangeY) + minY;
    }

    private int getNewZombieXPosition(){
    	// Minus the pooled sprite width, so zombies start just left of x = 0.
        return -Zozozombiess.SIZE;
    }
    
    private int zombieDuration(){
		int rangeDuration = maxDuration - minDuration;
		// rangeDuration is 3, so the result is 2, 3 or 4 seconds.
		return rand.nextInt(rangeDuration) + minDuration;
    }
    
    private IEaseFunction getEaseFunction(){
    	// typeOfEase is fixed at 0, so the switch always yields EaseLinear.
    	int typeOfEase = 0;
        IEaseFunction     instance;
        switch(typeOfEase) {
        case 0:
            instance = EaseLinear.getInstance();
            break;
        case 1:
            instance = EaseCircularIn.getInstance();
            break;
        case 2:
            instance = EaseLinear.getInstance();
            break;
        case 3:
            instance = EaseBackIn.getInstance();
            break;
        case 4:
            instance = EaseQuadInOut.getInstance();
            break;
        default:
            instance = EaseLinear.getInstance();
            break;
        }
        return instance;
    }

}
