/*
 * Bridges the MZSDK layer and HuosdkManager. Each MZSDK-side request (init, login, logout, account
 * switch, role report, payment) goes to sdkManager, and each HuosdkManager callback comes back as
 * an MZSDK success or failure call. One lazily created instance holds sdkManager, the Activity and
 * the last role data, so initSDK must run first. submitExtraData must have run before pay will
 * send a payment. Login results are packed as Base64 JSON by encodeLoginResult, and fillRoleInfo
 * turns role data into RoleInfo for both role reports and payments.
 */
package com.evletix.mzsdk.niudao;

import android.app.Activity;
import android.util.Log;

import com.game.sdk.HuosdkManager;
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
import com.evletix.mzsdk.ActivityCallbackAdapter;
import com.evletix.mzsdk.InitResult;
import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.PayParams;
import com.evletix.mzsdk.PayResult;
import com.evletix.mzsdk.SDKParams;
import com.evletix.mzsdk.UserExtraData;
import com.evletix.mzsdk.utils.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class NIUDAOSDK {
	
	private static final String TAG = NIUDAOSDK.class.getSimpleName(); 
	
	private static NIUDAOSDK instance;
	private SDKState state = SDKState.StateDefault;
	
	//游戏SDK管理类
	HuosdkManager sdkManager;
	
	//当前activity
	private Activity context;
	
	private PayParams payParams;
	
	/**
	 * The last role data passed to submitExtraData. pay refuses to send a payment while it is
	 * null, and reuses it to fill the payment's role info.
	 */
	private UserExtraData roleData;
	
	enum SDKState{
		StateDefault,
		StateIniting,
		StateInited,
		StateLogin,
		StateLogined,
	}
	
	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static NIUDAOSDK getInstance(){
		if (instance == null) {
			instance = new NIUDAOSDK();
		}
		return instance;
	}

	/**
	 * Must run before login, logout, switchLogin, submitExtraData and pay, because it assigns the
	 * sdkManager and Activity they use. The Activity stored here is the one submitExtraData later
	 * posts to.
	 */
	public void initSDK(Activity context, SDKParams params) {
		this.context = context;
		Log.d(TAG, "initSDK start");
		
		//第一步：初始化调用
		sdkManager = HuosdkManager.getInstance();
		
		//添加生命周期回调
		ActivityCallbackAdapter callback = new ActivityCallbackAdapter() {

			@Override
			public void onDestroy() {
				Log.d(TAG, "onDestroy");
				super.onDestroy();
				sdkManager.recycle();
			}

			@Override
			public void onResume() {
				Log.d(TAG, "onResume");
				super.onResume();
				sdkManager.showFloatView();
			}

			@Override
			public void onStop() {
				Log.d(TAG, "onStop");
				super.onStop();
				sdkManager.removeFloatView();
			}
		};
		// The hooks keep the floating view in step with the activity: it is shown on resume and
		// removed on stop, and the manager is recycled on destroy.
		MZSDK.getInstance().setActivityCallback(callback);
		
		//第二步：初始化SDK
		OnInitSdkListener initListener = new OnInitSdkListener() {

			@Override
			public void initSuccess(String code, String msg) {
				Log.d(TAG, "initSuccess, code=" + code + ", msg=" + msg);
				MZSDK.getInstance().onInitSuccess(new InitResult(true));
			}
			
			@Override
			public void initError(String code, String msg) {
				Log.d(TAG, "initError, code=" + code + ", msg=" + msg);
				// Init failure reaches MZSDK as code 2 with the SDK's message, while the SDK's own
				// code is only logged.
				MZSDK.getInstance().onInitFail(2, msg);
			}
		};
		sdkManager.initSdk(context, initListener);
		
		//第三步：登陆注册回调
		OnLoginListener login = new OnLoginListener() {

			@Override
			public void loginSuccess(LogincallBack para) {
				Log.d(TAG, "登陆成功 memId=" + para.mem_id);
				//显示浮窗
				sdkManager.showFloatView();
				Log.d(TAG, "showFloatView OK");
				
				// The member id and token are not passed up on their own. They are wrapped with
				// the app identifiers into a Base64 JSON string.
				String loginres = encodeLoginResult(para.mem_id, para.user_token);
				Log.d(TAG, "loginres encoded");
				
				MZSDK.getInstance().onLoginSuccess(loginres);
			}
			
			@Override
			public void loginError(LoginErrorMsg para) {
				Log.d(TAG, "loginError, code=" + para.code+"  msg="+para.msg);
				// Login failure reaches MZSDK as code 9; the SDK's own code is only logged.
				MZSDK.getInstance().onLoginFail(9, para.msg);
			}
		};
		sdkManager.addLoginListener(login);
		
		OnLogoutListener logout = new OnLogoutListener() {
			
			@Override
			public void logoutSuccess(int type, String code, String msg) {
				Log.d(TAG, "登出成功，类型type=" + type + " code=" + code + " msg=" + msg);
				// Type 1 only logs, and type 2 tells MZSDK the account switch succeeded. Type 3
				// reopens login with showLogin(true) instead of notifying MZSDK.
				if (type == 1) {
					Log.d(TAG, "正常退出成功" );
				}
				if (type == 2) {
					Log.d(TAG, "切换账号退出成功" );
					MZSDK.getInstance().onSwitchAccount("succ");
				}
				if (type == 3) {
					//登陆过期退出成功需要执行登录
					sdkManager.showLogin(true);
					Log.d(TAG, "登陆过期退出成功" );
				}
			}
			
			@Override
			public void logoutError(int type, String code, String msg) {
				// Failures of every type are only logged, and MZSDK is not notified.
				Log.d(TAG, "登出失败，类型type=" + type + " code=" + code + " msg=" + msg);
				if (type == 1) {
					Log.d(TAG, "正常退出失败" );
				}
				if (type == 2) {
					Log.d(TAG, "切换账号退出失败" );
				}
				if (type == 3) {
					Log.d(TAG, "登陆过期退出失败" );
				}
			}
		};
		sdkManager.addLogoutListener(logout);
	}

	public void login(){
		Log.d(TAG, "start login");
		// The outcome arrives through the login listener registered in initSDK.
		sdkManager.showLogin(false);
	}
	
	public void logout(){
		Log.d(TAG, "start logout");
		sdkManager.logout();
	}
	
	public void switchLogin(){
		Log.d(TAG, "start switchLogin");
		sdkManager.switchAccount();
	}
	
	public void submitExtraData(UserExtraData data){
		Log.d(TAG, "start submitExtraData");
		roleData = data;
		// Role info is built on the calling thread with the role type mapped from its data type.
		// setRoleInfo then runs on the UI thread of the Activity stored by initSDK, and its
		// outcome is only logged.
		final RoleInfo roleInfo = fillRoleInfo(roleData, false);
		
		//上报角色信息
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdkManager.setRoleInfo(roleInfo, new SubmitRoleInfoCallBack() {
					@Override
					public void submitSuccess() {
						Log.d(TAG, "角色上报成功.");
					}
					@Override
					public void submitFail(String msg) {
						Log.d(TAG, "角色上报失败.");
					}
				});
			}
		});
		

	}
	
	public void pay(Activity context, final PayParams params){
		Log.d(TAG, "start pay, data="+params);
		payParams = params;
		
		CustomPayParam payParam = new CustomPayParam();
		payParam.setCp_order_id(params.getOrderID());
		// The price is divided by 100 into a float, so 600 becomes 6.0, and the count is fixed at
		// 1.
		payParam.setProduct_price(params.getPrice() / 100f);
		payParam.setProduct_count(1);
		payParam.setProduct_id(params.getProductId());
		payParam.setProduct_name(params.getProductName());
		payParam.setProduct_desc(params.getProductDesc());
		payParam.setExchange_rate(params.getRatio());
		payParam.setCurrency_name("");
		payParam.setExt(params.getExtension());
		
		// Without an earlier submitExtraData the payment is not sent and only an error is logged,
		// so neither payment callback reaches MZSDK.
		if (roleData == null) {
			//未上报角色时，支付将不会发起
			Log.e(TAG, "角色信息不全，无法发起支付");
		} else {
			
			// Passing true forces role type 5, whatever data type is stored.
			RoleInfo roleInfo = fillRoleInfo(roleData, true);
			payParam.setRoleinfo(roleInfo);
			
			//发起支付
			sdkManager.showPay(payParam, new OnPaymentListener() {
				
				@Override
				public void paymentSuccess( PaymentCallbackInfo info) {
					Log.d(TAG, "支付成功" + info.money);
					
					//支付成功
					PayResult result = new PayResult();
					if (params != null) {
						result.setProductID(params.getProductId());
						result.setProductName(params.getProductName());
						result.setExtension(params.getExtension());
					}
					MZSDK.getInstance().onPaySuccess(result);
				}
				
				@Override
				public void paymentError(PaymentErrorMsg errorInfo) {
					Log.d(TAG, "支付失败");
					
					//支付失败
					MZSDK.getInstance().onPayFail(11, errorInfo.msg);
				}
			});
		}
	}
	
	/**
	 * Builds an "app" object (appid, appkey, sdkid, zmuid) and an "sdk" object (channlesdkver,
	 * mem_id, user_token), then Base64-encodes the JSON text's bytes in the platform default
	 * charset. If building throws, result stays empty and that is what gets encoded.
	 */
	private String encodeLoginResult(String mem_id, String user_token){
		int sdkid = MZSDK.getInstance().getSDKChannel();
		int gameid = MZSDK.getInstance().getAppID();
		String appkey = MZSDK.getInstance().getAppKey();
		String zmuid = MZSDK.getInstance().getPhoneUtils().makeZmUid();
		
		String result = "";
		try {
			//创建主对象
			JSONObject json = new JSONObject();
			
			//app数据创建
			JSONObject app = new JSONObject();
			app.put("appid", gameid);
			app.put("appkey", appkey);
			app.put("sdkid", sdkid);
			app.put("zmuid", zmuid);
			json.put("app", app);
			
			//sdk数据创建
			JSONObject sdk = new JSONObject();
			sdk.put("channlesdkver", MZSDK.getInstance().getSDKVersionCode());
			sdk.put("mem_id", mem_id);
			sdk.put("user_token", user_token);
			json.put("sdk", sdk);
			
			result = json.toString();
			Log.d(TAG, "encodeLoginResult done");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		//输出的是Base64编码数据
		return Base64.encode(result.getBytes());
	}
	
	
	/**
	 * Missing values get fallbacks: an empty or null server or role name uses the matching id, a
	 * zero time uses the current time, and a null party name becomes empty. A null or non-numeric
	 * level becomes 0, while balance and VIP level are always 0.
	 */
	private RoleInfo fillRoleInfo(UserExtraData roleData, boolean needReportCreateRole){
		RoleInfo roleInfo = new RoleInfo(); 
		
		//在里面根据实际的参数进行赋值
		int nRoleType = 0;// 默认1：创建角色，2：登录角色，3：升级角色  ,4:经过角色，5:登出角色，
		// Data types 2, 3, 4 and 5 map to role types 2, 1, 3 and 4, and any other value gives 5.
		// For example, data type 3 yields role type 1.
		switch (roleData.getDataType()) {
		case 2:
			nRoleType = 2;
			break;
		case 3:
			nRoleType = 1;
			break;
		case 4:
			nRoleType = 3;
			break;
		case 5:
			nRoleType = 4;
			break;
		default:
			nRoleType = 5;
			break;
		}
		
		if (needReportCreateRole) {
			nRoleType = 5;
			Log.d(TAG, "pay report role...");
		}
		
		roleInfo.setRole_type(nRoleType);// 默认1：创建角色，2：登录角色，3：升级角色
		roleInfo.setServer_id(String.valueOf(roleData.getServerID()));
		if (roleData.getServerName() == null || roleData.getServerName().equals("")) {
			Log.d(TAG, "服务器名称使用服务器id替代");
			roleInfo.setServer_name(String.valueOf(roleData.getServerID()));
		}else {
			roleInfo.setServer_name(roleData.getServerName());
		}
		
		roleInfo.setRole_id(roleData.getRoleID());
		if (roleData.getRoleName() == null || roleData.getRoleName().equals("")) {
			Log.d(TAG, "角色名称使用角色id替代");
			roleInfo.setRole_name(roleData.getRoleID());
		}else {
			roleInfo.setRole_name(roleData.getRoleName());
		}
		
		if (0 != roleData.getRoleCTime()) {
			// Times are divided by 1000, the same scale as the currentTimeMillis fallback, so
			// 123456789000 becomes "123456789".
			roleInfo.setRolelevel_ctime("" + roleData.getRoleCTime() / 1000);
		}else {
			Log.d(TAG, "角色创建时间使用默认值");
			roleInfo.setRolelevel_ctime("" + System.currentTimeMillis() / 1000);
		}
		
		if (0 != roleData.getRoleLevelMTime()) {
			roleInfo.setRolelevel_mtime("" + roleData.getRoleLevelMTime() / 1000);
		}else {
			Log.d(TAG, "角色升级时间使用默认值");
			roleInfo.setRolelevel_mtime("" + System.currentTimeMillis() / 1000);
		}
		
		if (roleData.getPartyName() != null) {
			roleInfo.setParty_name(roleData.getPartyName());
		}else {
			Log.d(TAG, "公会名称使用默认值");
			roleInfo.setParty_name("");
		}
		
		//角色余额
		roleInfo.setRole_balence(0);
		
		if (roleData.getRoleLevel() != null) {
			try {
				// parseInt throws on text such as "12a", and the catch then sets level 0.
				roleInfo.setRole_level(Integer.parseInt(roleData.getRoleLevel()));
			} catch (Exception e) {
				Log.d(TAG, "角色等级使用默认值 exception");
				roleInfo.setRole_level(0);
			}
		}else {
			Log.d(TAG, "角色等级使用默认值");
			roleInfo.setRole_level(0);
		}

		//VIP等级
		roleInfo.setRole_vip(0);
		return roleInfo;
	}
}
