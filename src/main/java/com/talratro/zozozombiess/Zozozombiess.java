/*
 * Runs a tap-the-zombie game: a timer spawns zombies, tapping one scores a point, and the round
 * ends when any zombie reaches the right edge. The engine calls onCreateEngineOptions, then
 * onCreateResources, then onCreateScene. Touches, the spawn timer and the per-frame detect handler
 * share state through zombieLL, the two static queues, isRunning and count. Touches only queue
 * zombies for deletion, and detect applies the queued deletions and additions once per frame.
 * Every exit path goes through finish(), which returns the score to the calling activity.
 */
package com.talratro.zozozombiess;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.TextMenuItem;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.svg.opengl.texture.atlas.bitmap.SVGBitmapTextureAtlasTextureRegionFactory;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.BaseTextureRegion;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleLayoutGameActivity;
import org.andengine.util.debug.Debug;

public class Zozozombiess  extends SimpleLayoutGameActivity implements IOnAreaTouchListener, 
															  MenuScene.IOnMenuItemClickListener {

	/**
	 * Length of the assets array in onCreateResources; slots 0 and 1 are full-screen images and
	 * the rest are tiled sprites.
	 */
	private static final int NUMSPRITES = 4;
	private final int TYPE_GAME = 1;
	
	protected static final int CAMERA_WIDTH = 720;
	protected static final int CAMERA_HEIGHT = 480;
	/**
	 * Side of every zombie and boy sprite, and the margin for the losing edge: a zombie at x >=
	 * 720 - 64 = 656 ends the round.
	 */
	protected static final int SIZE = 64;
	
	private static final float FONTSIZE = 70.0f;
	private static final float FONTSIZESMALL = 35.0f;
	/**
	 * Seconds between spawn-timer ticks; each tick while isRunning adds one zombie, so about ten
	 * arrive in 8 seconds.
	 */
	private static final float SPAWNZOMBIE = 0.8f;
	
	private Font mFont;
	private Font mFontSmall;
	private Text txtScore;
	
	private Camera mCamera;
	
	private Scene mScene;
	protected MenuScene mMenuScene;
	private BuildableBitmapTextureAtlas mBuildableBitmapTextureAtlas;
	private Random rand;
	private LinkedList<AnimatedSprite> zombieLL;
	/**
	 * Both queues are protected static so code outside this instance can reach them; they are
	 * merged into or applied to zombieLL only inside detect and cleared there every frame.
	 */
	protected static LinkedList<AnimatedSprite> zombieTobeDeleted;
	protected static LinkedList<AnimatedSprite> zombieAdded;
	private Zombie zombie;
	private Boy boy;
	
	// Music
	private static Sound splash;
	private static Sound splash2;
	
	// Variables
	private boolean isRunning;
	/**
	 * Score of the current round, reset by createZombieSpawnTimeHandler and reported by finish().
	 */
	private int count;
	
	// Textureregions
	private ITextureRegion[] mSVGTextureRegions;
	
	/**
	 * Per-frame check registered on mScene, so it stops running while the modal menu child scene
	 * blocks updates.
	 */
	IUpdateHandler detect = new IUpdateHandler() { 
		    @Override
		    public void reset() { }
		
		    @Override
		    public void onUpdate(float pSecondsElapsed) {
		    	Iterator<AnimatedSprite> zombies = zombieLL.iterator();
		    	while(zombies.hasNext()) {
		    		AnimatedSprite oneZombie = zombies.next();
		    		
		    		// Checks if game has to be finished
		    		if(oneZombie.getX() >= CAMERA_WIDTH - SIZE) {
		    			oneZombie.clearEntityModifiers();	    			
		    			if(isRunning)
		    				showFinishTxt();
		    			
		    			isRunning = false;
		    		} else
		    			if(zombieTobeDeleted.contains(oneZombie))
		    				zombie.removeZombie(oneZombie, zombies);
		    	}
		    	
		    	// All zombies spawned will be added to the game
		    	zombieLL.addAll(zombieAdded);
		    	
		    	// Clean current auxiliar lists
		    	zombieTobeDeleted.clear();
		    	// Clearing also drops queued deletions that were not applied, such as a tapped
		    	// zombie that had already reached the edge.
		    	zombieAdded.clear();
		    }
	     };
	
	@Override
	public EngineOptions onCreateEngineOptions() {
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		
		// The ratio policy keeps the 720x480 (3:2) aspect on any screen; sound must be enabled
		// here or loadMusic has no sound manager to use.
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), 
				mCamera);
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		return engineOptions;
	}

	@Override
	protected void onCreateResources() {
		rand = new Random();

		String[] assets = new String[] {"background.svg", "bkParallax.svg",  "zombie.svg", "boy.svg"};

		mBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.NEAREST);
		
		SVGBitmapTextureAtlasTextureRegionFactory.setAssetBasePath("sprites/");
		
		// The index of each region matches assets: 0 background, 1 parallax layer, 2 zombie, 3
		// boy; onCreateScene casts slots 2 and 3 to TiledTextureRegion.
		this.mSVGTextureRegions = new BaseTextureRegion[NUMSPRITES];
		this.mSVGTextureRegions[0] = SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBuildableBitmapTextureAtlas, this, assets[0], CAMERA_WIDTH, CAMERA_HEIGHT);
		this.mSVGTextureRegions[1] = SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBuildableBitmapTextureAtlas, this, assets[1], CAMERA_WIDTH, CAMERA_HEIGHT);
		
		for (int i = 2; i < NUMSPRITES; i++) {
			// Each sheet is rendered at 256x256 and cut into 2 columns by 4 rows, giving eight
			// 128x64 tiles.
			this.mSVGTextureRegions[i] = SVGBitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBuildableBitmapTextureAtlas, this, assets[i], 256, 256, 2, 4);
	    }
		
		// Font
		FontFactory.setAssetBasePath("fonts/");
		
		// Each font size gets its own texture, sized to its glyph size: 256 for 70 px and 128 for
		// 35 px.
		final ITexture customFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture customFontTextureSmall = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		
		mFont = FontFactory.createFromAsset(this.getFontManager(), customFontTexture, this.getAssets(), "blood.ttf", FONTSIZE, true, Color.RED);
		mFontSmall = FontFactory.createFromAsset(this.getFontManager(), customFontTextureSmall, this.getAssets(), "blood.ttf", FONTSIZESMALL, true, Color.RED);
		
		mFont.load();
		mFontSmall.load();
		
		try {
			// Packing must happen after every region is created and before load(); a packing
			// failure is only logged.
			this.mBuildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.mBuildableBitmapTextureAtlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		
		loadMusic();
	}

	@Override
	protected Scene onCreateScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		
		final ITextureRegion textureBk = mSVGTextureRegions[0];
		final ITextureRegion textureParallax = mSVGTextureRegions[1];

		// The colour is black, and the last argument sets the parallax change per second.
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 1);
		final VertexBufferObjectManager vertexBufferObjectManager = getVertexBufferObjectManager();
		
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, 0, textureBk, vertexBufferObjectManager)));
		// Factor 0 keeps the background still, while -5 makes this layer scroll.
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-5.0f, new Sprite(0, 0, textureParallax, vertexBufferObjectManager)));

		// Built before the scene so showFinishTxt can attach it later.
		mMenuScene = createMenuScene();
		
		mScene = new Scene();
		mScene.setBackground(autoParallaxBackground);
		mScene.setOnAreaTouchListener(this);
		mScene.registerUpdateHandler(detect);
		
		final TiledTextureRegion tiledTextureZombie = (TiledTextureRegion)mSVGTextureRegions[2];
		zombie = new Zombie(0, 0, SIZE, SIZE, tiledTextureZombie, getVertexBufferObjectManager(), mScene);
		
		final TiledTextureRegion tiledTextureBoy = (TiledTextureRegion)mSVGTextureRegions[3];
		float posX = CAMERA_WIDTH - SIZE;
		// Places the boy at the losing edge, vertically centred: x = 656, y = 240 - 32 = 208.
		float posY = CAMERA_HEIGHT / 2 - SIZE / 2;
		boy = new Boy(posX, posY, SIZE, SIZE, tiledTextureBoy, getVertexBufferObjectManager(), mScene);
		boy.addBoy();
		
		// The text can hold "Score: " followed by any int.
		txtScore = new Text(0, 0, mFontSmall, "Score:", ("Score: " + Integer.MAX_VALUE).length(), vertexBufferObjectManager);
		mScene.attachChild(txtScore);
		
		// The lists exist before the scene is returned, and detect only runs once the engine
		// starts updating that scene.
		zombieAdded = new LinkedList<AnimatedSprite>();
		zombieLL = new LinkedList<AnimatedSprite>();
		zombieTobeDeleted = new LinkedList<AnimatedSprite>();
		
		createZombieSpawnTimeHandler();
		
		return mScene;
	}
	
	@Override
	protected int getLayoutID() {
		return R.layout.activity_zozozombiess;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.renderSurface;
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			// Assumes every registered touch area is an AnimatedSprite.
			AnimatedSprite zombieTouched = (AnimatedSprite)pTouchArea;
			if(isRunning) {
				// Unregistering stops a second tap on the same zombie from scoring again before
				// detect removes it.
				mScene.unregisterTouchArea(zombieTouched);
				zombieTouched.setCurrentTileIndex(1);
				
				// Adds a splash sound at random
				boolean playFirstSound = rand.nextBoolean();
				if(playFirstSound)
					splash.play();
				else
					splash2.play();
				
				// Only queued here; detect removes it on its next update.
				zombieTobeDeleted.add(zombieTouched);
					
				// Adds a point to the score
				txtScore.setText("Score: " + ++count);
				// Pre-increment, so the first hit shows "Score: 1". Touches after the round ends
				// return false and score nothing.
				return true;
			}
		}
		return false;
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// Stopping the engine freezes spawning and movement while the dialog is open.
        	this.mEngine.stop();
        	
        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		// Not cancelable, so the player must press Yes or No.
    		builder.setMessage("Are you sure you want to exit?")
    				.setCancelable(false)
    				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
    					 public void onClick(DialogInterface dialog, int id) {
    						 finishGame();
    					 }
    				 }).setNegativeButton("No", new DialogInterface.OnClickListener() {
    					 public void onClick(DialogInterface dialog, int id) {
    						 dialog.cancel();
    						 // Only No resumes the engine; Yes releases the sounds and ends the
    						 // activity.
    						 mEngine.start();
    					 }
    				});
    		AlertDialog alert = builder.create();
    		alert.show();
    		return true;
        }
    	return super.onKeyDown(keyCode, event);
    }
	
	@Override
	public synchronized void onPauseGame() {
	   super.onPauseGame();
	   // Any pause ends the round and the activity, so a resumed game never continues.
	   this.mEngine.stop();
	   isRunning = false;
	   
	   finishGame();
	}
	
	@Override
    public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
        // The IDs match those given in createMenuScene: 0 Retry, 1 Quit.
        switch(pMenuItem.getID()) {
            case 0:
                /* Restart the animation. */
                mScene.reset();
                /* Remove the menu and reset it. */
                mScene.clearChildScene();
                mMenuScene.reset();
                
                // Clears auxiliar lists
                zombieTobeDeleted.clear();
                zombieAdded.clear();
                
             // Restart activity
            	Intent mIntent = new Intent(this, Zozozombiess.class);
                // Starting a fresh instance and finishing this one resets all game state,
                // including the static queues, which are also cleared just above.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                // The new instance takes over the caller's result, so the caller receives the
                // score of the last round played.
                startActivity(mIntent);
                finish();
                
                return true;
            case 1:
                /* End Activity. */
                finish();
                return true;
            default:
            	return false;
        }
    }
		
	@Override
	public void finish() {
		// Whenever the activity ends send the score to the calling activity
        Intent i = new Intent();
        // Every exit path goes through here, including pause, the back dialog and the menu, so the
        // caller always receives the score and game type (after Retry, those of the next round).
        i.putExtra("REQUEST_FINAL_SCORE", count);
        // Fixed identifier for this game type, sent alongside the score.
        i.putExtra("TYPE_GAME", TYPE_GAME);
        setResult(RESULT_OK, i);
		super.finish();
	}
	
	@Override
    protected void onSetContentView() {
	   super.onSetContentView();

	   /* Find the adView. */
	   final AdView adView = findViewById(R.id.adView);
	   /* Initiate a generic request to load it with an ad. */
	   adView.loadAd(new AdRequest());
    }
	
	 // -------------------------------------------------------------
   // HELPERS METHODS
   // -------------------------------------------------------------
	
	private void createZombieSpawnTimeHandler() {
		count = 0;
		isRunning = true;
			
		// Registered on the engine rather than the scene, so it keeps ticking after the round
		// ends; only the isRunning check stops spawns.
		TimerHandler zombieTimeHandler = new TimerHandler(SPAWNZOMBIE, true, new ITimerCallback() 
		{                                    
		  public void onTimePassed(final TimerHandler pTimerHandler) 
		  {
		      // Add zombie
			  if(isRunning)
				  zombie.addZombie();
		  }
		});
		
		this.mEngine.registerUpdateHandler(zombieTimeHandler);
	}
	
	private void loadMusic() {
		SoundFactory.setAssetBasePath("sounds/");
		
		try {
			// Paths resolve under sounds/; a load failure is only printed.
			splash = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "splash.ogg");
			splash2 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "splash2.ogg");
			
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}
	
	private void finishGame() {
		SoundManager sndManager = mEngine.getSoundManager();
		// Releases the sounds before finishing; pause and the back dialog's Yes use this path.
		sndManager.releaseAll();
		
		finish();
	}
	   
   private void showFinishTxt() {
	    final Text txtDead = new Text(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2, mFont, "You are dead!", getVertexBufferObjectManager());
	    mScene.attachChild(txtDead);
	    // Centres the text horizontally, with its bottom edge at the screen's vertical centre (y =
	    // 240 - height).
	    txtDead.setPosition(CAMERA_WIDTH / 2 - txtDead.getWidth() / 2, CAMERA_HEIGHT / 2 - txtDead.getHeight());
	    
	    // With modal update and touch set, the game scene still draws but stops updating and
	    // taking touches, which freezes zombies and detect.
	    mScene.setChildScene(mMenuScene, false, true, true);
   }

   private MenuScene createMenuScene () {
	   final MenuScene menuScene = new MenuScene(mCamera);
	   
	   IMenuItem resetMenuItem = new TextMenuItem(0, mFont, "Retry", getVertexBufferObjectManager());
	   // Centres Retry on the left quarter (x = 180) and Quit on the right quarter (x = 540), both
	   // at y = 480 * 5 / 8 = 300.
	   resetMenuItem.setPosition(CAMERA_WIDTH / 4 - resetMenuItem.getWidth() / 2, CAMERA_HEIGHT * 5 / 8);
	   menuScene.addMenuItem(resetMenuItem);
	
	   IMenuItem quitMenuItem = new TextMenuItem(1, mFont, "Quit", getVertexBufferObjectManager());
	   quitMenuItem.setPosition(CAMERA_WIDTH * 3 / 4 - quitMenuItem.getWidth() / 2, CAMERA_HEIGHT * 5 / 8);
	   menuScene.addMenuItem(quitMenuItem);

	   // With the background disabled, the frozen game and the death text stay visible behind the
	   // buttons.
	   menuScene.setBackgroundEnabled(false);
	
	   menuScene.setOnMenuItemClickListener(this);
	
	   return menuScene;
   }
}
