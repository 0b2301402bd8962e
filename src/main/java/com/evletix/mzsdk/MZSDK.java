/*
 * Keeps one SDK state for the whole app. init loads assets/mzsdk.properties into SDKParams, and
 * the getters read that, parsing appId, channelId and sdkVersionCode as ints. Lifecycle calls go
 * to the ActivityCallbackAdapter that was set last, which does nothing by default. Each result
 * method turns its name/value pairs into a JSONObject for the one listener. init must run before
 * any getter other than getSDKParams, and setListener must run before any result.
 */
package com.evletix.mzsdk;

import android.content.Context;

import com.evletix.mzsdk.utils.PhoneUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

/** The SDK layer: its settings, the game screen's lifecycle, and the results for the page. */
public class MZSDK {

	/** Gets each result by name (onLoginSuccess, onPayFail, ...) with its data. */
	public interface IMZSDKListener {
		void onResult(String name, JSONObject data);
	}

	/**
	 * Created lazily on the first getInstance; MZApplication.onCreate then calls init on it.
	 */
	private static MZSDK instance;

	private Context context;
	private SDKParams params;
	private ActivityCallbackAdapter activityCallback = new ActivityCallbackAdapter();
	private IMZSDKListener listener;

	public static MZSDK getInstance() {
		if (instance == null) {
			instance = new MZSDK();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		params = new SDKParams();
		try (InputStream in = context.getAssets().open("mzsdk.properties")) {
			params.load(in);
		} catch (IOException e) {
			// The throw ends app start when the file cannot be read, though params is already an
			// empty SDKParams at this point.
			throw new IllegalStateException("mzsdk.properties cannot be read", e);
		}
	}

	public SDKParams getSDKParams() {
		return params;
	}

	public int getAppID() {
		return number("appId");
	}

	public String getAppKey() {
		return params.getProperty("appKey");
	}

	public int getSDKChannel() {
		return number("channelId");
	}

	public int getSDKVersionCode() {
		return number("sdkVersionCode");
	}

	/**
	 * A missing key gives parseInt(null), which throws NumberFormatException, as does text that is
	 * not a decimal int; "1001" gives 1001.
	 */
	private int number(String key) {
		return Integer.parseInt(params.getProperty(key));
	}

	/**
	 * A new PhoneUtils is made on each call, but the id it makes is stored in preferences, so
	 * repeated calls return the same id.
	 */
	public PhoneUtils getPhoneUtils() {
		return new PhoneUtils(context);
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		activityCallback = callback;
	}

	public void setListener(IMZSDKListener listener) {
		this.listener = listener;
	}

	public void onResume() {
		activityCallback.onResume();
	}

	public void onStop() {
		activityCallback.onStop();
	}

	public void onDestroy() {
		activityCallback.onDestroy();
	}

	public void onInitSuccess(InitResult result) {
		send("onInitSuccess", "success", result.isSuccess());
	}

	public void onInitFail(int code, String msg) {
		send("onInitFail", "code", code, "msg", msg);
	}

	public void onLoginSuccess(String result) {
		send("onLoginSuccess", "data", result);
	}

	public void onLoginFail(int code, String msg) {
		send("onLoginFail", "code", code, "msg", msg);
	}

	public void onSwitchAccount(String result) {
		send("onSwitchAccount", "data", result);
	}

	public void onPaySuccess(PayResult result) {
		send("onPaySuccess", "productID", result.getProductID(), "productName", result.getProductName(),
				"extension", result.getExtension());
	}

	public void onPayFail(int code, String msg) {
		send("onPayFail", "code", code, "msg", msg);
	}

	/**
	 * pairs alternate key and value: send("onPayFail", "code", 11, "msg", m) gives
	 * {"code":11,"msg":m}. A null value leaves its key out, because JSONObject.put with null
	 * removes the key.
	 */
	private void send(String name, Object... pairs) {
		JSONObject data = new JSONObject();
		try {
			for (int i = 0; i < pairs.length; i += 2) {
				data.put((String) pairs[i], pairs[i + 1]);
			}
		} catch (JSONException e) {
			// A failed put is only printed, and the pairs put before it are still sent.
			e.printStackTrace();
		}
		// If no listener was set, this throws NullPointerException; GameRunnerActivity registers
		// itself in onCreate.
		listener.onResult(name, data);
	}
}
