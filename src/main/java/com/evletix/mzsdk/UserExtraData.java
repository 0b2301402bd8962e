package com.evletix.mzsdk;

import org.json.JSONObject;

/** A role report from the page; the keys of its JSON are the getters' names. */
public class UserExtraData {

	private JSONObject json;

	public UserExtraData(JSONObject json) {
		this.json = json;
	}

	public int getDataType() {
		// A key that is missing or not a number gives 0.
		return json.optInt("dataType");
	}

	public int getServerID() {
		return json.optInt("serverID");
	}

	public String getServerName() {
		// Unlike PayParams, a missing key gives null rather than an empty string.
		return json.optString("serverName", null);
	}

	public String getRoleID() {
		return json.optString("roleID", null);
	}

	public String getRoleName() {
		return json.optString("roleName", null);
	}

	public String getRoleLevel() {
		return json.optString("roleLevel", null);
	}

	public String getPartyName() {
		return json.optString("partyName", null);
	}

	/** In ms. */
	public long getRoleCTime() {
		// Missing gives 0.
		return json.optLong("roleCTime");
	}

	/** In ms. */
	public long getRoleLevelMTime() {
		return json.optLong("roleLevelMTime");
	}
}
