/*
 * Carries whether channel init succeeded; MZSDK.onInitSuccess passes this flag to the page.
 */
package com.evletix.mzsdk;

public class InitResult {

	private boolean success;

	public InitResult(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}
}
