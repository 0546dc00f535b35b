// Stand-in for Scoreloop's client: told when a submitted score has been taken.
package com.scoreloop.client.android.ui;

public interface OnScoreSubmitObserver {
	int STATUS_SUCCESS_SCORE = 0;

	void onScoreSubmit(int pStatus, Exception pError);
}
