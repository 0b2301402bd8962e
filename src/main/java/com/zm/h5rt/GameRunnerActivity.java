/*
 * Hosts the game page in an X5 WebView with JavaScript on and loads the gameUrl setting, so
 * MZSDK.init must already have run. Each resource request is first offered to the shared cache
 * interceptor. Page calls move to the UI thread before they reach the plug-in, and results come
 * back the same way through this activity, which is MZSDK's only listener.
 */
package com.zm.h5rt;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.PayParams;
import com.evletix.mzsdk.UserExtraData;
import com.evletix.mzsdk.niudao.NIUDAOSDK;
import com.evletix.mzsdk.niudao.NIUDAOUser;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zm.h5rt.cache.WebResourceResponseAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

/**
 * The game screen. Once the page has loaded, the channel's plug-in is built; the page calls it as
 * window.mzsdk, and each result reaches the page as mzsdkCallback(name, data).
 */
public class GameRunnerActivity extends Activity implements MZSDK.IMZSDKListener {

	private WebView webView;
	private NIUDAOUser user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				// The interceptor gives a platform response or null; the adapter converts it to
				// X5's type, and the test on a missing file shows that null stays null.
				return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(url));
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Only the first finished load builds the plug-in, and later loads keep it. Until
				// then, bridge calls find user still null.
				if (user == null) {
					user = new NIUDAOUser(GameRunnerActivity.this);
				}
			}
		});
		// Registered before loadUrl because an interface takes effect on the next page load.
		webView.addJavascriptInterface(new MZSDKBridge(), "mzsdk");
		setContentView(webView);
		MZSDK.getInstance().setListener(this);
		webView.loadUrl(MZSDK.getInstance().getSDKParams().getProperty("gameUrl"));
	}

	@Override
	public void onResult(String name, JSONObject data) {
		// name is quoted and data goes in as a JS object literal: ("onPayFail", {"code":11}) loads
		// javascript:mzsdkCallback("onPayFail",{"code":11}). The load is posted so the WebView is
		// used on its own thread.
		runOnUiThread(() -> webView.loadUrl("javascript:mzsdkCallback(" + JSONObject.quote(name) + "," + data + ")"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MZSDK.getInstance().onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		MZSDK.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		MZSDK.getInstance().onDestroy();
		webView.destroy();
		super.onDestroy();
	}

	/** What the page calls as window.mzsdk; the JSON keys are the getters' names. */
	public class MZSDKBridge {

		@JavascriptInterface
		public boolean isSupportMethod(String methodName) {
			// The page's calls arrive off the UI thread. This method answers right away from user,
			// while the others post their work to the UI thread.
			return user.isSupportMethod(methodName);
		}

		@JavascriptInterface
		public void login() {
			runOnUiThread(() -> user.login());
		}

		@JavascriptInterface
		public void logout() {
			runOnUiThread(() -> user.logout());
		}

		@JavascriptInterface
		public void switchLogin() {
			runOnUiThread(() -> user.switchLogin());
		}

		@JavascriptInterface
		public void submitExtraData(String json) throws JSONException {
			// Parsing here lets malformed JSON throw back to the page's call before anything is
			// posted. org.json accepts the lenient form {dataType:2,roleID:'r1'}.
			UserExtraData data = new UserExtraData(new JSONObject(json));
			runOnUiThread(() -> user.submitExtraData(data));
		}

		@JavascriptInterface
		public void pay(String json) throws JSONException {
			PayParams params = new PayParams(new JSONObject(json));
			runOnUiThread(() -> NIUDAOSDK.getInstance().pay(GameRunnerActivity.this, params));
		}
	}
}
