package com.game.sdk.listener;

/** Stand-in for the channel SDK: the logout listener; type 1 logout, 2 account switch, 3 expired session. */
public interface OnLogoutListener {
	void logoutSuccess(int type, String code, String msg);

	void logoutError(int type, String code, String msg);
}
