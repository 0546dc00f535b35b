// Stand-in for Scoreloop's result overlay: shows the last score submitted.
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ShowResultOverlayActivity extends Activity {
	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		final TextView result = new TextView(this);
		result.setText(String.format("Score: %.0f", ScoreloopManagerSingleton.get().getLastScore()[0]));
		setContentView(result);
	}
}
