/*
 * Shows product search results for the static keyWord in a pull-to-refresh grid, with four sort
 * tabs above it. onCreateView builds the view once, then on every call resets paging and fetches
 * page 1. searchResultBykeyWord posts the query, and its callback merges each page into
 * ditchSaleOBs, the list the adapter holds. The callback also advances currentPage or sets
 * isLoaderFinish. Tab clicks reset paging, set the sort code, restyle the tabs through
 * changeMenuStatus and fetch again. Login events from EventBus redraw the grid so masked prices
 * are filled in.
 */
package com.ixvanex.elec.pandemimi.search;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.app.BaseFragment;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.TextViewUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.DitchSaleOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchResultFragment extends BaseFragment implements View.OnClickListener {
	private static final String TAG = "SearchResultFragment.class";
	/**
	 * Read at the moment of each fetch rather than captured, so every page and tab request uses
	 * whatever value the field holds at that time.
	 */
	public static String keyWord;
	/** 数据加载结束 */
	public boolean isLoaderFinish = false;
	/**
	 * The next page to request. It only moves past 1 when a response returns at least 10 items.
	 */
	private int currentPage = 1;
	/**
	 * Sort code sent with every request: 1, 2, 4 or 5 (alternating on price taps), or 6, set in
	 * onClick. Responses are matched against it to drop stale ones.
	 */
	private int sort = 1;
	/**
	 * When set, the next searchResultBykeyWord call empties the list once and clears the flag.
	 */
	public static boolean isClear;
	private View rootView = null;
	private CommonAdapter<DitchSaleOB> searchGridAdapter = null;
	/**
	 * The adapter is built over this same instance, so it is cleared and filled in place and then
	 * followed by notifyDataSetChanged. Replacing the object would leave the grid showing the old
	 * list.
	 */
	public List<DitchSaleOB> ditchSaleOBs = new LinkedList<DitchSaleOB>();
	private PullToRefreshGridView grid_view_search_page_result;
	private TextView searchTopMenuZH;
	private TextView searchTopMenuXL;
	private TextView searchTopMenuJG;
	private TextView searchTopMenuXP;

	private View lineViewMove;
	private int screenWidth;
	private App app;
	/** 价格排序的状态转换 */
	private boolean isUp = false;
	private LinearLayout activity_search_page_nukonw;
	private RelativeLayout model_price_rela;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注册EventBus
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView is cached, so widgets, adapter and listeners are created only on the first
		// call. The reset and refetch below run on every call.
		try {
			if (rootView == null) {
				app = (App) getActivity().getApplicationContext();
				// 加载视图
				rootView = inflater.inflate(R.layout.activity_search_page_result, container, false);
				grid_view_search_page_result = (PullToRefreshGridView) rootView.findViewById(R.id.grid_view_search_page_result);
				activity_search_page_nukonw=(LinearLayout) rootView.findViewById(R.id.activity_search_page_nukonw);
				TextView textV=(TextView) activity_search_page_nukonw.findViewById(R.id.no_data_title);
				textV.setText("没有找到相关商品");
				searchTopMenuZH = (TextView) rootView.findViewById(R.id.search_page_result_top_menu_zonghe);
				searchTopMenuXL = (TextView) rootView.findViewById(R.id.search_page_result_top_menu_xianoliang);
				searchTopMenuJG = (TextView) rootView.findViewById(R.id.search_page_result_top_menu_jiage);
				searchTopMenuXP = (TextView) rootView.findViewById(R.id.search_page_result_top_menu_xinpin);

				searchTopMenuZH.setOnClickListener(this);
				searchTopMenuXL.setOnClickListener(this);
				searchTopMenuXP.setOnClickListener(this);
				model_price_rela=(RelativeLayout) rootView.findViewById(R.id.model_price_rela);
				model_price_rela.setOnClickListener(this);

				lineViewMove = rootView.findViewById(R.id.type_devider_move_line);

				grid_view_search_page_result.setVisibility(View.VISIBLE);
				if (searchGridAdapter == null) {
					searchGridAdapter = new CommonAdapter<DitchSaleOB>(getActivity(), ditchSaleOBs, R.layout.layout_search_gridview_item) {

						@Override
						public void convert(ViewHolder holder, DitchSaleOB ob, int position) {
							holder.setText(R.id.search_gridview_text, ob.title);
							TextView ori_price_view = (TextView) holder.getView(R.id.ori_price);
							if(app.getmLoginUser()==null){
							holder.setText(R.id.current_price, "¥****");
							ori_price_view.setText("原价:****");
							holder.setText(R.id.pifa_yijing, "已批发****件");
							holder.setText(R.id.small_sold,"最小起购:**件");
							}else{
							holder.setText(R.id.current_price, "¥"+ob.price);
							ori_price_view.setText("原价:"+ob.original_price);
							holder.setText(R.id.pifa_yijing, "已批发:"+ob.sold_num+ob.guige);
							holder.setText(R.id.small_sold, ob.small_num+"件起批");
							}
							TextViewUtils.addCenterLine(ori_price_view);
							app.imageLoader.displayImage(ob.photo,
									(ImageView) holder.getView(R.id.search_gridview_image));
						}
					};
					grid_view_search_page_result.setAdapter(searchGridAdapter);
					grid_view_search_page_result.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
						@Override
						public void onPullDownToRefresh(final PullToRefreshBase<GridView> refreshView) {
							// Both pull handlers post to the UI thread because they change paging
							// fields that the request callback also reads and writes.
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Resetting to page 1 lets the response for page 1 clear the
									// old items, so the grid keeps showing them until new data
									// arrives.
									currentPage = 1;
									isLoaderFinish = false;
									searchResultBykeyWord(keyWord, sort, currentPage, refreshView);
								}
							});
						}

						@Override
						public void onPullUpToRefresh(final PullToRefreshBase<GridView> refreshView) {
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Once a short page has been seen, pulling up only ends the
									// refresh animation instead of requesting past the end.
									if (isLoaderFinish) {
										refreshView.onRefreshComplete();
									} else {
										searchResultBykeyWord(keyWord, sort, currentPage, refreshView);
									}
								}
							});
						}
					});
				}
				grid_view_search_page_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						// Copies four fields of the tapped item into a TypeModelOB in
						// GoodsDetailActivity's static field before starting that activity,
						// instead of putting them in intent extras.
						final DitchSaleOB ob = ditchSaleOBs.get(position);
						// 进入商品详情
						if (ob != null) {
							TypeModelOB modelOB = new TypeModelOB();
							modelOB.goods_id = ob.goods_id;
							modelOB.photo = ob.photo;
							modelOB.price = ob.price;
							modelOB.title = ob.title;
							GoodsDetailActivity.modelOB = modelOB;
							Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
							startActivity(intent);
							onEnterAnima();
						}
					}
				});
			}
			
			// Reset to the default tab on every view creation, so returning to this fragment
			// always shows sort 1 from page 1.
			ditchSaleOBs.clear();
			currentPage = 1;
			isLoaderFinish = false;
			sort = 1;
			changeMenuStatus("综合", currentPage);
			
			
			if (ditchSaleOBs == null || ditchSaleOBs.size() <= 0) {
				searchResultBykeyWord(keyWord, sort, currentPage, null);
			}

			// The cached rootView may still be attached to the previous container. Android throws
			// when a view that already has a parent is added again, so it is detached first.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} catch (Exception e) {
			L.e(TAG, ""+e.getMessage());
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 设置分析的页面
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	/**
	 * type is the sort code captured for this request. It is compared with the field sort when the
	 * response arrives, so answers for a tab the user has since left are discarded.
	 */
	public void searchResultBykeyWord(String keyWord, final int type, final int page,
			final PullToRefreshBase<GridView> refreshListView) {
		try {
			activity_search_page_nukonw.setVisibility(View.GONE);
			grid_view_search_page_result.setVisibility(View.VISIBLE);
			if (isClear) {
				isClear = false;
				ditchSaleOBs.clear();
			}
			showProgress();
			Map<String, String> map = new ParamsMap();
			map.put("app_type", Settings.APP_TYPE);
			map.put("app_version", Settings.APP_VERSION);
			// Logged-in users are identified by id and token. area_code is added again below
			// regardless, so it is sent in both cases.
			if(app.getmLoginUser()!=null){
				map.put("id", ""+app.getmLoginUser().id);
				map.put("token", ""+app.getmLoginUser().token);
			} else{
				map.put("area_code", ""+Settings.AREA_CODE);
			}
			map.put("page", "" + page);
			map.put("content", "" + keyWord);
			map.put("sort", "" + type);
			map.put("area_code", "" + Settings.AREA_CODE);
			// The verify value is computed from the map as filled so far, so any parameter put
			// after this line would not be covered by it.
			map.put("verify", StringUtils.convertToVerify(map));
			String json = StringUtils.convertToJsonParams(map);

			L.e(TAG, "keyWord:" + keyWord + " - sort:" + type + " - page:" + page);

			app.mOkHttpClientUtils.post("/search/search_goods", json, new ReqCallBack<String>() {
				@Override
				public void onReqSuccess(String result) {
					L.e(TAG, "result : " + result);
					ResponseBodyOB responseBodyOB = JsonUtils.getDitchSaleData(result);
					// Example: the user taps sales (sort 2), then new items (sort 6) before the
					// reply arrives. The reply for 2 fails this check, so only the progress and
					// refresh cleanup below runs.
					if (responseBodyOB != null && type == sort) {
						if (responseBodyOB.resultCode == 1) {
							if (responseBodyOB.body != null) {
								BodyOB bodyOB = responseBodyOB.body;
								List<DitchSaleOB> ditchSaleOBs = bodyOB.ditchSaleOBs;
								// On page 1 the old items are cleared only now, after the server
								// answered. A failed request therefore leaves the previous results
								// visible.
								if (page == 1) {
									SearchResultFragment.this.ditchSaleOBs.clear();
								}
								if (ditchSaleOBs != null) {
									activity_search_page_nukonw.setVisibility(View.GONE);
									grid_view_search_page_result.setVisibility(View.VISIBLE);
									// A page of fewer than 10 items is taken as the last one. For
									// example, page 1 with 10 items moves currentPage to 2; page 2
									// with 4 items sets isLoaderFinish, and later pull-ups stop
									// requesting.
									if (ditchSaleOBs.size() < 10) {
										isLoaderFinish = true;
									} else {
										currentPage++;
									}
									SearchResultFragment.this.ditchSaleOBs.addAll(ditchSaleOBs);
								}else {
									// A body without an item list also ends paging. The "no data"
									// panel replaces the grid only if nothing was loaded before.
									isLoaderFinish = true;
									if (SearchResultFragment.this.ditchSaleOBs.size() <= 0) {
										activity_search_page_nukonw.setVisibility(View.VISIBLE);
										grid_view_search_page_result.setVisibility(View.GONE);
									}
								}
								if (searchGridAdapter != null) {
									searchGridAdapter.notifyDataSetChanged();
								}
								if (page==1) {
									grid_view_search_page_result.getRefreshableView().smoothScrollToPosition(0);
								}
							} else {
								if(SearchResultFragment.this.ditchSaleOBs.size() <= 0){
									activity_search_page_nukonw.setVisibility(View.VISIBLE);
									grid_view_search_page_result.setVisibility(View.GONE);
								}
							}
						}else if(responseBodyOB.resultCode == 10){
							//token失效就退出
							App.getInstance().clesrCount();
							Intent intent = new Intent(getActivity(), MainActivity.class);
							intent.putExtra("App_Exit", true);
							intent.putExtra("App_Login", true);
							Toast.makeText(getActivity(),"账号登录过期,请重新登录",Toast.LENGTH_LONG).show();
							startActivity(intent);
							getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
						} else {
							ToastUtil.show(""+responseBodyOB.resultMessage);
						}
					}
					// Runs for every response, including ignored or failed ones, so the progress
					// indicator and a pending pull refresh are always closed.
					closeProgress();
					if (refreshListView != null) {
						refreshListView.onRefreshComplete();
					}
				}

				@Override
				public void onReqFailed(String errorMsg) {
					ToastUtil.show("网络异常");
					closeProgress();
					if (refreshListView != null) {
						refreshListView.onRefreshComplete();
					}
				}
			});
		} catch (Exception e) {
			L.e(TAG, "loadDatas Error:" + e.getMessage());
			closeProgress();
		}
	}

	/** 得到线条的宽度大小 */
	public void measureLineMoveWidth() {
		try {
			// Does nothing while screenWidth is 0. When it runs, the indicator line is one sixth
			// of the real screen width with a quarter of that as left margin; for example, 1080 px
			// gives width 180 and margin 45.
			if (screenWidth > 0) {
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lineViewMove.getLayoutParams();
				params.width = (int) (DisplayUtil.getScreenRealWidth(getActivity()) / 6.0f);
				params.leftMargin = params.width / 4;
				lineViewMove.setLayoutParams(params);
			}
		} catch (Exception e) {
			L.e(TAG, "measureLineMoveWidth Error:" + e.getMessage());
		}
	}

	/**
	 * Clears the empty-data panel, greys all four tabs and highlights the chosen one. It also sets
	 * the arrow icon on the price tab and updates isUp.
	 */
	private void changeMenuStatus(String title, int animIndex) {
		try {
			activity_search_page_nukonw.setVisibility(View.GONE);
			grid_view_search_page_result.setVisibility(View.VISIBLE);
			searchTopMenuZH.setTextColor(Color.parseColor("#333333"));
			searchTopMenuXL.setTextColor(Color.parseColor("#333333"));
			searchTopMenuJG.setTextColor(Color.parseColor("#333333"));
			searchTopMenuXP.setTextColor(Color.parseColor("#333333"));
			if ("综合".equals(title)) {
				searchTopMenuZH.setTextColor(Color.parseColor("#E93421"));
				Drawable drawable= getResources().getDrawable(R.drawable.top_or_down_un);
				//这一步必须要做,否则不会显示.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				searchTopMenuJG.setCompoundDrawables(null, null, drawable, null);
				isUp=true;
			} else if ("销量".equals(title)) {
				searchTopMenuXL.setTextColor(Color.parseColor("#E93421"));
				Drawable drawable= getResources().getDrawable(R.drawable.top_or_down_un);
				//这一步必须要做,否则不会显示.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				searchTopMenuJG.setCompoundDrawables(null, null, drawable, null);
				isUp=true;
			} else if ("价格".equals(title)) {
				searchTopMenuJG.setTextColor(Color.parseColor("#E93421"));

				//搞一个上下箭头
				if (isUp) {//排序方式改变
					
					Drawable drawable= getResources().getDrawable(R.drawable.top_or_down_hight);
					/// 这一步必须要做,否则不会显示.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					searchTopMenuJG.setCompoundDrawables(null, null, drawable, null);
					isUp=!isUp;
				} else {
					Drawable drawable= getResources().getDrawable(R.drawable.top_or_down_low);
					//这一步必须要做,否则不会显示.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					searchTopMenuJG.setCompoundDrawables(null, null, drawable, null);
					isUp=!isUp;
				}
			} else if ("新品".equals(title)) {
				searchTopMenuXP.setTextColor(Color.parseColor("#E93421"));
				Drawable drawable= getResources().getDrawable(R.drawable.top_or_down_un);
				//这一步必须要做,否则不会显示.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				searchTopMenuJG.setCompoundDrawables(null, null, drawable, null);
				isUp=true;
			}
		} catch (Exception e) {
			L.e(TAG, "changeMenuStatus Error:" + e.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		// Every tab follows the same order: empty the list, reset page and end flag, set sort,
		// restyle, then fetch page 1 without a refresh view. The price tab is registered through
		// its enclosing layout, not its text view.
		switch (v.getId()) {
		case R.id.search_page_result_top_menu_zonghe:
			// 综合
			ditchSaleOBs.clear();
			currentPage = 1;
			isLoaderFinish = false;
			sort = 1;
			changeMenuStatus("综合", currentPage);
			searchResultBykeyWord(keyWord, sort, currentPage, null);
			break;
		case R.id.search_page_result_top_menu_xianoliang:
			// 销量
			ditchSaleOBs.clear();
			currentPage = 1;
			isLoaderFinish = false;
			sort = 2;
			changeMenuStatus("销量", currentPage);
			searchResultBykeyWord(keyWord, sort, currentPage, null);
			break;
		// 价格选择排序
		case R.id.model_price_rela:
			ditchSaleOBs.clear();
			currentPage = 1;
			isLoaderFinish = false;
			if (isUp) {
				sort = 4;
			} else {
				sort = 5;
			}
			changeMenuStatus("价格", currentPage);
			searchResultBykeyWord(keyWord, sort, currentPage, null);
			break;
		case R.id.search_page_result_top_menu_xinpin:
			ditchSaleOBs.clear();
			currentPage = 1;
			isLoaderFinish = false;
			sort = 6;
			changeMenuStatus("新品", currentPage);
			searchResultBykeyWord(keyWord, sort, currentPage, null);
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 反注册
		EventBus.getDefault().unregister(this);
		closeProgress();
	}

	@Subscribe
	public void onMessage(UserLoginEventOB ob) {
		// Only a login event redraws the grid, letting convert bind real prices. Other events are
		// ignored, so items already drawn stay as they are.
		if (ob != null) {
			if (ob.isLogin) {
				if (searchGridAdapter != null) {
					searchGridAdapter.notifyDataSetChanged();
				}
			}
		}
	}

}
