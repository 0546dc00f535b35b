/*
 * Runs the menu screen: it loads a custom font onto three buttons, initialises the Scoreloop
 * singleton and asks the user to accept its terms. Its buttons start the game for a result, open
 * the leaderboards or finish the activity. A final score returned by the game is handed to
 * Scoreloop, whose submit callback then opens the result overlay. The singleton is destroyed in
 * onDestroy, matching the init in onCreate.
 */
package com.talratro.zozozombiess;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.scoreloop.client.android.core.model.Continuation;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.scoreloop.client.android.ui.ShowResultOverlayActivity;

public class InitialActivity extends Activity implements OnScoreSubmitObserver{
	
	private Typeface face;
	private Button play, scoreLoopBtn, exit;
	/**
	 * Request code passed with the game Intent; onActivityResult does not check it, and it reads
	 * an extra whose key is this constant's name as a string.
	 */
	private static final int REQUEST_FINAL_SCORE = 0;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.initial_activity);
        face = Typeface.createFromAsset(getAssets(), "fonts/blood.ttf");
        
        ScoreloopManagerSingleton.init(this, "YOUR_SCORELOOP_GAME_SECRET");
        ScoreloopManagerSingleton.get().askUserToAcceptTermsOfService(this, new Continuation<Boolean>() {
            @Override
            public void withValue(final Boolean accepted, final Exception e) {
                if (accepted != null && accepted) {
                   // nothing further to do once the terms are accepted
                }
            }
        });
        // Registering this activity makes Scoreloop call onScoreSubmit after each submission
        // started by onGamePlayEnded.
        ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(this);
        
        play = findViewById(R.id.play);
        play.setTypeface(face);
        scoreLoopBtn = findViewById(R.id.scoreLoopBtn);
        scoreLoopBtn.setTypeface(face);
        exit = findViewById(R.id.exit);
        exit.setTypeface(face);
        
        play.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(InitialActivity.this, ZozozombiessControl.class),REQUEST_FINAL_SCORE);
			}});
        
        scoreLoopBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				startActivity(new Intent(InitialActivity.this, LeaderboardsScreenActivity.class));
			}});
        
        exit.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}});
        
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        ScoreloopManagerSingleton.destroy();
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Both RESULT_OK and the score extra are required, so a game left with Back or ended
	    // without a score submits nothing; the int score is boxed as a Double, and the TYPE_GAME
	    // extra is passed as the mode.
	    if (resultCode==RESULT_OK && data.hasExtra("REQUEST_FINAL_SCORE") ){
	    	ScoreloopManagerSingleton.get().onGamePlayEnded(Double.valueOf(data.getExtras().getInt("REQUEST_FINAL_SCORE")), data.getExtras().getInt("TYPE_GAME"));
	    }
	}

	@Override
	public void onScoreSubmit(int status, Exception error) {
    	// The overlay opens whatever the status or error.
    	startActivity(new Intent(InitialActivity.this,ShowResultOverlayActivity.class));
	}

}
