package com.game.sdk;

import android.content.Context;

import com.game.sdk.domain.CustomPayParam;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.SubmitRoleInfoCallBack;
import com.game.sdk.listener.OnInitSdkListener;
import com.game.sdk.listener.OnLoginListener;
import com.game.sdk.listener.OnLogoutListener;
import com.game.sdk.listener.OnPaymentListener;

/**
 * Stand-in for the channel's sign-in and payment SDK, not the real one. Login answers with the
 * account that signIn set, else an error. A session ends as type 1 on logout, 2 on switchAccount,
 * 3 on expire. A payment is unpaid unless setPaying(true) was called.
 */
public class HuosdkManager {

	private static HuosdkManager instance;

	private OnLoginListener loginListener;
	private OnLogoutListener logoutListener;
	private LogincallBack account;
	private boolean paying;

	public boolean floatViewShown, recycled;
	public int loginShown;
	public RoleInfo roleInfo;
	public CustomPayParam payParam;

	public static HuosdkManager getInstance() {
		if (instance == null) {
			instance = new HuosdkManager();
		}
		return instance;
	}

	/** The account that the next login answers with; null for none. */
	public void signIn(String memId, String userToken) {
		account = null;
		if (memId != null) {
			account = new LogincallBack();
			account.mem_id = memId;
			account.user_token = userToken;
		}
	}

	public void setPaying(boolean paying) {
		this.paying = paying;
	}

	public void expire() {
		logoutListener.logoutSuccess(3, "1", "session expired");
	}

	public void initSdk(Context context, OnInitSdkListener listener) {
		recycled = false;
		listener.initSuccess("1", "init success");
	}

	public void addLoginListener(OnLoginListener listener) {
		loginListener = listener;
	}

	public void addLogoutListener(OnLogoutListener listener) {
		logoutListener = listener;
	}

	public void showLogin(boolean isLoginExpired) {
		loginShown++;
		if (account != null) {
			loginListener.loginSuccess(account);
		} else {
			LoginErrorMsg error = new LoginErrorMsg();
			error.code = -1;
			error.msg = "no account signed in";
			loginListener.loginError(error);
		}
	}

	public void logout() {
		logoutListener.logoutSuccess(1, "1", "logout success");
	}

	public void switchAccount() {
		logoutListener.logoutSuccess(2, "1", "logout success");
	}

	public void setRoleInfo(RoleInfo roleInfo, SubmitRoleInfoCallBack callBack) {
		this.roleInfo = roleInfo;
		callBack.submitSuccess();
	}

	public void showPay(CustomPayParam payParam, OnPaymentListener listener) {
		this.payParam = payParam;
		double money = payParam.product_price * payParam.product_count;
		if (paying) {
			PaymentCallbackInfo info = new PaymentCallbackInfo();
			info.money = money;
			listener.paymentSuccess(info);
		} else {
			PaymentErrorMsg error = new PaymentErrorMsg();
			error.msg = "unpaid";
			listener.paymentError(error);
		}
	}

	public void showFloatView() {
		floatViewShown = true;
	}

	public void removeFloatView() {
		floatViewShown = false;
	}

	public void recycle() {
		recycled = true;
	}
}
