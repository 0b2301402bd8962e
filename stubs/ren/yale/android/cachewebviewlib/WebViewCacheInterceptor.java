package ren.yale.android.cachewebviewlib;

import android.content.Context;
import android.webkit.WebResourceResponse;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Replacement for the web cache library: fetches an http(s) resource, keeps it with its content
 * type under the app's cache dir, and answers the same URL from there later; null where it cannot.
 */
public class WebViewCacheInterceptor {

	private final File dir;
	private final int connectTimeoutSecond, readTimeoutSecond;

	WebViewCacheInterceptor(Builder builder) {
		dir = new File(builder.context.getCacheDir(), "webcache");
		dir.mkdirs();
		connectTimeoutSecond = builder.connectTimeoutSecond;
		readTimeoutSecond = builder.readTimeoutSecond;
	}

	public WebResourceResponse interceptRequest(String url) {
		try {
			if (url == null || !url.matches("(?i)https?://.*")) {
				return null;
			}
			byte[] hash = MessageDigest.getInstance("SHA-1").digest(url.getBytes("UTF-8"));
			File file = new File(dir, new BigInteger(1, hash).toString(16));
			if (!file.exists() && !fetch(url, file)) {
				return null;
			}
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			String[] type = in.readUTF().split(";\\s*charset=");
			return new WebResourceResponse(type[0].trim(), type.length > 1 ? type[1].trim() : null, in);
		} catch (Exception e) {
			return null;
		}
	}

	private boolean fetch(String url, File file) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(connectTimeoutSecond * 1000);
		connection.setReadTimeout(readTimeoutSecond * 1000);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			File part = new File(dir, file.getName() + ".part");
			try (InputStream in = connection.getInputStream();
					DataOutputStream out = new DataOutputStream(new FileOutputStream(part))) {
				String type = connection.getContentType();
				out.writeUTF(type == null ? "application/octet-stream" : type);
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			}
			return part.renameTo(file);
		} finally {
			connection.disconnect();
		}
	}

	public static class Builder {

		private final Context context;
		private int connectTimeoutSecond, readTimeoutSecond;

		public Builder(Context context) {
			this.context = context;
		}

		/** Sets no bound: the cache keeps every resource. */
		public Builder setCacheSize(long cacheSize) {
			return this;
		}

		public Builder setConnectTimeoutSecond(int connectTimeoutSecond) {
			this.connectTimeoutSecond = connectTimeoutSecond;
			return this;
		}

		public Builder setReadTimeoutSecond(int readTimeoutSecond) {
			this.readTimeoutSecond = readTimeoutSecond;
			return this;
		}
	}
}
