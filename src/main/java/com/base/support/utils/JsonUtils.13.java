package com.base.support.utils;

import android.text.TextUtils;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.PreferencBrandModel;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.BrandRegionBean;
import com.ixvanex.elec.pandemimi.ob.BrandRegionItemInfo;
import com.ixvanex.elec.pandemimi.ob.ButtonStringBean;
import com.ixvanex.elec.pandemimi.ob.HomeBannerOB;
import com.ixvanex.elec.pandemimi.ob.HomeHotOB;
import com.ixvanex.elec.pandemimi.ob.HomeIconOB;
import com.ixvanex.elec.pandemimi.ob.HomeSecKillOB;
import com.ixvanex.elec.pandemimi.ob.HomeZoneOB;
import com.ixvanex.elec.pandemimi.ob.HotInfoBean;
import com.ixvanex.elec.pandemimi.ob.HotSellingListingOB;
import com.ixvanex.elec.pandemimi.ob.ImageBean;
import com.ixvanex.elec.pandemimi.ob.NavigationItemInfo;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.SeckKillBaseInfo;
import com.ixvanex.elec.pandemimi.ob.ThemeInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Json解析工具
 */
public class JsonUtils {


	/*
	 * 获取首页的网络数据
	 * 解析出错时返回已解析的响应头（不含 body），未能解析响应头时返回 null
	 * */
	public static ResponseBodyOB getHomeData(String str) {
		// Stays null until the header is built. Empty input returns null, and so does text that
		// JSONObject cannot parse, because that throws before the header is created.
		ResponseBodyOB mResponseBodyOB = null;
		try {
			if (TextUtils.isEmpty(str)) {
				return null;
			}
			JSONObject totalJson = new JSONObject(str);

			// optInt gives 0 and optString gives "" when the key is missing. A header is therefore
			// always built once the top-level object parses.
			int resultCode = totalJson.optInt("resultCode");
			String resultMessage = totalJson.optString("resultMessage");
			mResponseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
			BodyOB mBodyOB = new BodyOB();


			JSONObject bodyJson = totalJson.optJSONObject("body");
			if (null != bodyJson) {
				//首页秒杀横幅
				String  seckill_banner  = bodyJson.optString("seckill_banner");
				mBodyOB.seckill_banner = seckill_banner;

				//换皮肤的实体类
				ThemeInfo stickyTime = null;
				JSONObject themeJson = bodyJson.optJSONObject("themes");
				if (null != themeJson) {
					String background_color = themeJson.optString("background_color");
					String icon_font_color = themeJson.optString("icon_font_color");
					String background_image = themeJson.optString("background_image");//中部区域背景图
					// The colors are read as ints, so a color sent as a hex string such as
					// "#FFFFFF" gives 0. The string colors above are kept as-is.
					int navbar_font_color = themeJson.optInt("navbar_font_color");//标题字体色
					int customer_color = themeJson.optInt("customer_color");//客服字体色
					int message_color = themeJson.optInt("message_color");//消息字体色

					int icon_show = themeJson.optInt("icon_show");//icon属性
					int icon_background_show = themeJson.optInt("icon_background_show");//icon背景属性
					int zone_show = themeJson.optInt("zone_show");//专区属性
					int banner_show = themeJson.optInt("banner_show");//banner_show属性

					int navigation_show = themeJson.optInt("navigation_show");//navigation_show属性
					int spike_show = themeJson.optInt("spike_show");//spike_show属性


					// The constructor's argument order differs from the read order:
					// navbar_font_color comes before background_image, and message_color before
					// customer_color. Keep this order if parameters are added.
					stickyTime = new ThemeInfo(background_color, icon_font_color, navbar_font_color, background_image, message_color, customer_color, icon_show, icon_background_show, zone_show, banner_show, navigation_show, spike_show);
					mBodyOB.themeInfo = stickyTime;
				}


				List<HomeBannerOB> homeBannerArray = null;
				JSONArray bannerArrayJson = bodyJson.optJSONArray("banner");
				// Empty or missing arrays leave homeBannerArray unset instead of storing an empty
				// list. Non-object elements are skipped, so the list can be shorter than the JSON
				// array.
				if (null != bannerArrayJson && bannerArrayJson.length() > 0) {
					// Items are appended in server order, which is the display order callers
					// receive.
					homeBannerArray = new LinkedList<HomeBannerOB>();
					for (int i = 0; i < bannerArrayJson.length(); i++) {
						JSONObject bannerJson = bannerArrayJson.optJSONObject(i);
						if (null != bannerJson) {
							String nav_name = bannerJson.optString("nav_name");
							String activity_name = bannerJson.optString("activity_name");
							String goods_id = bannerJson.optString("goods_id");

							String nav_image = bannerJson.optString("nav_image");
							// nav_type is an int for banners, zone and navigation, but a String
							// for "cate" items below.
							int nav_type = bannerJson.optInt("nav_type");
							String link = bannerJson.optString("link");

							HomeBannerOB homeBannerOB = new HomeBannerOB(nav_name, activity_name, goods_id, nav_image, nav_type, link);
							homeBannerArray.add(homeBannerOB);
						}
					}
					mBodyOB.homeBannerArray = homeBannerArray;
				}

				//分类列表数据
				//有内容时才解析
				List<HomeIconOB> iconHomeArray = null;
				JSONArray iconHomeArrayJson = bodyJson.optJSONArray("cate");
				// As with banners, an empty "cate" array leaves iconHomeArray unset.
				if (null != iconHomeArrayJson && iconHomeArrayJson.length() > 0) {
					iconHomeArray = new LinkedList<HomeIconOB>();
					for (int i = 0; i < iconHomeArrayJson.length(); i++) {
						JSONObject iconHomeJson = iconHomeArrayJson.optJSONObject(i);
						if (null != iconHomeJson) {
							String goods_id = iconHomeJson.optString("goods_id");
							String nav_image = iconHomeJson.optString("nav_image");
							String nav_type = iconHomeJson.optString("nav_type");
							String nav_name = iconHomeJson.optString("nav_name");
							String link = iconHomeJson.optString("link");
							String activity_name = iconHomeJson.optString("activity_name");

							HomeIconOB iconHomeOB = new HomeIconOB(goods_id, nav_image, nav_type, nav_name, link, activity_name);
							iconHomeArray.add(iconHomeOB);
						}
					}
					mBodyOB.iconHomeArray = iconHomeArray;
				}

				/**
				 * zone - 首页专区对象
				 */
				HomeZoneOB zoneHomeOB = null;
				JSONObject zoneHomeJson = bodyJson.optJSONObject("zone");
				// This logs the raw "zone" value, which is "" when the key is absent.
				L.e("JsonUtils.class", "zone:" + bodyJson.optString("zone"));
				// Only an object is accepted. A "zone" sent as an array or string leaves
				// homeZoneOB unset.
				if (null != zoneHomeJson) {
					String nav_name = zoneHomeJson.optString("nav_name");
					String activity_name = zoneHomeJson.optString("activity_name");
					String goods_id = zoneHomeJson.optString("goods_id");
					String nav_image = zoneHomeJson.optString("nav_image");
					int nav_type = zoneHomeJson.optInt("nav_type");
					String link = zoneHomeJson.optString("link");

					zoneHomeOB = new HomeZoneOB(nav_name, activity_name, goods_id, nav_image, nav_type, link);
					mBodyOB.homeZoneOB = zoneHomeOB;
				}


				//首页搜索热词
				List<String> keyWordsList = null;
				// getJSONArray, unlike the optJSONArray calls around it, throws when "keywords" is
				// absent or is not an array. The catch below then skips every later section, so
				// body is never attached and only the response header is returned.
				JSONArray keyWordsArray = bodyJson.getJSONArray("keywords");
				if (null != keyWordsArray && keyWordsArray.length() > 0) {
					keyWordsList = new LinkedList<String>();
					for (int i = 0; i < keyWordsArray.length(); i++) {
						// Each keyword must be a JSON string. A number or object here throws
						// ClassCastException, which the same catch handles, with the same loss of
						// body.
						String keyWordJson = (String) keyWordsArray.get(i);
						keyWordsList.add(keyWordJson);
					}
					mBodyOB.keyWordsList = keyWordsList;
				}


				//秒杀聚焦
                SeckKillBaseInfo mSeckKillBaseInfo = null;
                JSONObject seckillJson = bodyJson.optJSONObject("seckill");
L.d("UUU", seckillJson + "");
                if (null != seckillJson) {

                    JSONObject baseInfoJson = seckillJson.optJSONObject("base_info");
                    // The base_info and goods_list parts are independent. Either can be present
                    // without the other.
                    if (null != baseInfoJson ) {
                        int status = baseInfoJson.optInt("status");//秒杀状态
                        int kill_id = baseInfoJson.optInt("kill_id");//秒杀活动id
                        String banner = baseInfoJson.optString("banner");
                        // The server timestamp is read with optInt into an int. The start and end
                        // times are kept as strings.
                        int timestamp = baseInfoJson.optInt("timestamp");//服务器时间戳
                        String timestamp_format = baseInfoJson.optString("timestamp_format");
                        String start_time = baseInfoJson.optString("start_time");//开始时间戳
                        String start_time_format = baseInfoJson.optString("start_time_format");
                        String end_time = baseInfoJson.optString("end_time");//结束时间戳
                        String end_time_format = baseInfoJson.optString("end_time_format");

                        mSeckKillBaseInfo = new SeckKillBaseInfo(status, kill_id, banner, timestamp, timestamp_format, start_time, start_time_format, end_time, end_time_format);
                        mBodyOB.seckKillBaseInfo = mSeckKillBaseInfo;
                    }

                    JSONArray goodsListArray = seckillJson.optJSONArray("goods_list");
                    // The list is created even when goods_list is empty, but it is stored only
                    // inside the non-empty branch. An empty or missing goods_list leaves
                    // homeSecKillOBS at BodyOB's default.
                    List<HomeSecKillOB> secKillOBS = new LinkedList<HomeSecKillOB>();
                    if (null != goodsListArray && goodsListArray.length() > 0) {

                        for (int i = 0; i < goodsListArray.length(); i++) {
                            JSONObject tempJson = goodsListArray.optJSONObject(i);
                            // goods_id is read as an int here. The hot and milk sections read it
                            // as a String.
                            int goods_id = tempJson.optInt("goods_id");
                            String goods_name = tempJson.optString("goods_name");
                            String guige = tempJson.optString("guige");
                            String photo = tempJson.optString("photo");
                            String kill_price = tempJson.optString("kill_price");
                            String original_price = tempJson.optString("original_price");
                            String activity_num = tempJson.optString("activity_num");
                            String is_remind = tempJson.optString("is_remind");
                            String is_sell_out = tempJson.optString("is_sell_out");

                            HomeSecKillOB secKillOB = new HomeSecKillOB(goods_id, goods_name, guige, photo, kill_price, original_price, activity_num, is_remind, is_sell_out);
                            secKillOBS.add(secKillOB);
                        }

                        mBodyOB.homeSecKillOBS = secKillOBS;
                    }

                }

                //热销爆品
                List<HomeHotOB> hotOBs = null;
                JSONObject hotJson = bodyJson.optJSONObject("hot");
                if (null != hotJson) {
                    ImageBean imageBean = null;
                    JSONObject imageJson = hotJson.optJSONObject("image");
                    JSONArray goodsArray = hotJson.optJSONArray("goods");
                    if (null != imageJson) {
                        String tempUrl = imageJson.optString("url");
                        String tempRadio = imageJson.optString("radio");
                        imageBean = new ImageBean(tempUrl, tempRadio);
                    }

                    if (null != goodsArray && goodsArray.length() > 0) {
                        hotOBs = new LinkedList<HomeHotOB>();
                        for (int i = 0; i < goodsArray.length(); i++) {
                            JSONObject goodJson = goodsArray.optJSONObject(i);
                            if (null != goodJson) {
                                String goods_id = goodJson.optString("goods_id");
                                // Both image fields come from the same "goods_image" key, so
                                // goods_image_more and goods_image hold equal values.
                                String goods_image_more = goodJson.optString("goods_image");
                                String goods_image = goodJson.optString("goods_image");
                                String goods_name = goodJson.optString("goods_name");
                                String goods_price = goodJson.optString("goods_price");
                                String sold_num = goodJson.optString("sold_num");
                                String goods_unit = goodJson.optString("goods_unit");
                                int is_brand_join = goodJson.optInt("is_brand_join");
                                int brand_join_can_buy = goodJson.optInt("brand_join_can_buy");
                                int is_full_reduction = goodJson.optInt("is_full_reduction");
                                String reduction_txt = goodJson.optString("reduction_txt");
                                String reduction_type = goodJson.optString("reduction_type");

                                // The button stays null when the item has no "button" object.
                                // Consumers of HomeHotOB have to allow for that.
                                JSONObject buttonBean = goodJson.optJSONObject("button");
                                ButtonStringBean mButtonStringBean = null;
                                if (null != buttonBean) {
                                    mButtonStringBean = new ButtonStringBean();
                                    String button = buttonBean.optString("button");
                                    String txt = buttonBean.optString("txt");
                                    mButtonStringBean.button = button;
                                    mButtonStringBean.txt = txt;
                                }

                                HomeHotOB hotOB = new HomeHotOB(goods_id, goods_image_more, goods_image, goods_name, goods_price, sold_num, goods_unit, is_full_reduction, reduction_txt, reduction_type, is_brand_join, brand_join_can_buy, mButtonStringBean);
                                hotOBs.add(hotOB);
                            }
                        }
                        // The image is kept only together with a non-empty goods array. A "hot"
                        // object that has an image but no goods leaves hotInfoBean unset.
                        HotInfoBean infoBean = new HotInfoBean(imageBean, hotOBs);
                        mBodyOB.hotInfoBean = infoBean;
                    }
                }


                //发现圣地
                JSONObject discoverJson = bodyJson.optJSONObject("new_arrival");
                if (null != discoverJson) {
                    String zone_name = discoverJson.optString("zone_name");
                    String zone_subname = discoverJson.optString("zone_subname");
                    JSONArray goodsArray = discoverJson.optJSONArray("list");
                    // Non-object entries in "list" are skipped, so a list holding only such
                    // entries still produces a bean with an empty item list.
                    if (null != goodsArray && goodsArray.length() > 0) {
                        List<BrandRegionItemInfo> cullingArray = new LinkedList<BrandRegionItemInfo>();
                        for (int i = 0; i < goodsArray.length(); i++) {
                            JSONObject singleJson = goodsArray.optJSONObject(i);
                            if (null != singleJson) {
                                int zone_type = singleJson.optInt("zone_type");
                                int goods_id = singleJson.optInt("goods_id");
                                String link = singleJson.optString("link");
                                String zone_image = singleJson.optString("zone_image");
                                String activity_name = singleJson.optString("activity_name");

                                BrandRegionItemInfo itemInfo = new BrandRegionItemInfo(zone_type, link, goods_id, zone_image, activity_name);
                                cullingArray.add(itemInfo);
                            }
                        }

                        // "new_arrival" and "famous_brand" are parsed the same way but stored in
                        // different fields: cullingBean here and brandRegionBean below. A
                        // non-empty list is required, otherwise zone_name and zone_subname are
                        // discarded too.
                        BrandRegionBean mCullingBean = new BrandRegionBean(zone_name, zone_subname, cullingArray);
                        mBodyOB.cullingBean = mCullingBean;
                    }
                }


                //品牌天地
                JSONObject brandRegionJson = bodyJson.optJSONObject("famous_brand");
                if (null != brandRegionJson) {
                    String zone_name = brandRegionJson.optString("zone_name");
                    String zone_subname = brandRegionJson.optString("zone_subname");
                    JSONArray goodsArray = brandRegionJson.optJSONArray("list");
                    if (null != goodsArray && goodsArray.length() > 0) {
                        List<BrandRegionItemInfo> cullingArray = new LinkedList<BrandRegionItemInfo>();
                        for (int i = 0; i < goodsArray.length(); i++) {
                            JSONObject singleJson = goodsArray.optJSONObject(i);
                            if (null != singleJson) {
                                int zone_type = singleJson.optInt("zone_type");
                                int goods_id = singleJson.optInt("goods_id");
                                String link = singleJson.optString("link");
                                String zone_image = singleJson.optString("zone_image");
                                String activity_name = singleJson.optString("activity_name");

                                BrandRegionItemInfo itemInfo = new BrandRegionItemInfo(zone_type, link, goods_id, zone_image, activity_name);
                                cullingArray.add(itemInfo);
                            }
                        }

                        BrandRegionBean mCullingBean = new BrandRegionBean(zone_name, zone_subname, cullingArray);
                        mBodyOB.brandRegionBean = mCullingBean;
                    }
                }

                //牛奶列表
                JSONObject todayMilkJson = bodyJson.optJSONObject("today_milk");
                if (null != todayMilkJson) {
                    ImageBean imageBean = null;
                    JSONArray goodsArray = todayMilkJson.optJSONArray("goods");

                    JSONObject imageJson = todayMilkJson.optJSONObject("image");
                    if (null != imageJson) {
                        String tempUrl = imageJson.optString("url");
                        String tempRadio = imageJson.optString("radio");
                        imageBean = new ImageBean(tempUrl, tempRadio);
                    }

                    if (null != goodsArray && goodsArray.length() > 0) {
                        List<HomeHotOB> goodsList = new LinkedList<HomeHotOB>();
                        for (int i = 0; i < goodsArray.length(); i++) {
                            JSONObject goodJson = goodsArray.optJSONObject(i);
                            if (null != goodJson) {
                                String goods_id = goodJson.optString("goods_id");
                                String goods_image_more = goodJson.optString("goods_image");
                                String goods_image = goodJson.optString("goods_image");
                                String goods_name = goodJson.optString("goods_name");
                                String brand_pic = goodJson.optString("brand_pic");
                                String goods_price = goodJson.optString("goods_price");
                                String sold_num = goodJson.optString("sold_num");
                                String goods_unit = goodJson.optString("goods_unit");
                                int num = goodJson.optInt("num");
                                int is_brand_join = goodJson.optInt("is_brand_join");
                                int brand_join_can_buy = goodJson.optInt("brand_join_can_buy");
                                int is_full_reduction = goodJson.optInt("is_full_reduction");
                                String reduction_txt = goodJson.optString("reduction_txt");
                                String reduction_type = goodJson.optString("reduction_type");

                                JSONObject buttonBean = goodJson.optJSONObject("button");
                                ButtonStringBean mButtonStringBean = null;
                                if (null != buttonBean) {
                                    mButtonStringBean = new ButtonStringBean();
                                    String button = buttonBean.optString("button");
                                    String txt = buttonBean.optString("txt");
                                    mButtonStringBean.button = button;
                                    mButtonStringBean.txt = txt;
                                }

                                // This is the longer HomeHotOB constructor, which also takes
                                // brand_pic and num. The "hot" section uses the shorter one.
                                HomeHotOB mHomeMilkOB = new HomeHotOB(goods_id, goods_image_more, goods_image, goods_name, brand_pic, goods_price, sold_num, goods_unit, num, is_full_reduction, reduction_txt, reduction_type, is_brand_join, brand_join_can_buy, mButtonStringBean);
                                goodsList.add(mHomeMilkOB);
                            }
                        }

                        // As with "hot", an image with no goods is dropped and todayMilkInfo stays
                        // unset.
                        HotInfoBean mMilkInfoBean = new HotInfoBean(imageBean, goodsList);
                        mBodyOB.todayMilkInfo = mMilkInfoBean;
                    }
                }


                //内容导航
                JSONArray navigationArray = bodyJson.optJSONArray("navigation");
                // Navigation items with a missing goods_id get 0 from optInt.
                if (null != navigationArray && navigationArray.length() > 0) {
                    List<NavigationItemInfo> itemArray = new LinkedList<NavigationItemInfo>();
                    for (int i = 0; i < navigationArray.length(); i++) {

                        JSONObject goodJson = navigationArray.optJSONObject(i);

                        if (null != goodJson) {
                            String nav_name = goodJson.optString("nav_name");
                            String nav_image = goodJson.optString("nav_image");
                            String link = goodJson.optString("link");
                            String activity_name = goodJson.optString("activity_name");
                            int nav_type = goodJson.optInt("nav_type");
                            int goods_id = goodJson.optInt("goods_id");

                            NavigationItemInfo itemInfo = new NavigationItemInfo(nav_name, nav_image, nav_type, link, goods_id, activity_name);
                            itemArray.add(itemInfo);
                        }
                    }
                    mBodyOB.navigationItemInfosArray = itemArray;
                }

				//获取首页版本升级信息
				String checkAppUpdat = bodyJson.optString("check_app_update");
				// When the key is absent this stores "", not null.
				mBodyOB.checkAppUpdat = checkAppUpdat;

				//满减活动提示消息
				mBodyOB.full_reduction_banner = bodyJson.optString("full_reduction_banner");
			}
			// This runs whenever the header parsed, even if "body" was missing or not an object.
			// Callers then get an empty BodyOB rather than null, and must check the individual
			// fields.
			mResponseBodyOB.body = mBodyOB;
		} catch (Exception e) {
			// Every failure after the header was built ends here. The method then returns the
			// header with body unset.
			L.e("JsonUtils.class", "getRefundOrderMoney Error:" + e.getMessage());
		}

		return mResponseBodyOB;
	}

	/***
	 * 热销爆款的数据解析
	 */
	public static ResponseBodyOB getHotSellingData(String str) {
		ResponseBodyOB mResponseBodyOB = null;
		try {
			if (TextUtils.isEmpty(str)) {
				return null;
			}
			JSONObject totalJson = new JSONObject(str);

			int resultCode = totalJson.optInt("resultCode");
			String resultMessage = totalJson.optString("resultMessage");
			mResponseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
			BodyOB mBodyOB = new BodyOB();


			JSONObject bodyJson = totalJson.optJSONObject("body");
			if (null != bodyJson) {
				//商品列表
				JSONArray completedArray = bodyJson.optJSONArray("goods");
				if (null != completedArray && completedArray.length() > 0) {
					// An ArrayList is used here, while the home sections use LinkedList. Both keep
					// server order.
					List<HotSellingListingOB> goodsList = new ArrayList<HotSellingListingOB>();
					for (int i = 0; i < completedArray.length(); i++) {

						JSONObject goodJson = completedArray.optJSONObject(i);

						if (null != goodJson) {
							String goods_id = goodJson.optString("goods_id");
							String title = goodJson.optString("title");
							String photo = goodJson.optString("photo");
							String price = goodJson.optString("price");
							String original_price = goodJson.optString("original_price");
							String guige = goodJson.optString("guige");
							String sold_num = goodJson.optString("sold_num");
							int num = goodJson.optInt("num");
							int is_full_reduction = goodJson.optInt("is_full_reduction");
							String reduction_txt = goodJson.optString("reduction_txt");
							String reduction_type = goodJson.optString("reduction_type");
							int is_brand_join = goodJson.optInt("is_brand_join");
							int is_rebates = goodJson.optInt("is_rebates");
							int is_proprietary = goodJson.optInt("is_proprietary");
							int brand_join_can_buy = goodJson.optInt("brand_join_can_buy");
							JSONObject buttonBean = goodJson.optJSONObject("button");
							ButtonStringBean mButtonStringBean = null;
							if (null != buttonBean) {
								mButtonStringBean = new ButtonStringBean();
								String button = buttonBean.optString("button");
								String txt = buttonBean.optString("txt");
								mButtonStringBean.button = button;
								mButtonStringBean.txt = txt;
							}

							// sold_num is passed before guige, which reverses the read order.
							// is_rebates and is_proprietary go last.
							HotSellingListingOB hotOB = new HotSellingListingOB(goods_id, title, photo,
									price, original_price, sold_num, guige, num, is_full_reduction, reduction_txt,
									reduction_type, is_brand_join, brand_join_can_buy, mButtonStringBean,
									is_rebates, is_proprietary);
							goodsList.add(hotOB);
						}
					}
					mBodyOB.hotOBs = goodsList;
				}
				//横幅图片
				String bannerStr = bodyJson.optString("banner_img");
				mBodyOB.bannerStr = bannerStr;
			}
			mResponseBodyOB.body = mBodyOB;
		} catch (Exception e) {
			L.e("JsonUtils.class", "getRefundOrderMoney Error:" + e.getMessage());
		}

		return mResponseBodyOB;
	}
	/***
	 * 好物优选的数据解析
	 * */
	public static ResponseBodyOB getGoodsPreferredBrand(String str) {
		ResponseBodyOB mResponseBodyOB = null;
		try {
			if (TextUtils.isEmpty(str)) {
				return null;
			}
			JSONObject totalJson = new JSONObject(str);

			int resultCode = totalJson.optInt("resultCode");
			String resultMessage = totalJson.optString("resultMessage");
			mResponseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
			BodyOB mBodyOB = new BodyOB();


			// For this endpoint body is a JSON array, not an object. If the server sends an object
			// instead, optJSONArray returns null and an empty BodyOB is returned.
			JSONArray bodyJson = totalJson.optJSONArray("body");
			// An empty body array still yields a non-null BodyOB, with preferencBrandModels left
			// unset.
			if (null != bodyJson && bodyJson.length() > 0) {
				List<PreferencBrandModel> list = new LinkedList<PreferencBrandModel>();
				for (int i = 0; i < bodyJson.length(); i++) {
					JSONObject tempJson = bodyJson.optJSONObject(i);
					if (null != tempJson) {

						int goods_id = tempJson.optInt("goods_id");
						String title = tempJson.optString("title");
						int sold_num = tempJson.optInt("sold_num");
						String photo = tempJson.optString("photo");
						String price = tempJson.optString("price");
						int small_num = tempJson.optInt("small_num");
						int num = tempJson.optInt("num");
						int has_attr = tempJson.optInt("has_attr");
						int cart_num = tempJson.optInt("cart_num");
						String original_price = tempJson.optString("original_price");
						String guige = tempJson.optString("guige");
						int channel_id = tempJson.optInt("channel_id");


						// The constructor takes original_price, channel_id, guige in that order,
						// which is not the order they are read.
						PreferencBrandModel mPreferencBrandModel = new PreferencBrandModel(goods_id,title,sold_num,photo,price,small_num,num,has_attr,cart_num,original_price,channel_id,guige);
						list.add(mPreferencBrandModel);
					}
				}
				mBodyOB.preferencBrandModels = list;
			}
			mResponseBodyOB.body = mBodyOB;
		} catch (Exception e) {
			L.e("JsonUtils.class", "getRefundOrderMoney Error:" + e.getMessage());
		}

		return mResponseBodyOB;
	}

}
