/*
 * Tests the tapping game under Robolectric: zombies come from the left, alone or in a column of
 * four, and walk to the boy; a tapped zombie scores once and leaves, and a zombie reaching him
 * ends the round with Retry or Quit. spawn scripts both the game's Random and its zombie helper's,
 * so each spawn's shape and position is fixed. Every end returns RESULT_OK with the number of
 * zombies tapped and type 1.
 */
package com.talratro.zozozombiess;

import static com.talratro.zozozombiess.Player.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ZozozombiessTest {
	/**
	 * A new game for every test, set up before the test runs.
	 */
	private ActivityController<Zozozombiess> controller = Player.start(Zozozombiess.class);
	private Zozozombiess game = controller.get();

	/** Zombies come as a column of four that walks for 3 s, or (single) one at y 64 that walks for 2 s. */
	private void spawn(boolean single) {
		set(get(game, "zombie"), "rand", answering(bound -> single ? 0 : bound / 2));
		set(game, "rand", answering(bound -> 0));
	}

	private List<AnimatedSprite> zombies() {
		return get(game, "zombieLL");
	}

	private static void tapOn(Zozozombiess game, Entity zombie) {
		// 32 pixels in from the sprite's top-left corner.
		tap(game, zombie.getX() + 32, zombie.getY() + 32);
	}

	@Test
	public void startShowsTheFieldWithoutZombies() {
		Scene scene = game.getEngine().getScene();
		assertEquals(2, scene.getBackground().getParallaxEntityCount());
		Text score = get(game, "txtScore");
		assertEquals("Score:", score.getText().toString());
		assertEquals(0, score.getX() + score.getY(), 0);
		// No zombie is in the scene yet.
		assertEquals(2, scene.getChildCount()); // the boy and the score
		play(0.5);
		assertTrue(zombies().isEmpty());
	}

	@Test
	public void zombiesSpawnAloneOrInAColumnAndWalkToTheBoy() {
		spawn(true);
		play(0.82);
		AnimatedSprite single = zombies().get(0);
		assertEquals(-64, single.getX(), 16);
		assertEquals(64, single.getY(), 4);
		spawn(false);
		play(0.8);
		// The single zombie plus a column of four.
		assertEquals(5, zombies().size());
		for (int row = 0; row < 4; row++) {
			assertEquals(-64, zombies().get(row + 1).getX(), 16);
			assertEquals(50 + 100 * row, zombies().get(row + 1).getY(), 4);
		}
		play(0.2);
		// About halfway through its 2 s walk from (-64,64) to (720,240).
		assertEquals(336, single.getX(), 16);
		// The midpoint of (-64,64) and (720,240) is (328,152), within the 16 and 4 allowed of
		// (336,154).
		assertEquals(154, single.getY(), 4);
	}

	@Test
	public void tappedZombieScoresOnceAndLeaves() {
		spawn(false);
		play(0.82);
		AnimatedSprite first = zombies().get(0);
		tapOn(game, first);
		// Frame 1 is the struck zombie.
		assertEquals(1, first.getCurrentTileIndex());
		assertTrue(shadowOf(game.getEngine().getSoundManager().getSoundPool()).wasPathPlayed("sounds/splash.ogg"));
		assertEquals("Score: 1", text(game, "txtScore"));
		tapOn(game, first);
		tap(game, 600, 450); // beside every zombie
		// Neither the second tap on the same zombie nor a tap beside them scores.
		assertEquals("Score: 1", text(game, "txtScore"));
		// 20 ms is enough for the struck zombie to leave the scene and zombieLL.
		play(0.02);
		assertFalse(zombies().contains(first));
		assertNull(first.getParent());
		tapOn(game, zombies().get(0));
		assertEquals("Score: 2", text(game, "txtScore"));
		for (int spawns = 0; spawns < 30; spawns++) {
			play(0.8);
			for (AnimatedSprite zombie : zombies()) {
				tapOn(game, zombie);
			}
		}
		// 30 spawns of 0.8 s, tapping every zombie each time; substring(7) skips "Score: ".
		assertTrue(Integer.parseInt(text(game, "txtScore").substring(7)) >= 100);
	}

	private void die() {
		spawn(false);
		// Up to 1000 frames of 16 ms until the end menu appears as the child scene.
		for (int frames = 0; game.getEngine().getScene().getChildScene() == null && frames < 1000; frames++) {
			play(0.016);
		}
	}

	@Test
	public void zombieReachingTheBoyEndsTheRoundWithRetryOrQuit() {
		die();
		Scene scene = game.getEngine().getScene();
		float reached = 0;
		for (AnimatedSprite zombie : zombies()) {
			reached = Math.max(reached, zombie.getX());
		}
		assertEquals(656, reached, 8);
		assertEquals("You are dead!", ((Text) scene.getChildByIndex(scene.getChildCount() - 1)).getText());
		int children = scene.getChildCount();
		play(2);
		// Two more seconds add no child, so no zombie spawns after the end.
		assertEquals(children, scene.getChildCount());
		tapMenuItem(game, 0); // Retry
		// No zombie was tapped, so the score is 0; type 1 marks this game.
		assertEnded(game, 0, 1);
		Intent retry = shadowOf(game).getNextStartedActivity();
		assertEquals(Zozozombiess.class.getName(), retry.getComponent().getClassName());
		assertTrue((retry.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0); // the caller gets the next round's score
		game = Robolectric.buildActivity(Zozozombiess.class, retry).setup().get();
		// The new round starts again with only the boy and the score.
		assertEquals(2, game.getEngine().getScene().getChildCount());
		die();
		tapMenuItem(game, 1); // Quit
		assertEnded(game, 0, 1);
	}

	@Test
	public void backAsksAndLeavingEnds() {
		android.app.AlertDialog dialog = pressBack(game);
		assertFalse(game.getEngine().isRunning());
		assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(game.getEngine().isRunning());
		assertFalse(game.isFinishing());
		click(pressBack(game), DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
		// A fresh game that is only paused finishes as well.
		Zozozombiess left = Player.start(Zozozombiess.class).pause().get();
		assertTrue(left.isFinishing());
	}

	@Test
	public void everyEndReturnsTheZombiesTapped() {
		spawn(false);
		play(0.82);
		tapOn(game, zombies().get(0));
		tapOn(game, zombies().get(1));
		controller.pause();
		assertEnded(game, 2, 1);
	}
}
