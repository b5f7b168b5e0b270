package com.base.support.utils;

import android.text.TextUtils;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.AdvanceDeatilModel;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.AdvanceDetailOB;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.AdvanceSettlementModel;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.PreActOrderModel;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.PromotionListModel;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.PurchaseModel;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.PurchasedShopListModel;
import com.ixvanex.elec.pandemimi.ob.ActivityOrderDetailOB;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.OrderPaymentOB;
import com.ixvanex.elec.pandemimi.ob.PreOrderInfoOB;
import com.ixvanex.elec.pandemimi.ob.RedPacketOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析数据并且放入Java Bean 实体类
 */
public class JsonUtils {

    /**
     * Parses a response whose body is an array of promotion items. Returns null for null or empty
     * input, and also for malformed JSON, because the exception is caught before rbo is assigned.
     * A missing resultCode becomes 0 and a missing resultMessage becomes "".
     */
    public static ResponseBodyOB getPurchaselist(String jsonString) {
        ResponseBodyOB rbo = null;
        try {
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            BodyOB body = new BodyOB();
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            rbo = new ResponseBodyOB(resultCode, resultMessage);
            // getJSONArray throws when body is missing or is not an array. The catch then returns
            // rbo with code and message but a null body, so the null test below never sees null.
            JSONArray optJSONArray = jsonObject.getJSONArray("body");
            // An empty array leaves rbo.body null, not an empty list.
            if (optJSONArray != null && optJSONArray.length() > 0) {
                List<PromotionListModel> pmls = new ArrayList<PromotionListModel>();

                for (int i = 0; i < optJSONArray.length(); i++) {

                    // getJSONObject throws on an element that is not an object, which ends the
                    // loop through the catch.
                    JSONObject jsonObject2 = optJSONArray.getJSONObject(i);
                    if (jsonObject2 != null) {
                        String goods_id = jsonObject2.optString("goods_id");
                        // optInt gives 0 for a missing or non-numeric value, so an absent count
                        // reads the same as a zero count.
                        int num = jsonObject2.optInt("num");
                        String photo = jsonObject2.optString("photo");
                        String price = jsonObject2.optString("price");
                        int small_num = jsonObject2.optInt("small_num");
                        String title = jsonObject2.optString("title");
                        PromotionListModel pml = new PromotionListModel();
                        pml.goods_id = goods_id;
                        pml.num = num;
                        pml.photo = photo;
                        pml.price = price;
                        pml.small_num = small_num;
                        pml.title = title;
                        pmls.add(pml);

                    }
                    // This runs on every pass, so a throw at index i still leaves items 0 to i-1
                    // in the returned body.
                    body.promotionListModels = pmls;
                    rbo.body = body;

                }
            }

        } catch (Exception e) {
            L.e("JsonUtils.class",
                    "getPromotionListData Error:" + e.getMessage());
        }
        return rbo;
    }

    /**
     * Parses a single detail object. A missing or non-object body gives rbo with code and message
     * and a null body.
     */
    public static ResponseBodyOB getActivtyListData(String jsonString) {
        ResponseBodyOB rbo = null;
        try {
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            BodyOB body = new BodyOB();
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            rbo = new ResponseBodyOB(resultCode, resultMessage);

            JSONObject optJSONObject = jsonObject.optJSONObject("body");
            if (optJSONObject != null) {
                AdvanceDetailOB adoBean = new AdvanceDetailOB();
                int advance_id = optJSONObject.optInt("advance_id");
                List<String> photos = new ArrayList<String>();
                // A missing photos array leaves photoList as an empty list rather than null.
                JSONArray optJSONArray = optJSONObject.optJSONArray("photos");
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        String string = optJSONArray.getString(i);
                        photos.add(string);
                    }
                }
                String activity_name = optJSONObject
                        .optString("activity_name");
                String shop_name = optJSONObject.optString("shop_name");
                String service_phone = optJSONObject.optString("service_phone");

                String price = optJSONObject.optString("price");

                String start_time = optJSONObject.optString("start_time");
                // The server key is activity_end_time, but it is stored in the end_time field.
                String activity_end_time = optJSONObject
                        .optString("activity_end_time");
                String status = optJSONObject.optString("status");
                String content = optJSONObject.optString("content");
                // num is read as a string here, while the list parsers read num as an int.
                String num = optJSONObject.optString("num");
                adoBean.advance_id = advance_id;
                adoBean.photoList = photos;
                adoBean.shop_name = shop_name;
                adoBean.service_phone = service_phone;
                adoBean.activity_name = activity_name;
                adoBean.price = price;
                adoBean.start_time = start_time;
                adoBean.end_time = activity_end_time;
                adoBean.status = status;
                adoBean.content = content;
                adoBean.num = num;
                body.detailOB = adoBean;
                rbo.body = body;
            }

        } catch (Exception e) {
            L.e("JsonUtils.class", "getPromotionListData Error:" + e.getMessage());
        }
        return rbo;
    }

    /**
     * Parses a settlement summary. The model is built up front but is only attached when body is
     * an object.
     */
    public static ResponseBodyOB getAdvanceSettlementData(String jsonString) {
        ResponseBodyOB rbo = null;
        try {
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            BodyOB body = new BodyOB();
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            rbo = new ResponseBodyOB(resultCode, resultMessage);
            JSONObject optJSONObject = jsonObject.optJSONObject("body");
            AdvanceSettlementModel bodyBean = new AdvanceSettlementModel();
            if (optJSONObject != null) {
                String image = optJSONObject.optString("image");
                String title = optJSONObject.optString("title");
                String shop_name = optJSONObject.optString("shop_name");
                String unit_price = optJSONObject.optString("unit_price");
                String total_price = optJSONObject.optString("total_price");
                int buy_num = optJSONObject.optInt("buy_num");
                // show_title is stored in the rebates field, not in a field of the same name.
                String show_title = optJSONObject.optString("show_title");
                bodyBean.buy_num = buy_num;
                bodyBean.rebates = show_title;
                bodyBean.total_price = total_price;
                bodyBean.unit_price = unit_price;
                bodyBean.shop_name = shop_name;
                bodyBean.title = title;
                bodyBean.image = image;
                body.settlementModel = bodyBean;
                rbo.body = body;

            }

        } catch (Exception e) {
            L.e("JsonUtils.class",
                    "getPromotionListData Error:" + e.getMessage());
        }
        return rbo;
    }

    /**
     * The body here is an array of bare order ids, not objects. There is no length check, so an
     * empty array still yields an empty paymentOBs list and a non-null body.
     */
    public static ResponseBodyOB getAdvanceOrder(String jsonString) {
        ResponseBodyOB rbo = null;
        try {
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            BodyOB body = new BodyOB();
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            rbo = new ResponseBodyOB(resultCode, resultMessage);
            JSONArray optJSONArray = jsonObject.optJSONArray("body");
            if (optJSONArray != null) {
                List<OrderPaymentOB> paymentOBs = new ArrayList<OrderPaymentOB>();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    OrderPaymentOB paymentOB = new OrderPaymentOB();
                    // getInt throws on an element that is not numeric. The body is only attached
                    // after the loop, so one bad id drops every id and leaves rbo.body null.
                    int optInt = optJSONArray.getInt(i);
                    L.e("JsonUtils.class", "订单ID:" + optInt);
                    paymentOB.orderId = optInt;
                    paymentOBs.add(paymentOB);
                }
                body.paymentOBs = paymentOBs;
                rbo.body = body;
            }
        } catch (Exception e) {
            L.e("JsonUtils.class",
                    "getPromotionListData Error:" + e.getMessage());
        }
        return rbo;
    }

    /**
     * Unlike getPurchaselist, this uses optJSONArray, so a missing body just leaves rbo.body null
     * without going through the catch. An empty array also leaves it null.
     */
    public static ResponseBodyOB getPurchaseListModel(String jsonString) {
        ResponseBodyOB rbo = null;
        try {
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            BodyOB body = new BodyOB();
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            rbo = new ResponseBodyOB(resultCode, resultMessage);
            JSONArray optJSONArray = jsonObject.optJSONArray("body");
            if (optJSONArray != null && optJSONArray.length() > 0) {
                List<PurchaseModel> pmls = new ArrayList<PurchaseModel>();

                for (int i = 0; i < optJSONArray.length(); i++) {

                    JSONObject jsonObject2 = optJSONArray.getJSONObject(i);
                    if (jsonObject2 != null) {
                        String advance_balance = jsonObject2
                                .optString("advance_balance");
                        String rebates_balance = jsonObject2
                                .optString("rebates_balance");
                        String advance_id = jsonObject2
                                .optString("advance_id");
                        String activity_name = jsonObject2
                                .optString("activity_name");
                        String status = jsonObject2.optString("status");
                        String img = jsonObject2.optString("img");
                        String shop_name = jsonObject2.optString("shop_name");
                        String price = jsonObject2.optString("price");
                        String rebates = jsonObject2.optString("rebates");
                        String start_time = jsonObject2.optString("start_time");
                        String show_title = jsonObject2.optString("show_title");
                        String end_time = jsonObject2.optString("end_time");
                        // Defaults to 0 when absent.
                        int rebates_balance_disabled = jsonObject2.optInt("rebates_balance_disabled");
                        // Arguments are positional and must follow PurchaseModel's constructor
                        // order. end_time comes before rebates_balance_disabled, and show_title is
                        // last.
                        PurchaseModel purchaseModel = new PurchaseModel(advance_balance, rebates_balance, advance_id,
                                activity_name, status, img, shop_name, price, rebates, start_time, end_time, rebates_balance_disabled, show_title);
                        pmls.add(purchaseModel);

                    }

                }
                body.purchaseModels = pmls;
                rbo.body = body;
            }

        } catch (Exception e) {
            L.e("JsonUtils.class", "getPromotionListData Error:" + e.getMessage());
        }
        return rbo;
    }

    /**
     * Parses the prepaid activity detail into AdvanceDeatilModel.
     */
    public static ResponseBodyOB getAdvancedetailData(String jsonString) {
        ResponseBodyOB rbo = null;
        try {
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            BodyOB body = new BodyOB();
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            rbo = new ResponseBodyOB(resultCode, resultMessage);
            JSONObject optJSONObject = jsonObject.optJSONObject("body");
            AdvanceDeatilModel bodyBean = new AdvanceDeatilModel();
            if (optJSONObject != null) {
                // The server key is name, but it fills shop_name.
                String shop_name = optJSONObject.optString("name");
                String service_phone = optJSONObject.optString("service_phone");
                optJSONObject.optInt("advance_id");
                String advance_name = optJSONObject.optString("advance_name");
                String content = optJSONObject.optString("content");

                String start_time = optJSONObject.optString("start_time");
                String end_time = optJSONObject.optString("end_time");
                int rebates_balance_disabled = optJSONObject.optInt("rebates_balance_disabled");
                // getJSONArray throws when photos is missing or not an array. That drops the whole
                // body, while code and message are still returned.
                JSONArray photosArray = optJSONObject.getJSONArray("photos");
                List<String> photoList = new ArrayList<String>();
                if (photosArray != null && photosArray.length() > 0) {
                    for (int j = 0; j < photosArray.length(); j++) {
                        String url = photosArray.getString(j);
                        photoList.add(url);
                    }
                }
                String buy_num = optJSONObject.optString("buy_num");
                // optDouble returns NaN, not 0, when the value is missing or non-numeric, so
                // callers formatting these balances must handle NaN.
                double advance_balance = optJSONObject.optDouble("advance_balance");
                double rebates_balance = optJSONObject.optDouble("rebates_balance");
                bodyBean.activity_end_time = end_time;
                bodyBean.advance_balance = advance_balance;
                bodyBean.advance_name = advance_name;
                bodyBean.buy_num = buy_num;
                bodyBean.content = content;
                bodyBean.photos = photoList;
                bodyBean.rebates_balance = rebates_balance;
                bodyBean.rebates_balance_disabled = rebates_balance_disabled;
                bodyBean.service_phone = service_phone;
                bodyBean.shop_name = shop_name;
                bodyBean.start_time = start_time;
                body.advanceDeatilModel = bodyBean;
                rbo.body = body;
            }

        } catch (Exception e) {
            L.e("JsonUtils.class", "getPromotionListData Error:" + e.getMessage());
        }
        return rbo;
    }

    /**
     * Parses the user's activity orders into PreActOrderModel items.
     */
    public static ResponseBodyOB getActivityMyOrderData(String jsonString) {
        ResponseBodyOB rbo = null;
        try {
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            rbo = new ResponseBodyOB(resultCode, resultMessage);
            // getJSONArray throws on a missing body, which returns rbo with a null body. An empty
            // array also leaves the body null.
            JSONArray optJSONArray = jsonObject.getJSONArray("body");
            if (optJSONArray != null && optJSONArray.length() > 0) {
                BodyOB body = new BodyOB();
                // The list is attached to body before it is filled, so items added in the loop are
                // already visible through body.preActOrderModels.
                List<PreActOrderModel> preActOrders = body.preActOrderModels = new LinkedList<PreActOrderModel>();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    // getJSONObject throws on a non-object element. The body is attached only
                    // after the loop, so one bad element leaves rbo.body null.
                    JSONObject jsonObject2 = optJSONArray.getJSONObject(i);
                    if (jsonObject2 != null) {
                        PreActOrderModel preOrder = new PreActOrderModel();
                        String order_id = jsonObject2.optString("order_id");
                        // 商家的名字
                        String shop_name = jsonObject2.optString("shop_name");
                        // 交易状态
                        String status_name = jsonObject2.optString("status_name");
                        String activity_name = jsonObject2.optString("activity_name");
                        // 购买数量
                        int buy_num = jsonObject2.optInt("buy_num");
                        // 单价
                        String unit_price = jsonObject2.optString("unit_price");
                        // 图片的地址
                        String activity_image = jsonObject2.optString("activity_image");
                        // 总价格
                        String total_price = jsonObject2.optString("total_price");
                        // 订单类型
                        int order_type = jsonObject2.optInt("order_type");
                        // 集合接收参数 获取按钮（倒序）
                        List<String> buttons = new LinkedList<String>();
                        JSONArray optJSONArray2 = jsonObject2.optJSONArray("button");
                        if (optJSONArray2 != null && optJSONArray2.length() > 0) {
                            // Buttons are stored in reverse server order. For example,
                            // ["a","b","c"] becomes ["c","b","a"]. Code that indexes buttons by
                            // position depends on this order.
                            for (int j = optJSONArray2.length() - 1; j >= 0; j--) {
                                String string = optJSONArray2.getString(j);
                                buttons.add(string);
                            }
                        }
                        preOrder.activity_name = activity_name;
                        preOrder.order_id = order_id;
                        preOrder.button = buttons;
                        preOrder.buy_num = buy_num;
                        preOrder.order_type = order_type;
                        preOrder.shop_name = shop_name;
                        preOrder.total_price = total_price;
                        preOrder.unit_price = unit_price;
                        preOrder.status_name = status_name;
                        preOrder.activity_image = activity_image;
                        preActOrders.add(preOrder);
                    }
                }
                rbo.body = body;
            }
        } catch (Exception e) {
            L.e("JsonUtils.class", "getMyOrderData Error:" + e.getMessage());
        }
        return rbo;
    }

    /**
     * Parses one order detail into PreOrderInfoOB. A missing body object leaves rbo.body null.
     */
    public static ResponseBodyOB getAdvanListDetail(String jsonString) {
        ResponseBodyOB rbo = null;
        try {
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            rbo = new ResponseBodyOB(resultCode, resultMessage);
            JSONObject optJSONObject = jsonObject.optJSONObject("body");
            if (optJSONObject != null) {
                BodyOB body = new BodyOB();
                PreOrderInfoOB preOrderInfoOB = new PreOrderInfoOB();
                String user_name = optJSONObject.optString("user_name");
                String user_image = optJSONObject.optString("user_image");
                // order_id is an int here, while the order list stores it as a string. A missing
                // or non-numeric id becomes 0.
                int order_id = optJSONObject.optInt("order_id");
                String status_name = optJSONObject.optString("status_name");
                String order_sn = optJSONObject.optString("order_sn");
                String order_time = optJSONObject.optString("order_time");
                String pay_time = optJSONObject.optString("pay_time");
                int buy_num = optJSONObject.optInt("buy_num");
                // 预付款的单价
                String unit_price = optJSONObject.optString("unit_price");

                String total_price = optJSONObject.optString("total_price");
                String messages = optJSONObject.optString("messages");
                String message = optJSONObject.optString("message");
                String logo = optJSONObject.optString("logo");
                String shop_name = optJSONObject.optString("shop_name");
                String activity_image = optJSONObject.optString("activity_image");
                String activity_name = optJSONObject.optString("activity_name");
                int has_pay = optJSONObject.optInt("has_pay");
                String balance_pay = optJSONObject.optString("balance_pay");
                // Each pay amount is NaN when absent, unlike balance_pay, which is read as a
                // string and becomes "".
                double union_pay = optJSONObject.optDouble("union_pay");
                double ali_pay = optJSONObject.optDouble("ali_pay");
                double wechat_pay = optJSONObject.optDouble("wechat_pay");
                String pay_type = optJSONObject.optString("pay_type");
                int order_type = optJSONObject.optInt("order_type");
                // Always assigned, so buttons is never null. It is empty when the button array is
                // missing.
                List<String> buttons = new LinkedList<String>();
                preOrderInfoOB.user_name = user_name;
                preOrderInfoOB.user_image = user_image;
                preOrderInfoOB.order_id = order_id;
                preOrderInfoOB.status_name = status_name;
                preOrderInfoOB.order_sn = order_sn;
                preOrderInfoOB.order_time = order_time;
                preOrderInfoOB.pay_time = pay_time;
                preOrderInfoOB.buy_num = buy_num;
                preOrderInfoOB.unit_price = unit_price;
                preOrderInfoOB.total_price = total_price;
                preOrderInfoOB.messages = messages;
                preOrderInfoOB.message = message;
                preOrderInfoOB.logo = logo;
                preOrderInfoOB.shop_name = shop_name;
                preOrderInfoOB.activity_image = activity_image;
                preOrderInfoOB.activity_name = activity_name;
                preOrderInfoOB.has_pay = has_pay;
                preOrderInfoOB.balance_pay = balance_pay;
                preOrderInfoOB.union_pay = union_pay;
                preOrderInfoOB.ali_pay = ali_pay;
                preOrderInfoOB.wechat_pay = wechat_pay;
                preOrderInfoOB.pay_type = pay_type;
                preOrderInfoOB.order_type = order_type;
                // 按钮数组（倒序）
                JSONArray optJSONArray = optJSONObject.optJSONArray("button");
                if (optJSONArray != null) {
                    // Reversed like the list parser. For example, server ["pay","cancel"] becomes
                    // ["cancel","pay"].
                    for (int j = optJSONArray.length() - 1; j >= 0; j--) {
                        String optString = optJSONArray.getString(j);
                        buttons.add(optString);
                    }
                }
                preOrderInfoOB.buttons = buttons;
                body.preOrderInfoOB = preOrderInfoOB;
                rbo.body = body;
            }
        } catch (Exception e) {
            L.e("JsonUtils.class", "getRefundOrderMoney Error:" + e.getMessage());
        }
        return rbo;
    }

    /**
     * rbo.body is always set once the JSON parses, even for a missing or empty array. In that case
     * orderDetailOBs is simply left unset on the BodyOB.
     */
    public static ResponseBodyOB getActivityOrderDetail(String jsonString) {
        ResponseBodyOB rbo = null;
        try {
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            rbo = new ResponseBodyOB(resultCode, resultMessage);
            BodyOB body = new BodyOB();
            JSONArray optJSONArray = jsonObject.optJSONArray("body");
            if (optJSONArray != null && optJSONArray.length() > 0) {
                List<ActivityOrderDetailOB> orderDetailOBs = new ArrayList<ActivityOrderDetailOB>();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    // optJSONObject returns null for a non-object element, so such entries are
                    // skipped instead of aborting the whole parse.
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {

                        String title = optJSONObject.optString("title");
                        String price = optJSONObject.optString("price");
                        String create_time = optJSONObject.optString("create_time");
                        ActivityOrderDetailOB activityOrderDetailOB = new ActivityOrderDetailOB(title, price, create_time);
                        orderDetailOBs.add(activityOrderDetailOB);
                    }
                }
                body.orderDetailOBs = orderDetailOBs;
            }
            rbo.body = body;

        } catch (Exception e) {
            L.e("JsonUtils.class", "getRefundOrderMoney Error:" + e.getMessage());
        }

        return rbo;
    }

    /**
     * Same contract as getActivityOrderDetail. The body is always attached, and redPacketOBs is
     * set only when the array has entries.
     */
    public static ResponseBodyOB getRedPacketDataList(String jsonString) {
        ResponseBodyOB rbo = null;
        try {
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            rbo = new ResponseBodyOB(resultCode, resultMessage);
            BodyOB body = new BodyOB();
            JSONArray optJSONArray = jsonObject.optJSONArray("body");
            if (optJSONArray != null && optJSONArray.length() > 0) {
                List<RedPacketOB> redPacketDetailOB = new ArrayList<RedPacketOB>();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    // Non-object elements are skipped. The remaining coupons keep their server
                    // order.
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        String coupon_id = optJSONObject.optString("coupon_id");
                        String coupon_money = optJSONObject.optString("coupon_money");
                        String use_range = optJSONObject.optString("use_range");
                        String status = optJSONObject.optString("status");
                        String mobile = optJSONObject.optString("mobile");
                        String start_time = optJSONObject.optString("start_time");
                        String end_time = optJSONObject.optString("end_time");
                        String msg = optJSONObject.optString("msg");
                        RedPacketOB redPacketOB = new RedPacketOB(coupon_id, coupon_money, use_range, status, mobile, start_time, end_time, msg);
                        redPacketDetailOB.add(redPacketOB);
                    }
                }
                body.redPacketOBs = redPacketDetailOB;
            }
            rbo.body = body;

        } catch (Exception e) {
            L.e("JsonUtils.class", "getRefundOrderMoney Error:" + e.getMessage());
        }

        return rbo;
    }

    /**
     * Same contract as getActivityOrderDetail. The body is always attached, and
     * purchasedShopListOBs is set only for a non-empty array.
     */
    public static ResponseBodyOB getAdvancePurchasedShopList(String jsonString) {
        ResponseBodyOB rbo = null;
        try {
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            rbo = new ResponseBodyOB(resultCode, resultMessage);
            BodyOB body = new BodyOB();
            JSONArray optJSONArray = jsonObject.optJSONArray("body");
            if (optJSONArray != null && optJSONArray.length() > 0) {
                List<PurchasedShopListModel> list = new ArrayList<PurchasedShopListModel>();
                for (int i = 0; i < optJSONArray.length(); i++) {

                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        // shop_id is kept as a string. A missing id becomes "" rather than null.
                        String shop_id = optJSONObject.optString("shop_id");
                        String shop_name = optJSONObject.optString("shop_name");
                        PurchasedShopListModel purchasedShopListOB = new PurchasedShopListModel(shop_id, shop_name);
                        list.add(purchasedShopListOB);
                    }
                }
                body.purchasedShopListOBs = list;
            }
            rbo.body = body;

        } catch (Exception e) {
            L.e("JsonUtils.class", "getRefundOrderMoney Error:" + e.getMessage());
        }

        return rbo;
    }
}
