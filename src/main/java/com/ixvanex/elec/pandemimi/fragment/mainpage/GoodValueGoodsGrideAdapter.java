/*
 * Shows discounted goods as a swipeable pager of grids, at most six per page, and advances the
 * pager on a timer. initGrideView chunks the list into page views held in an insertion-ordered map
 * and tags each view with its items; instantiateItem binds a grid adapter from that tag. onStart
 * and onStop create and shut down a one-thread scheduled executor, whose ticks post to the UI
 * thread to advance the pager and wrap at the end. Each cell shows an image, title, reduction text
 * and a price hidden from users who are not logged in. Tapping an item stores a summary in a
 * static field on GoodsDetailActivity and opens that screen.
 */
package com.ixvanex.elec.pandemimi.fragment.mainpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.utils.L;
import com.base.support.view.selfAdaptionViewPager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.ob.FullReductionBean.FullReductionGoodsListInfo;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.view.MainFragmentGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 主页页面商品GrideView Adapter
 */

public class GoodValueGoodsGrideAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

	/**
	 * Next page to show; each tick sets it from the pager before use, so the -1 set by the
	 * runnable's constructor is never applied.
	 */
	private int currentIndex = 0;
	private String TAG = getClass().getSimpleName();
	private ScheduledExecutorService scheduledExecutorService = null;
	/**
	 * While true, rebuilding the pages does not restart the timer; only onStart clears it.
	 */
	private boolean stopped = false;
	/**
	 * Keys are page views in chunk order; each view's tag holds the same item list as its map
	 * value.
	 */
	private Map<View, List<FullReductionGoodsListInfo>> viewPagerDatas = new LinkedHashMap<>();

	/**
	 * 商品
	 *
	 * @param list
	 */
	private void initGrideView(List<FullReductionGoodsListInfo> list) {
		// Nothing guards this method, so the list must be non-null: notifyDataSetChanged swaps
		// null for an empty list, but the constructor passes its argument straight in.
		if (viewPagerDatas == null) {
			viewPagerDatas = new LinkedHashMap<>();
		} else {
			viewPagerDatas.clear();
		}
		// A page starts at each index divisible by 6, so 7 items give pages of 6 and 1.
		if (list.size() >= 6) {
			List<FullReductionGoodsListInfo> newList = null;
			for (int i = 0; i < list.size(); i++) {
				if (i % 6 == 0) {
					View view = layoutInflater.inflate(R.layout.layout_hot_selling_gridview, null);
					newList = new ArrayList<>();
					newList.add(list.get(i));
					view.setTag(newList);
					viewPagerDatas.put(view, newList);
				} else {
					newList.add(list.get(i));
				}
			}
		} else if (list.size() > 0) {
			View view = layoutInflater.inflate(R.layout.layout_hot_selling_gridview, null);
			List<FullReductionGoodsListInfo> newList = new ArrayList<>();
			newList.addAll(list);
			view.setTag(newList);
			viewPagerDatas.put(view, newList);
		}
		// Restarts the timer on every rebuild, even when there are no pages, unless stopped.
		if (!stopped) {
			onStart();
		}
	}

	private final List<FullReductionGoodsListInfo> datas;
	private final Context context;
	private final App app;
	private LayoutInflater layoutInflater = null;
	private final selfAdaptionViewPager viewPager;

	/**
	 * 好货商品滚动条
	 *
	 * @param datas 数据
	 */
	public GoodValueGoodsGrideAdapter(List<FullReductionGoodsListInfo> datas, Context context, selfAdaptionViewPager viewPager) {
		this.datas = datas;
		// The context is cast to Activity by the timer tick and the click handler, so it must be
		// one.
		this.context = context;
		this.viewPager = viewPager;
		// The grid cells use the image loader and login user of App, so the application object
		// must be App.
		app = (App) context.getApplicationContext();
		layoutInflater = LayoutInflater.from(context);
		initGrideView(datas);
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
	 * Forces every page to be rebuilt on notifyDataSetChanged, since initGrideView replaces all
	 * page views.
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
	 * Replaces any running timer so only one exists; the first advance comes after 6 seconds, then
	 * one every 6.
	 */
	public void onStart() {
		stopped = false;
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdownNow();
			scheduledExecutorService = null;
		}
		scheduledExecutorService = Executors.newScheduledThreadPool(1);
		scheduledExecutorService.scheduleAtFixedRate(new DotRunnable(), 6, 6, TimeUnit.SECONDS);
	}

	/**
	 * Stops auto-advance and keeps later data updates from restarting it.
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
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The whole tick runs on the UI thread, so the map and the pager's current
					// item are read there; with 2 pages, page 1 moves to (1+1)%2 = 0.
					if (viewPagerDatas != null && viewPagerDatas.size() > 0) {
						currentIndex = viewPager.getCurrentItem();
						currentIndex = (currentIndex + 1) % viewPagerDatas.size();
						viewPager.setCurrentItem(currentIndex, true);
					}
				}
			});
		}
	}

	/**
	 * Finds the page view by counting through the map keys, then binds its tagged items to a grid
	 * and adds a click handler.
	 */
	@Override
	@NonNull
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
			final List<FullReductionGoodsListInfo> modelList = (List<FullReductionGoodsListInfo>) view.getTag();
			final MainFragmentGridView gridView = (MainFragmentGridView) view.findViewById(R.id.hot_fragment_gridview);
			gridView.setAdapter(new CommonAdapter<FullReductionGoodsListInfo>(context, modelList, R.layout.good_value_goods_item_layout) {
				@Override
				public void convert(ViewHolder holder, FullReductionGoodsListInfo data, int position) {
					RoundedImageView goodsImage = holder.getView(R.id.riv_good_value_goods);//图像
					TextView tvGoodValueGoodsType = holder.getView(R.id.tv_good_value_goods_type);
					TextView tvBrandJoin = holder.getView(R.id.tv_brand_join_goods);//品牌入驻
					LinearLayout llFullReductionPrice = holder.getView(R.id.ll_full_reduction_price);
					// A brand-join flag of 1 shows the brand label in place of the price row; any
					// other value shows the price row and hides the label.
					if (data.getIs_brand_join() == 1) {
						tvBrandJoin.setVisibility(View.VISIBLE);
						llFullReductionPrice.setVisibility(View.GONE);
					} else {
						tvBrandJoin.setVisibility(View.GONE);
						llFullReductionPrice.setVisibility(View.VISIBLE);
					}
					if (!TextUtils.isEmpty(data.getPhoto())) {
						app.imageLoader.displayImage(data.getPhoto(), goodsImage);
					}

					holder.setText(R.id.tv_good_value_goods_introduction, data.getTitle() == null ? "" : data.getTitle());//简介
					// When there is no reduction text, the label is set to INVISIBLE rather than
					// GONE, so it keeps its space and the cells keep the same layout.
					if (!TextUtils.isEmpty(data.getReduction_txt())) {
						tvGoodValueGoodsType.setVisibility(View.VISIBLE);
						tvGoodValueGoodsType.setText(data.getReduction_txt());
					} else {
						tvGoodValueGoodsType.setVisibility(View.INVISIBLE);
					}
					// With no logged-in user the price is masked as ****; otherwise a null price
					// shows as an empty string.
					if (app.getmLoginUser() == null) {
						holder.setText(R.id.tv_good_value_goods_price, "****");//价格
					} else {
						holder.setText(R.id.tv_good_value_goods_price, data.getPrice() != null ? data.getPrice() : "");//价格
					}

				}
			});
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					final FullReductionGoodsListInfo data = (FullReductionGoodsListInfo) parent.getItemAtPosition(position);
					if (data != null) {
						//点击事件统计
						try {
							// Sent only for a logged-in user; any exception from building or
							// sending the event is logged and the click goes on.
							if (app.getmLoginUser() != null) {
								MobclickAgent.onEvent(context, "click_full_reduction", app.getmLoginUser().id + "_" + app.getmLoginUser().userName + data.getTitle());
							}
						} catch (Exception e) {
							L.d(TAG, e.getMessage());
						}

						// The detail screen gets the item through a static field on
						// GoodsDetailActivity rather than intent extras, so the field is set
						// before startActivity; the goods id is turned into a string.
						TypeModelOB model = new TypeModelOB();
						model.goods_id = String.valueOf(data.getGoods_id());
						model.photo = data.getPhoto();
						model.price = data.getPrice();
						model.title = data.getTitle();
						GoodsDetailActivity.modelOB = model;
						Intent intent = new Intent(context, GoodsDetailActivity.class);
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
	public void notifyDataSetChanged(List<FullReductionGoodsListInfo> goodsListInfo) {
		// A null list becomes empty, which clears all pages.
		if (goodsListInfo == null) {
			goodsListInfo = new ArrayList<>();
		}
		initGrideView(goodsListInfo);
		super.notifyDataSetChanged();
	}

	/**
	 * The page-change callbacks are all empty, so implementing the listener has no effect on
	 * paging.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
