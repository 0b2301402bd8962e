package com.game.sdk.listener;

/** Stand-in for the channel SDK: the init listener. */
public interface OnInitSdkListener {
	void initSuccess(String code, String msg);

	void initError(String code, String msg);
}
