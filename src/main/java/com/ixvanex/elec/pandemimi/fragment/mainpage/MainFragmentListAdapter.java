/*
 * Splits a flat list of category entries into pages of item_sum entries each, gives every page its
 * own inflated list layout, and serves those pages to a ViewPager. A row of dots in list_dot_top
 * has one dot per page, and the adapter listens to its own ViewPager to highlight the dot for the
 * selected page. The constructor and notifyDataSetChanged(List) both rebuild the pages through
 * initListView, which then rebuilds the dots. A tap on a row opens a category screen chosen by the
 * entry's type.
 */
package com.ixvanex.elec.pandemimi.fragment.mainpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.utils.L;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.promotion.OrderMeetingActivity;
import com.ixvanex.elec.pandemimi.list_type.CategoryProductsActivity;
import com.ixvanex.elec.pandemimi.list_type.CategoryTypeActivity;
import com.ixvanex.elec.pandemimi.ob.CateOB;
import com.ixvanex.elec.pandemimi.ob.HomeIconOB;
import com.ixvanex.elec.pandemimi.view.CircleImageView;
import com.ixvanex.elec.pandemimi.view.MainFragmentListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MainFragmentListAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

	private String TAG = "MainFragmentGridAdapter.class";
	private Context context;
	private App app;
	/**
	 * Keys are the page views and values are the entries on that page; the LinkedHashMap keeps
	 * insertion order, so iteration order is page order.
	 */
	private Map<View, List<CateOB>> datas = new LinkedHashMap<View, List<CateOB>>();
	private LayoutInflater layoutInflater = null;
	private LinearLayout list_dot_top;
	private ViewPager mViewPager;
	/**
	 * Entries per page; it must be positive, because initListView takes i % item_sum.
	 */
	private int item_sum;

	public MainFragmentListAdapter(List<CateOB> datas, Context context, ViewPager mViewPager, LinearLayout list_dot_top, int item_sum) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.app = (App) context.getApplicationContext();
		this.list_dot_top = list_dot_top;
		this.mViewPager = mViewPager;
		this.item_sum = item_sum;
		// 设置ViewPager
		if (mViewPager != null)
			mViewPager.addOnPageChangeListener(this);
		// Pages are built before the ViewPager first asks for getCount, so the first layout
		// already sees every page.
		initListView(datas);
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		int index = 0;
		// The map has no index lookup, so the keys are walked in insertion order until the page at
		// position is reached.
		for (View key : datas.keySet()) {
			view = key;
			if (index == position) {
				break;
			}
			index++;
		}
		if (view != null) {
			// The tag is the same list stored as this view's map value, so the rows shown match
			// the page built in initListView.
			List<CateOB> goods = (List<CateOB>) view.getTag();
			MainFragmentListView listview = (MainFragmentListView) view.findViewById(R.id.main_fragment_listview);
			CommonAdapter<CateOB> adapter = new CommonAdapter<CateOB>(context, goods, R.layout.layout_main_fragment_listview_item) {
				@Override
				public void convert(ViewHolder holder, CateOB mGoods, int position) {
					holder.setText(R.id.listview_text, mGoods.name);
					ImageView imageView = (ImageView) holder.getView(R.id.listview_image);
					app.imageLoader.displayImage(mGoods.pic,imageView);
				}
			};
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					HomeIconOB taOB = (HomeIconOB) parent.getItemAtPosition(position);
					if (taOB != null) {
						if(app.getmLoginUser() != null){
							MobclickAgent.onEvent(context, "click_home_module", app.getmLoginUser().id+"_"+app.getmLoginUser().userName+"_"+ taOB.id + "_" + taOB.name);
						}
						// Only types "1", "2" and "3" start a screen, and any other type does
						// nothing; types 1 and 2 pass the tapped item through a static field on
						// the target activity before starting it.
						if(taOB.type.equals("1")){
							CategoryTypeActivity.cateOBs = taOB;
							Intent intent = new Intent(context, CategoryTypeActivity.class);
							context.startActivity(intent);
							((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
						}
						else if (taOB.type.equals("2")){
							CategoryProductsActivity.cateOBs = taOB;
							Intent intent = new Intent(context, CategoryProductsActivity.class);
							context.startActivity(intent);
							((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
						}else if(taOB.type.equals("3")){
							Intent intent = new Intent(context, OrderMeetingActivity.class);
							context.startActivity(intent);
						}
					}
				}
			});
		}
		container.addView(view);
		return view;
	}

	/**
	 * A null list is ignored and the current pages stay; otherwise pages and dots are rebuilt, and
	 * POSITION_NONE from getItemPosition makes the pager drop its old page views.
	 */
	public void notifyDataSetChanged(List<CateOB> datas) {
		if (datas != null) {
			initListView(datas);
			super.notifyDataSetChanged();
		}
	}

	private void initListView(List<CateOB> data) {
		try {
			if (this.datas == null) {
				this.datas = new LinkedHashMap<View, List<CateOB>>();
			} else {
				// Clearing the map drops every old page view before new ones are inflated.
				this.datas.clear();
			}
			List<CateOB> temp = null;
			for (int i = 0; i < data.size(); i++) {
				// A new page starts at every multiple of item_sum; with item_sum 4 and 10 entries,
				// i = 0, 4 and 8 start pages, giving pages of 4, 4 and 2 entries.
				if (i % item_sum == 0) {
					View view = layoutInflater.inflate(R.layout.layout_main_fragment_listview, null);
					temp = new ArrayList<CateOB>();
					temp.add(data.get(i));
					view.setTag(temp);
					this.datas.put(view, temp);
				} else {
					temp.add(data.get(i));
				}
			}
			initDotView();
		} catch (Exception ex) {
			// An exception here (null data, or item_sum 0 with a non-empty list) is only logged,
			// and the map stays cleared or partly filled.
			L.e(TAG, "initListView Error:" + ex.getMessage());
		}
	}

	/**
	 * 初始化Dot指示图标
	 */
	private void initDotView() {
		try {
			// With no pages, the method returns before removeAllViews, so any dots already in
			// list_dot_top stay.
			if (datas == null || datas.size() <= 0) {
				return;
			}
			list_dot_top.removeAllViews();
			for (int i = 0; i < datas.size(); i++) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				CircleImageView img = new CircleImageView(context);
				// LayoutParams sizes are raw pixels, so each dot is 20 px square with 20 px left
				// and bottom margins on every screen density.
				lp.width = 20;
				lp.height = 20;
				lp.leftMargin = 20;
				lp.bottomMargin = 20;
				img.setId(i);
				if (i == 0) {
					img.setImageResource(R.color.color_red);
				} else {
					img.setImageResource(R.color.circle_color);
				}
				img.setLayoutParams(lp);
				list_dot_top.addView(img);
			}
			changDotStatus(0);
		} catch (Exception ex) {
			L.e(TAG, "initDotView Error:" + ex.getMessage());
		}
	}

	/**
	 * 改变指示图标状态
	 */
	private void changDotStatus(int position) {
		try {
			if (list_dot_top != null) {
				for (int i = 0; i < list_dot_top.getChildCount(); i++) {
					CircleImageView img = (CircleImageView) list_dot_top.getChildAt(i);
					if (img != null) {
						if (i == position) {
							img.setImageResource(R.color.color_red);
						} else {
							img.setImageResource(R.color.circle_color);
						}
					}
				}
			}
		} catch (Exception ex) {
			L.e(TAG, "changDotStatus Error:" + ex.getMessage());
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Dot i is a child of list_dot_top at index i, so the selected page index picks its dot
		// directly.
		changDotStatus(arg0);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE tells the ViewPager that every page has changed, so all pages are
		// destroyed and instantiated again after each rebuild.
		return POSITION_NONE;
	}

}
