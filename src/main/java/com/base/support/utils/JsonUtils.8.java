package com.base.support.utils;

import android.text.TextUtils;
import com.ixvanex.elec.pandemimi.ob.BalancePayDetailOB;
import com.ixvanex.elec.pandemimi.ob.BalancePayOB;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ButtonStringBean;
import com.ixvanex.elec.pandemimi.ob.MyFavoriteOB;
import com.ixvanex.elec.pandemimi.ob.MyFootPrintOB;
import com.ixvanex.elec.pandemimi.ob.MyOrderCommentGoodOB;
import com.ixvanex.elec.pandemimi.ob.MyOrderCommentOB;
import com.ixvanex.elec.pandemimi.ob.MyOrderOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.StoreOrderNum;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;


/**
 * Static parsers that turn a response string into a ResponseBodyOB. Each method returns null for
 * null or empty input. Each catches every exception, so the caller gets null if the failure comes
 * before the ResponseBodyOB is built. If it comes after, the caller gets an object holding
 * resultCode and resultMessage with body left unset.
 */
public class JsonUtils {


    public static ResponseBodyOB getResponseGetCodeBody(String jsonStr) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(jsonStr)) return null;
            JSONObject jsonObj = new JSONObject(jsonStr);

            BaseJsonObject jsonObjs = BaseJsonObject.createYunJsonObject(jsonObj);

            int resultCode = jsonObjs.getInt("resultCode");

            String resultMessage = jsonObjs.getString("resultMessage");


            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);

            // body is kept as a raw string in messageCodeMsg and not parsed further.
            responseBodyOB.messageCodeMsg = jsonObjs.getString("body");

            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "getResponseGetCodeBody Error:" + e.getMessage());
        }
        return responseBodyOB;
    }


    public static ResponseBodyOB getBalanceBeforePayData(String jsonStr) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(jsonStr)) return null;
            JSONObject jsonObj = new JSONObject(jsonStr);
            BaseJsonObject jsonObjs = BaseJsonObject.createYunJsonObject(jsonObj);
            int resultCode = jsonObjs.getInt("resultCode");
            String resultMessage = jsonObjs.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            String body = jsonObjs.getString("body");
            if (!TextUtils.isEmpty(body)) {
                // body is read as text and parsed again. An empty body leaves responseBodyOB.body
                // unset, and text that is not a JSON object throws and also leaves it unset.
                JSONObject bodyObj = new JSONObject(body);
                BodyOB bodyOB = new BodyOB();
                BalancePayOB balancePayOB = new BalancePayOB();
                balancePayOB.balance = bodyObj.optString("balance");
                balancePayOB.pay_to = bodyObj.optString("pay_to");
                balancePayOB.total_price = bodyObj.optString("total_price");

                // goods_detail is read as text and parsed as an array. When it is missing or
                // empty, balancePayDetailOBs is not assigned at all.
                String balance_pay_detail = bodyObj.optString("goods_detail");
                if (!TextUtils.isEmpty(balance_pay_detail)) {
                    JSONArray jsonArray = new JSONArray(balance_pay_detail);
                    if (!(jsonArray == null || jsonArray.length() <= 0)) {


                        List<BalancePayDetailOB> balancePayDetailOBs = new LinkedList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                {
                                    BalancePayDetailOB balancePayDetailOB = new BalancePayDetailOB();

                                    balancePayDetailOB.attr_value = jsonObject.optString("attr_value");
                                    balancePayDetailOB.goods_id = jsonObject.optString("goods_id");
                                    balancePayDetailOB.goods_name = jsonObject.optString("goods_name");
                                    balancePayDetailOB.num = jsonObject.optString("num");
                                    balancePayDetailOB.price = jsonObject.optString("price");
                                    balancePayDetailOBs.add(balancePayDetailOB);
                                }
                            }
                        }
                        // The detail list is assigned only when the array has at least one
                        // element.
                        balancePayOB.balancePayDetailOBs = balancePayDetailOBs;
                    }
                }


                bodyOB.balancePayOB = balancePayOB;
                responseBodyOB.body = bodyOB;
            }

            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "getResponseGetCodeBody Error:" + e.getMessage());
        }
        return responseBodyOB;
    }


    /**
     * 获取我的订单
     */
    public static ResponseBodyOB getMyOrderData(String jsonStr) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(jsonStr)) return null;
            JSONObject jsonObj = new JSONObject(jsonStr);
            // This method reads the raw JSONObject with optInt and optString, so a missing
            // resultCode becomes 0 and a missing resultMessage becomes "".
            int resultCode = jsonObj.optInt("resultCode");
            String resultMessage = jsonObj.optString("resultMessage");
            responseBodyOB = new ResponseBodyOB( resultCode, resultMessage);
            // getJSONArray throws when "body" is absent or not an array. An empty array leaves
            // body null rather than an empty list.
            JSONArray jsonArray = jsonObj.getJSONArray("body");
            if (!(jsonArray == null || jsonArray.length() <= 0)) {
                BodyOB bodyOB = new BodyOB();
                // The orders are flattened into one list of rows told apart by type. For each
                // order there is a header (0), then for each goods a row (1) followed by its
                // attribute rows (2), then a totals row (3). A refund row (5) follows for two
                // status names, and a button row (4) follows only if the order has buttons.
                // Example: one order with two goods, the first having three attributes, and with
                // buttons, gives 0,1,2,2,2,1,3,4, which is eight rows.
                List<MyOrderOB> myOrdersOBs = new LinkedList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    if (jsonObject != null) {

                        //{将分类放入这个列表中显示}
                        MyOrderOB myOrderOBTitle = new MyOrderOB();
                        int goods_num = jsonObject.optInt("goods_num");
                        myOrderOBTitle.shop_goods_num = goods_num;
                        int category_num = jsonObject.optInt("category_num");
                        myOrderOBTitle.shop_category_num = category_num;
                        // optInt turns a missing or non-numeric id into 0, so the string ids built
                        // from it become "0".
                        int order_id = jsonObject.optInt("order_id");
                        String code = jsonObject.optString("extract_code");
                        myOrderOBTitle.shop_order_id = "" + order_id;
                        myOrderOBTitle.extract_code = code;
                        int shop_id = jsonObject.optInt("shop_id");
                        myOrderOBTitle.shop_shop_id = "" + shop_id;
                        String total_price = jsonObject.optString("total_price");
                        myOrderOBTitle.shop_total_price = total_price;
                        myOrderOBTitle.shop_shop_name = jsonObject.optString("shop_name");


                        int status = jsonObject.optInt("status");

                        myOrderOBTitle.shop_status = status + "";

                        String statusName = jsonObject.optString("status_name");

                        myOrderOBTitle.shop_status_name = statusName;

                        myOrderOBTitle.apply_type_name = jsonObject.optString("apply_type_name");


                        //客服电话
                        String servicePhone = jsonObject.optString("service_phone");
                        myOrderOBTitle.shop_service_phone = "" + servicePhone;

                        //退货单id
                        String applyId = jsonObject.optInt("apply_id") + "";
                        myOrderOBTitle.shop_apply_id = applyId;
                        int applyType = jsonObject.optInt("apply_type");
                        myOrderOBTitle.apply_type = applyType;

                        //客服电话
                        String platformPhone = jsonObject.optString("platform_phone");

                        String tips = jsonObject.optString("tips");

                        myOrderOBTitle.shop_platform_phone = platformPhone;


                        //订单类型
                        String orderType = jsonObject.optInt("order_type") + "";
                        myOrderOBTitle.shop_order_type = orderType;

                        //添加类型
                        myOrderOBTitle.type = 0;

                        myOrderOBTitle.logo = jsonObject.optString("logo");
                        myOrdersOBs.add(myOrderOBTitle);


                        // Every order must have "list", because getJSONArray throws when it is
                        // missing.
                        JSONArray array = jsonObject.getJSONArray("list");

                        if (array != null && array.length() > 0) {
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject jsonObjectGoodsId = array.getJSONObject(j);

                                if (jsonObjectGoodsId != null) {
                                    MyOrderOB myOrderOB = new MyOrderOB();
                                    myOrderOB.type = 1;
                                    String goodsId = jsonObjectGoodsId.optInt("goods_id") + "";
                                    myOrderOB.product_goods_id = goodsId;
                                    myOrderOB.product_goods_name = jsonObjectGoodsId.optString("goods_name");
                                    myOrderOB.product_photo = jsonObjectGoodsId.optString("photo");
                                    myOrderOB.product_price = jsonObjectGoodsId.optString("price");
                                    myOrderOB.product_num = jsonObjectGoodsId.optInt("num");
                                    myOrderOB.cate_attr_show = jsonObjectGoodsId.optString("attr_show");
                                    // guige, express_fee, express_type_name and express_type use
                                    // get rather than opt. A goods entry missing any of them
                                    // throws and ends the whole parse.
                                    myOrderOB.cate_guige = jsonObjectGoodsId.getString("guige");
                                    myOrderOB.express_fee = jsonObjectGoodsId.getString("express_fee");

                                    String express_type_name = jsonObjectGoodsId.getString("express_type_name");
                                    // apply_type is copied from the order onto each goods row so
                                    // the row can be handled without looking back to its header.
                                    myOrderOB.apply_type = applyType;
                                    if (!TextUtils.isEmpty(express_type_name)) {
                                        myOrderOB.express_type_name = express_type_name;
                                    } else {
                                        myOrderOB.express_type_name = "";
                                    }
                                    myOrderOB.express_type = jsonObjectGoodsId.getInt("express_type");
                                    myOrderOB.product_shop_id = shop_id + "";
                                    myOrderOB.product_order_id = order_id + "";
                                    myOrderOB.product_order_type = orderType;

                                    //退货单id
                                    myOrderOB.product_apply_id = applyId;

                                    myOrdersOBs.add(myOrderOB);

                                    // The attribute list is optional. optJSONArray returns null
                                    // when it is absent, and then no type 2 rows are added.
                                    JSONArray jsonArray1 = jsonObjectGoodsId.optJSONArray("list");
                                    if (!(jsonArray1 == null || jsonArray1.length() <= 0)) {
                                        for (int k = 0; k < jsonArray1.length(); k++) {
                                            JSONObject jsonObject1 = jsonArray1.getJSONObject(k);

                                            if (jsonObject1 != null) {
                                                MyOrderOB myOrderOB1 = new MyOrderOB();
                                                myOrderOB1.type = 2;
                                                myOrderOB1.cate_attr_value = jsonObject1.optString("attr_value");
                                                myOrderOB1.cate_num = jsonObject1.optString("num");
                                                // Attribute rows carry their parent goods id, shop
                                                // id and order id so they can be tied back without
                                                // scanning the list.
                                                myOrderOB1.cate_good_id = goodsId;
                                                myOrderOB1.cate_shop_id = shop_id + "";
                                                myOrderOB1.cate_order_id = order_id + "";
                                                myOrderOB1.cate_order_type = orderType;
                                                myOrdersOBs.add(myOrderOB1);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        //{将分类放入这个列表中显示}

                        MyOrderOB myOrderOBTail = new MyOrderOB();
                        myOrderOBTail.type = 3;
                        myOrderOBTail.total_category_num = category_num;
                        myOrderOBTail.total_goods_num = goods_num;
                        myOrderOBTail.total_total_price = total_price;
                        myOrderOBTail.total_shop_id = shop_id + "";
                        myOrderOBTail.total_order_id = order_id + "";
                        myOrderOBTail.total_order_type = orderType;
                        // The totals row also carries the order status.
                        myOrderOBTail.shop_status = status + "";
                        myOrdersOBs.add(myOrderOBTail);

                        // Only these two fixed status names add the refund row. The comparison is
                        // exact, so any other status_name text skips it.
                        if ("\u9000\u6b3e\u7533\u8bf7\u4e2d".equals(statusName) ||
                                "\u9000\u6b3e\u6210\u529f".equals(statusName)) {
                            //{将分类放入这个列表中显示}

                            MyOrderOB myOrderOBRefund = new MyOrderOB();
                            myOrderOBRefund.type = 5;
                            myOrderOBRefund.total_category_num = category_num;
                            myOrderOBRefund.total_goods_num = goods_num;
                            myOrderOBRefund.total_total_price = total_price;
                            myOrderOBRefund.total_shop_id = shop_id + "";
                            myOrderOBRefund.total_order_id = order_id + "";
                            myOrderOBRefund.total_order_type = orderType;
                            myOrdersOBs.add(myOrderOBRefund);
                        }

                        JSONArray jsonArrayButton = jsonObject.optJSONArray("button");
                        if (!(jsonArrayButton == null || jsonArrayButton.length() <= 0)) {

                            MyOrderOB myOrderOB2 = new MyOrderOB();
                            myOrderOB2.type = 4;
                            myOrderOB2.button_order_id = order_id + "";
                            myOrderOB2.button_shop_id = shop_id + "";
                            myOrderOB2.button_order_type = orderType;
                            myOrderOB2.button_service_phone = servicePhone;


                            //保存自提码
                            myOrderOB2.extract_code = code;

                            //退货单id
                            myOrderOB2.button_apply_id = applyId;
                            //厂商客服电话
                            myOrderOB2.button_platform_phone = platformPhone;

                            myOrderOB2.apply_type = applyType;
                            //退货单id
                            myOrderOB2.product_apply_id = applyId;

                            List<String> button = new LinkedList<>();
                            // Buttons are stored in reverse of the server order, so ["a","b","c"]
                            // becomes ["c","b","a"].
                            for (int k = jsonArrayButton.length() - 1; k >= 0; k--) {
                                button.add(jsonArrayButton.getString(k));
                            }
                            myOrderOB2.button = button;
                            myOrderOB2.tips = tips;
                            myOrdersOBs.add(myOrderOB2);

                        }
                    }
                }

                // body is attached only after every order is parsed. An exception on any later
                // order, such as a goods entry without "guige", drops the whole list rather than
                // returning part of it.
                bodyOB.myOrderOBs = myOrdersOBs;
                responseBodyOB.body = bodyOB;
            }

            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "getMyOrderData Error:" + e.getMessage());
        }
        return responseBodyOB;
    }

    /**
     * 获取评价数据
     */
    public static ResponseBodyOB getMyOrderCommentData(String jsonStr) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(jsonStr)) return null;
            JSONObject jsonObj = new JSONObject(jsonStr);
            BaseJsonObject jsonObject = BaseJsonObject.createYunJsonObject(jsonObj);
            int resultCode = jsonObject.getInt("resultCode");
            String resultMessage = jsonObject.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            // getJSONObject throws when "body" is missing or not an object, which leaves body
            // unset. order_id, order_sn and order_time are required in the same way.
            JSONObject bodyObject = jsonObj.getJSONObject("body");
            if (bodyObject != null) {
                BodyOB bodyOB = new BodyOB();

                MyOrderCommentOB myOrderCommentOB = new MyOrderCommentOB();
                myOrderCommentOB.order_id = bodyObject.getString("order_id");
                myOrderCommentOB.order_sn = bodyObject.getString("order_sn");
                myOrderCommentOB.order_time = bodyObject.getString("order_time");

                // goods_info is optional. When it is missing or empty, myOrderCommentGoodOBs is
                // not assigned.
                JSONArray goodsInfos = bodyObject.optJSONArray("goods_info");
                if (!(goodsInfos == null || goodsInfos.length() <= 0)) {
                    List<MyOrderCommentGoodOB> myOrderCommentGoodOBs = new LinkedList<>();
                    for (int i = 0; i < goodsInfos.length(); i++) {
                        JSONObject goodsInfo = goodsInfos.getJSONObject(i);

                        if (goodsInfo != null) {
                            MyOrderCommentGoodOB myOrderCommentGoodOB = new MyOrderCommentGoodOB();
                            // Every goods entry must have price, goods_id, goods_name and image,
                            // or the parse ends.
                            myOrderCommentGoodOB.price = goodsInfo.getString("price");
                            myOrderCommentGoodOB.goods_id = goodsInfo.getString("goods_id");
                            myOrderCommentGoodOB.goods_name = goodsInfo.getString("goods_name");
                            myOrderCommentGoodOB.image = goodsInfo.getString("image");
                            myOrderCommentGoodOBs.add(myOrderCommentGoodOB);

                            myOrderCommentOB.myOrderCommentGoodOBs = myOrderCommentGoodOBs;
                        }
                    }
                }

                bodyOB.myOrderCommentOB = myOrderCommentOB;
                responseBodyOB.body = bodyOB;

            }
            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "getResponseGetCodeBody Error:" + e.getMessage());
        }
        return responseBodyOB;
    }

    /**
     * 提交评价
     */
    public static ResponseBodyOB getAddEvaluate(String jsonStr) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(jsonStr)) return null;
            JSONObject jsonObj = new JSONObject(jsonStr);
            BaseJsonObject jsonObjs = BaseJsonObject.createYunJsonObject(jsonObj);
            int resultCode = jsonObjs.getInt("resultCode");
            String resultMessage = jsonObjs.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            responseBodyOB.messageCodeMsg = jsonObjs.getString("body");
            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "" + e.getMessage());
        }
        return responseBodyOB;
    }

    /**
     * 商家订单各种状态
     */
    public static ResponseBodyOB getStoreOrderNum(String jsonStr) {

        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(jsonStr)) return null;
            JSONObject jsonObject = new JSONObject(jsonStr);
            BaseJsonObject jsonObj = BaseJsonObject.createYunJsonObject(jsonObject);
            int resultCode = jsonObj.getInt("resultCode");
            String resultMessage = jsonObj.getString("resultMessage");

            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);

            // optJSONObject lets body be missing without an exception, and body is then left
            // unset. Each count defaults to 0 when absent or not numeric.
            JSONObject bodyOBJ = jsonObject.optJSONObject("body");
            if (bodyOBJ != null) {
                BodyOB bodyOB = new BodyOB();

                StoreOrderNum storeOrderNum = new StoreOrderNum();

                storeOrderNum.pay = bodyOBJ.optInt("pay");
                storeOrderNum.evaluate = bodyOBJ.optInt("evaluate");
                storeOrderNum.received = bodyOBJ.optInt("received");
                storeOrderNum.send = bodyOBJ.optInt("send");
                storeOrderNum.refund = bodyOBJ.optInt("refund");

                bodyOB.storeOrderNum = storeOrderNum;
                responseBodyOB.body = bodyOB;
            }

            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "getStoreOrderNum Error:" + e.getMessage());
        }

        return responseBodyOB;
    }


    /**
     * 我的足迹
     */
    public static ResponseBodyOB getMyFootPrintData(String jsonStr) {

        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(jsonStr)) return null;
            JSONObject jsonObject = new JSONObject(jsonStr);
            BaseJsonObject jsonObj = BaseJsonObject.createYunJsonObject(jsonObject);
            int resultCode = jsonObj.getInt("resultCode");

            String resultMessage = jsonObj.getString("resultMessage");

            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            // getJSONArray throws if "body" is absent or not an array. An empty array leaves body
            // null rather than an empty list.
            JSONArray jsonArray = jsonObject.getJSONArray("body");

            if (!(jsonArray == null || jsonArray.length() <= 0)) {
                BodyOB bodyOB = new BodyOB();
                List<MyFootPrintOB> footPrintOBs = new LinkedList<>();


                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    if (jsonObject1 != null) {
                        MyFootPrintOB myFootPrintOB = new MyFootPrintOB();

                        myFootPrintOB.goods_id = jsonObject1.optString("goods_id");
                        myFootPrintOB.category_id = jsonObject1.optString("category_id");
                        myFootPrintOB.category_name = jsonObject1.optString("category_name");
                        myFootPrintOB.goods_name = jsonObject1.optString("goods_name");
                        myFootPrintOB.original_price = jsonObject1.optString("original_price");
                        myFootPrintOB.photo = jsonObject1.optString("photo");
                        myFootPrintOB.price = jsonObject1.optString("price");
                        myFootPrintOB.status = jsonObject1.optString("status");
                        myFootPrintOB.num = jsonObject1.optInt("num");

                        myFootPrintOB.is_brand_join = jsonObject1.optInt("is_brand_join");
                        myFootPrintOB.brand_join_can_buy = jsonObject1.optInt("brand_join_can_buy");

                        // button stays null when the entry has no "button" object, so readers of
                        // myFootPrintOB.button must check for null.
                        JSONObject buttonObject = jsonObject1.optJSONObject("button");

                        ButtonStringBean buttonStringBean = null;

                        if (buttonObject != null) {
                            buttonStringBean = new ButtonStringBean();
                            String button = buttonObject.optString("button");
                            String txt = buttonObject.optString("txt");
                            buttonStringBean.button = button;
                            buttonStringBean.txt = txt;
                        }
                        myFootPrintOB.button = buttonStringBean;


                        footPrintOBs.add(myFootPrintOB);
                    }

                }

                bodyOB.footPrintOBs = footPrintOBs;
                responseBodyOB.body = bodyOB;
            }


            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "getMyFootPrintData Error:" + e.getMessage());
        }

        return responseBodyOB;
    }


    /**
     * 我的收藏
     */
    public static ResponseBodyOB getMyFavoriteData(String jsonStr) {

        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(jsonStr)) return null;
            JSONObject jsonObject = new JSONObject(jsonStr);
            BaseJsonObject jsonObj = BaseJsonObject.createYunJsonObject(jsonObject);
            int resultCode = jsonObj.getInt("resultCode");

            String resultMessage = jsonObj.getString("resultMessage");

            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            // getJSONArray throws if "body" is absent or not an array. An empty array leaves body
            // null rather than an empty list.
            JSONArray jsonArray = jsonObject.getJSONArray("body");

            if (!(jsonArray == null || jsonArray.length() <= 0)) {
                BodyOB bodyOB = new BodyOB();
                List<MyFavoriteOB> footPrintOBs = new LinkedList<>();


                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    if (jsonObject1 != null) {
                        MyFavoriteOB collectionOB = new MyFavoriteOB();

                        collectionOB.goods_id = jsonObject1.optString("goods_id");
                        collectionOB.goods_name = jsonObject1.optString("goods_name");
                        collectionOB.original_price = jsonObject1.optString("original_price");
                        collectionOB.photo = jsonObject1.optString("photo");
                        collectionOB.price = jsonObject1.optString("price");
                        collectionOB.status = jsonObject1.optString("status");
                        collectionOB.num = jsonObject1.optInt("num");

                        collectionOB.is_brand_join = jsonObject1.optInt("is_brand_join");
                        collectionOB.brand_join_can_buy = jsonObject1.optInt("brand_join_can_buy");

                        // button stays null when the entry has no "button" object, so readers of
                        // collectionOB.button must check for null.
                        JSONObject buttonObject = jsonObject1.optJSONObject("button");

                        ButtonStringBean buttonStringBean = null;

                        if (buttonObject != null) {
                            buttonStringBean = new ButtonStringBean();
                            String button = buttonObject.optString("button");
                            String txt = buttonObject.optString("txt");
                            buttonStringBean.button = button;
                            buttonStringBean.txt = txt;
                        }
                        collectionOB.button = buttonStringBean;
                        footPrintOBs.add(collectionOB);
                    }

                }

                bodyOB.favoriteOBs = footPrintOBs;
                responseBodyOB.body = bodyOB;
            }


            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "getMyFootPrintData Error:" + e.getMessage());
        }

        return responseBodyOB;
    }

    public static ResponseBodyOB getStoreAddSuggest(String jsonStr) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(jsonStr)) return null;
            JSONObject jsonObj = new JSONObject(jsonStr);
            BaseJsonObject jsonObjs = BaseJsonObject.createYunJsonObject(jsonObj);
            int resultCode = jsonObjs.getInt("resultCode");
            String resultMessage = jsonObjs.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            responseBodyOB.messageCodeMsg = jsonObjs.getString("body");
            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "" + e.getMessage());
        }
        return responseBodyOB;
    }
}
