/*
 * Tests the launcher menu under Robolectric: its font and Exit button, the Scoreloop terms dialog,
 * Play starting the survival game for a result, and the score flow back to the menu. The flow runs
 * through the Scoreloop stubs: the game's result reaches the menu, which submits it to the
 * in-memory board, then shows the overlay and leaderboard built from that board. The helpers chain
 * so that playRound drives a whole round and returns whatever the menu starts next.
 */
package com.talratro.zozozombiess;

import static com.talratro.zozozombiess.Player.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.scoreloop.client.android.ui.ShowResultOverlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InitialActivityTest {
	/**
	 * JUnit builds a new instance for each test, so every test gets its own menu, already created,
	 * started and resumed (which also raises the terms dialog) before the test body runs.
	 */
	private final ActivityController<InitialActivity> controller = Player.start(InitialActivity.class);
	private final InitialActivity menu = controller.get();

	/**
	 * Clicks the view with this id and takes the next intent the menu started, or null when it
	 * started none; taking it removes it, so later calls see only newer starts.
	 */
	private Intent press(int button) {
		menu.findViewById(button).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	/** Plays a round of the survival game as Play starts it, and hands its result back to the menu. */
	private Intent playRound(double seconds) {
		menu.findViewById(R.id.play).performClick();
		ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
		// The game is built from the very intent the menu sent, so it carries whatever extras the
		// menu put in.
		ZozozombiessControl game = Robolectric.buildActivity(ZozozombiessControl.class, started.intent).setup().get();
		// Set after setup, so it replaces any generator the game stored while starting;
		// randomWith(0) gives zombie speed 0, so nothing drains the boy during the round.
		Player.set(game, "rand", Player.randomWith(0));
		// With the 5-points-per-5-seconds rule checked in the game tests, 15.1 s gives 15 and 60.1
		// s gives 60; the extra 0.1 s lets the last tick run.
		Player.play(seconds);
		click(Player.pressBack(game), DialogInterface.BUTTON_POSITIVE);
		// Hands the game's result code and data to the menu's onActivityResult as if the game had
		// returned, which is what makes the menu start the overlay.
		shadowOf(menu).receiveResult(started.intent, shadowOf(game).getResultCode(), shadowOf(game).getResultIntent());
		return shadowOf(menu).getNextStartedActivity();
	}

	private static View content(Class<? extends Activity> type, Intent intent) {
		// The first child of android.R.id.content is the view the activity passed to
		// setContentView.
		return ((ViewGroup) Robolectric.buildActivity(type, intent).setup().get().findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void launcherShowsTheMenuInTheBloodFont() {
		Typeface blood = ((Button) menu.findViewById(R.id.play)).getTypeface();
		// Not the default face, and the same instance on all three buttons, shows one custom
		// typeface is shared.
		assertNotEquals(Typeface.DEFAULT, blood);
		for (int id : new int[] { R.id.play, R.id.scoreLoopBtn, R.id.exit }) {
			assertSame(blood, ((Button) menu.findViewById(id)).getTypeface());
		}
		assertEquals("Exit", ((Button) menu.findViewById(R.id.exit)).getText().toString());
		press(R.id.exit);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void termsAreAskedAndEitherAnswerKeepsTheMenu() {
		for (int answer : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
			// A fresh menu for each answer, so the latest dialog is the one this menu raised.
			InitialActivity started = Player.start(InitialActivity.class).get();
			AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(shadowOf(terms).getMessage().toString().contains("terms of service"));
			click(terms, answer);
			assertFalse(terms.isShowing());
			started.findViewById(R.id.play).performClick();
			assertNotNull(shadowOf(started).getNextStartedActivity());
		}
	}

	@Test
	public void playStartsTheSurvivalGameForAResult() {
		menu.findViewById(R.id.play).performClick();
		ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(ZozozombiessControl.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(0, started.requestCode);
	}

	@Test
	public void endedGameSubmitsItsScoreAndShowsIt() {
		Intent overlay = playRound(15.1);
		assertEquals(ShowResultOverlayActivity.class.getName(), overlay.getComponent().getClassName());
		assertEquals("Score: 15", ((TextView) content(ShowResultOverlayActivity.class, overlay)).getText().toString());
		shadowOf(menu).clearNextStartedActivities();
		// Clearing first means the null check below sees only what a cancelled result with no data
		// starts, which must be nothing.
		shadowOf(menu).receiveResult(new Intent(menu, ZozozombiessControl.class), Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void leaderboardListsScoresHighestFirst() {
		playRound(60.1);
		playRound(15.1);
		// playRound already took both overlay intents, so the next start is the leaderboard.
		Intent board = press(R.id.scoreLoopBtn);
		LinearLayout lines = (LinearLayout) content(LeaderboardsScreenActivity.class, board);
		// The stub sorts highest first and prints "%.0f  (mode %d)", so 60 leads 15; mode 0 is the
		// survival game's type.
		assertEquals("60  (mode 0)", ((TextView) lines.getChildAt(0)).getText().toString());
		assertEquals("15  (mode 0)", ((TextView) lines.getChildAt(1)).getText().toString());
	}

	@Test
	public void leavingTheMenuDestroysScoreloopAndAStartInitialisesIt() {
		press(R.id.exit);
		controller.pause().stop().destroy();
		// Destroying the menu is expected to clear the stub singleton, whose get then throws; a
		// new menu must init it again.
		assertThrows(IllegalStateException.class, ScoreloopManagerSingleton::get);
		Player.start(InitialActivity.class);
		assertNotNull(ScoreloopManagerSingleton.get());
	}
}
