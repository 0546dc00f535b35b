/*
 * Runs one round of an AndEngine zombie game. The player steers a boy with an on-screen analog
 * stick. Zombies spawn at the screen edges every 7 s and chase him, and an axe pickup spawns every
 * 14 s. Touching the axe arms him, and a screen tap throws it. A zombie it hits is moved off
 * screen. Energy drops while a zombie touches the boy or he is off screen, and at zero a death
 * text and a Retry/Quit menu appear. The per-frame `detect` handler, the touch listener and three
 * engine timers share state through the isRunning and weapon flags, the zombie/weapon lists and
 * the two zombie maps. The score reaches the caller through `finish`.
 */
package com.talratro.zozozombiess;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.opengl.GLES20;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl.IAnalogOnScreenControlListener;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground.ParallaxEntity;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.MenuScene.IOnMenuItemClickListener;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.TextMenuItem;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.extension.svg.opengl.texture.atlas.bitmap.SVGBitmapTextureAtlasTextureRegionFactory;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.BaseTextureRegion;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleLayoutGameActivity;
import org.andengine.util.debug.Debug;

public class ZozozombiessControl extends SimpleLayoutGameActivity implements IOnMenuItemClickListener, IOnSceneTouchListener 
{
	/**
	 * Multiplied by each zombie's speed factor (0 to 22) to give its speed on each axis it moves
	 * along.
	 */
	private static final float MOVEMENT_ZOMB_VELOCITY = 0.08f;

	private static final float FONTSIZE = 70f;
	
	private static final float FONTSIZESMALL = 35f;

	/**
	 * Multiplied by the stick value on each axis, so full deflection gives a body speed of 3.5.
	 */
	private static final float MOVEMENT_BOY_VELOCITY = 3.5f;

	/**
	 * Serves both as the score timer interval in seconds and as the points added on each tick.
	 */
	private static final float POINTSTIMECONTROL =5f;

	private static final float SPAWNZOMBIE =7f;

	private static final float SPAWNWEAPON =14f;
	
	/**
	 * Size of the texture region array and upper bound of the loading loop; the indices 0 to 5
	 * follow the order of ASSETS.
	 */
	private static final int NUMSPRITES =6;
	
	protected static final int ZOMBIESIZE = 64;
	
	protected static final int WEAPONSIZE = 32;

	private BuildableBitmapTextureAtlas mBuildableBitmapTextureAtlas;
	
	private Font mFont;
	
	private Font mFontSmall;

	private Random rand;
	
	private Text txtScore;
	
	private Boy boy;
	
	private Weapon weapon;
	
	private ITextureRegion[] mSVGTextureRegions;
	
	private Camera mCamera;
	
	/**
	 * Converts the pixel target of a hit zombie into the metre units that Box2D's setTransform
	 * expects.
	 */
	private static final float PIXEL_TO_METER_RATIO_DEFAULT = 32.0f;
	
	private TiledTextureRegion tiledTextureZombie;
	
	private TiledTextureRegion tiledTextureBoy;
	
	private TiledTextureRegion tiledTextureWeapon;
	
	private TextureRegion textureGrave;
	
	private Sprite graveSprite1;
	
	private Sprite graveSprite2;

	/**
	 * Maps each zombie sprite to its physics body, so the update loop can steer it and move it
	 * away when hit.
	 */
	private Map<AnimatedSprite, Body> zombiesBodyMap;
	
	/**
	 * Per-zombie speed factor taken from rand.nextInt(23) at spawn. A factor of 0 leaves that
	 * zombie standing still.
	 */
	private Map<AnimatedSprite, Integer> zombiesVelocityMap;

	private BitmapTextureAtlas mOnScreenControlTexture;
	private ITextureRegion mOnScreenControlBaseTextureRegion;
	private ITextureRegion mOnScreenControlKnobTextureRegion;

	private static Music backgroundMusic;
	
	private static Sound splash;
	
	private static Sound splash2;
	
	private Body boyBody;
	
	private Scene mScene;
	
	private AnimatedSprite boySprite;
	
	private PhysicsWorld mPhysicsWorld;
	
	protected MenuScene mMenuScene;
	
	private AnimatedSprite shotWeapon;
	
	private LinkedList<AnimatedSprite> weaponLL;
	
	private LinkedList<AnimatedSprite> zombieLL;
	
	private AnimatedSprite currentWeapon;
	
	/**
	 * Static, so the same list is shared by every instance. onCreateScene replaces this list and
	 * the other two static lists with fresh ones.
	 */
	protected static LinkedList<AnimatedSprite> weaponTobeDeleted;

	private final int TYPE_GAME=0;
	
	private Text txtLives;
	
	/**
	 * Energy shown by txtLives. The update loop never lets it go below 0, and 0 triggers the death
	 * screen.
	 */
	private int countLives=100;
	
	private int countScore=0;
	
	/**
	 * Set true when the zombie timer is created and false on death or pause. It gates scoring and
	 * both spawn timers.
	 */
	private boolean isRunning;
	
	/**
	 * True while the boy holds the axe. Touches throw only in this state, and it selects the armed
	 * walking frames.
	 */
	private boolean isWeaponReady = false;
	
	protected static LinkedList<AnimatedSprite> zombieAdded;
	
	protected static LinkedList<AnimatedSprite> weaponAdded;

	/**
	 * True while a pickup is on the field or the axe is held. The weapon timer spawns a new axe
	 * only when it is false.
	 */
	private boolean isWeaponAvailable = false;
	
	private boolean isWeaponMsgShown = false;

	protected static final int CAMERA_WIDTH = 720;

	protected static final int CAMERA_HEIGHT = 480;

	/**
	 * Density 0, elasticity 0.1, friction 0. It is shared by the boy, the zombies and the graves.
	 */
	private final FixtureDef mFixtureDef = PhysicsFactory.createFixtureDef(0, 0.1f, 0);
	
	@Override
	public EngineOptions onCreateEngineOptions() 
	{
		// The game works in a fixed 720x480 coordinate space. RatioResolutionPolicy keeps that
		// aspect ratio on any screen.
		this.mCamera = new Camera(0 , 0 , CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera);
		// loadMusic creates music and sounds through the engine's managers, which need these flags
		// to be set here.
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		return engineOptions;
	}
	
	@Override
	protected void onCreateResources() 
	{		
		rand = new Random();
		final String[] ASSETS = { "background.svg", "bkParallax.svg", "grave.svg", "zombie.svg", "boy.svg", "axe.svg" };	
		
		// All six SVG regions go into this single 2048x1024 atlas. They can only be drawn after
		// the build and load below.
		this.mBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 2048, 1024, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		SVGBitmapTextureAtlasTextureRegionFactory.setAssetBasePath("sprites/");
		this.mSVGTextureRegions = new BaseTextureRegion[NUMSPRITES];
		this.mSVGTextureRegions[0] = SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBuildableBitmapTextureAtlas, this, ASSETS[0], CAMERA_WIDTH, CAMERA_HEIGHT);
		this.mSVGTextureRegions[1] = SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBuildableBitmapTextureAtlas, this, ASSETS[1], CAMERA_WIDTH, CAMERA_HEIGHT);
		this.mSVGTextureRegions[2] = SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBuildableBitmapTextureAtlas, this, ASSETS[2], 34, 48);
		// Indices 3 to 5 are tiled. The boy sheet has 2x5 = 10 tiles, matching frames 0 to 9 used
		// by the stick handler. The zombie sheet has 2x4 = 8 tiles, covering frames 0 to 7 used in
		// the update loop. The axe sheet has 2x2 tiles.
		for(int i = 3; i < NUMSPRITES; i++){
			if(i==5){//weapon number
				this.mSVGTextureRegions[i] = SVGBitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBuildableBitmapTextureAtlas, this, ASSETS[i], 192, 192, 2, 2);
			}
			else if(i==4){//boy number
				this.mSVGTextureRegions[i] = SVGBitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBuildableBitmapTextureAtlas, this, ASSETS[i], 384, 384, 2, 5);
			}else{//zombie number
				this.mSVGTextureRegions[i] = SVGBitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBuildableBitmapTextureAtlas, this, ASSETS[i], 384, 384, 2, 4);
			}
		}
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("sprites/");
		// Holds both stick images side by side, the base at x 0 and the knob at x 128, in one
		// 256x128 texture.
		this.mOnScreenControlTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 128, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		this.mOnScreenControlBaseTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, this, "onscreen_control_base.png", 0, 0);
		this.mOnScreenControlKnobTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, this, "onscreen_control_knob.png", 128, 0);
		this.mOnScreenControlTexture.load();
		
		FontFactory.setAssetBasePath("fonts/");
		final ITexture customFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture customFontTextureSmall = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		this.mFont = FontFactory.createFromAsset(this.getFontManager(), customFontTexture, this.getAssets(), "blood.ttf", FONTSIZE, true, Color.RED);
		this.mFontSmall = FontFactory.createFromAsset(this.getFontManager(), customFontTextureSmall, this.getAssets(), "blood.ttf", FONTSIZESMALL, true, Color.RED);
		this.mFont.load();
		this.mFontSmall.load();
		
		try{
			// Packs every region created above into the atlas. A packing failure is only logged
			// here.
			this.mBuildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.mBuildableBitmapTextureAtlas.load();
		}catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		// Loads the music and sounds at the end of resource loading, before onCreateScene calls
		// backgroundMusic.play().
		loadMusic();
	}

	@Override
	protected Scene onCreateScene() 
	{
		this.mEngine.registerUpdateHandler(new FPSLogger());
		final ITextureRegion textureBk = this.mSVGTextureRegions[0];
		final ITextureRegion textureParallax = this.mSVGTextureRegions[1];
		this.zombiesVelocityMap = new HashMap<AnimatedSprite, Integer>();
		this.zombiesBodyMap = new HashMap<AnimatedSprite, Body>();
		// The layers scroll at 1 unit per second times their factor. The background layer has
		// factor 0 and stays still, while the second layer drifts with factor -5.
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 1);
		final VertexBufferObjectManager vertexBufferObjectManager = this.getVertexBufferObjectManager();
		autoParallaxBackground.attachParallaxEntity(new ParallaxEntity(0.0f, new Sprite(0, 0, textureBk, vertexBufferObjectManager)));
		autoParallaxBackground.attachParallaxEntity(new ParallaxEntity(-5f, new Sprite(0, 0, textureParallax, vertexBufferObjectManager)));
		// Built now but shown only by showFinishTxt when energy runs out.
		mMenuScene = this.createMenuScene();
		this.mScene = new Scene();
		this.mScene.setBackground(autoParallaxBackground);
		// Registered before the physics world is created. The per-frame logic therefore runs ahead
		// of the physics step on each scene update.
		this.mScene.registerUpdateHandler(detect);
		// The world steps 30 times per second with zero gravity, so bodies move only by the
		// velocities set in code. Sleeping is off, with 8 velocity iterations and 1 position
		// iteration.
		this.mPhysicsWorld = new FixedStepPhysicsWorld(30, new Vector2(0, 0), false, 8, 1);
		tiledTextureZombie = (TiledTextureRegion)this.mSVGTextureRegions[3];
		tiledTextureBoy = (TiledTextureRegion)this.mSVGTextureRegions[4];
		// The boy starts at the camera centre, (360, 240), with a size of 64x64.
		boy = new Boy(CAMERA_WIDTH/2f, CAMERA_HEIGHT/2f, ZOMBIESIZE, ZOMBIESIZE, this.tiledTextureBoy, getVertexBufferObjectManager(), this.mScene);
		boySprite = boy.getBoy();
		boyBody = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.boySprite, BodyType.DynamicBody, mFixtureDef);
		// The physics body drives the sprite's position but not its rotation, so the boy never
		// tilts on collisions.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.boySprite, boyBody, true, false));
		boy.addBoy();
		tiledTextureWeapon = (TiledTextureRegion)this.mSVGTextureRegions[5];
		weapon = new Weapon(0,0,WEAPONSIZE,WEAPONSIZE,tiledTextureWeapon,getVertexBufferObjectManager(),mScene);
		// Created before the lists below exist. The first tick comes 14 s later, by which time
		// onCreateScene has finished.
		createWeaponSpawnTimeHandler();
		// The text buffer holds "Score:" followed by any int.
		this.txtScore = new Text(0, 0, mFontSmall, "Score:0", ("Score:" + Integer.MAX_VALUE).length(), vertexBufferObjectManager);
		this.mScene.attachChild(txtScore);
		weaponAdded = new LinkedList<AnimatedSprite>();
		weaponLL = new LinkedList<AnimatedSprite>();
		weaponTobeDeleted = new LinkedList<AnimatedSprite>();
		zombieAdded = new LinkedList<AnimatedSprite>();
		zombieLL = new LinkedList<AnimatedSprite>();
		// The buffer holds 10 characters, which fits "Energy:" plus up to three digits, and 100 is
		// the highest value ever shown.
		txtLives = new Text(0, 0, mFontSmall, "Energy:100", "Energy:XXX".length(), vertexBufferObjectManager);
		this.mScene.attachChild(txtLives);
		txtLives.setPosition(CAMERA_WIDTH - txtLives.getWidth(), 0);
		textureGrave = (TextureRegion)this.mSVGTextureRegions[2];
		// The stick sits at the bottom-left corner. It reports changes every 0.1 s and treats a
		// touch of up to 200 ms as a click.
		final AnalogOnScreenControl analogOnScreenControl = new AnalogOnScreenControl(0, CAMERA_HEIGHT - this.mOnScreenControlBaseTextureRegion.getHeight(), this.mCamera, this.mOnScreenControlBaseTextureRegion, this.mOnScreenControlKnobTextureRegion, 0.1f, 200, this.getVertexBufferObjectManager(), new IAnalogOnScreenControlListener()
		{
			@Override
			public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY)
			{
				// Taken from a pool and returned at the end of the callback, so no vector is
				// allocated on each stick update.
				final Vector2 velocity = Vector2Pool.obtain(0, 0);
				// The boy moves only when both axes are non-zero. A reading of exactly 0 on either
				// axis stops him and his animation.
				if(pValueX != 0 && pValueY != 0)
				{
					// Horizontal directions take priority over vertical ones. Frames 8-9 are the
					// armed walk and 6-7 the unarmed walk, and flipping the sprite mirrors them to
					// face left.
					if(pValueX > 0.5){//right
						if(isWeaponReady){
							if(!boy.getBoy().isAnimationRunning()){
								boy.getBoy().animate(new long[]{600, 600}, 8, 9, false);
								boy.getBoy().setFlippedHorizontal(false);
							}
						}else{
							if(!boy.getBoy().isAnimationRunning()){
								boy.getBoy().animate(new long[]{600, 600}, 6, 7, false);
								boy.getBoy().setFlippedHorizontal(false);
							}
						}
					}else if(pValueX < -0.5){//left
						if(isWeaponReady){
							if(!boy.getBoy().isAnimationRunning()){
								boy.getBoy().animate(new long[]{600, 600}, 8, 9, false);
								boy.getBoy().setFlippedHorizontal(true);
							}
						}else{
							if(!boy.getBoy().isAnimationRunning()){
								boy.getBoy().animate(new long[]{600, 600}, 6, 7, false);
								boy.getBoy().setFlippedHorizontal(true);
							}
						}
					}else if(pValueY > 0.5){//arriba
						// Upward walking uses frames 4-5 when armed and 0-1 when not.
						if(isWeaponReady){
							if(!boy.getBoy().isAnimationRunning()){
								boy.getBoy().animate(new long[]{600, 600}, 4, 5, false);
							}
						}else{
							if(!boy.getBoy().isAnimationRunning()){
								boy.getBoy().animate(new long[]{600, 600}, 0, 1, false);
							}
						}
					}else if(pValueY < -0.4){//abajo
						// The downward walk uses frames 2-3 whether or not the boy is armed.
						if(!boy.getBoy().isAnimationRunning()){
							boy.getBoy().animate(new long[]{600, 600}, 2, 3, false);
						}
					}
					// Zeroes whichever velocity component would push him past an edge. These are x
					// 0 or 720 minus his width, and y 60 (just under the 50 px roof) or 480 minus
					// his height. Example: at x = 0 with pValueX = -0.8 and pValueY = 0.6 in open
					// space, he moves only vertically at 0.6 * 3.5 = 2.1.
					if((boySprite.getX() <= 0 && pValueX < 0) || (boySprite.getX() >= CAMERA_WIDTH-boySprite.getWidth()  && pValueX > 0)){
						if((boySprite.getY() <= 60 && pValueY < 0) || (boySprite.getY() >= CAMERA_HEIGHT-boySprite.getHeight() && pValueY > 0)){
							velocity.set(0 * MOVEMENT_BOY_VELOCITY, 0 * MOVEMENT_BOY_VELOCITY);
							boyBody.setLinearVelocity(velocity);
						}else{
							velocity.set(0 * MOVEMENT_BOY_VELOCITY, pValueY * MOVEMENT_BOY_VELOCITY);
							boyBody.setLinearVelocity(velocity);
						}
					}else if((boySprite.getY() <= 60 && pValueY < 0) || (boySprite.getY() >= CAMERA_HEIGHT-boySprite.getHeight() && pValueY > 0)){
						velocity.set(pValueX * MOVEMENT_BOY_VELOCITY, 0 * MOVEMENT_BOY_VELOCITY);
						boyBody.setLinearVelocity(velocity);
					}else{
						velocity.set(pValueX * MOVEMENT_BOY_VELOCITY, pValueY * MOVEMENT_BOY_VELOCITY);
						boyBody.setLinearVelocity(velocity);
					}
				}else{
					velocity.set(0, 0);
					boyBody.setLinearVelocity(velocity);
					if(boy.getBoy().isAnimationRunning()){
						boy.getBoy().stopAnimation();
					}
				}
				Vector2Pool.recycle(velocity);
			}
			
			@Override
			public void onControlClick(final AnalogOnScreenControl pAnalogOnScreenControl) {}
		});
		analogOnScreenControl.getControlBase().setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		analogOnScreenControl.getControlBase().setAlpha(0.5f);
		// Grows the base 1.25x about its local point (0,128), so the scaled control extends up and
		// to the right from there.
		analogOnScreenControl.getControlBase().setScaleCenter(0, 128);
		analogOnScreenControl.getControlBase().setScale(1.25f);
		analogOnScreenControl.getControlKnob().setScale(1.25f);
		// Re-centres the knob on the scaled base.
		analogOnScreenControl.refreshControlKnobPosition();
		// This child scene is replaced by the menu in showFinishTxt, which takes the stick off
		// screen at death.
		this.mScene.setChildScene(analogOnScreenControl);
		this.setScreenLimit(vertexBufferObjectManager);
		this.addObstacles(this.textureGrave, vertexBufferObjectManager);
		// The physics world steps as a scene update handler, so it pauses whenever scene updates
		// stop, for example under a modal child scene.
		this.mScene.registerUpdateHandler(this.mPhysicsWorld);
		this.mScene.setOnSceneTouchListener(this);
		// Sets isRunning to true, which the score and weapon timers depend on.
		createZombieSpawnTimeHandler();
		scoreControl();
		backgroundMusic.play();
		return this.mScene;
	}

	@Override
	protected int getLayoutID() 
	{
		return R.layout.activity_zozozombiess;
	}

	@Override
	protected int getRenderSurfaceViewID() 
	{
		return R.id.renderSurface;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        // Stops the engine, which freezes the game while the dialog is up. The dialog cannot
	        // be dismissed without choosing an option.
	        ZozozombiessControl.this.mEngine.stop();
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Are you sure you want to exit?")
			    .setCancelable(false)
			    .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int id) {				         
			        	// Releases all sounds and then finishes through the overridden finish, so
			        	// the score is returned.
			        	finishGame();
			        }
			    })
			    .setNegativeButton("No", new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int id) {
			            dialog.cancel();
			            // The "No" button resumes the engine that was stopped when the dialog
			            // opened.
			            ZozozombiessControl.this.mEngine.start();            
			        }
			    });
			AlertDialog alert = builder.create();
			alert.show();
			// Consumes the back key so the default back behaviour does not run.
			return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public synchronized void onPauseGame()
	{
		super.onPauseGame();
		mEngine.stop();
		isRunning = false;
		// Any pause ends the round: the game is not resumed later, and the current score is
		// returned to the caller.
		finishGame();
	}
	
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) 
	{
		// IDs 0 and 1 are the ones given to Retry and Quit in createMenuScene.
		switch(pMenuItem.getID())
		{
			case 0:
				mScene.reset();
				mScene.clearChildScene();
				mMenuScene.reset();
				// zombieAdded is static, so it outlives this instance. It is cleared before the
				// replacement activity starts.
				zombieAdded.clear();
				Intent mIntent = new Intent(this, ZozozombiessControl.class);
				// The new instance takes over the caller's result, so the caller receives the score
				// of the last round played.
				mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				startActivity(mIntent);
				finish();
				return true;
			// Quit goes straight to finish and leaves the sounds unreleased, unlike the back
			// dialog and the pause path.
			case 1:
				finish();
				return true;
			default:
				return false;
		}
	}
	
	/**
	 * Per-frame game logic. The lists being iterated (zombieLL, weaponLL) are never added to
	 * during the loops. New zombies and weapons wait in zombieAdded and weaponAdded and are merged
	 * only at the end, so the iterators stay valid.
	 */
	IUpdateHandler detect = new IUpdateHandler()
	{
		@Override
		public void reset() {}

		@Override
		public void onUpdate(float pSecondsElapsed) 
		{
			// Both iterators are created at the start of the frame. Only the weapon iterator is
			// passed on, to Weapon.removeWeapon.
			Iterator<AnimatedSprite> zombiesIt = zombieLL.iterator();
			Iterator<AnimatedSprite> weaponIt = weaponLL.iterator();
			final Vector2 velocity = Vector2Pool.obtain(0, 0);
			// Drains one energy point per frame while the boy is off screen: x <= -32, x >= 752,
			// or for a 64 px tall boy y >= 480 + 32 = 512.
			if(boySprite.getX() <= -WEAPONSIZE || boySprite.getX() >= CAMERA_WIDTH+WEAPONSIZE || boySprite.getY() >= CAMERA_HEIGHT + (boySprite.getHeight()/2)){
				if(countLives-1 >= 0){
					// The post-decrement yields the old value, so subtracting 1 shows the new
					// value. Example: at 100 it shows "Energy:99" and leaves countLives at 99. The
					// guard above stops the count at 0.
					txtLives.setText("Energy:"+((countLives--)-1));
				}
			}
			if(boySprite.collidesWith(currentWeapon)){
				// Picking up the axe freezes the boy on frame 4, an armed frame.
				boySprite.stopAnimation(4);
				weaponTobeDeleted.add(currentWeapon);
				isWeaponReady = true;
				isWeaponAvailable = true;
				// The hint toast is shown only on the first pickup of each activity instance.
				if(!isWeaponMsgShown){
					toastOnUIThread("Touch the screen to throw the axe", Toast.LENGTH_SHORT);
					isWeaponMsgShown = true;
				}
			}
			while(zombiesIt.hasNext()){
				AnimatedSprite oneZombie = zombiesIt.next();
				// Death is checked only inside this loop, so it needs at least one zombie in
				// zombieLL. Because the menu is modal, the main scene stops updating once it is
				// shown.
				if(countLives == 0){
					showFinishTxt();
					isRunning=false;
				}
				// Each frame a zombie overlaps the boy costs one energy point. Two overlapping
				// zombies cost two points in that frame.
				if(oneZombie.collidesWith(boySprite)){
					if(countLives-1 >= 0){
						txtLives.setText("Energy:"+((countLives--)-1));
					}
				}
				// The contains check lets a single throw hit at most one zombie per frame. The
				// flags are reset so the weapon timer may spawn a new axe.
				if(oneZombie.collidesWith(shotWeapon) && !weaponTobeDeleted.contains(shotWeapon)){
					weaponTobeDeleted.add(shotWeapon);
					isWeaponReady = false;
					isWeaponAvailable = false;
					Log.d("Test","Delete Weapon B");
					Body bodyTmp = zombiesBodyMap.get(oneZombie);
					float widthSprite = oneZombie.getWidth();
					float heightSprite = oneZombie.getHeight();
					float angle = bodyTmp.getAngle();
					// move the hit zombie off screen
					Vector2 v2 = Vector2Pool.obtain((50f+widthSprite)/PIXEL_TO_METER_RATIO_DEFAULT, 
							(680f+heightSprite)/PIXEL_TO_METER_RATIO_DEFAULT);
	                // For a 64x64 zombie the target is (114/32, 744/32) = (3.5625, 23.25) metres,
	                // which is pixel (114, 744), below the 480 px tall camera. The body keeps its
	                // angle.
	                bodyTmp.setTransform(v2, angle);
					if(rand.nextBoolean()){
						splash.play();
			        }else{
			        	splash2.play();
			        }
				}
				// Positions within 1.5 px count as aligned on that axis. Aligned on both axes, the
				// zombie stops; aligned on X only, it moves vertically toward the boy.
				if(oneZombie.getX() - boySprite.getX()<=1.5f && oneZombie.getX() - boySprite.getX()>=-1.5f){
					if(oneZombie.getY() - boySprite.getY()<=1.5f && oneZombie.getY() - boySprite.getY()>=-1.5f){
						if(!oneZombie.isAnimationRunning()){
							oneZombie.animate(new long[]{400, 400}, 0, 1, false);//close
						}
						// Stops the zombie so it does not jitter back and forth across the boy's
						// position.
						velocity.set(0 * MOVEMENT_ZOMB_VELOCITY, 0 * MOVEMENT_ZOMB_VELOCITY);
						zombiesBodyMap.get(oneZombie).setLinearVelocity(velocity);
					}else if(oneZombie.getY()<boySprite.getY()){
						if(!oneZombie.isAnimationRunning()){
							oneZombie.animate(new long[]{400, 400}, 0, 1, false);//up
						}
						velocity.set(0 * MOVEMENT_ZOMB_VELOCITY, zombiesVelocityMap.get(oneZombie) * MOVEMENT_ZOMB_VELOCITY);
						zombiesBodyMap.get(oneZombie).setLinearVelocity(velocity);
					}else{
						if(!oneZombie.isAnimationRunning()){
							oneZombie.animate(new long[]{400, 400}, 2, 3, false);//down
						}
						velocity.set(0 * MOVEMENT_ZOMB_VELOCITY, -zombiesVelocityMap.get(oneZombie) * MOVEMENT_ZOMB_VELOCITY);
						zombiesBodyMap.get(oneZombie).setLinearVelocity(velocity);
					}
				}else if(oneZombie.getX()<boySprite.getX()){
					// The zombie is left of the boy, so its X velocity is +factor * 0.08. Example:
					// factor 10 gives 0.8, and when Y is not aligned it moves diagonally at 0.8 on
					// each axis.
					if(oneZombie.getY() - boySprite.getY()<=1.5f && oneZombie.getY() - boySprite.getY()>=-1.5f){
						if(!oneZombie.isAnimationRunning()){
							oneZombie.setFlippedHorizontal(false);
							oneZombie.animate(new long[]{400, 400}, 6, 7, false);//right
						}
						velocity.set(zombiesVelocityMap.get(oneZombie) * MOVEMENT_ZOMB_VELOCITY, 0 * MOVEMENT_ZOMB_VELOCITY);
						zombiesBodyMap.get(oneZombie).setLinearVelocity(velocity);
					}else if(oneZombie.getY()<boySprite.getY()){
						if(!oneZombie.isAnimationRunning()){
							oneZombie.animate(new long[]{400, 400}, 0, 1, false);//up
						}
						velocity.set(MOVEMENT_ZOMB_VELOCITY*zombiesVelocityMap.get(oneZombie), zombiesVelocityMap.get(oneZombie) * MOVEMENT_ZOMB_VELOCITY);
						zombiesBodyMap.get(oneZombie).setLinearVelocity(velocity);
					}else{
						if(!oneZombie.isAnimationRunning()){
							oneZombie.animate(new long[]{400, 400}, 2, 3, false);//down
						}
						velocity.set(MOVEMENT_ZOMB_VELOCITY*zombiesVelocityMap.get(oneZombie), -zombiesVelocityMap.get(oneZombie) * MOVEMENT_ZOMB_VELOCITY);
						zombiesBodyMap.get(oneZombie).setLinearVelocity(velocity);
					}
				}else{
					// The zombie is right of the boy, so its X velocity is negative. Frames 6-7
					// are flipped to face left, and Y follows the same rules as in the other
					// branches.
					if(oneZombie.getY() - boySprite.getY()<=1.5f && oneZombie.getY() - boySprite.getY()>=-1.5f){
						if(!oneZombie.isAnimationRunning()){
							oneZombie.animate(new long[]{400, 400}, 6, 7, false);//left
							oneZombie.setFlippedHorizontal(true);
						}
						velocity.set(-zombiesVelocityMap.get(oneZombie) * MOVEMENT_ZOMB_VELOCITY, 0 * MOVEMENT_ZOMB_VELOCITY);
						zombiesBodyMap.get(oneZombie).setLinearVelocity(velocity);
					}else if(oneZombie.getY()<boySprite.getY()){
						if(!oneZombie.isAnimationRunning()){
							oneZombie.animate(new long[]{400, 400}, 0, 1, false);//up
						}
						velocity.set(MOVEMENT_ZOMB_VELOCITY*-zombiesVelocityMap.get(oneZombie), zombiesVelocityMap.get(oneZombie) * MOVEMENT_ZOMB_VELOCITY);
						zombiesBodyMap.get(oneZombie).setLinearVelocity(velocity);
					}else{
						if(!oneZombie.isAnimationRunning()){
							oneZombie.animate(new long[]{400, 400}, 2, 3, false);//down
						}
						velocity.set(MOVEMENT_ZOMB_VELOCITY*-zombiesVelocityMap.get(oneZombie), -zombiesVelocityMap.get(oneZombie) * MOVEMENT_ZOMB_VELOCITY);
						zombiesBodyMap.get(oneZombie).setLinearVelocity(velocity);
					}
				}
			}
		
			// Axes past x = 752 (720 + 32) are marked for deletion and the weapon flags are reset.
			// The pickup and hit marks set earlier in this frame are also consumed here.
			while(weaponIt.hasNext()){
				AnimatedSprite oneWeapon = weaponIt.next();				
				if(oneWeapon.getX() > CAMERA_WIDTH+WEAPONSIZE){
					weaponTobeDeleted.add(oneWeapon);
					isWeaponReady = false;
					isWeaponAvailable = false;
					Log.d("Test","Delete Weapon A");
				}
				if(weaponTobeDeleted.contains(oneWeapon)){
					// Receives the live iterator along with the sprite.
					weapon.removeWeapon(oneWeapon,weaponIt);
				}
			}
			Vector2Pool.recycle(velocity);			
			weaponLL.addAll(weaponAdded);
			weaponAdded.clear();
			// Marks are cleared every frame. A sprite marked but not found in weaponLL this frame
			// is not retried.
			weaponTobeDeleted.clear();
			zombieLL.addAll(zombieAdded);
			zombieAdded.clear();			
		}	
	};

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
	{
		// Every ACTION_DOWN is consumed, even when the boy is unarmed. The axe is thrown toward
		// the touch point in scene coordinates.
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
			if(isWeaponReady){
				shootWeapon(pSceneTouchEvent.getX(),pSceneTouchEvent.getY());
			}
			return true;
		}
		return false;
	}
	
	@Override
    protected void onSetContentView() 
    {
         super.onSetContentView();
         // The ad view comes from the XML layout that getLayoutID supplies, so it must exist in
         // that layout.
         AdView adView = this.findViewById(R.id.adView);
         adView.loadAd(new AdRequest());    
    }	
	
	/**
	 * Every exit path (Quit, Retry, back dialog, pause) goes through here, so the caller always
	 * receives the score and game type with RESULT_OK (after Retry, those of the next round).
	 */
	@Override
	public void finish() 
	{
		Intent data = new Intent();
		data.putExtra("REQUEST_FINAL_SCORE", countScore);
		data.putExtra("TYPE_GAME", TYPE_GAME);
		setResult(Activity.RESULT_OK, data);
		super.finish();
	}
	
	private void scoreControl(){
		final TimerHandler scoreTimeHandler = new TimerHandler(POINTSTIMECONTROL, true, new ITimerCallback() 
		{                      
			public void onTimePassed(final TimerHandler pTimerHandler) 
			{
				if(isRunning){
					// The compound assignment converts the float sum back to int, and the
					// expression takes that int value. Example: from 0 the first tick shows
					// "Score:5", then "Score:10" five seconds later. The timer runs on the engine,
					// so it keeps firing after death but adds nothing once isRunning is false.
					txtScore.setText("Score:"+(countScore+=POINTSTIMECONTROL));
				}
			}
		});
		mEngine.registerUpdateHandler(scoreTimeHandler);
	}
	
	private void shootWeapon(float pX,float pY){		
		if(isWeaponReady){
			boySprite.stopAnimation(0);
			// Clearing the pickup reference stops the pickup collision test in the update loop
			// from firing again.
			currentWeapon = null;
			weapon.addShotWeapon(pX,pY,boySprite);
			// The thrown sprite is the one the update loop tests against zombies for hits.
			shotWeapon = weapon.getWeaponShot();
			// Both flags go false, so the next weapon timer tick spawns a new pickup.
			isWeaponAvailable = false;
			isWeaponReady = false;
		}
	}
	
	private void addObstacles(final TextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager)
	{
		// Two fixed graves at (150,200) and (450,300) act as static bodies that block the boy and
		// the zombies.
		this.graveSprite1 = new Sprite(150, 200, pTextureRegion, pVertexBufferObjectManager);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, graveSprite1, BodyType.StaticBody, this.mFixtureDef);
		this.mScene.attachChild(graveSprite1);
		
		this.graveSprite2 = new Sprite(450, 300, pTextureRegion, pVertexBufferObjectManager);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, graveSprite2, BodyType.StaticBody, this.mFixtureDef);
		this.mScene.attachChild(graveSprite2);
	}
	
	private void setScreenLimit(final VertexBufferObjectManager pVertexBufferObjectManager)
	{
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 0);
		// An invisible 2 px wall across the full width at y 50 keeps bodies out of the top band
		// where the score and energy texts sit.
		final Rectangle roof = new Rectangle(0, 50, CAMERA_WIDTH, 2, pVertexBufferObjectManager);
		roof.setAlpha(0);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
		this.mScene.attachChild(roof);
	}
	
	private void createWeaponSpawnTimeHandler()
	{
		TimerHandler weaponTimeHandler = new TimerHandler(SPAWNWEAPON, true, new ITimerCallback() 
		{public void onTimePassed(final TimerHandler pTimerHandler) 
			{
				Log.d("Test","Weapon ready "+isWeaponAvailable);
				if(isRunning){
					// A new pickup appears only when none is on the field and the axe is not held.
					if(!isWeaponAvailable){
						Log.d("Test","A\u00f1ade weapon");
						// x is drawn from [0, 688) and y from 70 + [0, 379), i.e. 70 to 448, so
						// the 32 px axe stays on screen below the top band.
						float xPos = rand.nextInt(CAMERA_WIDTH-WEAPONSIZE);
						float yPos = (rand.nextInt((CAMERA_HEIGHT-WEAPONSIZE-70+1))+70);
						weapon.setXPos(xPos);
						weapon.setYPos(yPos);
						weapon.addWeapon();
						// Clears the thrown-axe reference, so an axe still in flight no longer
						// hits zombies after a new pickup spawns.
						shotWeapon = null;
						currentWeapon = weapon.getWeaponStatic();
						currentWeapon.stopAnimation(0);
						isWeaponAvailable = true;
					}
				}
			}
		});
		mEngine.registerUpdateHandler(weaponTimeHandler);
	}
	
	private void createZombieSpawnTimeHandler()
	{
		isRunning = true; 
		TimerHandler zombieTimeHandler = new TimerHandler(SPAWNZOMBIE, true, new ITimerCallback() 
		{public void onTimePassed(final TimerHandler pTimerHandler) 
			{
				if(isRunning){
					float xPos, yPos;
					// Half the spawns appear just below the bottom edge (y 544) at a random x in
					// [0, 720). The rest appear at x -64 or 784 with y in [0, 480).
					if(rand.nextBoolean()){//canUp			
						xPos = rand.nextInt(CAMERA_WIDTH);
						yPos = CAMERA_HEIGHT + ZOMBIESIZE;
					}else{
						if(rand.nextBoolean()){//isleft
							xPos = -(ZOMBIESIZE);
						}else{//isRight
							xPos = CAMERA_WIDTH + ZOMBIESIZE;
						}
						yPos = rand.nextInt(CAMERA_HEIGHT);
					}
					// The physics body is built from the zombie's sprite before the sprite is
					// added, and it takes on the sprite's size and position.
					final Zombie tmpZombie = new Zombie(xPos, yPos, ZOMBIESIZE, ZOMBIESIZE, tiledTextureZombie, getVertexBufferObjectManager(), mScene);
					final Body zombieBody = PhysicsFactory.createBoxBody(mPhysicsWorld, tmpZombie.getSimpleZombie(), BodyType.DynamicBody, mFixtureDef);
					zombiesBodyMap.put(tmpZombie.getSimpleZombie(), zombieBody);
					mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(tmpZombie.getSimpleZombie(), zombieBody, true, false));
					// A speed factor of 0 to 22, multiplied by 0.08 in the update loop.
					zombiesVelocityMap.put(tmpZombie.getSimpleZombie(), rand.nextInt(23));
					tmpZombie.addSimpleZombie();
					// The zombie is staged rather than added to zombieLL directly, because this
					// timer may run while the update loop iterates that list.
					zombieAdded.add(tmpZombie.getSimpleZombie());
				}
			}
		});
		mEngine.registerUpdateHandler(zombieTimeHandler);
	}
	
	private void loadMusic(){
		SoundFactory.setAssetBasePath("sounds/");
		try
		{
			// The sound fields are static, so each new instance overwrites them. An IOException is
			// only printed.
			splash = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "splash.ogg");		
			splash2 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "splash2.ogg");
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
		MusicFactory.setAssetBasePath("sounds/");
		try {
			// Loops indefinitely once started by onCreateScene.
			backgroundMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this ,"scifi.ogg");
			backgroundMusic.setLooping(true);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void finishGame()
	{
	    SoundManager sndManager = mEngine.getSoundManager();
	    sndManager.releaseAll();
	    finish();
	}
	
	private void showFinishTxt(){
		// Centred horizontally and placed one text height above the camera centre.
		final Text txtDead = new Text(CAMERA_WIDTH/2, CAMERA_HEIGHT/2, this.mFont, "You are dead!", this.getVertexBufferObjectManager());
		mScene.attachChild(txtDead);
		txtDead.setPosition((CAMERA_WIDTH/2)-(txtDead.getWidth()/2), (CAMERA_HEIGHT/2)-txtDead.getHeight());
		// The modal child scene shows the menu and blocks updates and touches to the main scene.
		// The stick child scene is replaced.
		this.mScene.setChildScene(this.mMenuScene, false, true, true);
	}
	
	private MenuScene createMenuScene()
	{
		final MenuScene menuScene = new MenuScene(this.mCamera);
		
		// Both items sit at y 300, centred at the quarter (180) and three-quarter (540) points of
		// the width.
		final IMenuItem resetMenuItem = new TextMenuItem(0, this.mFont, "Retry", this.getVertexBufferObjectManager());
		resetMenuItem.setPosition((CAMERA_WIDTH/4)-(resetMenuItem.getWidth()/2), 300);
		menuScene.addMenuItem(resetMenuItem);
		
		final IMenuItem quitMenuItem = new TextMenuItem(1, this.mFont, "Quit", this.getVertexBufferObjectManager());
		quitMenuItem.setPosition((CAMERA_WIDTH-(CAMERA_WIDTH/4))-(quitMenuItem.getWidth()/2), 300);
		menuScene.addMenuItem(quitMenuItem);
		
		// With the background disabled, the frozen game and the death text stay visible behind the
		// menu.
		menuScene.setBackgroundEnabled(false);
		menuScene.setOnMenuItemClickListener(this);		
		
		return menuScene;
	}
}
