package com.base.support.utils;

import android.text.TextUtils;
import com.ixvanex.elec.pandemimi.ob.AddressOB;
import com.ixvanex.elec.pandemimi.ob.BMButtonBean;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.BrandJoinInfoBean;
import com.ixvanex.elec.pandemimi.ob.CalculeProgramShowBean;
import com.ixvanex.elec.pandemimi.ob.DealersShopOB;
import com.ixvanex.elec.pandemimi.ob.GoodsSourceMaterialInfo;
import com.ixvanex.elec.pandemimi.ob.GoodsTaidelOB;
import com.ixvanex.elec.pandemimi.ob.PriceDownBean;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.SelfExtract;
import com.ixvanex.elec.pandemimi.ob.ShareMessageOB;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Parses a goods detail response into a ResponseBodyOB whose body holds a BodyOB wrapping a
     * GoodsTaidelOB. Returns null for empty or unparsable input. Optional nested objects stay null
     * when they are absent, "{}" or fail locally. Failures in unguarded sections drop the whole
     * body.
     */
    public static ResponseBodyOB getGoodsDetail(String responseString) {
        // Stays null when the input is empty or is not a JSON object, because the catch below
        // returns it unchanged.
        ResponseBodyOB responseBodyOB = null;
        try {
            if (!TextUtils.isEmpty(responseString)) {
                JSONObject responseObject = new JSONObject(responseString);
                // result
                int resultCode = responseObject.optInt("resultCode");
                String resultMessage = responseObject.optString("resultMessage");
                // The response object is built before the body is parsed, so callers still get the
                // result code and message when the body fails to parse.
                responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
                // body
                String bodyString = responseObject.optString("body");
                // Reading body with optString accepts it either as a nested object or as a string
                // containing JSON. Both forms are parsed again here.
                if (!TextUtils.isEmpty(bodyString)) {
                    JSONObject bodyObject = new JSONObject(bodyString);
                    BodyOB bodyOB = new BodyOB();
                    GoodsTaidelOB goodsTaidelOB = new GoodsTaidelOB();
                    ShareMessageOB shareMessageOB = new ShareMessageOB();
                    // share_info
                    {
                        // share
                        int is_share = bodyObject.optInt("is_share", 0);
                        shareMessageOB.setIs_share(is_share);
                        // share_info
                        JSONObject share_info = bodyObject.optJSONObject("share_info");
                        if (share_info != null) {
                            String share_title = share_info.optString("share_title");
                            String share_content = share_info.optString("share_content");
                            String share_image = share_info.optString("share_image");
                            String share_link = share_info.optString("share_link");
                            String share_msg = share_info.optString("share_msg");
                            String share_weibo = share_info.optString("share_weibo");

                            shareMessageOB.setShare_title(share_title);
                            shareMessageOB.setShare_content(share_content);
                            shareMessageOB.setShare_image(share_image);
                            shareMessageOB.setShare_link(share_link);
                            shareMessageOB.setShare_msg(share_msg);
                            shareMessageOB.setShare_weibo(share_weibo);
                        }
                        // The share message is always attached. Without share_info only is_share
                        // is set, and the string fields keep the bean's defaults.
                        goodsTaidelOB.shareMessageOB = shareMessageOB;
                    }

                    // taidel
                    int goods_id = bodyObject.optInt("goods_id");
                    int is_full_reduction = bodyObject.optInt("is_full_reduction");
                    bodyObject.optString("multiple");
                    String goods_name = bodyObject.optString("goods_name");
                    int num = bodyObject.optInt("num");
                    int sold_num = bodyObject.optInt("sold_num");
                    int express_fee = bodyObject.optInt("express_fee");
                    int small_num = bodyObject.optInt("small_num");
                    int is_group = bodyObject.optInt("is_group");
                    int has_material = bodyObject.optInt("has_material");
                    // Prices are kept as the server's strings, so no number formatting or rounding
                    // happens at this point.
                    String price = bodyObject.optString("price");
                    String original_price = bodyObject.optString("original_price");
                    String has_attr = bodyObject.optString("has_attr");
                    String channel_id = bodyObject.optString("channel_id");
                    String channel_name = bodyObject.optString("channel_name");
                    String goods_detail = bodyObject.optString("goods_detail");
                    int comment_num = bodyObject.optInt("comment_num");//商品评论
                    int start_avg = bodyObject.optInt("start_avg");
                    int is_cross_border = bodyObject.optInt("is_cross_border");   //跨境商品
                    String intro = bodyObject.optString("intro");
                    String guige = bodyObject.optString("guige");//商品规格
                    String tips = bodyObject.optString("tips");
                    String brand_name = bodyObject.optString("brand_name");
                    String product_area = bodyObject.optString("product_area");//产地
                    String product_date = bodyObject.optString("product_date");//出厂
                    String expiry_date = bodyObject.optString("expiry_date");//保质
                    int has_can_use_voucher = bodyObject.optInt("has_can_use_voucher");//是否可用代金劵
                    String voucher_show = bodyObject.optString("voucher_show");
                    int has_can_use_coupon = bodyObject.optInt("has_can_use_coupon");//是否可用优惠券
                    String coupon_show = bodyObject.optString("coupon_show");

                    JSONObject comment_info_Object = bodyObject.optJSONObject("comment_info"); //object json 商品评论
                    String comment = "";//评论
                    String store_logo = "";
                    String store_name = "";
                    List<String> comment_images = null;
                    // Without comment_info the comment, logo and name stay "" and comment_images
                    // stays null.
                    if (comment_info_Object != null) {
                        comment = comment_info_Object.optString("comment");//评论
                        store_logo = comment_info_Object.optString("store_logo");//logo
                        store_name = comment_info_Object.optString("store_name");//名字
                        JSONArray comment_images_array = comment_info_Object.optJSONArray("image");
                        // A missing or empty image array leaves comment_images null rather than an
                        // empty list.
                        if (comment_images_array != null && comment_images_array.length() > 0) {
                            comment_images = new ArrayList<>();
                            for (int i = 0; i < comment_images_array.length(); i++) {
                                comment_images.add("" + comment_images_array.getString(i));
                            }
                        }
                    }

                    //详情图片
                    String detail_photo = bodyObject.optString("detail_photo"); //url,List
                    List<String> detailPhotoList = null;
                    if (!TextUtils.isEmpty(detail_photo)) {
                        // optString returns an array value as its JSON text, which is parsed again
                        // here. A non-array value throws and ends body parsing.
                        JSONArray detailPhotoArray = new JSONArray(detail_photo);
                        // An empty array leaves the list null rather than empty, so readers of
                        // detail_photo must check for null.
                        if (detailPhotoArray.length() > 0) {
                            detailPhotoList = new ArrayList<String>();
                            for (int i = 0; i < detailPhotoArray.length(); i++) {
                                detailPhotoList.add(detailPhotoArray.getString(i));
                            }
                        }
                    }
                    //Arr满减
                    String reduction_txt_arr = bodyObject.optString("reduction_txt_arr"); //Arr满减
                    List<String> reductionTxtArrList = null;
                    if (!TextUtils.isEmpty(reduction_txt_arr)) {
                        JSONArray object = new JSONArray(reduction_txt_arr);
                        // As with detail_photo, an empty reduction_txt_arr leaves the list null.
                        if (object.length() > 0) {
                            reductionTxtArrList = new ArrayList<>();
                            for (int i = 0; i < object.length(); i++) {
                                reductionTxtArrList.add(object.getString(i));
                            }
                        }
                    }
                    //rebates_arr
                    String rebates_arr = bodyObject.optString("rebates_arr"); //rebates_arr
                    List<String> rebateTxtArrList = null;
                    if (!TextUtils.isEmpty(rebates_arr)) {
                        JSONArray object = new JSONArray(rebates_arr);
                        // An empty rebates_arr also leaves the list null rather than empty.
                        if (object.length() > 0) {
                            rebateTxtArrList = new ArrayList<>();
                            for (int i = 0; i < object.length(); i++) {
                                rebateTxtArrList.add(object.getString(i));
                            }
                        }
                    }

                    //Arr服务service
                    String service = bodyObject.optString("service");
                    List<String> serviceList = null;
                    if (!TextUtils.isEmpty(service)) {
                        JSONArray object = new JSONArray(service);
                        if (object.length() > 0) {
                            serviceList = new ArrayList<>();
                            for (int i = 0; i < object.length(); i++) {
                                // The cast requires every service entry to be a JSON string. A
                                // number or object throws ClassCastException and drops the body.
                                // The other lists use getString, which coerces instead.
                                serviceList.add((String) object.get(i));
                            }
                        }
                    }
                    //shop
                    String shop = bodyObject.optString("shop"); //shop
                    DealersShopOB dealersShopOB = null;
                    if (!TextUtils.isEmpty(shop)) {
                        // shop must be a JSON object when present. A JSON null here arrives as
                        // "null", fails to parse, and drops the whole body through the outer
                        // catch.
                        JSONObject object = new JSONObject(shop);
                        dealersShopOB = new DealersShopOB();
                        int shop_id = object.optInt("shop_id");
                        String shop_name = object.optString("shop_name");
                        String logo = object.optString("logo");
                        String goods_num = object.optString("goods_num");
                        String collection_num = object.optString("collection_num");
                        String shop_notice = object.optString("shop_notice");
                        JSONArray shopCategoryArray = object.optJSONArray("category");
                        // category is set only when the array has entries. Otherwise
                        // dealersShopOB.category keeps whatever the bean initialises it to.
                        if (shopCategoryArray != null && shopCategoryArray.length() > 0) {
                            List<String> categoryList = new LinkedList<String>();
                            for (int i = 0; i < shopCategoryArray.length(); i++) {
                                categoryList.add(shopCategoryArray.getString(i));
                            }
                            dealersShopOB.category = categoryList;
                        }

                        dealersShopOB.shop_id = shop_id;
                        dealersShopOB.shop_name = shop_name;
                        dealersShopOB.logo = logo;
                        dealersShopOB.goods_num = goods_num;
                        dealersShopOB.collection_num = collection_num;
                        dealersShopOB.shop_notice = shop_notice;
                    }

                    String detail_bmButton = bodyObject.optString("button"); //button
                    BMButtonBean bmButtonBean = null;
                    if (!TextUtils.isEmpty(detail_bmButton)) {
                        // This local try confines a bad button value to bmButtonBean staying null,
                        // and parsing of the remaining fields continues.
                        try {
                            if (detail_bmButton.equals("{}")) {
                                // an empty object leaves the bean null
                                new BMButtonBean();
                            } else {
                                JSONObject object = new JSONObject(detail_bmButton);
                                bmButtonBean = new BMButtonBean();
                                bmButtonBean.button = object.optString("button");
                                bmButtonBean.txt = object.optString("txt");
                            }
                        } catch (Exception e) {
                            L.d("TAG", e.getMessage());
                        }
                    }

                    //material
                    String detail_material_string = bodyObject.optString("material"); //detail_material_string
                    GoodsSourceMaterialInfo goodsSourceMaterialInfo = null;
                    // optString renders a JSON null as the text "null", so that case is excluded
                    // here. Otherwise it would reach new JSONObject and fail.
                    if (!TextUtils.isEmpty(detail_material_string) && detail_material_string.equals("null") == false) {
                        try {
                            if (detail_material_string.equals("{}")) {
                                // an empty object leaves the info null
                                new GoodsSourceMaterialInfo();
                            } else {
                                JSONObject detail_material = new JSONObject(detail_material_string);
                                goodsSourceMaterialInfo = new GoodsSourceMaterialInfo();
                                goodsSourceMaterialInfo.setMaterial_id(detail_material.optInt("material_id"));
                                goodsSourceMaterialInfo.setContent_type(detail_material.optInt("content_type"));
                                goodsSourceMaterialInfo.setUrl_num(detail_material.optInt("url_num"));
                                goodsSourceMaterialInfo.setMaterial_num(detail_material.optInt("material_num"));
                                goodsSourceMaterialInfo.setMaterial_title(detail_material.optString("material_title"));
                                goodsSourceMaterialInfo.setMaterial_content(detail_material.optString("material_content"));
                                goodsSourceMaterialInfo.setCover(detail_material.optString("cover"));
                                //urlList
                                String urlString = detail_material.optString("url");
                                // An empty url array sets the list to null. A missing url leaves
                                // setUrl uncalled.
                                if (!TextUtils.isEmpty(urlString)) {
                                    JSONArray urlArray = new JSONArray(urlString);
                                    List<String> urlList = null;
                                    if (urlArray.length() > 0) {
                                        urlList = new ArrayList<>();
                                        for (int i = 0; i < urlArray.length(); i++) {
                                            urlList.add(urlArray.getString(i));
                                        }
                                    }
                                    // If the url text is not a JSON array, the exception skips
                                    // setUrl. The material info is still kept with its other
                                    // fields, because it was assigned before this point.
                                    goodsSourceMaterialInfo.setUrl(urlList);
                                }
                            }
                        } catch (Exception e) {
                            L.d("TAG", e.getMessage());
                        }
                    }

//                        "brand_join_info": {"brand_id":"11","brand_name":"招商名称","agent_num":"招商人数"},
                    String detail_brand_join_info = bodyObject.optString("brand_join_info"); //brand_join_info
                    BrandJoinInfoBean brandJoinInfoBean = null;
                    if (!TextUtils.isEmpty(detail_brand_join_info)) {
                        try {
                            if (detail_brand_join_info.equals("{}")) {
                                // an empty object leaves the bean null
                                new BrandJoinInfoBean();
                            } else {
                                JSONObject brand_join = new JSONObject(detail_brand_join_info);
                                brandJoinInfoBean = new BrandJoinInfoBean();
                                // In the sample above brand_id arrives as a string such as "11".
                                // optInt coerces it to 11 and yields 0 for non-numeric text.
                                brandJoinInfoBean.brand_id = brand_join.optInt("brand_id");
                                brandJoinInfoBean.brand_name = brand_join.optString("brand_name");
                                brandJoinInfoBean.agent_num = brand_join.optString("agent_num");
                            }
                        } catch (Exception e) {
                            L.d("TAG", e.getMessage());
                        }
                    }
                    //自提点
                    String detail_self_extract_string = bodyObject.optString("self_extract"); //self_extract
                    SelfExtract selfExtract = null;
                    if (!TextUtils.isEmpty(detail_self_extract_string)) {
                        try {
                            if (detail_self_extract_string.equals("{}")) {
                                // an empty object leaves the self extract null
                                new SelfExtract();
                            } else {
                                // The inner catch swallows parse errors without logging, so
                                // selfExtract stays null and the outer log line is never reached
                                // for them.
                                try {
                                    JSONObject object = new JSONObject(detail_self_extract_string);
                                    selfExtract = new SelfExtract();
                                    selfExtract.address = object.optString("address");
                                    selfExtract.contact = object.optString("contact");
                                    selfExtract.mobile = object.optString("mobile");
                                } catch (Exception e2) {
                                    // an unparsable self_extract is ignored
                                }
                            }
                        } catch (Exception e) {
                            L.d("TAG", e.getMessage());
                        }
                    }

                    //default_address
                    String detail_address_string = bodyObject.optString("default_address"); //default_address
                    AddressOB addressOB = null;
                    if (!TextUtils.isEmpty(detail_address_string)) {
                        try {
                            if (detail_address_string.equals("{}")) {
                                // an empty object leaves the address null
                                new AddressOB();
                            } else {
                                JSONObject detail_address = new JSONObject(detail_address_string);
                                // addressOB is assigned before the required getString and getInt
                                // reads below. If one of them is missing, the catch keeps a partly
                                // filled address rather than null, and it is still stored as
                                // default_address.
                                addressOB = new AddressOB();
                                addressOB.province_id = detail_address.getString("province_id");
                                addressOB.city_id = detail_address.getString("city_id");
                                addressOB.district_id = detail_address.getString("district_id");
                                addressOB.province_name = detail_address.optString("province_name");
                                addressOB.city_name = detail_address.optString("city_name");
                                addressOB.district_name = detail_address.getString("district_name");
                                // is_default is read with getInt, so it must be a number or a
                                // numeric string. Anything else throws and is caught below.
                                addressOB.is_default = detail_address.getInt("is_default");
                                addressOB.id = detail_address.optString("id");
                                addressOB.consignee = detail_address.getString("consignee");
                                addressOB.mobile = detail_address.optString("mobile");
                                addressOB.address = detail_address.getString("address");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            L.e("JsonUtils.class", "getGoodsDetail Error:" + e.getMessage());
                        }
                    }
                    //快递方式
                    List<GoodsTaidelOB.ExpressTypeBean> expressList = new ArrayList<>();
                    JSONArray expressTypeArray = bodyObject.optJSONArray("express_type");
                    if (expressTypeArray != null && expressTypeArray.length() > 0) {
                        for (int i = 0; i < expressTypeArray.length(); i++) {
                            GoodsTaidelOB.ExpressTypeBean expressTypeBean = new GoodsTaidelOB.ExpressTypeBean();
                            // Each element is read as text and parsed again, so it must be a JSON
                            // object. For an object entry, getString returns its JSON text.
                            String expressTypeString = expressTypeArray.getString(i);
                            JSONObject expressObject = new JSONObject(expressTypeString);
                            int express_id = expressObject.optInt("express_id");
                            // express_name is required. A missing name throws JSONException, which
                            // no inner catch handles, so the whole body is lost.
                            String express_name = expressObject.getString("express_name");
                            int can_choose = expressObject.optInt("can_choose");
                            int is_choose = expressObject.optInt("is_choose");
                            int is_self = expressObject.optInt("is_self");
                            expressTypeBean.express_id = express_id;
                            expressTypeBean.express_name = express_name;
                            expressTypeBean.can_choose = can_choose;
                            expressTypeBean.is_choose = is_choose;
                            expressTypeBean.is_self = is_self;
                            expressList.add(expressTypeBean);
                        }
                    }
                    int has_comment = bodyObject.optInt("has_comment");
                    int collection = bodyObject.optInt("collection");
                    int is_kill = bodyObject.optInt("is_kill");
                    int is_price_down = bodyObject.optInt("is_price_down");

                    String priceDownString = bodyObject.optString("price_down");
                    PriceDownBean priceDownBean = null;
                    if (!TextUtils.isEmpty(priceDownString)) {
                        try {
                            // The "null" check exists for the same reason: optString turns a JSON
                            // null price_down into the string "null".
                            if (priceDownString.equals("{}") || priceDownString.equals("null")) {
                                // an empty object leaves the bean null
                                new PriceDownBean();
                            } else {
                                JSONObject object = new JSONObject(priceDownString);
                                priceDownBean = new PriceDownBean();
                                // surplus_time falls back to 0 when missing or not numeric.
                                priceDownBean.surplus_time = object.optInt("surplus_time");
                                priceDownBean.activity_theme = object.optString("activity_theme");
                            }
                        } catch (Exception e) {
                            L.d("TAG", e.getMessage());
                        }
                    }
                    // assemblage
                    String assemblage = bodyObject.optString("assemblage");
                    CalculeProgramShowBean calculeProgramShowBean = null;
                    if (!TextUtils.isEmpty(assemblage)) {
                        // This block has no local try. Unlike button, material, brand_join_info
                        // and price_down, a malformed assemblage aborts the whole body through the
                        // outer catch.
                        if (assemblage.equals("{}") || assemblage.equals("null")) {
                            // an empty object leaves the bean null
                            new CalculeProgramShowBean();
                        } else {
                            JSONObject object = new JSONObject(assemblage);
                            calculeProgramShowBean = new CalculeProgramShowBean();
                            calculeProgramShowBean.activity_id = object.optInt("activity_id");
                            calculeProgramShowBean.activity_num = object.optInt("activity_num");
                        }
                    }
                    String sales_quotaString = bodyObject.optString("sales_quota");
                    int timestamp = bodyObject.optInt("timestamp");
                    bodyObject.optString("timestamp_format");
                    int end_time = bodyObject.optInt("end_time");
                    bodyObject.optString("end_time_format");
                    //========给对象设置====================================================================================
                    goodsTaidelOB.goods_id = goods_id;
                    goodsTaidelOB.is_full_reduction = is_full_reduction;
                    goodsTaidelOB.goods_name = goods_name;
                    goodsTaidelOB.num = num;
                    goodsTaidelOB.channel_name = channel_name;
                    goodsTaidelOB.channel_id = channel_id;
                    goodsTaidelOB.comment_num = comment_num;
                    goodsTaidelOB.dealersShopOBs = dealersShopOB;
                    goodsTaidelOB.detail_photo = detailPhotoList;
                    goodsTaidelOB.reductionTxtArrList = reductionTxtArrList;
                    goodsTaidelOB.rebateTxtArrList = rebateTxtArrList;
                    goodsTaidelOB.goods_detail = goods_detail;
                    goodsTaidelOB.has_attr = has_attr;
                    goodsTaidelOB.original_price = original_price;
                    goodsTaidelOB.price = price;
                    goodsTaidelOB.service = serviceList;
                    goodsTaidelOB.start_avg = start_avg;
                    goodsTaidelOB.is_cross_border = is_cross_border;
                    goodsTaidelOB.sold_num = sold_num;
                    goodsTaidelOB.express_fee = express_fee;
                    goodsTaidelOB.small_num = small_num;

                    goodsTaidelOB.is_group = is_group;
                    goodsTaidelOB.has_material = has_material;
                    goodsTaidelOB.has_comment = has_comment;
                    goodsTaidelOB.collection = collection;

                    goodsTaidelOB.comment = comment;//评论
                    goodsTaidelOB.commentLogo = store_logo;//商家logo
                    goodsTaidelOB.commentName = store_name;//商家名
                    goodsTaidelOB.comment_images = comment_images;//List 评论图片

                    goodsTaidelOB.intro = intro;
                    goodsTaidelOB.guige = guige;//规格显示
                    goodsTaidelOB.is_kill = is_kill;

                    goodsTaidelOB.is_price_down = is_price_down;
                    goodsTaidelOB.price_down = priceDownBean;
                    goodsTaidelOB.calculeProgranShow = calculeProgramShowBean;
                    goodsTaidelOB.timestamp = timestamp;
                    goodsTaidelOB.end_time = end_time;

                    goodsTaidelOB.brand_name = brand_name;
                    goodsTaidelOB.product_area = product_area;
                    goodsTaidelOB.product_date = product_date;
                    goodsTaidelOB.expiry_date = expiry_date;
                    goodsTaidelOB.has_can_use_voucher = has_can_use_voucher;
                    goodsTaidelOB.voucher_show = voucher_show;
                    goodsTaidelOB.has_can_use_coupon = has_can_use_coupon;
                    goodsTaidelOB.coupon_show = coupon_show;

                    goodsTaidelOB.is_brand_join = bodyObject.optInt("is_brand_join");//是否是品牌商
                    goodsTaidelOB.is_rebates = bodyObject.optInt("is_rebates");
                    goodsTaidelOB.is_proprietary = bodyObject.optInt("is_proprietary");
                    goodsTaidelOB.brand_join_can_buy = bodyObject.optInt("brand_join_can_buy");

                    // sales_quota must be an integer string. When it is absent, optString gives ""
                    // and Integer.valueOf throws, so the outer catch returns the response with its
                    // result code but no body.
                    goodsTaidelOB.sales_quota = Integer.valueOf(sales_quotaString);//购买限制
                    goodsTaidelOB.default_address = addressOB;//地址信息
                    goodsTaidelOB.selfExtract = selfExtract;
                    goodsTaidelOB.bmButtonBean = bmButtonBean;
                    goodsTaidelOB.brandJoinInfoBean = brandJoinInfoBean;
                    goodsTaidelOB.goodsSourceMaterialInfo = goodsSourceMaterialInfo;
                    goodsTaidelOB.express_type = expressList;
                    goodsTaidelOB.tips = tips;
                    //======End=给对象设置=====================================================================================

                    bodyOB.taidelOB = goodsTaidelOB;
                    // The body is attached only after every field has parsed. Any exception that
                    // reaches the outer catch therefore leaves body unset while resultCode and
                    // resultMessage remain.
                    responseBodyOB.body = bodyOB;
                }
            }
        } catch (Exception e) {
            // This catch covers every unguarded step above. It returns null if the top-level parse
            // failed, or the response without a body if a later step failed.
            L.e("JsonUtils.class", "getGoodsDetail Error:" + e.getMessage());
        }


        return responseBodyOB;
    }
}
