package com.game.sdk.domain;

/** Stand-in for the channel SDK: a finished payment. */
public class PaymentCallbackInfo {
	public double money;
}
