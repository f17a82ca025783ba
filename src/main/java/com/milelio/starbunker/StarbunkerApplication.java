/*
 * Keeps a static reference to the running Application and loads a native library at startup.
 */
package com.milelio.starbunker;

import android.app.Application;

public class StarbunkerApplication extends Application {
	// Singleton application instance, set in onCreate
	private static volatile StarbunkerApplication application = null;

	public static StarbunkerApplication getApplication() {
		// Before onCreate runs, this builds a separate instance with the constructor, which
		// onCreate later replaces.
		if (application == null) {
			syncInit();
		}
		return application;
	}

	private static synchronized void syncInit() {
		if (application == null) {
			application = new StarbunkerApplication();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The library is loaded before the instance is published.
		System.loadLibrary("megjb");
		application = this;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
