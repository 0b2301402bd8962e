package com.game.sdk.domain;

/** Stand-in for the channel SDK: a login error. */
public class LoginErrorMsg {
	public int code;
	public String msg;
}
