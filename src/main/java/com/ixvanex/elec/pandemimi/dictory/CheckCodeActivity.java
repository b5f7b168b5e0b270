/*
 * Screen where a user, with the phone number and password passed in the launching intent, asks for
 * a verification code and submits it. Tapping the code view posts mobile, type 6 and a verify
 * value derived from them to the code endpoint. On success it starts a 60-second countdown on that
 * view. Tapping confirm posts a LoginUser carrying phone, password and the typed code on the
 * default EventBus. The activity also listens on that bus and finishes itself when a Boolean TRUE
 * arrives. onDestroy undoes the bus registration, the countdown, the loading dialog, the static
 * instance and the ActivityStack entry.
 */
package com.ixvanex.elec.pandemimi.dictory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.app.ActivityStack;
import com.base.support.app.App;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.CountDownTimerUtils;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.LoginUser;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.umeng.message.PushAgent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 发送验证码的页面
 */
public class CheckCodeActivity extends Activity implements View.OnClickListener {

	private EditText edit_input_number;

	private TextView tv_check_code, tv_check_code_sure;

	private ImageView back_icon;

	//【供外部调用finish】
	public static CheckCodeActivity instance = null;

	private App app;

	private KProgressHUD mKProgressHUD;

	/**
	 * Both come from the intent extras and stay null if the extras are missing.
	 */
	private String phone;
	private String password;
	/**
	 * At most one countdown is live; a new successful send cancels the old one before creating
	 * another.
	 */
	private CountDownTimerUtils mCountDownTimerUtils;

	private static CheckCodeActivity checkCodeActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		PushAgent.getInstance(this).onAppStart();
		// Paired with ActivityStack.finish(this) in onDestroy.
		ActivityStack.getInstance().push(this);
		setContentView(R.layout.check_code);
		// Registration is needed for onMessage below and is undone in onDestroy.
		EventBus.getDefault().register(this);
		//【供外部调用finish】
		app = (App) getApplicationContext();
		// Cleared in onDestroy only while it still refers to this activity, so a later instance is
		// not wiped when an earlier one is destroyed.
		instance = this;

		if (getIntent() != null) {
			phone = getIntent().getStringExtra("phone");
			password = getIntent().getStringExtra("password");
		}
		initView();
	}

	private void initView() {
		edit_input_number = (EditText) findViewById(R.id.edit_input_check_code);
		tv_check_code = (TextView) findViewById(R.id.tv_check_code);
		tv_check_code_sure = (TextView) findViewById(R.id.tv_check_code_sure);
		back_icon = (ImageView) findViewById(R.id.back_icon);

		tv_check_code.setOnClickListener(this);
		tv_check_code_sure.setOnClickListener(this);
		back_icon.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_icon:
				this.finish();
				break;
			case R.id.tv_check_code:
				getCheckCode();
				break;
			case R.id.tv_check_code_sure:
				// Appending "" turns the Editable into a String; only the empty case is rejected,
				// so spaces alone pass.
				String checkCode = edit_input_number.getText() + "";
				if (TextUtils.isEmpty(checkCode)) {
					ToastUtil.show("请输入验证码");
				} else {
					LoginUser user = new LoginUser();
					user.password = password;
					user.userName = phone;
					// The typed code travels in the perssion field of LoginUser.
					user.perssion = checkCode;
					// The screen does not close here; it closes when a Boolean TRUE event reaches
					// onMessage.
					EventBus.getDefault().post(user);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 发送验证码
	 */
	private void getCheckCode() {
		// Only the length is checked; any 11 characters pass, and null or other lengths stop
		// before any request.
		if (TextUtils.isEmpty(phone) || phone.length() != 11) {
			Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, String> loginMap = new ParamsMap();
		//请求参数
		loginMap.put("mobile", phone);
		loginMap.put("type", "6");

		//拿到verfiy
		String verify = StringUtils.convertToVerify(loginMap);
		loginMap.put("verify", verify);
		//拿到json
		String params = StringUtils.convertToJsonParams(loginMap);

		// Both callbacks call dismissLoading, so the dialog closes on every outcome.
		showLoading();
		app.mOkHttpClientUtils.post(Settings.OTHER_GET_CODE + "", params,
			new ReqCallBack<String>() {
				@Override
				public void onReqSuccess(String result) {
					ResponseBodyOB responseGetBody = JsonUtils.getResponseGetCodeBody(result);
					if (responseGetBody != null) {
						// 1 means the code was sent; 10 and any other code only show messages or
						// navigate.
						if (responseGetBody.resultCode == 1) {
							Toast.makeText(CheckCodeActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
							// Stops the previous countdown and runs its finish handling before it
							// is replaced.
							if (null != mCountDownTimerUtils) {
								mCountDownTimerUtils.cancel();
								mCountDownTimerUtils.onFinish();
								mCountDownTimerUtils = null;
							}
							// 60000 ms in 1000 ms ticks; integer division shows whole seconds,
							// e.g. 59400 ms left shows "59s" followed by the "expires" suffix, and
							// the view cannot be clicked until it finishes.
							mCountDownTimerUtils = new CountDownTimerUtils(tv_check_code, 60000, 1000) {
								@Override
								public void onTickToView(long millisUntilFinished, long totalTimeMillis, View view) {
									TextView v = (TextView) view;
									v.setClickable(false);
									v.setText((millisUntilFinished / 1000) + "s后失效");
								}

								@Override
								public void onFinishToView(View view) {
									TextView v = (TextView) view;
									v.setClickable(true);
									v.setText("重新发送");
								}
							};
							mCountDownTimerUtils.start();

						} else if (responseGetBody.resultCode == 10) {
							// Opens MainActivity with App_Exit set to true; this activity is not
							// finished on this path.
							Intent i = new Intent(CheckCodeActivity.this, MainActivity.class);
							i.putExtra("App_Exit", true);
							startActivity(i);
							Toast.makeText(CheckCodeActivity.this,
								responseGetBody.resultMessage,
								Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(CheckCodeActivity.this, "" + responseGetBody.resultMessage, Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(CheckCodeActivity.this,
							"发送失败",
							Toast.LENGTH_SHORT).show();
					}
					dismissLoading();
				}

				@Override
				public void onReqFailed(String errorMsg) {
					Toast.makeText(CheckCodeActivity.this, "" + errorMsg,
						Toast.LENGTH_SHORT).show();
					dismissLoading();
				}
			});
	}

	/**
	 * 显示加载框
	 */
	public void showLoading() {
		// Builds a non-cancellable spinner once; dismissLoading nulls it, so the next call creates
		// a new one.
		if (mKProgressHUD == null) {
			mKProgressHUD = KProgressHUD.create(this)
				.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
				.setLabel("加载中...")
				.setCancellable(false);
			mKProgressHUD.show();
		} else {
			mKProgressHUD.show();
		}
	}

	/**
	 * 隐藏加载框
	 */
	public void dismissLoading() {
		if (mKProgressHUD != null) {
			mKProgressHUD.dismiss();
			mKProgressHUD = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dialog and countdown are released first so neither outlives the activity.
		dismissLoading();
		if (null != mCountDownTimerUtils) {
			mCountDownTimerUtils.cancel();
			mCountDownTimerUtils.onFinish();
			mCountDownTimerUtils = null;
		}
		if (instance == this) {
			instance = null;
		}
		EventBus.getDefault().unregister(this);
		ActivityStack.getInstance().finish(this);
	}

	/**
	 * 左滑动界面	关闭当前显示	finish();
	 */
	public void onBackAnima() {
		finish();
		//先页面进入，后页面退出
		overridePendingTransition(
			R.anim.slide_left_in,
			R.anim.slide_right_out);
	}

	/**
	 * 右滑动界面的切换动画
	 */
	public void onEnterAnima() {
		//先页面进入，后页面退出
		overridePendingTransition(
			R.anim.slide_right_in,
			R.anim.slide_left_out);
	}

	/**
	 * 右滑动界面的切换动画，为true时先关闭当前界面
	 */
	public void onEnterAnima(boolean lover_close) {
		// When true, the current screen is finished before the slide-in transition is applied.
		if (lover_close)
			finish();
		//先页面进入，后页面退出
		overridePendingTransition(
			R.anim.slide_right_in,
			R.anim.slide_left_out);
	}

	@Subscribe
	public void onMessage(Boolean mIntent) {
		// Boolean.TRUE.equals handles null and FALSE by doing nothing.
		if (Boolean.TRUE.equals(mIntent)) {
			finish();
		}
	}
}
