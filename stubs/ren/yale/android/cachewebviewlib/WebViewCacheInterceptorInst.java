package ren.yale.android.cachewebviewlib;

import android.webkit.WebResourceResponse;

/** Replacement for the web cache library: the shared interceptor that the app sets up once. */
public class WebViewCacheInterceptorInst {

	private static WebViewCacheInterceptorInst instance;

	private WebViewCacheInterceptor interceptor;

	public static WebViewCacheInterceptorInst getInstance() {
		if (instance == null) {
			instance = new WebViewCacheInterceptorInst();
		}
		return instance;
	}

	public void init(WebViewCacheInterceptor.Builder builder) {
		interceptor = new WebViewCacheInterceptor(builder);
	}

	/** Null before init, or where the resource cannot be had. */
	public WebResourceResponse interceptRequest(String url) {
		return interceptor == null ? null : interceptor.interceptRequest(url);
	}
}
