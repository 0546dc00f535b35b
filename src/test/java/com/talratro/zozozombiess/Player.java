package com.talratro.zozozombiess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Random;
import java.util.function.IntUnaryOperator;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Plays the app under Robolectric as a user would: starts activities from their intents, lets time pass, touches and presses keys. */
final class Player {
	static <T extends Activity> ActivityController<T> start(Class<T> type) {
		return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup();
	}

	static void play(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
	}

	/** A touch at scene coordinates on the game's render surface (720x480 camera). */
	static void touch(Activity game, int action, float x, float y) {
		View view = game.findViewById(R.id.renderSurface);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * view.getWidth() / 720, y * view.getHeight() / 480, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tap(Activity game, float x, float y) {
		touch(game, MotionEvent.ACTION_DOWN, x, y);
		touch(game, MotionEvent.ACTION_UP, x, y);
	}

	/** Taps the middle of an item (0 Retry, 1 Quit) of the game's end-of-round menu. */
	static void tapMenuItem(Activity game, int index) {
		Entity item = ((MenuScene) get(game, "mMenuScene")).getChildByIndex(index);
		tap(game, item.getX() + item.getWidth() / 2, item.getY() + item.getHeight() / 2);
	}

	static AlertDialog pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Random answers for a game: nextInt(bound) as given, nextBoolean always true. */
	static Random answering(IntUnaryOperator nextInt) {
		return new Random() {
			@Override
			public int nextInt(int bound) {
				return nextInt.applyAsInt(bound);
			}

			@Override
			public boolean nextBoolean() {
				return true;
			}
		};
	}

	/** Every bound gives its half; the survival game's zombie speed factor (bound 23) gives speed. */
	static Random randomWith(int speed) {
		return answering(bound -> bound == 23 ? speed : bound / 2);
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object owner, String name) {
		try {
			return (T) field(owner, name).get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void set(Object owner, String name, Object value) {
		try {
			field(owner, name).set(owner, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Object owner, String name) throws NoSuchFieldException {
		for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				if (type.getSuperclass() == null) {
					throw e;
				}
			}
		}
	}

	static String text(Object owner, String name) {
		return ((Text) get(owner, name)).getText().toString();
	}

	/** The activity has finished with RESULT_OK, the score and the game's type. */
	static void assertEnded(Activity game, int score, int type) {
		assertTrue(game.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
		Intent data = shadowOf(game).getResultIntent();
		assertEquals(score, data.getIntExtra("REQUEST_FINAL_SCORE", -1));
		assertEquals(type, data.getIntExtra("TYPE_GAME", -1));
	}
}
