package com.evletix.mzsdk;

import org.json.JSONObject;

/** A payment that the page asks for; the keys of its JSON are the getters' names. */
public class PayParams {

	private JSONObject json;

	public PayParams(JSONObject json) {
		this.json = json;
	}

	/** In cents. */
	public int getPrice() {
		// Missing or not a number gives 0; for example, 600 is 6.00.
		return json.optInt("price");
	}

	public String getOrderID() {
		// A missing key gives an empty string, never null.
		return json.optString("orderID");
	}

	public String getProductId() {
		return json.optString("productId");
	}

	public String getProductName() {
		return json.optString("productName");
	}

	public String getProductDesc() {
		return json.optString("productDesc");
	}

	public int getRatio() {
		return json.optInt("ratio");
	}

	public String getExtension() {
		return json.optString("extension");
	}
}
