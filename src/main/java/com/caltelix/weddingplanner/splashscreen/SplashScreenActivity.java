package com.caltelix.weddingplanner.splashscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.prefs.WeddingInfoPrefs;
import com.caltelix.weddingplanner.home.MainScreenActivity;
import com.caltelix.weddingplanner.newwedding.AddWeddingActivity;

/**
 * Activity class for Splash Screen
 */
public class SplashScreenActivity extends Activity {
	

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);

		// The timer thread calls openNextScreen after one second, so that call runs off the UI
		// thread.
		startSplashTimer();
	}
	/**
	 * Starts the splash timer
	 */
	private void startSplashTimer() {
		SplashTimerThread openningAnimation = new SplashTimerThread(this);
		openningAnimation.start();
	}

	/**
	 * Takes the user to the main screen, or to the add wedding screen if no wedding exists
	 */
	final void openNextScreen() {
		// Finishing first removes the splash from the back stack, so pressing back on the next
		// screen never returns here.
		finish();
        Intent intent;
        // With no wedding stored, the user goes to AddWeddingActivity instead of the main screen.
        if(new WeddingInfoPrefs(this).isWedding())
            intent = new Intent(SplashScreenActivity.this,
                    MainScreenActivity.class);
        else
            intent = new Intent(SplashScreenActivity.this,
                    AddWeddingActivity.class);
        startActivity(intent);
	}
}
