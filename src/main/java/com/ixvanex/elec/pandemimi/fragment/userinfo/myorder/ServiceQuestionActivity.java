/*
 * Lists the customer-service questions for one category and offers a call to customer service. The
 * category number and the screen title come from the launching intent. load posts the category
 * with the login fields and refills serviceProblemOBs from the reply, and tapping a row opens
 * WebServiceActivity on that question's detail URL. The contact button fetches a phone number and
 * shows it in a confirm dialog; takePhone then places the call once CALL_PHONE is granted. Both
 * requests close their progress indicator on success and on failure, and result code 10 sends the
 * user to MainActivity with exit and login flags.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.base.support.utils.XPermissionUtils;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.userinfo.WebServiceActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.MobileOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.ServiceProblemOB;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RootLayout(layout = R.layout.activity_acount_order_quest)
public class ServiceQuestionActivity extends BaseActivity{
	/**
	 * Also used as the MobclickAgent page name, so onPageStart in onResume and onPageEnd in
	 * onPause report the same page.
	 */
	private static final String TAG = "CustomerServiceCenterActivity.class";
	@ViewInject(id = R.id.order_list_view)
	private NOMoveListView mListView;
	private App app;
	@ViewInject(id = R.id.cate_title)
	private TextView cate_title;
	@ViewInject(click = "onBack", id = R.id.back_icon)
	private ImageView back_icon;
	private AlertCustomerDialog dialog;
	@ViewInject(click = "onContactService", id = R.id.login_btn)
	public ImageView contactService;
	/**
	 * Holds the phone dialog; it is replaced on each successful number fetch and dismissed in
	 * onStop.
	 */
	private AlertIOSDialog iosDialog = null;
	/**
	 * Refilled in place by load, and read by position in the row click handler.
	 */
	private List<ServiceProblemOB> serviceProblemOBs = new ArrayList<ServiceProblemOB>();
	private CommonAdapter<ServiceProblemOB> adapter = null;
	/**
	 * Question category sent as "type" in the list request; it is 0 when the intent lacks the
	 * extra.
	 */
	private int  type = 0;
	
	/**
	 * Uses the reverse slide animation, the same as the hardware back key in onKeyDown.
	 */
	public void onBack(View v){
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (App) getApplicationContext();
		Intent intent = getIntent();
		if(intent != null){
			this.type = intent.getIntExtra("type", 0);
			String title = intent.getStringExtra("title");
			// A missing "title" extra gives null, which TextView shows as empty text.
			this.cate_title.setText(title);
		}
		
		adapter = new CommonAdapter<ServiceProblemOB>(this, serviceProblemOBs, R.layout.layout_service_stores_list_item) {
			@Override
			public void convert(ViewHolder holder,
					ServiceProblemOB serviceProblemOB, int position) {
				// Only the question title is bound; a null entry leaves the row view with whatever
				// it showed before.
				if(serviceProblemOB != null){
					LinearLayout layout_view = (LinearLayout) holder.getView(R.id.customer_stores);
					TextView customer_stores_title = (TextView) holder.getView(R.id.customer_stores_title);
					customer_stores_title.setText(serviceProblemOB.problem_title);
				}
			}
		};
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					ServiceProblemOB serviceProblemOB = serviceProblemOBs.get(position);
					if(serviceProblemOB != null){
						Intent intent = new Intent(ServiceQuestionActivity.this,WebServiceActivity.class);
						// The detail URL is SERVICE_PROBLEM_DETAIL with problem_id appended; type
						// goes out as the string "-1", not as an int.
						intent.putExtra("url", Settings.SERVICE_PROBLEM_DETAIL + serviceProblemOB.problem_id);
						intent.putExtra("title", serviceProblemOB.problem_title);
						intent.putExtra("type", String.valueOf(-1));
						startActivity(intent);
						overridePendingTransition(R.anim.slide_right_in,
								R.anim.slide_left_out);
					}
			}
		});
		load();
	}
	// 加载数据
	public void load(){
		try {
			// Without a logged-in user, checkLoginUser handles it, and no progress indicator or
			// request is started.
			if(app.getmLoginUser() == null){
				checkLoginUser();
				return;
			}
			showProgress();
			Map params = new ParamsMap();
			params.put("app_type", Settings.APP_TYPE);
			params.put("app_version", Settings.APP_VERSION);
			params.put("device_type", "" + Build.MODEL);
			params.put("id", "" + app.getmLoginUser().id);
			params.put("token", "" + app.getmLoginUser().token);
			params.put("type", "" + this.type);
			// verify is computed from the parameters already in the map, so it is added last.
			params.put("verify", StringUtils.convertToVerify(params));
			String json = StringUtils.convertToJsonParams(params);
			L.e(TAG , "type:"+this.type);
			app.mOkHttpClientUtils.post(Settings.STORES_SERVICE_PROBLE_LIST,json,new ReqCallBack<String>() {

				@Override
				public void onReqSuccess(String result) {
					if(!TextUtils.isEmpty(result)){
						ResponseBodyOB body = JsonUtils.getStroesServiceProbleList(result);
						if(body != null){
							if(body.resultCode == 1){
								 if(body.body != null){
									 List<ServiceProblemOB> data = body.body.serviceProblemOBs;
									 // Clearing before addAll stops repeated loads from
									 // duplicating rows; a reply whose list is null leaves the
									 // screen empty.
									 serviceProblemOBs.clear();
									 if(data != null){
										 serviceProblemOBs.addAll(data);
									 }
									 if(adapter != null){
										 adapter.notifyDataSetChanged();
									 }
								 }
							}else if(body.resultCode == 10){
								// An expired login resets the count and goes to MainActivity with
								// App_Exit and App_Login set, then closes this screen.
								App.getInstance().clesrCount();
								Intent intent = new Intent(ServiceQuestionActivity.this, MainActivity.class);
								intent.putExtra("App_Exit", true);
								intent.putExtra("App_Login", true);
								Toast.makeText(ServiceQuestionActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
								startActivity(intent);
								overridePendingTransition(R.anim.slide_right_in,
										R.anim.slide_left_out);
								ToastUtil.show("登录身份过期,请重新登录");
								finish();
							}else{
								ToastUtil.show(""+body.resultMessage);
							}
						}
					}
					// Reached for every non-empty or empty reply and any result code, so the
					// indicator never stays open after success.
					closeProgress();
				}

				@Override
				public void onReqFailed(String errorMsg) {
					closeProgress();
				}
			});
			
		} catch (Exception e) {
			L.e(TAG, "load Error:"+e.getMessage());
			closeProgress();
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Page timing and session tracking are paired with the matching calls in onPause.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onStop() {
		// Both dialogs are dismissed and dropped before the activity stops, so a later show starts
		// from a fresh instance.
		if(dialog != null){
			dialog.dismiss();
			dialog = null;
		}
		if(iosDialog != null){
			iosDialog.dismiss();
			iosDialog = null;
		}
		super.onStop();
	}
	/**
	 * Click handler for the contact button; it follows the same login check and signing steps as
	 * load, but without the type parameter.
	 */
	public void onContactService(View v){
		try {
			if(app.getmLoginUser() == null){
				checkLoginUser();
				return;
			}
			showProgress();
			Map params = new ParamsMap();
			params.put("app_type", Settings.APP_TYPE);
			params.put("app_version", Settings.APP_VERSION);
			params.put("device_type", "" + Build.MODEL);
			params.put("id", "" + app.getmLoginUser().id);
			params.put("token", "" + app.getmLoginUser().token);
			params.put("verify", StringUtils.convertToVerify(params));
			String json = StringUtils.convertToJsonParams(params);
			app.mOkHttpClientUtils.post(Settings.OTHER_GET_MOBILE,json,new ReqCallBack<String>() {

				@Override
				public void onReqSuccess(String result) {
					L.e(TAG, "客服电话:"+result);
					if(!TextUtils.isEmpty(result)){
						ResponseBodyOB body = JsonUtils.getOtherMobile(result);
						if(body != null){
							if(body.resultCode == 1){
								if(body.body != null){
									MobileOB mobileOB = body.body.mobileOB;
									// Stays false when the mobile object is missing or its number
									// is empty; in that case a toast replaces the dialog.
									boolean isSuccess = false;
									if(mobileOB != null){
										final String phone = mobileOB.mobile;
										if(!TextUtils.isEmpty(phone)){
											// The previous dialog is dismissed first, so repeated
											// taps never stack two dialogs.
											if(iosDialog != null){
												iosDialog.dismiss();
												iosDialog  = null;
											}
											iosDialog = new AlertIOSDialog(ServiceQuestionActivity.this).builder().setMsg("电话:"+phone)
													.setTitle("联系客服")
													.setCancelable(true)
													.setPoBtn("拨打", new View.OnClickListener() {
														@Override
														public void onClick(
																View v) {
															// phone is final so the button listener can capture
															// the fetched number.
															takePhone(phone);
														}
													})
													.setPosBtnColor("#E93421")
													.setNeBtn("取消", new View.OnClickListener() {
														@Override
														public void onClick(
																View v) {
															
														}
													});
											iosDialog.show();
											isSuccess = true;
										}
									}
									if(!isSuccess){
										ToastUtil.show("客服电话异常");
									}
								}
							}else if(body.resultCode == 10){
								App.getInstance().clesrCount();
								Intent intent = new Intent(ServiceQuestionActivity.this, MainActivity.class);
								intent.putExtra("App_Exit", true);
								intent.putExtra("App_Login", true);
								Toast.makeText(ServiceQuestionActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
								startActivity(intent);
								overridePendingTransition(R.anim.slide_right_in,
										R.anim.slide_left_out);
								ToastUtil.show("登录身份过期,请重新登录");
								finish();
							}else{
								ToastUtil.show(""+body.resultMessage);
							}
						}
					}
					closeProgress();
				}

				@Override
				public void onReqFailed(String errorMsg) {
					closeProgress();
				}
			});
			
		} catch (Exception e) {
			// Only logs the error here; unlike load, closeProgress is not called.
			L.e(TAG, "onServiceCustomer Error:"+e.getMessage());
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes with the reverse slide animation, and the event still goes on to
		// the base class.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
	private void takePhone(final String phone){
		try {
			// From API 23 on, CALL_PHONE has to be granted at runtime; request code 10 identifies
			// this request to XPermissionUtils.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				XPermissionUtils.requestPermissions(this, 10, new String[]{
						Manifest.permission.CALL_PHONE
				}, new XPermissionUtils.OnPermissionListener() {
					@Override
					public void onPermissionGranted() {
						@SuppressLint("MissingPermission") Intent intent = new Intent(Intent.ACTION_CALL);
						intent.setData(Uri.parse("tel:"+phone));
						//判断 是否有拨打电话权限
						if (ActivityCompat.checkSelfPermission(ServiceQuestionActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
							ToastUtil.show("拨打电话权限已禁用");
							return;
						}
						startActivity(intent);
						overridePendingTransition(R.anim.slide_right_in,
								R.anim.slide_left_out);
					}
					@Override
					public void onPermissionDenied() {
						ToastUtil.show("用户禁止拨打电话权限");
					}
				});
			} else {
				// Below API 23 the permission is granted at install time, so the call starts
				// directly.
				@SuppressLint("MissingPermission") Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:"+phone));
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
		} catch (Exception e) {
			// Any failure, such as no app handling ACTION_CALL, is only printed, and the user sees
			// nothing.
			e.printStackTrace();
		}
	}
}
