/*
 * Runs a banner carousel: each HomeBannerOB becomes an inflated page view tagged with its banner,
 * and the pages are handed to a ViewPager. When a page is instantiated, its image is loaded with
 * Glide, and a click listener is set that opens a screen chosen by the banner's numeric type.
 * initBanners builds the pages and then initDotView, which draws one indicator dot per page and
 * calls onStart. onStart runs a single-thread scheduler that advances the pager one page every
 * four seconds on the UI thread. The host must call onStop to end that timer.
 */
package com.ixvanex.elec.pandemimi.fragment.mainpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.support.app.App;
import com.base.support.utils.L;
import com.base.support.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.applyingforagency.BrandJoinActivity;
import com.ixvanex.elec.pandemimi.brandcard.ui.BrandCardIndexActivity;
import com.ixvanex.elec.pandemimi.fragment.FullReductionActivity;
import com.ixvanex.elec.pandemimi.fragment.redpacket.RedPacketReceiveActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.WebServiceActivity;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.ob.HomeBannerOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.zalvovan.util.DensityUtil;

public class MainViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

	private String TAG = "MainViewPagerAdapter.class";
	private LayoutInflater layoutInflater = null;
	private List<HomeBannerOB> bannerOBs;
	/**
	 * Filled only by updateDatas; getCount, instantiateItem and the dots all read viewPagerDatas
	 * instead.
	 */
	private List<View> viewUrls = new ArrayList<View>();
	private Context context;
	private App app;
	private LinearLayout proffesion_dot_top;
	/**
	 * One page view per banner, in list order; each view's tag holds its banner.
	 */
	private List<View> viewPagerDatas = null;
	private ViewPager mViewPager;
	/**
	 * At most one scheduler exists at a time, because onStart shuts down the old one before
	 * creating a new one.
	 */
	private ScheduledExecutorService scheduledExecutorService = null;
	/**
	 * Written on the scheduler thread and read on the UI thread by DotRunnable.
	 */
	private int currentIndex = 0;

	public MainViewPagerAdapter(List<HomeBannerOB> bannerLIst, Context context, LinearLayout proffesion_dot_top, ViewPager mViewPager) {
		this.bannerOBs = bannerLIst;
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.app = (App) context.getApplicationContext();
		this.proffesion_dot_top = proffesion_dot_top;
		this.mViewPager = mViewPager;
		// 设置ViewPager
		if (mViewPager != null)
			mViewPager.addOnPageChangeListener(this);
		// Building pages also builds the dots and starts the auto-scroll timer, so the carousel
		// begins moving as soon as the adapter is created.
		initBanners();
	}

	/**
	 * 初始化ViewPager表格式ImageView
	 */
	private void initBanners() {
		try {
			if (viewPagerDatas == null) {
				viewPagerDatas = new ArrayList<View>();
			} else {
				viewPagerDatas.clear();
			}
			// A null bannerOBs throws here, and the exception is caught and logged below, leaving
			// viewPagerDatas empty.
			for (int i = 0; i < bannerOBs.size(); i++) {
				View view = layoutInflater.inflate(R.layout.layout_main_fragment_viewpager, null);
				// A fully transparent background, so whatever is behind the page shows around the
				// rounded image.
				view.setBackgroundColor(Color.parseColor("#00000000"));
				view.setTag(bannerOBs.get(i));
				viewPagerDatas.add(view);
			}
			initDotView();
		} catch (Exception ex) {
			L.e(TAG, "initBanners Error:" + ex.getMessage());
		}
	}

	/**
	 * Ignores a null or empty list; otherwise it replaces viewUrls, redraws the dots (which
	 * restarts the timer) and notifies the pager.
	 */
	public void updateDatas(List<View> viewUrls) {
		if (viewUrls != null && viewUrls.size() > 0) {
			if (this.viewUrls == null) {
				this.viewUrls = new ArrayList<View>();
			}
			this.viewUrls.clear();
			this.viewUrls.addAll(viewUrls);
			initDotView();
			super.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// The page count comes from the banner views alone.
		return viewPagerDatas == null ? 0 : viewPagerDatas.size();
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
		// The ViewPager asks only for positions below getCount, so get(position) stays in range.
		final View view = viewPagerDatas.get(position);
		if (view != null) {
			// 初始化数据
			RoundedImageView imageView = (RoundedImageView) view.findViewById(R.id.view_pager_image);
			final HomeBannerOB ob = (HomeBannerOB) view.getTag();
			if (ob == null) {
				ToastUtil.show("数据异常");
			}
			// A banner with an empty pic gets no Glide load, so the image view keeps whatever it
			// showed before.
			if (ob != null && !TextUtils.isEmpty(ob.pic)) {
				try {
					DensityUtil.dip2px(context, 12.0F);
					// Glide shows default_pic until the banner image is loaded.
					Glide.with(context)
							.load(ob.pic)
							.apply(new RequestOptions().placeholder(R.drawable.default_pic))
							.into(imageView);
				} catch (Exception e) {
					L.d(TAG, e.getMessage());
				}
			}
			// 添加监听事件
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    int type = ob.type;
					// The banner type picks the screen: 1 goods detail, 4 red packet, 5 brand
					// join, 6 material, 20 full reduction, 30 and 40 web page, 50 calculator, 60
					// brand card; type 10 and unknown types open nothing. For a logged-in user,
					// most branches first send a "click_home_banner" event built from the user id,
					// user name, type code and title.
					switch (type) {
	                    // 商品详情
                        case 1:
                        	if(app.getmLoginUser() != null){
                        		MobclickAgent.onEvent(context, "click_home_banner", app.getmLoginUser().id+"_"+app.getmLoginUser().userName+"_1_"+ob.title);
                        	}
                        	// Only goods_id comes from the banner; the other fields are set to
                        	// empty strings, and the model is passed through a static field before
                        	// the activity starts.
                        	TypeModelOB model = new TypeModelOB();
                        	model.goods_id = String.valueOf(ob.goods_id);
                        	model.photo = "";
                        	model.original_price = "";
                        	model.price = "";
                        	model.title = "";
                        	GoodsDetailActivity.modelOB = model;
                        	Intent intent = new Intent(context, GoodsDetailActivity.class);
                            context.startActivity(intent);
                            break;
	                    // 红包领取
	                    case 4:
	                    	if(app.getmLoginUser() != null){
                        		MobclickAgent.onEvent(context, "click_home_banner", app.getmLoginUser().id+"_"+app.getmLoginUser().userName+"_4_"+ob.title);
                        	}
	                    	Intent intentAgreement = new Intent(context, RedPacketReceiveActivity.class);
	                    	context.startActivity(intentAgreement);
	                        break;
	                        
	                    // 品牌代理
	                    case 5:
	                    	if(app.getmLoginUser() != null){
                        		MobclickAgent.onEvent(context, "click_home_banner", app.getmLoginUser().id+"_"+app.getmLoginUser().userName+"_5_"+ob.title);
                        	}
	                    	Intent brandIntent = new Intent(context, BrandJoinActivity.class);
	                    	context.startActivity(brandIntent);
                            break;
                            
                        // 素材
	                    case 6:
	                    	if(app.getmLoginUser() != null){
                        		MobclickAgent.onEvent(context, "click_home_banner", app.getmLoginUser().id+"_"+app.getmLoginUser().userName+"_6_"+ob.title);
                        	}
	                    	Intent materialActivity = new Intent(context, SourceMaterialActivity.class);
	                    	context.startActivity(materialActivity);
                            break;
	                    	
                        case 10:
                            break;
                            
                        // 满减活动
                        case 20:
                        	if(app.getmLoginUser() != null){
                        		MobclickAgent.onEvent(context, "click_home_banner", app.getmLoginUser().id+"_"+app.getmLoginUser().userName+"_20"+ob.banner_id+"_"+ob.title);
                        	}
                        	Intent intentFull = new Intent(context, FullReductionActivity.class);
                        	context.startActivity(intentFull);
                            break;
                            
                        case 30:
                        	if(app.getmLoginUser() != null){
                        		MobclickAgent.onEvent(context, "click_home_banner", app.getmLoginUser().id+"_"+app.getmLoginUser().userName+"_30"+ob.banner_id+"_"+ob.title);
                        	}
                        	Intent intent1 = new Intent(context, WebServiceActivity.class);
							// Login details are added as extra query parameters: a link "p?a=1"
							// with user id 7 and token t becomes "p?a=1&userId=7&token=t". Each
							// parameter is added only when its value is non-empty.
							String url1 = ob.link;
							if (app.getmLoginUser() != null) {
								if (!TextUtils.isEmpty(app.getmLoginUser().id))
									url1 += "&userId=" + app.getmLoginUser().id;
								if (!TextUtils.isEmpty(app.getmLoginUser().token))
									url1 += "&token=" + app.getmLoginUser().token;
							}
							intent1.putExtra("url", "" + url1);
							intent1.putExtra("title", "" + ob.activity_name);
							intent1.putExtra("banner_id", ob.banner_id);
							intent1.putExtra("type", String.valueOf(type));
							context.startActivity(intent1);
                            break;
                            
                        // Same web-page launch as type 30, but with no analytics event and no
                        // banner_id extra.
                        case 40:
                        	Intent intent2 = new Intent(context, WebServiceActivity.class);
							String url2 = ob.link;
							if (app.getmLoginUser() != null) {
								if (!TextUtils.isEmpty(app.getmLoginUser().id))
									url2 += "&userId=" + app.getmLoginUser().id;
								if (!TextUtils.isEmpty(app.getmLoginUser().token))
									url2 += "&token=" + app.getmLoginUser().token;
							}
							intent2.putExtra("url", "" + url2);
							intent2.putExtra("title", "" + ob.activity_name);
							intent2.putExtra("type", String.valueOf(type));
							context.startActivity(intent2);
                        	
                        	
                        	break;
                        	
                        // 计算器
                        case 50:
                        	if(app.getmLoginUser() != null){
                        		MobclickAgent.onEvent(context, "click_home_banner", app.getmLoginUser().id+"_"+app.getmLoginUser().userName+"_50"+ob.banner_id+"_"+ob.title);
                        	}
                        	Intent intentJi = new Intent(context, CalculateActivity.class);
                        	context.startActivity(intentJi);
                            break;
                        
                        // 专属名片
                        case 60:
                        	if(app.getmLoginUser() != null){
                        		MobclickAgent.onEvent(context, "click_home_banner", app.getmLoginUser().id+"_"+app.getmLoginUser().userName+"_60_"+ob.title);
                        	}
                        	Intent cardIntent = new Intent(context,BrandCardIndexActivity.class);
	                    	context.startActivity(cardIntent);
                        	break;
					}
					((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				}
			});
			// The same prebuilt view is returned, so isViewFromObject can match by identity.
			container.addView(view);
			return view;
		}
		// Null is returned only if the stored view itself is null.
		return null;
	}

	/**
	 * 初始化Dot指示图标
	 */
	private void initDotView() {
		try {
			// Old dots are removed before the empty check, so an empty banner list leaves no dots.
			proffesion_dot_top.removeAllViews();
			if (viewPagerDatas == null || viewPagerDatas.size() <= 0) {
				return;
			}
			for (int i = 0; i < viewPagerDatas.size(); i++) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				ImageView img = new ImageView(context);
				// No width or height is set, so each dot takes its drawable's size, with 10 px
				// left and bottom margins.
				lp.leftMargin = 10;
				lp.bottomMargin = 10;
				img.setId(i);
				if (i == 0) {
					img.setBackgroundResource(R.drawable.banner_select_dot);
				} else {
					img.setBackgroundResource(R.drawable.banner_dot);
				}
				img.setLayoutParams(lp);
				proffesion_dot_top.addView(img);
			}
			changDotStatus(0);
			// The timer is restarted only when at least one page exists.
			onStart();
		} catch (Exception ex) {
			L.e(TAG, "initDotView Error:" + ex.getMessage());
		}
	}

	@Override
	public void onPageSelected(int pos) {
		// Dot i is the i-th child of proffesion_dot_top, so the selected page index highlights its
		// dot.
		changDotStatus(pos);
	}

	/**
	 * 改变指示图标状态
	 */
	private void changDotStatus(int position) {
		try {
			if (proffesion_dot_top != null) {
				for (int i = 0; i < proffesion_dot_top.getChildCount(); i++) {
					ImageView img = (ImageView) proffesion_dot_top.getChildAt(i);
					if (img != null) {
						if (i == position) {
							img.setBackgroundResource(R.drawable.banner_select_dot);
						} else {
							img.setBackgroundResource(R.drawable.banner_dot);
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

	public void onStart() {
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdownNow();
			scheduledExecutorService = null;
		}
		scheduledExecutorService = Executors.newScheduledThreadPool(1);
		// The first advance comes 1 second after start, then one every 4 seconds, and it goes on
		// until onStop or the next onStart.
		scheduledExecutorService.scheduleAtFixedRate(new DotRunnable(), 1, 4, TimeUnit.SECONDS);
	}

	/**
	 * Ends the auto-scroll thread; without this call the scheduler keeps its thread and keeps
	 * posting page changes.
	 */
	public void onStop() {
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdownNow();
			scheduledExecutorService = null;
		}
	}

	public void notifyDataSetChanged(List<HomeBannerOB> bannerOBs) {
		if(bannerOBs == null){
			// A null list becomes an empty one, so the pages and dots are cleared instead of the
			// exception path being taken.
			bannerOBs = new LinkedList<HomeBannerOB>();
		}
		this.bannerOBs = bannerOBs;
		initBanners();
		super.notifyDataSetChanged();
		
		if(mViewPager != null && bannerOBs.size() > 0){
			// After a rebuild with banners, the carousel goes back to the first page.
			mViewPager.setCurrentItem(0);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public int getItemPosition(Object object) {
		// Every page is reported as changed, so the pager rebuilds all pages after
		// notifyDataSetChanged.
		return POSITION_NONE;
	}

	class DotRunnable implements Runnable {
		public DotRunnable() {
			// Each new runnable resets the shared index; run overwrites it at once from the
			// pager's current page.
			currentIndex = -1;
		}

		public void run() {
			// When there are no pages, nothing is scheduled onto the UI thread, which also avoids
			// the modulo by zero.
			if (viewPagerDatas != null && viewPagerDatas.size() > 0) {
				currentIndex = mViewPager.getCurrentItem();
				// Wraps at the end: with 3 pages and current page 2, (2 + 1) % 3 gives 0, so the
				// carousel returns to the first banner.
				currentIndex = (currentIndex + 1) % viewPagerDatas.size();
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						mViewPager.setCurrentItem(currentIndex, true);
					}
				});
			}
		}
	}
}
