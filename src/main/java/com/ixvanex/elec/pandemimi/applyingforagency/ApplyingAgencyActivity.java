/*
 * Shows a screen for applying to become an agent of a brand, then submits the application.
 * onCreate reads the entry extras and sends a signed info request. applyAgentOnsuccess then fills
 * the brand views and the street names, keeping a name-to-street map beside the list. The user
 * picks a street on a wheel in a bottom dialog, which sets streetId. applyAgent checks the
 * agreement box and the street, then posts the commit request. commitApplyAgentOnSuccess swaps the
 * form for the success panel, and result code 10 in either callback sends the user to login.
 */
package com.ixvanex.elec.pandemimi.applyingforagency;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.CommonDialog;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.WebsViewActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.ob.ApplyAgentBean;
import com.ixvanex.elec.pandemimi.ob.ApplyAgentSuccessBean;
import com.ixvanex.elec.pandemimi.ob.LoginUser;
import com.mivifen.listener.ApplyAgentListener;
import com.mivifen.listener.CommitApplyAgentListener;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.RetrofitRequestManager;

@RootLayout(layout = R.layout.apply_agency_layout)
public class ApplyingAgencyActivity extends BaseActivity implements ApplyAgentListener, CommitApplyAgentListener, View.OnClickListener {
	/**
	 * Used both as the log tag and as the analytics page name in onResume and onPause.
	 */
	private String TAG = "ApplyingAgencyActivity.class";
	@ViewInject(id = R.id.full_reduction_title)
	private TextView full_reduction_title;
	@ViewInject(click = "onBack", id = R.id.back_icon)
	private ImageView back;
	@ViewInject(id = R.id.view_stub)
	private ViewStub view_stub;
	/**
	 * The click attribute names a method of this class taking a View, here applyAgent(View), as
	 * back uses onBack and rl_select_district uses showSelectDistrictDialog.
	 */
	@ViewInject(click = "applyAgent", id = R.id.btn_apply_agent)
	private Button btn_apply_agent;

	//申请信息
	@ViewInject(id = R.id.riv_agent_icon)
	private RoundedImageView riv_agent_icon;
	@ViewInject(id = R.id.tv_apply_agent_name)
	private TextView tv_apply_agent_name;
	@ViewInject(id = R.id.tv_join_agent_count)
	private TextView tv_join_agent_count;
	@ViewInject(id = R.id.tv_location_address)
	private TextView tv_location_address;
	@ViewInject(id = R.id.iv_select_district)
	private ImageView iv_select_district;
	@ViewInject(click = "showSelectDistrictDialog", id = R.id.rl_select_district)
	private RelativeLayout rl_select_district;
	@ViewInject(id = R.id.tv_select_district_name)
	private TextView tv_select_district_name;
	/**
	 * These two dialog buttons are not injected; they are looked up from the dialog when it is
	 * first built, so they stay null until showSelectDistrictDialog has run once.
	 */
	private TextView tv_select_district_cancle;
	private TextView tv_select_district_confirm;
	//合作协议
	@ViewInject(id = R.id.ll_cooperate_xieyi)
	private LinearLayout ll_cooperate_xieyi;
	@ViewInject(id = R.id.tv_cooperate_xieyi)
	private TextView tv_cooperate_xieyi;

	@ViewInject(id = R.id.ll_apply_agent)
	private LinearLayout ll_apply_agent;
	@ViewInject(id = R.id.ll_apply_agent_info)
	private LinearLayout ll_apply_agent_info;
	@ViewInject(id = R.id.ll_apply_agent_success)
	private LinearLayout ll_apply_agent_success;
	@ViewInject(id = R.id.ll_apply_agent_refuse)
	private LinearLayout ll_apply_agent_refuse;
	//申请成功
	@ViewInject(id = R.id.tv_apply_agent_district_name)
	private TextView tv_apply_agent_district_name;//申请成功后的地区全名
	@ViewInject(id = R.id.tv_apply_agent_btn)
	private TextView tv_apply_agent_btn;
	//申请失败
	@ViewInject(id = R.id.tv_refuse_reason)
	private TextView tv_refuse_reason;


	private RelativeLayout rl_cooperate_checkbox_layout;//复选框的布局
	private CheckBox register_checkbox_box;
	private LoopView loopView;
	private Toast toast;
	private LayoutInflater inflater;
	/**
	 * Holds street names in server order, so a wheel index maps straight into this list; tempMap
	 * maps each name back to its StreetInfo so the confirm button can recover the id. With
	 * duplicate names both list entries resolve to the last StreetInfo stored under that name.
	 */
	private List<String> streetList = new ArrayList<>();
	private String selectText;//选中的街道名称
	/**
	 * Zero means no street chosen, and applyAgent refuses to submit while it is zero; it is set
	 * from the server's saved street or from the confirm button.
	 */
	private int streetId = 0;//街道id
	private App app;
	private boolean isRequest = false;
	//申请代理的品牌id
	private int brandId;
	private boolean isFromBrand = false;
	private String service_link = "";//服务协议的跳转链接
	/**
	 * Last info body from the server; while it is null the agreement check in applyAgent is
	 * skipped.
	 */
	private ApplyAgentBean.ApplyAgentBody body;
	private Map<String, ApplyAgentBean.StreetInfo> tempMap = new HashMap<>();
	private CommonDialog commonDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
		app = (App) this.getApplicationContext();
		if (getIntent() != null) {
			brandId = getIntent().getIntExtra("brand_id", -1);
			isFromBrand = getIntent().getBooleanExtra("isFromBrand", false);
		}
		rl_cooperate_checkbox_layout = (RelativeLayout) findViewById(R.id.rl_cooperate_checkbox_layout);
		register_checkbox_box = (CheckBox) findViewById(R.id.register_checkbox_box);
		// checkXieYi calls setChecked with the value just received, which leaves the state
		// unchanged, so the listener is not fired again.
		register_checkbox_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				checkXieYi(isChecked);
			}
		});
		tv_cooperate_xieyi.setOnClickListener(this);
		initData();
	}

	/**
	 * 请求网络获取用户申请代理的信息
	 */
	private void initData() {
		try {
			// The verify value is computed over the map before it is put in, so the signature
			// covers every parameter except itself; adding verify earlier would change the signed
			// content.
			ParamsMap map = new ParamsMap();
			map.put("app_type", Settings.APP_TYPE);
			map.put("app_version", Settings.APP_VERSION);
			if (isFromBrand) {
				map.put("brand_id", String.valueOf(brandId));
			} else {//非品牌入口时传入的是商品id
				map.put("goods_id", String.valueOf(brandId));
			}
			// A logged-in user is identified by id and token, a guest only by area code.
			if (app.getmLoginUser() != null) {
				map.put("id", "" + app.getmLoginUser().id);
				map.put("token", "" + app.getmLoginUser().token);
			} else {
				map.put("area_code", "" + Settings.AREA_CODE);
			}
			Log.i("area_code", "code===" + Settings.AREA_CODE);
			String verify = StringUtils.convertToVerify(map);
			map.put("verify", verify);
			String jsonParams = StringUtils.convertToJsonParams(map);
			RetrofitRequestManager.getInstance().applyAgent(jsonParams, this);
		} catch (Exception e) {
			// On any exception no request is sent and the screen keeps its empty layout.
			L.d(TAG, e.getMessage());
		}

	}

	public void onBack(View view) {
		onBackAnima();
	}

	/**
	 * Unchecked shows the unselected button background, checked the normal one.
	 */
	public void checkXieYi(boolean isChecked) {
		if (!isChecked) {
			register_checkbox_box.setChecked(false);
			btn_apply_agent.setBackgroundResource(R.drawable.apply_agent_btn_unselect_bg);
		} else {
			register_checkbox_box.setChecked(true);
			btn_apply_agent.setBackgroundResource(R.drawable.apply_agent_btn_bg);
		}
	}

	/**
	 * 合作协议
	 */
	public void cooperateAgreement() {
		// If the server gave no link, service_link is still the empty string it started with.
		Intent intent = new Intent(this, WebsViewActivity.class);
		intent.putExtra("url", service_link);
		intent.putExtra("title", "合作协议");
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	/**
	 * The dialog is built once at half the real screen height and reused; later calls only show it
	 * and refresh the wheel items.
	 */
	public void showSelectDistrictDialog(View view) {
		if (streetList == null || streetList.size() == 0) {
			ToastUtil.show("无街道数据!");
			return;
		}
		if (commonDialog != null) {
			commonDialog.show();
			setLoopView();
			return;
		}
		View dialogView = inflater.inflate(R.layout.layout_select_district, null);
		commonDialog = new CommonDialog
				.Builder(this, R.style.color_dialog)
				.setHeight((int) (DisplayUtil.getScreenRealHeight(this) / 2.0f * (1.0f)))
				.fullWidth()
				.fromBottom()
				.setCancelable(true)
				.setView(dialogView)
				.create();
		commonDialog.show();
		// Dismiss and cancel both just hide the dialog, keeping the instance for the next show.
		commonDialog.setOnDismissListener(dialog -> commonDialog.hide());
		commonDialog.setOnCancelListener(dialog -> commonDialog.hide());
		loopView = (LoopView) commonDialog.findViewById(R.id.loopview);
		loopView.setNotLoop();
		tv_select_district_cancle = (TextView) commonDialog.findViewById(R.id.tv_select_district_cancle);
		tv_select_district_confirm = (TextView) commonDialog.findViewById(R.id.tv_select_district_confirm);
		//设置数据
		setLoopView();
	}

	/**
	 * 申请代理
	 */
	public void applyAgent(View view) {
		// The agreement box must be ticked only when the server set need_service to 1.
		if (body != null && body.getNeed_service() == 1) {
			if (!register_checkbox_box.isChecked()) {
				ToastUtil.show("请勾选品牌加盟合作协议");
				return;
			}
		}
		try {
			ParamsMap map = new ParamsMap();
			map.put("app_type", Settings.APP_TYPE);
			map.put("app_version", Settings.APP_VERSION);
			if (App.getInstance().getmLoginUser() != null) {
				LoginUser loginUser = App.getInstance().getmLoginUser();
				map.put("id", "" + loginUser.id);
				map.put("token", "" + loginUser.token);
			} else {
				map.put("area_code", "" + Settings.AREA_CODE);
			}
			map.put("brand_id", "" + brandId);
			// The street check runs after the map is partly built but before the progress
			// indicator, so a missing street shows only a toast.
			if (streetId == 0) {
				ToastUtil.show("请选择街道");
				return;
			}
			map.put("street_id", "" + streetId);
			String verify = StringUtils.convertToVerify(map);
			map.put("verify", verify);
			String jsonParams = StringUtils.convertToJsonParams(map);
			// Both commit callbacks call closeProgress, ending the indicator on success and
			// failure alike.
			showProgress();
			RetrofitRequestManager.getInstance().commitApplyAgentRequest(jsonParams, this);
		} catch (Exception e) {
			L.d(TAG, e.getMessage());
		}
	}

	@Override
	public void applyAgentOnsuccess(ApplyAgentBean applyAgentBean) {
		// Result 1 shows the form, 10 forces a new login, and any other code just toasts the
		// server message.
		if (applyAgentBean == null) return;
		int resultCode = applyAgentBean.resultCode;
		String resultMessage = applyAgentBean.resultMessage;
		if (resultCode == 1) {//申请代理
			ll_apply_agent_info.setVisibility(View.VISIBLE);
			ll_apply_agent_success.setVisibility(View.GONE);
			if (applyAgentBean.getBody() != null) {
				body = applyAgentBean.getBody();
				if (streetList != null) {
					// Clearing first keeps names from a repeated response from being appended
					// twice.
					streetList.clear();
				}
				initApplyAgentInfo(body);
			}
		} else if (resultCode == 2) {//其他状态
			ToastUtil.show(resultMessage);
		} else if (resultCode == 10) {//登录过期,请重新登录
			startActivity(new Intent(ApplyingAgencyActivity.this, LoginActivity.class));
			finish();
			ToastUtil.show("账号登录过期,请重新登录");
			onEnterAnima();
		} else {
			ToastUtil.show(resultMessage);
		}
	}

	//初始化申请代理的视图
	private void initApplyAgentInfo(ApplyAgentBean.ApplyAgentBody body) {
		// Replaces the entry id so a goods entry commits with the real brand id.
		brandId = body.getBrand_id();//品牌id
		//品牌logo
		if (!TextUtils.isEmpty(body.getBrand_logo())) {
			Picasso.with(this).load(body.getBrand_logo()).into(riv_agent_icon);
		}
		//品牌全名
		if (!TextUtils.isEmpty(body.getBrand_name())) {
			tv_apply_agent_name.setText("“ " + body.getBrand_name() + "”");
		}
		//是否需要合作协议
		if (body.getNeed_service() == 1) {
			ll_cooperate_xieyi.setVisibility(View.VISIBLE);
			btn_apply_agent.setBackgroundResource(R.drawable.apply_agent_btn_unselect_bg);
		} else {
			ll_cooperate_xieyi.setVisibility(View.GONE);
			btn_apply_agent.setBackgroundResource(R.drawable.apply_agent_btn_bg);
		}
		//合作协议的链接
		if (!TextUtils.isEmpty(body.getService_link())) {
			service_link = body.getService_link();
		}
		//已申请代理的商户数
		if (body.getAgent_num() > 0) {
			tv_join_agent_count.setVisibility(View.VISIBLE);
			// The prefix before the number is two characters, so for agent_num 15 the span runs
			// from index 2 to 2 + 2 = 4 and colors exactly "15".
			SpannableString spannableString = new SpannableString("已有" + body.getAgent_num() + "家商户申请代理");
			spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF041F")), 2, String.valueOf(body.getAgent_num()).length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			tv_join_agent_count.setText(spannableString);
		} else {
			// INVISIBLE keeps the row's space in the layout, unlike GONE.
			tv_join_agent_count.setVisibility(View.INVISIBLE);
		}
		//所在地区
		if (!TextUtils.isEmpty(body.getArea())) {
			tv_location_address.setText(body.getArea());
		}
		//街道信息列表
		if (body.getStreet_list() != null) {
			List<ApplyAgentBean.StreetInfo> street_list = body.getStreet_list();
			for (int i = 0; i < street_list.size(); i++) {
				ApplyAgentBean.StreetInfo street_info = street_list.get(i);
				String street_name = street_info.getStreet_name();
				// Streets with an empty name are left out of both the list and the map.
				if (!TextUtils.isEmpty(street_name)) {
					tempMap.put(street_name, street_info);//key为街道名称,value为街道的信息
					streetList.add(street_name);
				}
			}
		}
		//申请代理的状态: apply 可提交申请, refuse 为申请被拒绝
		String status = body.getStatus();
		if ("apply".equals(status)) {
			btn_apply_agent.setText("申请代理");
			ll_apply_agent_refuse.setVisibility(View.GONE);//审核不通过页面隐藏
		} else if ("refuse".equals(status)) {
			btn_apply_agent.setText("再次申请");
			ll_apply_agent_refuse.setVisibility(View.VISIBLE);//审核不通过页面显示
			//失败原因
			if (!TextUtils.isEmpty(body.getRefuse_reason())) {
				tv_refuse_reason.setText(body.getRefuse_reason());
			}
		}
		//已有的街道名称
		if (!TextUtils.isEmpty(body.getStreet_name())) {
			tv_select_district_name.setText(body.getStreet_name());
			tv_select_district_name.setTextColor(getResources().getColor(R.color.main_hot_brand_text));
		}
		//已有的街道id
		streetId = body.getStreet_id();

	}

	@Override
	public void applyAgentOnFailed(String errorMsg) {
		ToastUtil.show(errorMsg);
	}

	private void setLoopView() {
		// With no streets the wheel and buttons are left as they were.
		if (streetList == null || streetList.size() == 0) {
			return;
		}
		if (streetList != null && streetList.size() > 0) {
			loopView.setItems(streetList);
		}
		// The listener does nothing; the choice is read from the wheel only when confirm is
		// pressed.
		loopView.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {

			}
		});
		tv_select_district_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commonDialog.dismiss();
			}
		});
		tv_select_district_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The size check guards against an index past the list after the items were
				// replaced.
				int position = loopView.getSelectedItem();
				if (streetList.size() > position) {
					selectText = streetList.get(position);
					if (tempMap != null && tempMap.size() > 0 && tempMap.containsKey(selectText)) {
						ApplyAgentBean.StreetInfo streetInfo = tempMap.get(selectText);
						if (streetInfo != null) {
							// Setting streetId here is what lets applyAgent pass its street check.
							streetId = streetInfo.getStreet_id();
						}
					}
					tv_select_district_name.setText(selectText);
					tv_select_district_name.setTextColor(getResources().getColor(R.color.main_hot_brand_text));
					commonDialog.dismiss();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void commitApplyAgentOnSuccess(ApplyAgentSuccessBean applyAgentSuccessBean) {
		// Closed before the null check so the progress indicator ends even on an empty response.
		closeProgress();
		if (applyAgentSuccessBean == null) return;
		int resultCode = applyAgentSuccessBean.resultCode;
		String resultMessage = applyAgentSuccessBean.resultMessage;
		if (resultCode == 1) {
			ApplyAgentSuccessBean.ApplyAgentSuccessBody body = applyAgentSuccessBean.getBody();
			ToastUtil.show("申请成功,请耐心等待审核!");
			// Swaps the form panel for the success panel; the info panel is not shown again on
			// this screen.
			ll_apply_agent_success.setVisibility(View.VISIBLE);
			ll_apply_agent_info.setVisibility(View.GONE);
			//成功页面回调信息
			if (body != null) {
				ApplyAgentSuccessBean.ResultContent result = body.getResult();
				if (result != null) {
					if (!TextUtils.isEmpty(result.getDistrict_name())) {
						// The district name is shown in brackets followed by the pending-review
						// message.
						tv_apply_agent_district_name.setText("[" + result.getDistrict_name() + "] 独家代理已提交，等待审核中~");
					}
					if (!TextUtils.isEmpty(result.getBrand_name())) {
						tv_apply_agent_name.setText("“ " + result.getBrand_name() + "”");
					}
				}
			}
		} else if (resultCode == 2) {//其他状态
			// Code 2 only toasts when the message is non-empty, unlike the other failure branch.
			if (!TextUtils.isEmpty(resultMessage)) {
				ToastUtil.show(String.valueOf(resultMessage));
			}
		} else if (resultCode == 10) {//登录过期,请重新登录
			// A stale login opens the login screen and closes this one, so the application must be
			// restarted after logging in.
			startActivity(new Intent(ApplyingAgencyActivity.this, LoginActivity.class));
			finish();
			ToastUtil.show("账号登录过期,请重新登录");
			onEnterAnima();
		} else {
			ToastUtil.show(String.valueOf(resultMessage));
		}
	}

	@Override
	public void commitApplyAgentOnFailed(String errorMsg) {
		closeProgress();
		ToastUtil.show(errorMsg);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Page start and resume here pair with page end and pause in onPause; analytics errors
			// are only logged.
			MobclickAgent.onPageStart(TAG);
			MobclickAgent.onResume(this);
		} catch (Exception e) {
			L.d(TAG, e.getMessage());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			MobclickAgent.onPageEnd(TAG);
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			L.d(TAG, e.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		// Only the agreement text is routed here; other clicks go through the methods named in
		// @ViewInject.
		switch (v.getId()) {
			case R.id.tv_cooperate_xieyi:
				cooperateAgreement();
				break;
		}
	}
}
