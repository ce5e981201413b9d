/*
 * Waits one second on its own thread, then calls openNextScreen; any exception, including an
 * interrupted wait, is only printed.
 */
package com.caltelix.weddingplanner.splashscreen;

/**
 * Thread class for Splash Screen timer
 */
class SplashTimerThread extends Thread {

	final SplashScreenActivity activity;

	SplashTimerThread(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			sleep(1000);
			activity.openNextScreen();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
