/*
 * Shows one month's asset bill summary as a pull-to-refresh list, loading rows from the bill-count
 * endpoint for the month and type passed in the launching Intent. onCreate builds the adapter over
 * the shared billMonCountOBs list and then calls loadBillCount. Every response appends to that
 * list, and page 1 clears it first. The calendar icon fetches the available months through
 * loadcalendarData, caches them with the chosen month, and opens a picker whose selection retitles
 * the screen and reloads page 1. Group rows with a type id of 6 to 9 open
 * AsstesBillDetailActivity.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.TimeUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.AssBillMonCountOB;
import com.ixvanex.elec.pandemimi.ob.AsstestBillMonthOB;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.view.AlertBillDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@RootLayout(layout = R.layout.activity_asstes_bill_count)
public class AsstesBillCountActivity extends BaseActivity {
	private static final String TAG = "AsstesBillCountActivity.class";
	private App app;
	@ViewInject(id = R.id.list_view_bill_count)
	private PullToRefreshListView mPullToRefreshListView;
	/**
	 * Has no message handling of its own and is used only to post the pull-down reload onto the
	 * main thread's queue.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	/**
	 * Backs the adapter directly, so it is cleared and appended in place rather than replaced,
	 * keeping the adapter's reference valid.
	 */
	private List<AssBillMonCountOB> billMonCountOBs = new LinkedList<AssBillMonCountOB>();
	private CommonAdapter<AssBillMonCountOB> adapter = null;
	/**
	 * Next page to request; loadBillCount advances it only when a full page of 10 rows comes back.
	 */
	private int currentPage = 1;
	/**
	 * Set true once a page returns fewer than 10 rows, and reset by pull-down refresh.
	 */
	private boolean isFinish = false;
	/**
	 * Stays false until the end of the first onResume, so that first resume does not repeat the
	 * load onCreate already started.
	 */
	private boolean isFirst = false;

	@ViewInject(click = "onBack", id = R.id.back_icon)
	private ImageView back_icon;

	public void onBack(View v) {
		onBackAnima();
	}

	@ViewInject(id = R.id.cate_title)
	private TextView cate_title;
	/**
	 * Month sent as the "month" request parameter, taken from the Intent or from the picker's
	 * value, and also forwarded to the detail screen.
	 */
	private String date;
	private String type;
	@ViewInject(click = "onSearch", id = R.id.search_icon_bill)
	private ImageView searchBtn;

	public void onSearch(View v) {
		// monthOB is set only by a picker selection, so the first tap always goes through
		// loadcalendarData; later taps reuse the cached month list and preselect the last choice.
		if (billMonthOBs != null && monthOB != null) {
			final AlertBillDialog billDialog = new AlertBillDialog(this).builder().setCancelable(true)
					.setData(billMonthOBs, monthOB);
			billDialog.setDialogListener(new AlertBillDialog.DialogListener() {
				@Override
				public void onDialogListener(AsstestBillMonthOB monthOB) {
					AsstesBillCountActivity.this.monthOB = monthOB;
					String yearMonth = AsstesBillCountActivity.this.monthOB.value;
					String month = "";
					try {
						// A value such as "yyyy-MM" is reparsed so that pattern "M" drops the
						// leading zero, turning month part "07" into "7"; if parsing fails the
						// item's show text is used instead.
						Date tDate = new SimpleDateFormat("yyyy-MM").parse(yearMonth);
						month = (new SimpleDateFormat("M")).format(tDate);
					} catch (ParseException e) {
						e.printStackTrace();
						month = AsstesBillCountActivity.this.monthOB.show;
					}
					String title = (TimeUtils.checkIsCurrentMonth(month) ? "本月账单" : (month + "月账单"));
					cate_title.setText(title);
					// A new month restarts paging, and loadBillCount clears the old rows because
					// the page is 1.
					currentPage = 1;
					date = AsstesBillCountActivity.this.monthOB.value;
					loadBillCount(date, type, currentPage, null);
					// Restores the normal icon, which was switched to the pressed icon when the
					// dialog opened.
					searchBtn.setBackgroundResource(R.drawable.calendar_normal_icon);
				}
			});
			billDialog.show();
			searchBtn.setBackgroundResource(R.drawable.calendar_press_icon);
		} else {
			loadcalendarData();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (App) getApplicationContext();
		if (adapter == null) {
			adapter = new CommonAdapter<AssBillMonCountOB>(this, billMonCountOBs,
					R.layout.layout_assets_bill_count_item) {
				@Override
				public void convert(final ViewHolder holder, final AssBillMonCountOB item, final int position) {
					// Reads from the shared list by position rather than using the item argument;
					// both refer to the same backing list.
					final AssBillMonCountOB assBillMonCountOB = billMonCountOBs.get(position);
					if (assBillMonCountOB != null) {
						LinearLayout group_layout = (LinearLayout) holder.getView(R.id.group_layout);
						LinearLayout item_layout = (LinearLayout) holder.getView(R.id.item_layout);
						TextView group_title = (TextView) holder.getView(R.id.group_title);
						TextView group_value = (TextView) holder.getView(R.id.group_value);
						TextView item_title = (TextView) holder.getView(R.id.item_title);
						TextView item_value = (TextView) holder.getView(R.id.item_value);
						int type = assBillMonCountOB.type;
						final String typeId=assBillMonCountOB.typeId;
						// Type 0 rows show only the group header layout, and type 1 rows show only
						// the item layout; any other type leaves visibility as the recycled view
						// had it.
						if (type == 0) {
							group_layout.setVisibility(View.VISIBLE);
							item_layout.setVisibility(View.GONE);
							group_title.setText(assBillMonCountOB.groupTitle);
							String tempValue=assBillMonCountOB.groupValue;
							// Empty, "0" and the literal text "null" are all shown as a blank
							// value.
							if (TextUtils.isEmpty(tempValue) || "0".equals(tempValue) || "null".equals(tempValue)) {
								tempValue="";
							}
							group_value.setText(tempValue);
							group_value.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Only type ids "6" to "9" navigate; taps on other group
									// values do nothing.
									if (!TextUtil.isEmpty(typeId)
											&& ("6".equals(typeId) || "7".equals(typeId) || "8".equals(typeId) || "9".equals(typeId))) {
										Intent intent = new Intent(AsstesBillCountActivity.this, AsstesBillDetailActivity.class);
										intent.putExtra("type",""+ typeId);
										// Reads the date field at click time, so it passes
										// whichever month is currently loaded.
										intent.putExtra("month",""+ date);
										intent.putExtra("groupTitle",""+ assBillMonCountOB.groupTitle);
										startActivity(intent);
									}
								}
							});
						} else if (type == 1) {
							group_layout.setVisibility(View.GONE);
							item_layout.setVisibility(View.VISIBLE);
							item_title.setText(assBillMonCountOB.itemTitle);
							String tempValue=assBillMonCountOB.itemValue;
							if (TextUtils.isEmpty(tempValue) || "0".equals(tempValue) || "null".equals(tempValue)) {
								tempValue="";
							}
							item_value.setText(tempValue);
						}
					}
				}
			};
			mPullToRefreshListView.setAdapter(adapter);
			mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
					// Posting through the handler runs the reset and reload after the pull
					// callback returns, and refreshView is handed on so the indicator is closed
					// when the request ends.
					handler.post(new Runnable() {
						@Override
						public void run() {
							isFinish = false;
							currentPage = 1;
							L.e(TAG, "date:" + date + " - type:" + type + " - page:" + currentPage);
							loadBillCount(date, type, currentPage, refreshView);
						}
					});
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					// Pull-up only closes the refresh indicator and requests no further page.
					refreshView.onRefreshComplete();
				}
			});
		}
		Intent intent = getIntent();
		if (intent != null) {
			String month = intent.getStringExtra("month");
			// The Intent's "month" extra drives only the title, while the "date" extra, converted
			// by TimeUtils.convertTimerToYearMonth, becomes the request month.
			String title = (TimeUtils.checkIsCurrentMonth(month) ? "本月账单" : (month + "月账单"));
			cate_title.setText(title);
			date = intent.getStringExtra("date");
			if (!TextUtils.isEmpty(date)) {
				date = TimeUtils.convertTimerToYearMonth(date);
			}
			type = intent.getStringExtra("type");
			loadBillCount(date, type, currentPage, null);
		} else {
			ToastUtil.show("数据异常请重新进入");
			onBackAnima();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		// Reloads page 1 only when the list is empty on a resume after the first, for example
		// after returning from the detail screen with nothing loaded.
		if (billMonCountOBs == null) {
			billMonCountOBs = new LinkedList<AssBillMonCountOB>();
		}
		if (billMonCountOBs.size() <= 0 && isFirst) {
			isFirst = true;
			currentPage = 1;
			loadBillCount(date, type, currentPage, null);
		}
		isFirst = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	/**
	 * The currentPage parameter shadows the field, so the request uses the value passed in, while
	 * the success path increments the field through the outer class reference.
	 */
	private void loadBillCount(final String date, final String type, int currentPage,
			final PullToRefreshBase<ListView> refreshBase) {
		try {
			// Page 1 clears the list before the date and type check, so a missing date or type
			// leaves the screen empty rather than showing the previous month.
			if (currentPage==1){
				billMonCountOBs.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
			if (TextUtils.isEmpty(date) || TextUtils.isEmpty(type)) {
				if (refreshBase != null) {
					refreshBase.onRefreshComplete();
				}
				return;
			}
			showProgress();
			Map<String, String> params = new ParamsMap<String, String>();
			params.put("app_type", Settings.APP_TYPE);
			params.put("app_version", Settings.APP_VERSION);
			params.put("id", "" + app.getmLoginUser().id);
			params.put("token", "" + app.getmLoginUser().token);
			params.put("type", "" + type);
			params.put("month", "" + date);
			params.put("page", "" + currentPage);
			// verify is computed over every other parameter, so it must be added last; a parameter
			// put after it would not be covered.
			String verify = StringUtils.convertToVerify(params);
			params.put("verify", verify);
			String jsonParams = StringUtils.convertToJsonParams(params);
			app.mOkHttpClientUtils.post("" + Settings.ASSETS_BILL_COUNT, jsonParams, new ReqCallBack<String>() {
				@Override
				public void onReqSuccess(String result) {
					L.e(TAG, "月账单列表数据:" + result);
					if (!TextUtils.isEmpty(result)) {
						ResponseBodyOB responseBodyOB = JsonUtils.getAssetsBillCountData(result);
						if (responseBodyOB != null) {
							// resultCode 1 carries data, 10 sends the user back to MainActivity
							// with the exit and login flags and finishes this screen, and any
							// other code shows the server's resultMessage.
							if (responseBodyOB.resultCode == 1) {
								BodyOB bodyOB = responseBodyOB.body;
								if (bodyOB != null) {
									List<AssBillMonCountOB> countOBs = bodyOB.monCountOBs;
									if (countOBs != null) {
										// fewer than a full page means there is nothing more to load
										if(countOBs.size()<10){
											isFinish=true;
										}else{
											AsstesBillCountActivity.this.currentPage++;
										}
										billMonCountOBs.addAll(countOBs);
									}
								}
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}
							}else if (responseBodyOB.resultCode == 10) {
								App.getInstance().clesrCount();
								Intent i = new Intent(AsstesBillCountActivity.this, MainActivity.class);
								i.putExtra("App_Exit", true);
								i.putExtra("App_Login", true);
								Toast.makeText(AsstesBillCountActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
								finish();
								startActivity(i);
							}else {
								ToastUtil.show("" + responseBodyOB.resultMessage);
							}
						}
					}
					// Runs for empty, unparsable and error responses alike, so the refresh
					// indicator and progress dialog are always closed on success callbacks.
					if (refreshBase != null) {
						refreshBase.onRefreshComplete();
					} closeProgress();
				}
				@Override
				public void onReqFailed(String errorMsg) {
					// The failure message is not shown here; the callback only ends the refresh
					// and progress UI.
					if (refreshBase != null) {
						refreshBase.onRefreshComplete();
					} closeProgress();
				}});
		} catch (Exception e) {
			L.e(TAG, "loadBillDetail Error:" + e.getMessage());
			closeProgress();
		}
	}

	/**
	 * Month list and current selection, both filled by loadcalendarData and its picker and then
	 * reused by onSearch.
	 */
	private List<AsstestBillMonthOB> billMonthOBs;
	private AsstestBillMonthOB monthOB;
	public void loadcalendarData() {
		try {

			// With no logged-in user the request cannot carry an id or token, so the screen shows
			// the expiry message, opens MainActivity with the exit and login flags, and leaves.
			if (app.getmLoginUser()==null){
				ToastUtil.show("账号登录过期，请重新登录");
				Intent i = new Intent(AsstesBillCountActivity.this, MainActivity.class);
				i.putExtra("App_Exit", true);
				i.putExtra("App_Login", true);
				Toast.makeText(this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
				startActivity(i);
				onBackAnima();
				return;
			}
			showProgress();
			Map<String, String> params = new ParamsMap<String, String>();
			params.put("app_type", Settings.APP_TYPE);
			params.put("app_version", Settings.APP_VERSION);
			params.put("id", "" + app.getmLoginUser().id);
			params.put("token", "" +app.getmLoginUser().token);
			// Type is fixed at 0 for the month list, independent of the bill type used for the
			// counts.
			params.put("type", "" + 0);
			String verify = StringUtils.convertToVerify(params);
			params.put("verify", verify);
			String jsonParams = StringUtils.convertToJsonParams(params);
			app.mOkHttpClientUtils.post("" +"/assets/get_bill_month", jsonParams, new ReqCallBack<String>() {
				@Override
				public void onReqSuccess(String result) {
					L.e(TAG, "月份数据:" + result);
					if (!TextUtils.isEmpty(result)) {
						ResponseBodyOB responseBodyOB = JsonUtils.getAssetsBillMonthData(result);
						if (null != responseBodyOB && responseBodyOB.resultCode == 1) {
							BodyOB bodyOB = responseBodyOB.body;
							if (bodyOB != null) {
								List<AsstestBillMonthOB> monthOBs = bodyOB.billMonthOBs;
								if (monthOBs != null&&monthOBs.size()>0) {
									// The cache is refreshed only when months come back, so an
									// empty reply keeps any earlier list.
									if(billMonthOBs==null){
										billMonthOBs=new LinkedList<AsstestBillMonthOB>();
									}
									billMonthOBs.clear();
									billMonthOBs.addAll(monthOBs);
								} else {
									ToastUtil.show("无月份账单信息");
								}
								if(monthOBs!=null&&monthOBs.size()>0) {
									final AlertBillDialog billDialog = new AlertBillDialog(AsstesBillCountActivity.this)
											.builder().setCancelable(true)
											.setData(monthOBs, monthOB);
									billDialog.setDialogListener(new AlertBillDialog.DialogListener() {
										// Repeats onSearch's selection handling: it stores the
										// month, resets to page 1, sets the title from the parsed
										// month number and reloads.
										@Override
										public void onDialogListener(AsstestBillMonthOB monthOB) {
											AsstesBillCountActivity.this.monthOB = monthOB;
											currentPage = 1;
											date = AsstesBillCountActivity.this.monthOB.value;
											String yearMonth = AsstesBillCountActivity.this.monthOB.value;
											String month = "";
											try {
												Date tDate = new SimpleDateFormat("yyyy-MM").parse(yearMonth);
												month = (new SimpleDateFormat("M")).format(tDate);
											} catch (ParseException e) {
												e.printStackTrace();
												month = AsstesBillCountActivity.this.monthOB.show;
											}
											String title = (TimeUtils.checkIsCurrentMonth(month) ? "本月账单" : (month + "月账单"));
											cate_title.setText(title);
											loadBillCount(date, type, currentPage, null);
											searchBtn.setBackgroundResource(R.drawable.calendar_normal_icon);
										}
									});
									billDialog.show();
									searchBtn.setBackgroundResource(R.drawable.calendar_press_icon);
								}
							}
						}
					}
					closeProgress();
				}

				@Override
				public void onReqFailed(String errorMsg) {
					// Unlike loadBillCount, a non-empty failure message is shown to the user.
					if (!TextUtils.isEmpty(errorMsg)) {
						ToastUtil.show(errorMsg);
					}
					closeProgress();
				}
			});
		} catch (Exception e) {
			L.e(TAG, "loadcalendarData Error:" + e.getMessage());
			closeProgress();
		}
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back uses the activity's animated exit and then still passes the key to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackAnima();
		}
		return super.onKeyDown(keyCode, event);
	}
}
