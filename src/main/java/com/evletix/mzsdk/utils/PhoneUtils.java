package com.evletix.mzsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PhoneUtils {

	private Context context;

	public PhoneUtils(Context context) {
		this.context = context;
	}

	/** An id for this install: made once, then kept in the app's preferences. */
	public String makeZmUid() {
		SharedPreferences prefs = context.getSharedPreferences("mzsdk", Context.MODE_PRIVATE);
		String uid = prefs.getString("zmuid", null);
		if (uid == null) {
			uid = UUID.randomUUID().toString();
			// apply writes in the background, but later reads in this process already see the new
			// id.
			prefs.edit().putString("zmuid", uid).apply();
		}
		return uid;
	}
}
