package com.evletix.mzsdk;

/** The game screen's lifecycle, passed on by MZSDK; subclasses fill what they need. */
public class ActivityCallbackAdapter {

	/**
	 * Empty bodies, so MZSDK can pass lifecycle calls before any subclass is set.
	 */
	public void onResume() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}
}
