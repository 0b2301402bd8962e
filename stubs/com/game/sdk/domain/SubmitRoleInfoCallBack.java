package com.game.sdk.domain;

/** Stand-in for the channel SDK: the role report's callback. */
public interface SubmitRoleInfoCallBack {
	void submitSuccess();

	void submitFail(String msg);
}
