// Stand-in for Scoreloop's client and its leaderboard server (a plain in-memory board, no network): asks for
// the terms of service, keeps each score submitted with its mode and tells the observer.
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.scoreloop.client.android.core.model.Continuation;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ScoreloopManager {
	private final ArrayList<double[]> mScores = new ArrayList<double[]>();
	private OnScoreSubmitObserver mOnScoreSubmitObserver;

	public void askUserToAcceptTermsOfService(final Activity pActivity, final Continuation<Boolean> pContinuation) {
		new AlertDialog.Builder(pActivity)
				.setMessage("Accept the Scoreloop terms of service?")
				.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface pDialog, final int pWhich) {
						pContinuation.withValue(true, null);
					}
				})
				.setNegativeButton("Decline", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface pDialog, final int pWhich) {
						pContinuation.withValue(false, null);
					}
				})
				.show();
	}

	public void setOnScoreSubmitObserver(final OnScoreSubmitObserver pObserver) {
		mOnScoreSubmitObserver = pObserver;
	}

	public void onGamePlayEnded(final Double pScore, final Integer pMode) {
		mScores.add(new double[] { pScore, pMode });
		if (mOnScoreSubmitObserver != null) {
			mOnScoreSubmitObserver.onScoreSubmit(OnScoreSubmitObserver.STATUS_SUCCESS_SCORE, null);
		}
	}

	/** Each entry is { score, mode }, highest score first. */
	List<double[]> getLeaderboard() {
		final ArrayList<double[]> board = new ArrayList<double[]>(mScores);
		board.sort(Comparator.comparingDouble((double[] entry) -> entry[0]).reversed());
		return board;
	}

	double[] getLastScore() {
		return mScores.get(mScores.size() - 1);
	}
}
