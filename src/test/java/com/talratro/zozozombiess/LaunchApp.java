/*
 * Starts whichever activity the package's launcher intent names, as a device would, and prints the
 * text of every shown TextView and the latest dialog's message; it asserts nothing and only
 * reports.
 */
package com.talratro.zozozombiess;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** README's start command: starts the app under Robolectric from its launcher intent and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
	@Test
	public void start() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		// Resolves the MAIN/LAUNCHER activity from the manifest, so the class is found from
		// configuration rather than named here.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity menu = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// Runs the work posted to the main looper while starting, so the printout shows the screen
		// after that work.
		ShadowLooper.idleMainLooper();
		System.out.println("Started " + menu.getClass().getSimpleName() + ", showing:");
		print(menu.getWindow().getDecorView());
		System.out.println("Dialog: " + org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/**
	 * Depth first, each view before its children; Buttons are TextViews too, and isShown also
	 * needs every ancestor visible.
	 */
	private static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  [" + ((TextView) view).getText() + "]");
		}
		// A view that is not a ViewGroup fails the loop condition at once and has no children
		// walked.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
