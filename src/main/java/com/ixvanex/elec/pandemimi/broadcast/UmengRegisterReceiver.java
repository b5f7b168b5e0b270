/*
 * Uploads a push device token to the server for the logged-in user by passing it through an in-app
 * broadcast. A caller builds the receiver with a context, calls registerAction so this instance
 * listens, then calls sendMessage with a token. onReceive drops any intent without the
 * process-wide session key. It falls back to the push agent's registration id when the token is
 * empty, then signs the parameters and posts them. Nothing is posted when no user is logged in or
 * no token is found.
 */
package com.ixvanex.elec.pandemimi.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.base.support.app.App;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.umeng.message.PushAgent;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Map;

public class UmengRegisterReceiver extends BroadcastReceiver {
	public static String UMENGREGISTERRECEVER = "com.ixvanex.elec.pandemimi.broadcast.UmengRegisterReceiver";
	private static final String EXTRA_SESSION_KEY = "sessionKey";
	/**
	 * Random 130-bit number written in base 32, created once per class load; onReceive accepts
	 * only intents carrying this exact string.
	 */
	private static final String SESSION_KEY = new BigInteger(130, new SecureRandom()).toString(32);
	private Context context;
	private UmengRegisterReceiver receiver;
	private String TAG = "UmengRegisterReceiver.class";
	public UmengRegisterReceiver(Context ct) {
		this.context = ct;
		receiver = this;
	}
	
	public void registerAction() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(UMENGREGISTERRECEVER);
		// Must run before sendMessage, or this instance never sees the broadcast.
		context.registerReceiver(receiver, filter);
	}
	
	public void sendMessage(String deviceToken) {
		Intent broadcastIntent = new Intent(UMENGREGISTERRECEVER);
		// Limits delivery to receivers in this app's package.
		broadcastIntent.setPackage(context.getPackageName());
		broadcastIntent.putExtra(EXTRA_SESSION_KEY, SESSION_KEY);
		broadcastIntent.putExtra("deviceToken", deviceToken);
		context.sendBroadcast(broadcastIntent);
	}
	
	@Override
	public void onReceive(Context context2, Intent intent) {
		if (intent != null && intent.getAction().equals(UMENGREGISTERRECEVER)) {
			if (!SESSION_KEY.equals(intent.getStringExtra(EXTRA_SESSION_KEY))) {
				return;
			}
			String deviceToken = intent.getStringExtra("deviceToken");
			if (TextUtils.isEmpty(deviceToken)) {
				// Fall back to the registration id held by the push agent
				PushAgent mPushAgent = PushAgent.getInstance(context2);
				if (mPushAgent != null) {
					deviceToken = mPushAgent.getRegistrationId();
				}
			}
			App app = (App) context2.getApplicationContext();
			L.e(TAG, "deviceToken:" + deviceToken);
			if (app != null && app.getmLoginUser() != null && !TextUtils.isEmpty(deviceToken)) {
				Map params = new ParamsMap();
				params.put("app_type", Settings.APP_TYPE);
				params.put("app_version", Settings.APP_VERSION);
				params.put("id", "" + app.getmLoginUser().id);
				params.put("token", "" + app.getmLoginUser().token);
				params.put("uuid", "" + deviceToken);
				// The verify value is computed from the five entries above, so it has to be added
				// after them and before the JSON conversion.
				params.put("verify", StringUtils.convertToVerify(params));
				String data = StringUtils.convertToJsonParams(params);
				// Both outcomes are only logged, and a failed upload is not retried.
				app.mOkHttpClientUtils.post(Settings.STROES_SAVE_UUID, data, new ReqCallBack<String>() {
					@Override
					public void onReqSuccess(String result) {
						L.e(TAG, "onReqSuccess:" + result);
					}
					
					@Override
					public void onReqFailed(String errorMsg) {
						L.e(TAG, "onReqFailed:" + errorMsg);
					}
				});
			}
		}
	}

}
