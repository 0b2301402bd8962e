/*
 * Wraps a platform android.webkit.WebResourceResponse so it can be returned where the Tencent smtt
 * WebResourceResponse type is expected. Each overridden getter answers by delegating to the
 * wrapped object.
 */
package com.zm.h5rt.cache;

import android.annotation.TargetApi;
import android.os.Build;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.InputStream;
import java.util.Map;

public class WebResourceResponseAdapter extends WebResourceResponse {

    private android.webkit.WebResourceResponse mWebResourceResponse;


    private WebResourceResponseAdapter(android.webkit.WebResourceResponse webResourceResponse){
        this.mWebResourceResponse = webResourceResponse;
    }



    /**
     * The only way to build an adapter. A null response gives null rather than a wrapper around
     * null, so callers can pass a missing response straight through.
     */
    public static WebResourceResponseAdapter adapter(android.webkit.WebResourceResponse webResourceResponse){
        if(webResourceResponse==null)
            return null;
        return new WebResourceResponseAdapter(webResourceResponse);
    }


    @Override
    public InputStream getData() {
        return mWebResourceResponse.getData();
    }

    @Override
    public String getEncoding() {
        return mWebResourceResponse.getEncoding();
    }

    @Override
    public String getMimeType() {
        return mWebResourceResponse.getMimeType();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public String getReasonPhrase() {
        return mWebResourceResponse.getReasonPhrase();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public Map<String, String> getResponseHeaders() {
        return mWebResourceResponse.getResponseHeaders();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public int getStatusCode() {
        return mWebResourceResponse.getStatusCode();
    }
}
