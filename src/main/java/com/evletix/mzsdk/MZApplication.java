package com.evletix.mzsdk;

import android.app.Application;

/** The SDK layer's application: has MZSDK read its settings when the app starts. */
public class MZApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Application.onCreate runs before any activity's, so the game screen finds settings
		// loaded.
		MZSDK.getInstance().init(this);
	}
}
