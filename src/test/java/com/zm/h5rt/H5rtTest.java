/*
 * Robolectric tests of the app, driven through the bridge that the page would use. Each test
 * builds the activities and calls window.mzsdk. It then reads the last javascript: URL loaded to
 * see which result the page got. The channel SDK is the stubbed HuosdkManager: its public fields
 * and its signIn, setPaying and expire methods let tests steer and observe it. After each test,
 * reset clears the channel singletons.
 */
package com.zm.h5rt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.View;

import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.SplashActivity;
import com.evletix.mzsdk.niudao.NIUDAOSDK;
import com.game.sdk.HuosdkManager;
import com.game.sdk.domain.RoleInfo;
import com.sun.net.httpserver.HttpServer;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.zm.h5rt.cache.WebResourceResponseAdapter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class H5rtTest {

	private static final String ROLE = "{dataType:3,serverID:7,serverName:'',roleID:'r1',roleName:'',roleLevel:'x',partyName:'p',roleCTime:1500000}";
	private static final String PAY = "{price:600,orderID:'o1',productId:'p1',productName:'gems',extension:'e1'}";

	/**
	 * Taken when the test instance is built, after the previous test's reset, so it is the fresh
	 * instance that getInstance gives out during this test.
	 */
	private final HuosdkManager channel = HuosdkManager.getInstance();

	/** The channel's singletons outlive a test: each test starts from new ones. */
	@After
	public void reset() throws Exception {
		// MZSDK is not reset: each new game screen registers itself again as its listener.
		for (Class<?> type : new Class<?>[] { NIUDAOSDK.class, HuosdkManager.class }) {
			for (Field field : type.getDeclaredFields()) {
				// Only a static field of the class's own type is cleared; set(null, null) works
				// because a static field ignores the target object.
				if (field.getType() == type) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
	}

	/** The data of the result that the page received last, which must be the one named. */
	private JSONObject received(GameRunnerActivity game, String name) throws Exception {
		// Results are seen only through the last URL loaded, so only the latest result can be
		// checked, because each new one replaces the last.
		String call = AppStart.page(game).getLastLoadedUrl();
		String head = "javascript:mzsdkCallback(" + JSONObject.quote(name) + ",";
		assertTrue(call, call.startsWith(head));
		// Cuts the head and the trailing ')':
		// javascript:mzsdkCallback("onLoginSuccess",{"data":"x"}) leaves {"data":"x"}.
		return new JSONObject(call.substring(head.length(), call.length() - 1));
	}

	@Test
	public void appStartReadsSettings() {
		// Robolectric creates the manifest's application, which must already have loaded
		// mzsdk.properties for getAppKey to answer.
		assertTrue(RuntimeEnvironment.getApplication() instanceof APPAplication);
		assertEquals("h5rt-app-key", MZSDK.getInstance().getAppKey());
	}

	@Test
	public void splashFadesInThenOpensGameScreen() {
		long start = SystemClock.uptimeMillis();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// setup runs the splash's fade to its end, so the simulated clock must have moved on by at
		// least 2000 ms.
		assertTrue(SystemClock.uptimeMillis() - start >= 2000);
		assertEquals(GameRunnerActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// Without the image id, the splash must still finish by fading its first child instead.
		assertTrue(Robolectric.buildActivity(NoImageSplash.class).setup().get().isFinishing());
	}

	/** A splash layout whose image has no id: the fade runs on the layout's first child. */
	public static class NoImageSplash extends SplashActivity {
		@Override
		public <T extends View> T findViewById(int id) {
			// Hides only the image's id; every other lookup works as usual.
			return id == R.id.mz_splash_img ? null : super.findViewById(id);
		}
	}

	@Test
	public void gameResourcesComeThroughTheCache() throws Exception {
		AtomicInteger hits = new AtomicInteger();
		// Port 0 lets the system pick a free port. hits counts how many times game.js actually
		// reaches the server.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.js", exchange -> {
			hits.incrementAndGet();
			exchange.getResponseHeaders().set("Content-Type", "application/javascript; charset=utf-8");
			// 5 is the byte length of "run()".
			exchange.sendResponseHeaders(200, 5);
			exchange.getResponseBody().write("run()".getBytes());
			exchange.close();
		});
		server.start();
		try {
			// Built directly, not from the splash, and onPageFinished is never called, so no
			// plug-in exists and only the cache path is exercised.
			GameRunnerActivity game = Robolectric.buildActivity(GameRunnerActivity.class).setup().get();
			assertEquals(MZSDK.getInstance().getSDKParams().getProperty("gameUrl"), AppStart.page(game).getLastLoadedUrl());
			WebView view = AppStart.webView(game);
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			// Two identical requests: the first is fetched and stored, the second must come from
			// the cache, which hits == 1 confirms.
			for (int i = 0; i < 2; i++) {
				WebResourceResponse response = view.getWebViewClient().shouldInterceptRequest(view, base + "/game.js");
				assertTrue(response instanceof WebResourceResponseAdapter);
				// The server's "application/javascript; charset=utf-8" is split into the MIME type
				// and the encoding.
				assertEquals("application/javascript", response.getMimeType());
				assertEquals("utf-8", response.getEncoding());
				assertEquals("run()", new String(response.getData().readAllBytes()));
			}
			assertEquals(1, hits.get());
			// A 404 is not stored and gives null; with null, the WebView fetches the resource
			// itself.
			assertNull(view.getWebViewClient().shouldInterceptRequest(view, base + "/missing.js"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void channelInitReachesPageAndFollowsLifecycle() throws Exception {
		ActivityController<GameRunnerActivity> game = AppStart.startGame();
		// Init reports success while the page load completes, before any bridge call.
		assertTrue(received(game.get(), "onInitSuccess").getBoolean("success"));
		// Through MZSDK's forwarding, resume shows the channel's float view, stop removes it, and
		// destroy recycles the SDK.
		game.pause().resume();
		assertTrue(channel.floatViewShown);
		game.pause().stop();
		assertFalse(channel.floatViewShown);
		game.destroy();
		assertTrue(channel.recycled);
	}

	@Test
	public void loginPassesAccountOrError() throws Exception {
		GameRunnerActivity game = AppStart.startGame().get();
		channel.signIn("m1", "t1");
		AppStart.mzsdk(game).login();
		// data is Base64 of JSON that holds the app settings, the install id and the channel
		// account.
		String data = received(game, "onLoginSuccess").getString("data");
		String zmuid = MZSDK.getInstance().getPhoneUtils().makeZmUid();
		// The exact text is compared, so key order and spelling matter; zmuid is the same id that
		// PhoneUtils keeps for this install.
		assertEquals("{\"app\":{\"appid\":1001,\"appkey\":\"h5rt-app-key\",\"sdkid\":12,\"zmuid\":\"" + zmuid
				+ "\"},\"sdk\":{\"channlesdkver\":1,\"mem_id\":\"m1\",\"user_token\":\"t1\"}}", new String(Base64.getDecoder().decode(data)));

		// With no account, the stub's login error with code -1 reaches the page as onLoginFail
		// with code 9 and the stub's message.
		channel.signIn(null, null);
		AppStart.mzsdk(game).login();
		assertEquals("{\"code\":9,\"msg\":\"no account signed in\"}", received(game, "onLoginFail").toString());
	}

	@Test
	public void logoutSwitchAndExpiry() throws Exception {
		GameRunnerActivity game = AppStart.startGame().get();
		AppStart.mzsdk(game).switchLogin();
		// Switching sends "succ" as onSwitchAccount data; logout also ends in onSwitchAccount, and
		// neither opens the channel login.
		assertEquals("succ", received(game, "onSwitchAccount").getString("data"));
		AppStart.mzsdk(game).logout();
		received(game, "onSwitchAccount");
		assertEquals(0, channel.loginShown);
		// Only an expired session reopens the channel login, which loginShown counts.
		channel.expire();
		assertEquals(1, channel.loginShown);
	}

	@Test
	public void roleReportIsMapped() throws Exception {
		GameRunnerActivity game = AppStart.startGame().get();
		AppStart.mzsdk(game).submitExtraData(ROLE);
		// With ROLE, dataType 3 becomes role_type 1, serverName '' gives 7, roleName '' gives r1,
		// 1500000 ms gives "1500", and roleLevel 'x' gives 0.
		RoleInfo role = channel.roleInfo;
		// Blank names fall back to ids, ms become s, a level that is no number becomes 0.
		assertEquals("1 7 r1 p 1500 0", role.role_type + " " + role.server_name + " " + role.role_name + " "
				+ role.party_name + " " + role.rolelevel_ctime + " " + role.role_level);
		// Each pair is a page dataType and the role_type it must become; together with ROLE's 3 to
		// 1, this covers types 1 to 5.
		for (int[] type : new int[][] { { 2, 2 }, { 4, 3 }, { 5, 4 }, { 1, 5 } }) {
			AppStart.mzsdk(game).submitExtraData("{dataType:" + type[0] + ",roleLevel:'12'}");
			assertEquals(type[1], channel.roleInfo.role_type);
		}
		// The last report's roleLevel '12' is parsed to 12.
		assertEquals(12, channel.roleInfo.role_level);
	}

	@Test
	public void paymentNeedsRoleAndPassesResult() throws Exception {
		GameRunnerActivity game = AppStart.startGame().get();
		GameRunnerActivity.MZSDKBridge mzsdk = AppStart.mzsdk(game);
		// Before any role report, the payment never reaches the channel and the page gets no
		// result, so the last result is still onInitSuccess.
		mzsdk.pay(PAY);
		assertNull(channel.payParam);
		received(game, "onInitSuccess");

		mzsdk.submitExtraData(ROLE);
		mzsdk.pay(PAY);
		// With a role reported but the stub answering unpaid, the page gets onPayFail with code
		// 11.
		assertEquals(11, received(game, "onPayFail").getInt("code"));

		channel.setPaying(true);
		mzsdk.pay(PAY);
		assertEquals("{\"productID\":\"p1\",\"productName\":\"gems\",\"extension\":\"e1\"}", received(game, "onPaySuccess").toString());
		// price 600 in cents becomes product_price 6.0 with a count of 1, so the stub's money is
		// 6.0.
		assertEquals(6.0f, channel.payParam.product_price, 0);
		assertEquals(1, channel.payParam.product_count);
		// The role sent with a payment has role_type 5, not the 1 that ROLE's report produced.
		assertEquals(5, channel.payParam.roleinfo.role_type);
	}

	@Test
	public void methodQuery() {
		GameRunnerActivity.MZSDKBridge mzsdk = AppStart.mzsdk(AppStart.startGame().get());
		for (String name : new String[] { "login", "logout", "submitExtraData", "switchLogin" }) {
			assertTrue(mzsdk.isSupportMethod(name));
		}
		// pay is not listed as supported, though the bridge offers it.
		assertFalse(mzsdk.isSupportMethod("pay"));
	}
}
