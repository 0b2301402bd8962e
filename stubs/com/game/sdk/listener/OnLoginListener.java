package com.game.sdk.listener;

import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;

/** Stand-in for the channel SDK: the login listener. */
public interface OnLoginListener {
	void loginSuccess(LogincallBack para);

	void loginError(LoginErrorMsg para);
}
