/*
 * Shows shop discount offers as a swipeable pager of grids, at most six shops per page, and moves
 * the pager forward on a timer. initGrideView splits the list into page views kept in an
 * insertion-ordered map, and tags each view with its own sub-list. instantiateItem later finds a
 * page by position and binds its grid from that tag. onStart runs a one-thread scheduled executor
 * that moves the pager one page per tick and wraps to the first page; onStop shuts it down.
 * notifyDataSetChanged(list) rebuilds all pages. Tapping a shop logs an analytics event and opens
 * that shop's business screen.
 */
package com.ixvanex.elec.pandemimi.fragment.mainpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.utils.L;
import com.base.support.view.selfAdaptionViewPager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.bussiness.BusinessInfoActivity;
import com.ixvanex.elec.pandemimi.ob.FullReductionBean.FullReductionDiscountInfo;
import com.ixvanex.elec.pandemimi.view.MainFragmentGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FullReductionGrideAdapter extends PagerAdapter {

	/**
	 * Target page for the next tick; each tick sets it from the pager's current item before using
	 * it, so the -1 stored by the runnable's constructor never reaches the pager.
	 */
	private int currentIndex = 0;
	private String TAG = getClass().getSimpleName();
	private ScheduledExecutorService scheduledExecutorService = null;
	/**
	 * Set by onStop and cleared by onStart; while it is set, rebuilding the pages does not restart
	 * the timer.
	 */
	private boolean stopped = false;
	/**
	 * Insertion-ordered, so walking the keys gives the pages in the order the items were chunked.
	 */
	private Map<View, List<FullReductionDiscountInfo>> viewPagerDatas = new LinkedHashMap<>();

	/**
	 * 每页最多6个，分页生成GridView
	 *
	 * @param list
	 */
	private void initGrideView(List<FullReductionDiscountInfo> list) {
		// Any exception is swallowed here, including a null list failing on size(), and the page
		// map is left empty or partly built.
		try {
			if (viewPagerDatas == null) {
				viewPagerDatas = new LinkedHashMap<>();
			} else {
				viewPagerDatas.clear();
			}
			// A new page starts whenever i is a multiple of 6, so 13 items give pages of 6, 6 and
			// 1, and exactly 6 items give one page.
			if (list.size() >= 6) {
				List<FullReductionDiscountInfo> data = null;
				for (int i = 0; i < list.size(); i++) {
					if (i % 6 == 0) {
						View view = layoutInflater.inflate(R.layout.layout_hot_selling_gridview, null);
						data = new ArrayList<>();
						data.add(list.get(i));
						view.setTag(data);
						viewPagerDatas.put(view, data);
					} else {
						data.add(list.get(i));
					}
				}
			} else if (list.size() > 0) {
				View view = layoutInflater.inflate(R.layout.layout_hot_selling_gridview, null);
				List<FullReductionDiscountInfo> models = new ArrayList<>();
				models.addAll(list);
				view.setTag(models);
				viewPagerDatas.put(view, models);
			}
			// The timer restarts even with no pages, unless stopped; each tick then does nothing.
			if (!stopped) {
				onStart();
			}
		} catch (Exception ignored) {

		}
	}

	private List<FullReductionDiscountInfo> fullReductionDatas;
	private final Context context;
	private final App app;
	private final selfAdaptionViewPager viewPager;
	private LayoutInflater layoutInflater = null;

	/**
	 * 满减优惠
	 *
	 * @param fullReductionDatas 数据
	 */
	public FullReductionGrideAdapter(List<FullReductionDiscountInfo> fullReductionDatas, Context context, selfAdaptionViewPager viewPager) {
		this.fullReductionDatas = fullReductionDatas;
		// The context must be an Activity, since the timer tick and the click handler cast it to
		// one.
		this.context = context;
		this.viewPager = viewPager;
		// The application object must be App, whose image loader and logged-in user the grid cells
		// use.
		app = (App) context.getApplicationContext();
		layoutInflater = LayoutInflater.from(context);
		initGrideView(fullReductionDatas);
	}

	@Override
	public int getCount() {
		return viewPagerDatas == null ? 0 : viewPagerDatas.size();
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}

	/**
	 * POSITION_NONE makes the pager destroy and re-create every page on notifyDataSetChanged,
	 * which matters because each rebuild replaces all page views.
	 */
	@Override
	public int getItemPosition(@NonNull Object object) {
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Any existing timer is shut down first, so only one timer runs; the first advance comes after
	 * 4 seconds, then one every 5.
	 */
	public void onStart() {
		stopped = false;
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdownNow();
			scheduledExecutorService = null;
		}
		scheduledExecutorService = Executors.newScheduledThreadPool(1);
		scheduledExecutorService.scheduleAtFixedRate(new DotRunnable(), 4, 5, TimeUnit.SECONDS);
	}

	/**
	 * Call when the host stops; the flag stops later data updates from restarting the timer until
	 * onStart runs again.
	 */
	public void onStop() {
		stopped = true;
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdownNow();
			scheduledExecutorService = null;
		}
	}

	class DotRunnable implements Runnable {
		public DotRunnable() {
			currentIndex = -1;
		}

		@Override
		public void run() {
			// The next index is computed on the timer thread and only the page change is posted to
			// the UI thread; with 3 pages, page 2 gives (2+1)%3 = 0, which wraps to the first
			// page.
			if (viewPagerDatas != null && viewPagerDatas.size() > 0) {
				currentIndex = viewPager.getCurrentItem();
				currentIndex = (currentIndex + 1) % viewPagerDatas.size();
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						viewPager.setCurrentItem(currentIndex, true);
					}
				});
			}
		}
	}

	/**
	 * Walks the map's keys up to position to find the page view, then binds a new grid adapter
	 * over that view's tag list and attaches a click handler.
	 */
	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		View view = null;
		int index = 0;
		for (View view1 : viewPagerDatas.keySet()) {
			view = view1;
			if (index == position) {
				break;
			}
			index++;
		}
		if (view != null) {
			final List<FullReductionDiscountInfo> modelList = (List<FullReductionDiscountInfo>) view.getTag();
			final MainFragmentGridView gridView = (MainFragmentGridView) view.findViewById(R.id.hot_fragment_gridview);
			// Each cell shows the shop logo only when a logo URL is present, plus the shop name
			// and the reduction text.
			gridView.setAdapter(new CommonAdapter<FullReductionDiscountInfo>(context, modelList, R.layout.full_reduction_item_layout) {
				@Override
				public void convert(ViewHolder holder, FullReductionDiscountInfo data, int position) {
					RoundedImageView shopLogo = holder.getView(R.id.riv_full_reduction_shop_icon);//商铺logo
					if (!TextUtils.isEmpty(data.getShop_logo())) {
						app.imageLoader.displayImage(data.getShop_logo(), shopLogo);
					}
					holder.setText(R.id.tv_shop_full_reduction_name, data.getShop_name());
					holder.setText(R.id.tv_shop_full_reduction_text, data.getReduction_txt());
				}
			});
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					final FullReductionDiscountInfo modelOB1 = (FullReductionDiscountInfo) parent.getItemAtPosition(position);
					if (modelOB1 != null) {
						//点击事件统计
						try {
							if (app.getmLoginUser() != null) {
								// The label is user id, user name and shop name joined by
								// underscores, sent only for a logged-in user; any failure is only
								// logged.
								MobclickAgent.onEvent(context, "click_full_reduction", app.getmLoginUser().id + "_" + app.getmLoginUser().userName + "_" + modelOB1.getShop_name());
							}
						} catch (Exception e) {
							L.d(TAG, e.getMessage());
						}

						Intent intent = new Intent(context, BusinessInfoActivity.class);
						// The shop id is passed as a string extra.
						intent.putExtra("shop_id", "" + modelOB1.getShop_id());
						context.startActivity(intent);
						((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
					}
				}
			});
		}
		container.addView(view);
		return view;
	}

	/**
	 * 更新数据
	 */
	public void notifyDataSetChanged(List<FullReductionDiscountInfo> fullMoneyDiscountList) {
		// A null list becomes an empty one, so the rebuild yields zero pages and the pager shows
		// nothing.
		if (fullMoneyDiscountList == null) {
			fullMoneyDiscountList = new ArrayList<>();
		}
		initGrideView(fullMoneyDiscountList);
		super.notifyDataSetChanged();
	}


}
