// Stand-in for Scoreloop's client: the one manager, from init until destroy.
package com.scoreloop.client.android.ui;

import android.content.Context;

public class ScoreloopManagerSingleton {
	private static ScoreloopManager sManager;

	public static void init(final Context pContext, final String pGameSecret) {
		sManager = new ScoreloopManager();
	}

	public static ScoreloopManager get() {
		if (sManager == null) {
			throw new IllegalStateException("ScoreloopManagerSingleton.init() must be called first");
		}
		return sManager;
	}

	public static void destroy() {
		sManager = null;
	}
}
