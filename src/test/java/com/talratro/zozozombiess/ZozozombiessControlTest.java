/*
 * Drives the survival game under Robolectric as a player would: each test starts it with a
 * scripted Random, moves time with play, touches the analog stick or the surface through Player,
 * and reads private fields by reflection. Positions are scene units of the 720x480 camera, and
 * many checks depend on timing, such as the axe appearing within 16 s, a new axe at 42 s, or 5
 * points every 5 s. The rounds end through the Retry/Quit menu, the back dialog or pausing, and
 * each end is checked for RESULT_OK with the score and type 0.
 */
package com.talratro.zozozombiess;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static com.talratro.zozozombiess.Player.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.badlogic.gdx.physics.box2d.Body;

import java.util.List;
import java.util.Map;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZozozombiessControlTest {
	private ActivityController<ZozozombiessControl> controller;
	private ZozozombiessControl game;

	/**
	 * Setup runs before the generator is swapped, so anything drawn while starting uses the game's
	 * own; afterwards bound 23 gives the speed and every other bound its half.
	 */
	private void start(int zombieSpeed) {
		controller = Player.start(ZozozombiessControl.class);
		game = controller.get();
		set(game, "rand", randomWith(zombieSpeed));
	}

	private AnimatedSprite boy() {
		return get(game, "boySprite");
	}

	private int lives() {
		return get(game, "countLives");
	}

	@Test
	public void startLaysOutTheField() {
		start(0);
		Scene scene = game.getEngine().getScene();
		assertEquals(2, scene.getBackground().getParallaxEntityCount());
		assertEquals(360, boy().getX(), 0.5);
		assertEquals(240, boy().getY(), 0.5);
		Text score = get(game, "txtScore"), energy = get(game, "txtLives");
		assertEquals("Score:0", score.getText().toString());
		assertEquals(0, score.getX() + score.getY(), 0);
		assertEquals("Energy:100", energy.getText().toString());
		assertEquals(720, energy.getX() + energy.getWidth(), 0.5);
		AnalogOnScreenControl stick = (AnalogOnScreenControl) scene.getChildScene();
		assertEquals(0, stick.getControlBase().getX(), 0);
		assertEquals(480, stick.getControlBase().getY() + stick.getControlBase().getHeight(), 0);
		Rectangle roof = null;
		for (int i = 0; i < scene.getChildCount(); i++) {
			if (scene.getChildByIndex(i) instanceof Rectangle) {
				roof = (Rectangle) scene.getChildByIndex(i);
			}
		}
		assertEquals(50, roof.getY(), 0);
		assertEquals(0, roof.getAlpha(), 0);
		Entity grave1 = get(game, "graveSprite1"), grave2 = get(game, "graveSprite2");
		assertEquals(scene, grave1.getParent());
		assertArrayEquals(new float[] { 150, 200, 450, 300 }, new float[] { grave1.getX(), grave1.getY(), grave2.getX(), grave2.getY() }, 0);
		Music music = get(game, "backgroundMusic");
		assertTrue(music.isPlaying() && music.isLooping());
	}

	@Test
	public void stickMovesTheBoyUntilSomethingStopsHim() {
		start(0);
		// Only ACTION_DOWN is sent, so the stick stays held while play advances time.
		touch(game, ACTION_DOWN, 150, 380); // right (and a little up, past the grave at (450,300))
		play(1);
		assertTrue(boy().getX() > 420);
		assertTrue(boy().getCurrentTileIndex() >= 6 && boy().getCurrentTileIndex() <= 7);
		assertFalse(boy().isFlippedHorizontal());
		touch(game, ACTION_UP, 150, 380);
		// The 0.2 s lets the boy come to rest before his position is taken; a further second must
		// not move him.
		play(0.2);
		float stoppedAt = boy().getX();
		play(1);
		assertEquals(stoppedAt, boy().getX(), 0.5);
		touch(game, ACTION_DOWN, 10, 396); // left, into the grave at (150,200)
		play(4);
		// Blocked by the grave at x 150, he stops at about 184 instead of reaching the left edge.
		assertEquals(184, boy().getX(), 2);
		assertTrue(boy().isFlippedHorizontal());
		touch(game, ACTION_UP, 10, 396);
		play(1.3);
		touch(game, ACTION_DOWN, 85, 330); // up
		play(0.3);
		assertEquals(2, boy().getCurrentTileIndex());
		touch(game, ACTION_UP, 85, 330);
		play(1.3);
		touch(game, ACTION_DOWN, 85, 470); // down
		play(0.3);
		assertEquals(0, boy().getCurrentTileIndex());
		touch(game, ACTION_DOWN, 10, 470); // down and left, to the corner
		play(8);
		assertEquals(0, boy().getX(), 12);
		assertEquals(416, boy().getY(), 12);
		// Zombie speed 0 means no energy was lost on the whole walk.
		assertEquals(100, lives());
	}

	@Test
	public void zombiesWalkToTheBoyAndDrainHisEnergy() {
		// Speed 11 is the middle of nextInt(23), which gives 0 to 22.
		start(11);
		Body boyBody = get(game, "boyBody");
		// Body positions are metres at 32 pixels each, so (-100/32, 272/32) is x -100, y 272 in
		// pixels.
		boyBody.setTransform(-100 / 32f, 272 / 32f, 0); // off the field
		play(0.1);
		assertTrue(lives() < 100);
		boyBody.setTransform(392 / 32f, 272 / 32f, 0);
		play(6.95);
		int energy = lives();
		List<AnimatedSprite> zombies = get(game, "zombieLL");
		AnimatedSprite zombie = zombies.get(0);
		// y 544 is below the 480-pixel screen, where the zombie waits before walking up.
		assertEquals(544, zombie.getY(), 1);
		assertEquals(11, (int) ((Map<?, ?>) get(game, "zombiesVelocityMap")).get(zombie));
		assertNotNull(((Map<?, ?>) get(game, "zombiesBodyMap")).get(zombie));
		play(3);
		assertTrue(zombie.getY() < 470);
		assertEquals(energy, lives());
		// Up to 1000 frames of 16 ms, about 16 s, waiting for the first loss; the label must then
		// show exactly one point less.
		for (int frames = 0; lives() == energy && frames < 1000; frames++) {
			play(0.016);
		}
		assertEquals("Energy:" + (energy - 1), text(game, "txtLives"));
	}

	@Test
	public void axeAppearsAndArmsTheBoyOnce() {
		start(0);
		// Up to 1000 frames of 16 ms, about 16 s, for the axe to appear.
		for (int frames = 0; !(boolean) get(game, "isWeaponAvailable") && frames < 1000; frames++) {
			play(0.016);
		}
		AnimatedSprite axe = get(game, "currentWeapon");
		assertEquals(344, axe.getX(), 0);
		assertEquals(259, axe.getY(), 0);
		// The boy still stands at (360,240), so the axe beside him is picked up within 0.1 s: it
		// leaves the scene, the boy takes frame 4 and one toast is shown.
		play(0.1);
		assertTrue(get(game, "isWeaponReady"));
		assertNull(axe.getParent());
		assertEquals(4, boy().getCurrentTileIndex());
		assertEquals("Touch the screen to throw the axe", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
	}

	/** A zombie hit by the axe is moved below the screen, past y 680. */
	private boolean aZombieWasHit() {
		boolean hit = false;
		for (AnimatedSprite zombie : (List<AnimatedSprite>) get(game, "zombieLL")) {
			hit |= zombie.getY() > 680;
		}
		return hit;
	}

	@Test
	public void thrownAxeHitsAZombieOrLeavesTheField() {
		start(0);
		tap(game, 600, 100);
		play(0.1);
		// No axe is held yet, so the tap throws nothing.
		assertNull(get(game, "shotWeapon"));
		play(14);
		tap(game, 400, 470); // down, at the zombies waiting below the screen
		AnimatedSprite axe = get(game, "shotWeapon");
		play(1.5);
		assertTrue(aZombieWasHit());
		// The stub Sound plays through the SoundPool, so Robolectric's shadow records the path.
		assertTrue(shadowOf(game.getEngine().getSoundManager().getSoundPool()).wasPathPlayed("sounds/splash.ogg"));
		assertNull(axe.getParent());
		assertFalse(((List<?>) get(game, "weaponLL")).contains(axe));
		// Time is now 0.1 + 14 + 1.5 + 25.4 = 41 s.
		play(25.4);
		assertTrue(get(game, "isWeaponReady"));
		tap(game, 700, 60); // up and right, off the field, still flying when the next axe comes at 42 s
		axe = get(game, "shotWeapon");
		// At 42.1 s a new axe has appeared, while the thrown one is still in the scene past x 600.
		play(1.1);
		assertNotSame(axe, get(game, "currentWeapon"));
		assertTrue(axe.getX() > 600 && axe.getParent() != null);
		play(1);
		// A second later the thrown axe has left the field and is removed, and the new axe, never
		// thrown, is not in weaponLL.
		assertNull(axe.getParent());
		assertTrue(((List<?>) get(game, "weaponLL")).isEmpty());
	}

	@Test
	public void axeFliesTowardTheTouch() {
		start(0);
		play(14.1);
		tap(game, 360, 470); // straight down, at the zombies below the screen
		play(1.5);
		assertTrue(aZombieWasHit());
		play(12.5);
		// Time is 14.1 + 1.5 + 12.5 = 28.1 s.
		tap(game, 362, 470); // nearly straight down
		AnimatedSprite axe = get(game, "shotWeapon");
		play(0.5);
		assertEquals(400, axe.getY(), 8);
		play(13.5);
		// At 42.1 s, level with the boy at y 240.
		tap(game, 100, 240); // left, level with the boy
		axe = get(game, "shotWeapon");
		play(0.5);
		assertTrue(axe.getX() < 300);
		// y stays at 240 within 1, so the axe flies level toward the touch.
		assertEquals(240, axe.getY(), 1);
	}

	@Test
	public void scoreGrowsByFiveEveryFiveSeconds() {
		start(0);
		set(game, "rand", answering(bound -> 0)); // the zombies stand still at the left
		play(60.1);
		assertEquals("Score:60", text(game, "txtScore"));
		play(940);
		// After 1000.1 s the score is 1000, so it keeps growing at least that far.
		assertEquals("Score:1000", text(game, "txtScore"));
	}

	/**
	 * Speed 22 is the highest nextInt(23) can give; up to 2000 frames of 16 ms, about 32 s, for
	 * the energy to reach 0, then 0.1 s for the end menu.
	 */
	private void die() {
		set(game, "rand", randomWith(22));
		for (int frames = 0; lives() > 0 && frames < 2000; frames++) {
			play(0.016);
		}
		play(0.1);
	}

	@Test
	public void deadBoyGetsRetryOrQuit() {
		start(22);
		die();
		Scene scene = game.getEngine().getScene();
		assertSame(get(game, "mMenuScene"), scene.getChildScene());
		assertEquals("You are dead!", ((Text) scene.getChildByIndex(scene.getChildCount() - 1)).getText());
		float boyY = boy().getY();
		play(1);
		// The boy stays put a second after death.
		assertEquals(boyY, boy().getY(), 0);
		// Taken before tapping, since Retry must finish with this score.
		int score = get(game, "countScore");
		tapMenuItem(game, 0); // Retry
		assertEnded(game, score, 0);
		Intent retry = shadowOf(game).getNextStartedActivity();
		assertEquals(ZozozombiessControl.class.getName(), retry.getComponent().getClassName());
		assertTrue((retry.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0); // the caller gets the next round's score
		game = Robolectric.buildActivity(ZozozombiessControl.class, retry).setup().get();
		assertEquals("Energy:100", text(game, "txtLives"));
		die();
		tapMenuItem(game, 1); // Quit
		assertEnded(game, get(game, "countScore"), 0);
	}

	@Test
	public void backStopsTheGameAndAsks() {
		start(0);
		android.app.AlertDialog dialog = pressBack(game);
		assertFalse(game.getEngine().isRunning());
		assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage());
		// Not cancelable, so only the two buttons close it; Cancel starts the engine again.
		assertFalse(shadowOf(dialog).isCancelable());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(game.getEngine().isRunning());
		assertFalse(game.isFinishing());
		click(pressBack(game), DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
	}

	@Test
	public void leavingTheGameEndsIt() {
		start(0);
		// Pausing alone finishes the game.
		controller.pause();
		assertTrue(game.isFinishing());
	}

	@Test
	public void everyEndReturnsTheScore() {
		start(0);
		play(10.1);
		click(pressBack(game), DialogInterface.BUTTON_POSITIVE);
		// 10.1 s gives 10 points at 5 every 5 s; type 0 marks the survival game.
		assertEnded(game, 10, 0);
	}
}
