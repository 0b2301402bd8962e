/*
 * Application entry point. After MZApplication's own onCreate, it sets up the shared WebView cache
 * interceptor with a 503316480-byte disk cache and 20-second connect and read timeouts. The other
 * overrides only pass through to the superclass.
 */
package com.zm.h5rt;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.evletix.mzsdk.MZApplication;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class APPAplication extends MZApplication  {
	private static final String TAG = "h5rt_APPLICATION";
	public static boolean isFinishEnd = false;

	@Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		Log.d(TAG, "APPAplication onProxyCreate");
		super.onCreate();
		
		// 网页缓存库
		WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor.Builder(this);
        // A 480 MB disk cache.
        builder.setCacheSize(503316480L)
                .setConnectTimeoutSecond(20)
                .setReadTimeoutSecond(20);

        // The builder is fully set before init, so those settings apply to the shared interceptor.
        WebViewCacheInterceptorInst.getInstance().init(builder);

	}
}
