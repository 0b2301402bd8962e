package com.evletix.mzsdk;

/** The base of a channel's user plug-in, called by the game screen for the page. */
public abstract class MZUserAdapter {

	/**
	 * Whether the page may call the named method on this plug-in.
	 */
	public abstract boolean isSupportMethod(String methodName);

	public abstract void login();

	public abstract void logout();

	public abstract void submitExtraData(UserExtraData data);

	public abstract void switchLogin();
}
