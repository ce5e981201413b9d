/*
 * Application subclass whose startup only runs the default Application initialization.
 */
package com.caltelix.weddingplanner.application;

import android.app.Application;

public class WpApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
