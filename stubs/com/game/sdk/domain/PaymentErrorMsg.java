package com.game.sdk.domain;

/** Stand-in for the channel SDK: a payment error. */
public class PaymentErrorMsg {
	public String msg;
}
