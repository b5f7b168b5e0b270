/*
 * Builds the home screen from a single request. loadData posts parameters to the home endpoint,
 * parses the reply, keeps its body in bodyOB and calls showHomeData. showHomeData fills each
 * section (theme, search-word marquee, banner zones, category icons, flash sale, navigation strip,
 * hot sellers, today's milk and two image regions) and hides a section whose data is missing. Taps
 * read bodyOB or the objects stored in view tags and go through openItem, openIcon,
 * openGoodsDetail or openHotSelling. The fragment keeps one root view across view recreation,
 * reloads after a login event, and shows a floating audio button that follows the shared
 * AudioPlayer state.
 */
package com.ixvanex.elec.pandemimi.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sollarix.widget.marquee.MarqueeFactory;
import cn.sollarix.widget.marquee.SimpleMarqueeView;

import com.base.support.app.App;
import com.base.support.app.BaseFragment;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.view.selfAdaptionViewPager;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.mainpage.AccountMoreActivity;
import com.ixvanex.elec.pandemimi.fragment.mainpage.HomeZoneActivity;
import com.ixvanex.elec.pandemimi.fragment.mainpage.HotFragmentGridAdapter;
import com.ixvanex.elec.pandemimi.fragment.mainpage.PreferenceBrandListActivity;
import com.ixvanex.elec.pandemimi.fragment.profession.audio.AudioPlayer;
import com.ixvanex.elec.pandemimi.fragment.seckill.SeckillAcitvity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.WebServiceActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.CustomerServiceCenterActivity;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.BrandRegionBean;
import com.ixvanex.elec.pandemimi.ob.BrandRegionItemInfo;
import com.ixvanex.elec.pandemimi.ob.HomeBannerOB;
import com.ixvanex.elec.pandemimi.ob.HomeHotOB;
import com.ixvanex.elec.pandemimi.ob.HomeIconOB;
import com.ixvanex.elec.pandemimi.ob.HomeSecKillOB;
import com.ixvanex.elec.pandemimi.ob.HotInfoBean;
import com.ixvanex.elec.pandemimi.ob.NavigationItemInfo;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.search.new_search.SearchNewActivity;
import com.ixvanex.elec.pandemimi.view.HomeSearchKeyWordsMF;
import com.ixvanex.elec.pandemimi.view.RoundRectImageView;
import com.ixvanex.elec.pandemimi.view.draggablefloat.DraggableFloatView;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页：数据来自 Settings.INDEX_HOME，由 JsonUtils.getHomeData 解析
 */
public class MainFragment extends BaseFragment {
    /**
     * The log tag passed to every L.e call in this class.
     */
    private static final String TAG = "MainFragment.class";

    /**
     * View fields read by initView and the render methods with no null checks, so they must all be
     * set once the layout is inflated and bound. The code shown here never assigns them.
     */
    RoundedImageView zone1Image, zone2Image, zone3Image;
    View zone3ImageLine;
    ImageView quality1Image, quality2Image, quality3Image, quality4_image;
    TextView tv_brand_title1, tv_brand_title2, tv_brand_title3, tv_brand_title4;
    SimpleMarqueeView marqueeHeadline;
    selfAdaptionViewPager hotGoodsVpager;
    LinearLayout hotDotIndicator;
    DraggableFloatView floatview;
    ImageView iv_call, iv_bg;
    RelativeLayout rl_set_bg_pic, rl_refix_ui;
    ImageView iv_full_reduction_program;
    LinearLayout ll_new_counter_goods_item, ll_seckill_check_more, ll_new_program, ll_hot_sale;
    TextView tv_hot_sale_title, tv_first_goods_wholesale_count, tv_second_goods_wholesale_count;
    TextView tv_first_goods_sale_price, tv_second_goods_sale_price;
    RoundedImageView iv_hot_sale_first_img, iv_hot_sale_second_img;
    LinearLayout ll_hot_sale_first_goods, ll_hot_sale_second_goods;
    TextView tv_hot_sale_first_oem, tv_hot_sale_second_oem;
    LinearLayout ll_hot_sale_first_price, ll_hot_sale_second_price;
    LinearLayout ll_culling;
    TextView tv_culling_title;
    ImageView iv_culling_des;
    RoundedImageView iv_culling_first_img, iv_culling_second_img;
    RelativeLayout rl_culling_first, rl_culling_second;
    LinearLayout ll_nowday_milk;
    TextView tv_nowday_milk_title;
    RoundedImageView iv_nowday_milk_first, iv_nowday_milk_second;
    TextView tv_nowday_milk_first_goods_sale_price, tv_nowday_milk_second_goods_sale_price;
    LinearLayout ll_nowday_milk_first_goods, ll_nowday_milk_second_goods;
    TextView tv_nowday_milk_first_oem, tv_nowday_milk_second_oem;
    LinearLayout ll_nowday_milk_first_price, ll_nowday_milk_second_price;
    LinearLayout ll_brand_region;
    TextView tv_brand_region_title;
    ImageView iv_brand_region_des;
    RoundedImageView iv_brand_region_first_img, iv_brand_region_second_img;
    RelativeLayout rl_brand_region_first, rl_brand_region_second;
    LinearLayout ll_program_type;
    TextView tvDistanceStart;
    RoundRectImageView zone1_image_new;
    FrameLayout fl_program_region_one;

    /**
     * The cached inflated layout. When it is non-null, setup and the first load have already run.
     * onDestroy clears it, which forces a fresh inflate next time and makes a late network reply
     * be ignored.
     */
    private View rootView;
    private Unbinder unbinder;
    private App app;
    /**
     * The body of the last accepted home response. It stays null until one arrives, so the click
     * routing checks it before use.
     */
    private BodyOB bodyOB;

    /**
     * Inflates, binds, registers for events, wires listeners and starts the first load only when
     * no cached view exists. Later calls reuse the same view and skip all of that.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        app = (App) getActivity().getApplicationContext();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_fragment_main, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // Registered once per cached view and unregistered in onDestroy, so subscription and
            // teardown stay paired.
            EventBus.getDefault().register(this);
            initView();
            loadData();
        }
        // A reused view may still be attached to its previous container. It is detached first
        // because Android refuses to add a view that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        // The hot-sale and today's-milk blocks open the same list screen, told apart by type 10 or
        // 20. The hot_see_all case in onViewClicked also uses 10.
        ll_hot_sale.setOnClickListener(v -> openHotSelling(10));
        ll_nowday_milk.setOnClickListener(v -> openHotSelling(20));
        ll_seckill_check_more.setOnClickListener(v -> moveTo(SeckillAcitvity.class, false));
        iv_full_reduction_program.setOnClickListener(v -> moveTo(FullReductionActivity.class, false));
        iv_call.setOnClickListener(v -> moveTo(CustomerServiceCenterActivity.class, false));
        // The floating button gets its menu only when MainActivity is the host; any other host
        // leaves it without one.
        if (getActivity() instanceof MainActivity) {
            floatview.setMenuView(((MainActivity) getActivity()).getMainMenu());
        }
        // A tap toggles playback first and then calls showFloatView, so the rotation matches the
        // new play or pause state.
        floatview.setFloatViewListener(floatView -> {
            AudioPlayer.get().playPause();
            showFloatView();
        });
    }

    /**
     * 加载首页数据
     */
    private void loadData() {
        try {
            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            // The login id and token are added only for a signed-in user. An anonymous request
            // leaves out both keys.
            if (app.getmLoginUser() != null) {
                map.put("id", app.getmLoginUser().id);
                map.put("token", app.getmLoginUser().token);
            }
            map.put("area_code", Settings.AREA_CODE);
            // verify is computed from the entries present at this point, so it must stay the last
            // put. A key added after it would not be covered by the verify value.
            map.put("verify", StringUtils.convertToVerify(map));
            String json = StringUtils.convertToJsonParams(map);
            // The progress indicator is closed on every exit path: success, failure and the catch
            // below.
            showProgress();
            app.mOkHttpClientUtils.post(Settings.INDEX_HOME, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    closeProgress();
                    ResponseBodyOB ob = JsonUtils.getHomeData(result);
                    // The reply is used only when it parses, has resultCode 1 and a body, and the
                    // view still exists. Otherwise the previous content stays on screen and
                    // nothing is shown to the user.
                    if (ob != null && ob.resultCode == 1 && ob.body != null && rootView != null) {
                        bodyOB = ob.body;
                        showHomeData();
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                    // A failed request is only logged, and any data already on screen stays as it
                    // is.
                    L.e(TAG, "loadData onReqFailed:" + errorMsg);
                }
            });
        } catch (Exception e) {
            // Errors thrown while building the parameters or starting the request land here. They
            // are logged, and the screen keeps its current state.
            closeProgress();
            L.e(TAG, "loadData Error:" + e.getMessage());
        }
    }

    /**
     * Fills every home section from bodyOB, which must be non-null here. Each section is shown or
     * hidden from its own field, so a reload can hide a section that an earlier load showed.
     */
    private void showHomeData() {
        if (bodyOB.themeInfo != null) {
            loadImage(bodyOB.themeInfo.background_img, iv_bg);
            try {
                // Color.parseColor throws on a malformed string. Catching the error keeps a bad
                // colour from stopping the rest of the page and leaves the old background in
                // place.
                rl_set_bg_pic.setBackgroundColor(Color.parseColor(bodyOB.themeInfo.background_color));
            } catch (Exception e) {
                L.e(TAG, "background_color:" + bodyOB.themeInfo.background_color);
            }
        }
        // The search words are handled apart from the page sections, and a null list leaves the
        // marquee untouched.
        initKeyWords(bodyOB.keyWordsList);

        // 品牌专区
        List<HomeBannerOB> banners = bodyOB.homeBannerArray;
        // Banner i goes to zone i. For example, two banners show zones 1 and 2 and hide zone 3.
        ImageView[] zones = {zone1Image, zone2Image, zone3Image};
        // Only a null list hides the whole block. An empty list keeps the block visible with all
        // three zones hidden.
        rl_refix_ui.setVisibility(banners == null ? View.GONE : View.VISIBLE);
        for (int i = 0; i < zones.length; i++) {
            HomeBannerOB banner = banners != null && banners.size() > i ? banners.get(i) : null;
            zones[i].setVisibility(banner == null ? View.GONE : View.VISIBLE);
            // The banner, or null, is stored under the zone1_image key for all three zones, and
            // onViewClicked reads it back with that same key.
            zones[i].setTag(R.id.zone1_image, banner);
            if (banner != null) {
                loadImage(banner.pic, zones[i]);
            }
        }
        // The divider follows zone 3, so it disappears whenever fewer than three banners arrive.
        zone3ImageLine.setVisibility(zone3Image.getVisibility());
        fl_program_region_one.setVisibility(bodyOB.homeZoneOB == null ? View.GONE : View.VISIBLE);
        if (bodyOB.homeZoneOB != null) {
            loadImage(bodyOB.homeZoneOB.pic, zone1_image_new);
        }

        // 分类 ICON
        List<HomeIconOB> icons = bodyOB.iconHomeArray;
        // Four icon slots are filled by index. A missing icon gets an empty title and a null tag,
        // so a tap on it does nothing. Its image is not hidden and keeps any earlier picture.
        ImageView[] qualities = {quality1Image, quality2Image, quality3Image, quality4_image};
        TextView[] titles = {tv_brand_title1, tv_brand_title2, tv_brand_title3, tv_brand_title4};
        for (int i = 0; i < qualities.length; i++) {
            HomeIconOB icon = icons != null && icons.size() > i ? icons.get(i) : null;
            qualities[i].setTag(R.id.quality1_image, icon);
            titles[i].setText(icon == null ? "" : icon.name);
            if (icon != null) {
                loadImage(icon.pic, qualities[i]);
            }
        }

        showSeckill();
        showNavigation(bodyOB.navigationItemInfosArray);

        // Hidden when the banner URL is empty; loadImage also skips an empty URL.
        iv_full_reduction_program.setVisibility(TextUtils.isEmpty(bodyOB.full_reduction_banner) ? View.GONE : View.VISIBLE);
        loadImage(bodyOB.full_reduction_banner, iv_full_reduction_program);

        // 热销爆品
        HotInfoBean hot = bodyOB.hotInfoBean;
        ll_hot_sale.setVisibility(hot == null ? View.GONE : View.VISIBLE);
        if (hot != null) {
            List<HomeHotOB> goods = hot.goodsInfoList;
            // Only the first two goods fill the fixed slots; the whole list also feeds the pager
            // below.
            showGoods(goods, 0, ll_hot_sale_first_goods, iv_hot_sale_first_img, tv_first_goods_sale_price,
                    tv_hot_sale_first_oem, ll_hot_sale_first_price, tv_first_goods_wholesale_count);
            showGoods(goods, 1, ll_hot_sale_second_goods, iv_hot_sale_second_img, tv_second_goods_sale_price,
                    tv_hot_sale_second_oem, ll_hot_sale_second_price, tv_second_goods_wholesale_count);
            try {
                // If building the pager adapter fails, the error is logged without stopping the
                // later sections, and the pager keeps its previous adapter.
                hotGoodsVpager.setAdapter(new HotFragmentGridAdapter(goods, getActivity(), hotGoodsVpager, hotDotIndicator));
            } catch (Exception e) {
                L.e(TAG, "HotFragmentGridAdapter Error:" + e.getMessage());
            }
        }

        // 今日奶粉
        HotInfoBean milk = bodyOB.todayMilkInfo;
        ll_nowday_milk.setVisibility(milk == null ? View.GONE : View.VISIBLE);
        if (milk != null) {
            // No count view is passed, so the milk slots show no sold-quantity line.
            showGoods(milk.goodsInfoList, 0, ll_nowday_milk_first_goods, iv_nowday_milk_first, tv_nowday_milk_first_goods_sale_price,
                    tv_nowday_milk_first_oem, ll_nowday_milk_first_price, null);
            showGoods(milk.goodsInfoList, 1, ll_nowday_milk_second_goods, iv_nowday_milk_second, tv_nowday_milk_second_goods_sale_price,
                    tv_nowday_milk_second_oem, ll_nowday_milk_second_price, null);
        }

        // 发现圣地、品牌天地
        showRegion(bodyOB.cullingBean, ll_culling, tv_culling_title, iv_culling_first_img, iv_culling_second_img, rl_culling_first, rl_culling_second);
        showRegion(bodyOB.brandRegionBean, ll_brand_region, tv_brand_region_title, iv_brand_region_first_img, iv_brand_region_second_img, rl_brand_region_first, rl_brand_region_second);
        // Refreshed last, so the audio button reflects the player once the page has been drawn.
        showFloatView();
    }

    /**
     * 搜索热词：保存后供分类页搜索框使用
     */
    private void initKeyWords(List<String> keys) {
        // A null list leaves the marquee and the stored words unchanged.
        if (keys == null) {
            return;
        }
        // Overwrites any earlier stored list under the key keywords.
        Hawk.put("keywords", keys);
        HomeSearchKeyWordsMF factory = new HomeSearchKeyWordsMF(getActivity());
        factory.setData(keys);
        factory.setOnItemClickListener(new MarqueeFactory.OnItemClickListener<TextView, String>() {
            @Override
            public void onItemClickListener(MarqueeFactory.ViewHolder<TextView, String> holder) {
                // Tapping a word opens the search screen with that word and an empty channel id.
                Intent intent = new Intent(getActivity(), SearchNewActivity.class);
                intent.putExtra("channel_id", "");
                intent.putExtra("keyWords", holder.data);
                startActivity(intent);
                onEnterAnima();
            }
        });
        marqueeHeadline.setMarqueeFactory(factory);
        // Flipping starts only after the new factory is set, so it runs over the current words.
        marqueeHeadline.startFlipping();
    }

    private void showSeckill() {
        List<HomeSecKillOB> goods = bodyOB.homeSecKillOBS;
        // The flash-sale row needs both the base info and a goods list. If either is missing, the
        // row and its more link are hidden and the countdown text is cleared.
        boolean hasSeckill = bodyOB.seckKillBaseInfo != null && goods != null;
        ll_new_counter_goods_item.setVisibility(hasSeckill ? View.VISIBLE : View.GONE);
        ll_seckill_check_more.setVisibility(hasSeckill ? View.VISIBLE : View.GONE);
        // Old item views are removed before the check, so a reload never stacks duplicates and a
        // hidden row holds nothing.
        ll_new_counter_goods_item.removeAllViews();
        if (!hasSeckill) {
            tvDistanceStart.setText("");
            return;
        }
        // Status 0 shows the time until the sale starts, and any other status shows the time until
        // it ends. For example, status 0 with start_time_format 02:10:00 shows 距开始 02:10:00.
        tvDistanceStart.setText(bodyOB.seckKillBaseInfo.status == 0
                ? "距开始 " + bodyOB.seckKillBaseInfo.start_time_format
                : "距结束 " + bodyOB.seckKillBaseInfo.end_time_format);
        for (HomeSecKillOB ob : goods) {
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_main_seckill_goods, ll_new_counter_goods_item, false);
            loadImage(ob.photo, (ImageView) item.findViewById(R.id.iv_seckill_goods));
            ((TextView) item.findViewById(R.id.tv_seckill_goods_name)).setText(ob.goods_name);
            ((TextView) item.findViewById(R.id.tv_seckill_goods_price)).setText(getPrice(ob.kill_price));
            // Each flash-sale item opens the flash-sale screen rather than that single product.
            item.setOnClickListener(v -> moveTo(SeckillAcitvity.class, false));
            ll_new_counter_goods_item.addView(item);
        }
    }

    private void showNavigation(List<NavigationItemInfo> items) {
        // The row is rebuilt from nothing on every call, so a reload does not add a second set of
        // images.
        ll_program_type.removeAllViews();
        ll_new_program.setVisibility(items == null ? View.GONE : View.VISIBLE);
        if (items == null) {
            return;
        }
        for (final NavigationItemInfo info : items) {
            ImageView image = new ImageView(getActivity());
            image.setAdjustViewBounds(true);
            loadImage(info.nav_image, image);
            // The title falls back to nav_name when activity_name is empty.
            image.setOnClickListener(v -> openItem(info.nav_type, String.valueOf(info.goods_id), info.link,
                    TextUtils.isEmpty(info.activity_name) ? info.nav_name : info.activity_name));
            // A width of 0 with weight 1 splits the row equally, so four items each take a quarter
            // of the width.
            ll_program_type.addView(image, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void showGoods(List<HomeHotOB> goods, int index, View goodsView, ImageView image, TextView price,
                           TextView oem, View priceRow, TextView count) {
        // Picks the goods at index, or null when the list is null or too short.
        final HomeHotOB ob = goods != null && goods.size() > index ? goods.get(index) : null;
        // INVISIBLE rather than GONE keeps the empty slot's space, so the other slot does not
        // shift.
        goodsView.setVisibility(ob == null ? View.INVISIBLE : View.VISIBLE);
        if (ob == null) {
            return;
        }
        loadImage(ob.goods_pic, image);
        price.setText(getPrice(ob.price));
        // 参与品牌活动的商品不显示价格
        priceRow.setVisibility(ob.is_brand_join == 1 ? View.GONE : View.VISIBLE);
        // The reduction label appears only when reductionTxt is non-empty.
        oem.setVisibility(TextUtils.isEmpty(ob.reductionTxt) ? View.GONE : View.VISIBLE);
        oem.setText(ob.reductionTxt);
        if (count != null) {
            // The sold number and the unit are joined with no separator. For example, sold_num 120
            // and guige 箱 give 已批120箱.
            count.setText("已批" + ob.sold_num + ob.guige);
        }
        // Each call captures its own ob, so each slot opens its own goods id.
        goodsView.setOnClickListener(v -> openGoodsDetail(ob.goods_id));
    }

    private void showRegion(final BrandRegionBean bean, View block, TextView title, ImageView first, ImageView second,
                            View firstLayout, View secondLayout) {
        // A null region hides its whole block.
        block.setVisibility(bean == null ? View.GONE : View.VISIBLE);
        if (bean == null) {
            return;
        }
        title.setText(bean.zone_name);
        View[] layouts = {firstLayout, secondLayout};
        ImageView[] images = {first, second};
        // There are two fixed slots. A slot past the end of the item list turns INVISIBLE but
        // keeps its space.
        for (int i = 0; i < 2; i++) {
            boolean has = bean.brandRegionItemInfoList.size() > i;
            layouts[i].setVisibility(has ? View.VISIBLE : View.INVISIBLE);
            if (has) {
                final BrandRegionItemInfo info = bean.brandRegionItemInfoList.get(i);
                loadImage(info.zone_image, images[i]);
                // The listener captures this item, so each image opens its own target.
                images[i].setOnClickListener(v -> openItem(info.zone_type, String.valueOf(info.goods_id), info.link, info.activity_name));
            }
        }
    }

    /**
     * 音频课程播放中或暂停时显示悬浮按钮
     */
    private void showFloatView() {
        // The button shows while audio is playing or paused, but it rotates only while playing.
        boolean show = AudioPlayer.get().isPlaying() || AudioPlayer.get().isPausing();
        floatview.setVisibility(show ? View.VISIBLE : View.GONE);
        if (AudioPlayer.get().isPlaying()) {
            floatview.restartRotate();
        } else {
            floatview.stopAnimation();
        }
    }

    /**
     * 未登录时价格显示为 ****
     */
    private String getPrice(String price) {
        // Prices are masked only when there is neither an in-memory login user nor a stored
        // userInfo; either one is enough to show the price. For example, 59.90 becomes ¥59.90.
        if (app.getmLoginUser() == null && Hawk.get("userInfo") == null) {
            return "¥ ****";
        }
        return "¥" + price;
    }

    private void loadImage(String url, ImageView imageView) {
        // An empty URL is skipped, leaving the image as it was, and no load starts once the
        // fragment has no activity.
        if (!TextUtils.isEmpty(url) && getActivity() != null) {
            Glide.with(this).load(url).into(imageView);
        }
    }

    /**
     * Routes taps by view id. Banner and icon taps read the object that showHomeData stored in the
     * view's tag, so before the first load the tag is unset and the tap does nothing. The single
     * zone image reads bodyOB directly instead.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zone1_image:
            case R.id.zone2_image:
            case R.id.zone3_image:
                HomeBannerOB banner = (HomeBannerOB) view.getTag(R.id.zone1_image);
                if (banner != null) {
                    openItem(banner.type, banner.goods_id, banner.link, banner.activity_name);
                }
                break;
            case R.id.zone1_image_new:
                if (bodyOB != null && bodyOB.homeZoneOB != null) {
                    openItem(bodyOB.homeZoneOB.type, bodyOB.homeZoneOB.goods_id, bodyOB.homeZoneOB.link, bodyOB.homeZoneOB.activity_name);
                }
                break;
            case R.id.quality1_image:
            case R.id.quality2_image:
            case R.id.quality3_image:
            case R.id.quality4_image:
                openIcon((HomeIconOB) view.getTag(R.id.quality1_image));
                break;
            case R.id.hot_see_all:
                openHotSelling(10);
                break;
        }
    }

    /**
     * 分类 ICON：3=砍价,4=专区,5=品牌，其余打开链接
     */
    private void openIcon(HomeIconOB icon) {
        // Types are compared as strings with the literal first, so a null type falls through to
        // the link path. That path passes type 2, which openItem always treats as a link, never as
        // goods detail.
        if (icon == null) {
            return;
        }
        if ("3".equals(icon.type)) {
            moveTo(AccountMoreActivity.class, false);
        } else if ("4".equals(icon.type)) {
            Intent intent = new Intent(getActivity(), HomeZoneActivity.class);
            intent.putExtra("link", icon.link);
            intent.putExtra("title", icon.name);
            startActivity(intent);
            onEnterAnima();
        } else if ("5".equals(icon.type)) {
            Intent intent = new Intent(getActivity(), PreferenceBrandListActivity.class);
            intent.putExtra("brand_id", icon.id);
            intent.putExtra("brand_name", icon.name);
            intent.putExtra("brand_pic", icon.pic);
            startActivity(intent);
            onEnterAnima();
        } else {
            openItem(2, icon.id, icon.link, TextUtils.isEmpty(icon.activity_name) ? icon.name : icon.activity_name);
        }
    }

    /**
     * type 1 打开商品详情，其余打开链接
     */
    private void openItem(int type, String goodsId, String link, String title) {
        // Type 1 opens goods detail. Any other type needs a non-empty link; without one the tap
        // does nothing.
        if (type == 1) {
            openGoodsDetail(goodsId);
        } else if (!TextUtils.isEmpty(link)) {
            String url = link;
            if (app.getmLoginUser() != null) {
                // For a signed-in user, the id and token are appended with & directly onto the
                // link text.
                url += "&userId=" + app.getmLoginUser().id + "&token=" + app.getmLoginUser().token;
            }
            Intent intent = new Intent(getActivity(), WebServiceActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "" + title);
            intent.putExtra("banner_id", "");
            // From this screen, WebServiceActivity always receives type 40 and an empty banner id.
            intent.putExtra("type", String.valueOf(40));
            startActivity(intent);
            onEnterAnima();
        }
    }

    private void openGoodsDetail(String goodsId) {
        // The goods screen reads its input from the static GoodsDetailActivity.modelOB, so the
        // model is set before the screen starts. Only goods_id carries data; the other fields are
        // blank strings.
        TypeModelOB model = new TypeModelOB();
        model.goods_id = goodsId;
        model.photo = "";
        model.original_price = "";
        model.price = "";
        model.title = "";
        GoodsDetailActivity.modelOB = model;
        moveTo(GoodsDetailActivity.class, false);
    }

    private void openHotSelling(int type) {
        Intent intent = new Intent(getActivity(), HotSellingAcitivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
        onEnterAnima();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The top search bar shows only while this fragment is not hidden. The float button is
        // refreshed when it exists, because playback may have changed while the screen was away.
        setTopSearchViewShow(!isHidden());
        if (floatview != null) {
            showFloatView();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Switching fragments with show or hide does not call onResume, so the search bar is
        // synced here as well.
        setTopSearchViewShow(!hidden);
    }

    private void setTopSearchViewShow(boolean show) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setTopSearchViewShow(show);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false, so the key event is not consumed here.
        return false;
    }

    /**
     * 登录后重新加载首页以显示价格
     */
    @Subscribe
    public void onMessage(UserLoginEventOB eventOB) {
        // Only a login event with isLogin true triggers a reload. The reload redraws every
        // section, including the prices through getPrice.
        if (eventOB != null && eventOB.isLogin) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber that onCreateView registered. Clearing rootView afterwards
        // makes loadData's success callback drop any late reply.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        rootView = null;
    }
}
