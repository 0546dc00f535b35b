// Stand-in for Scoreloop's leaderboard screen: one line a score, highest first, with its mode.
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LeaderboardsScreenActivity extends Activity {
	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		final LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		// Scores come from the in-memory board here, not from Scoreloop's servers.
		for (final double[] entry : ScoreloopManagerSingleton.get().getLeaderboard()) {
			final TextView line = new TextView(this);
			line.setText(String.format("%.0f  (mode %d)", entry[0], (int) entry[1]));
			list.addView(line);
		}
		setContentView(list);
	}
}
