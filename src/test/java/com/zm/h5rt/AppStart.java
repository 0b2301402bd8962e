package com.zm.h5rt;

import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.evletix.mzsdk.SplashActivity;
import com.game.sdk.HuosdkManager;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * The app's start under Robolectric (mvn -B test -Dtest=AppStart): calls window.mzsdk as the page
 * would and prints what the page receives. It asserts nothing and is no test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	/** Opens the splash as the launcher does (its fade runs in setup), and has the game screen's page load. */
	static ActivityController<GameRunnerActivity> startGame() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The game screen starts from the intent that the splash sent, as on a device.
		ActivityController<GameRunnerActivity> game = Robolectric.buildActivity(GameRunnerActivity.class,
				shadowOf(splash).getNextStartedActivity()).setup();
		android.webkit.WebView view = (android.webkit.WebView) webView(game.get()).getView();
		// Robolectric's web view loads nothing, so the page's end is signalled by hand; this
		// builds the channel plug-in.
		page(game.get()).getWebViewClient().onPageFinished(view, page(game.get()).getLastLoadedUrl());
		return game;
	}

	static WebView webView(GameRunnerActivity game) {
		// The content view's only child is the X5 web view given to setContentView.
		return (WebView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The platform web view under the X5 one, as Robolectric sees it. */
	static ShadowWebView page(GameRunnerActivity game) {
		return shadowOf((android.webkit.WebView) webView(game).getView());
	}

	static GameRunnerActivity.MZSDKBridge mzsdk(GameRunnerActivity game) {
		// The same bridge object the activity registered, so calls act on this screen.
		return (GameRunnerActivity.MZSDKBridge) page(game).getJavascriptInterface("mzsdk");
	}

	@Test
	public void run() throws Exception {
		GameRunnerActivity game = startGame().get();
		GameRunnerActivity.MZSDKBridge mzsdk = mzsdk(game);
		System.out.println("isSupportMethod(login): " + mzsdk.isSupportMethod("login"));
		// The stub's next login answers with this account.
		HuosdkManager.getInstance().signIn("player1", "token1");
		// The test thread is the UI thread, so runOnUiThread runs at once and the result is loaded
		// on return.
		mzsdk.login();
		System.out.println("login: " + page(game).getLastLoadedUrl());
		// org.json accepts unquoted keys and single quotes.
		mzsdk.submitExtraData("{dataType:2,serverID:1,roleID:'r1'}");
		mzsdk.pay("{price:600,productId:'p1'}");
		System.out.println("role report, then pay: " + page(game).getLastLoadedUrl());
		mzsdk.switchLogin();
		System.out.println("switchLogin: " + page(game).getLastLoadedUrl());
	}
}
