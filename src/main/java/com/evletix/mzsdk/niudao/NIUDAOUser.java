/*
 * Exposes this channel as an MZUserAdapter. Constructing it initializes NIUDAOSDK with the given
 * Activity and MZSDK's params, and the four user methods each forward to the shared NIUDAOSDK
 * instance.
 */
package com.evletix.mzsdk.niudao;

import android.app.Activity;

import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.MZUserAdapter;
import com.evletix.mzsdk.UserExtraData;
import com.evletix.mzsdk.utils.Arrays;

public class NIUDAOUser extends MZUserAdapter {

	/**
	 * isSupportMethod answers from these names, so a forwarded method left off the list is
	 * reported as unsupported.
	 */
	private String[] supportedMethods = new String[] { "login", 
			"logout", "submitExtraData", "switchLogin" };

	private Activity context;

	public NIUDAOUser(Activity gameActivity) {
		context = gameActivity;
		initialize();
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
	}

	@Override
	public void login() {
		NIUDAOSDK.getInstance().login();
	}
	
	@Override
	public void logout() {
		NIUDAOSDK.getInstance().logout();
	}

	@Override
	public void submitExtraData(UserExtraData data) {
		NIUDAOSDK.getInstance().submitExtraData(data);
	}

	@Override
	public void switchLogin() {
		NIUDAOSDK.getInstance().switchLogin();
	}
	

	private void initialize() {
		//初始化Ni刀SDK
		NIUDAOSDK.getInstance().initSDK(context, MZSDK.getInstance().getSDKParams());
	}
	
	
}
