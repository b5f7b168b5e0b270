package com.base.support.utils;

import android.text.TextUtils;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.PromotionListModel;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.PromotionModel;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.HasOverSeaOB;
import com.ixvanex.elec.pandemimi.ob.OrderInfoGoodOB;
import com.ixvanex.elec.pandemimi.ob.OrderInfoOB;
import com.ixvanex.elec.pandemimi.ob.PayEncryptedOB;
import com.ixvanex.elec.pandemimi.ob.RefundInfoOB;
import com.ixvanex.elec.pandemimi.ob.RegistInfoOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.SelfExtract;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Json解析工具类
 */
public class JsonUtils {

    /**
     * 订单详情:订单基础信息
     */
    public static ResponseBodyOB getOrderDetail(String responseStr) {
        // The result is created before the body is parsed, and the body is attached only at the
        // very end. After any later exception the caller still gets resultCode and resultMessage,
        // but body stays null. Null is returned only for empty input or for top-level text that
        // does not parse as a JSON object.
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(responseStr)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(responseStr);
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            // body值
            JSONObject bodyObject = jsonObject.optJSONObject("body");
            if (bodyObject != null) {
                BodyOB bodyOB = new BodyOB();
                OrderInfoOB orderInfoOB = new OrderInfoOB();
                orderInfoOB.order_id = bodyObject.optString("order_id");
                orderInfoOB.order_status = bodyObject.optString("order_status");
                orderInfoOB.full_reduction_cut_money = bodyObject.optString("full_reduction_cut_money");
                orderInfoOB.order_type = bodyObject.optString("order_type");
                orderInfoOB.status_name = bodyObject.optString("status_name");
                orderInfoOB.order_sn = bodyObject.optString("order_sn");
                orderInfoOB.order_time = bodyObject.optString("order_time");
                orderInfoOB.pay_type = bodyObject.optString("pay_type");
                orderInfoOB.user_name = bodyObject.optString("user_name");
                orderInfoOB.consignee_name = bodyObject.optString("consignee_name");
                orderInfoOB.consignee_mobile = bodyObject.optString("consignee_mobile");
                orderInfoOB.consignee_address = bodyObject.optString("consignee_address");
                orderInfoOB.messages = bodyObject.optString("messages");
                orderInfoOB.extract_code = bodyObject.optString("extract_code");
                orderInfoOB.shop_id = bodyObject.optString("shop_id");
                orderInfoOB.shop_name = bodyObject.optString("shop_name");
                orderInfoOB.logo = bodyObject.optString("logo");
                orderInfoOB.service_phone = bodyObject.optString("service_phone");
                orderInfoOB.platform_phone = bodyObject.optString("platform_phone");
                // Missing numeric keys read as 0 and missing text keys read as "", so an absent
                // field looks the same as a zero or empty one. Amounts stay strings as sent.
                orderInfoOB.has_pay = bodyObject.optInt("has_pay");
                orderInfoOB.ali_pay = bodyObject.optString("ali_pay");
                orderInfoOB.wechat_pay = bodyObject.optString("wechat_pay");
                orderInfoOB.union_pay = bodyObject.optString("union_pay");
                orderInfoOB.is_self_extract = bodyObject.optInt("is_self_extract");
                orderInfoOB.all_price = bodyObject.optString("all_price");
                orderInfoOB.express_fee = bodyObject.optString("express_fee");
                orderInfoOB.voucher_pay = bodyObject.optString("voucher_pay");
                orderInfoOB.coupon_pay = bodyObject.optString("coupon_pay");
                orderInfoOB.total_price = bodyObject.optString("total_price");
                orderInfoOB.goods_price = bodyObject.optString("goods_price");
                orderInfoOB.balance_pay = bodyObject.optString("balance_pay");
                orderInfoOB.advance_pay = bodyObject.optString("advance_pay");
                // 按钮
                JSONArray buttonArray = bodyObject.optJSONArray("button");
                orderInfoOB.can_change_address = bodyObject.optInt("can_change_address");
                orderInfoOB.area_address = bodyObject.optString("area_address");
                orderInfoOB.detail_address = bodyObject.optString("detail_address");
                orderInfoOB.brand_card_amount = bodyObject.optString("brand_card_amount");

                if (buttonArray != null && buttonArray.length() > 0) {
                    List<String> buttonList = new LinkedList<>();
                    // Buttons are stored in the reverse of the server order: ["a","b","c"] becomes
                    // [c, b, a]. Keep the loop descending to keep that order.
                    for (int b = buttonArray.length() - 1; b >= 0; b--) {
                        buttonList.add(buttonArray.getString(b));
                    }
                    orderInfoOB.buttonStr = buttonList;
                }
                // 自提码界面信息,self_extract是一个json字符串
                String selfExtractStr = bodyObject.optString("self_extract");
                // optString returns "" when self_extract is absent. When it is a nested object,
                // optString returns that object's JSON text, so both forms reach the parse below.
                if (!TextUtils.isEmpty(selfExtractStr)) {
                    if (selfExtractStr.equals("{}")) {
                        // 不处理为空的情况
                        SelfExtract selfExtract = new SelfExtract();
                    } else {
                        // This has its own try block, so a malformed self_extract only leaves
                        // selfExtract unset and the rest of the order still parses.
                        try {
                            JSONObject selfExtractObject = new JSONObject(selfExtractStr);
                            SelfExtract selfExtract = new SelfExtract();
                            selfExtract.address = selfExtractObject.optString("address");
                            selfExtract.contact = selfExtractObject.optString("contact");
                            selfExtract.mobile = selfExtractObject.optString("mobile");
                            orderInfoOB.selfExtract = selfExtract;
                        } catch (Exception e) {
                        }
                    }
                }
                // 订单信息
                JSONArray footArray = bodyObject.optJSONArray("foot");
                if (footArray != null && footArray.length() > 0) {
                    Map<String, String> orderInfoMap = new LinkedHashMap<>();
                    for (int i = 0; i < footArray.length(); i++) {
                        Object object = footArray.get(i);
                        // Each foot element is parsed again from its text, so an element that is
                        // not a JSON object (or JSON object text) throws and drops the order body.
                        // LinkedHashMap keeps the server order. A repeated left label keeps its
                        // first position but takes the later right value.
                        JSONObject ob = new JSONObject(object.toString());
                        orderInfoMap.put(ob.optString("left"), ob.optString("right"));
                    }
                    orderInfoOB.orderInfoMap = orderInfoMap;
                }
                // 订单header
                JSONObject headJsonObject = bodyObject.optJSONObject("head");
                // head is read with get, so a missing title or detail key throws. The catch then
                // returns the result with no body at all, and every section parsed above is lost
                // with it.
                orderInfoOB.orderTitle = (String) headJsonObject.get("title");
                orderInfoOB.orderDetails = (String) headJsonObject.get("detail");

                //退款信息
                JSONArray refundInfoArray = bodyObject.optJSONArray("refund_info");
                if (refundInfoArray != null && refundInfoArray.length() > 0) {
                    List<RefundInfoOB> orderInfoOBs = new LinkedList<>();
                    for (int m = 0; m < refundInfoArray.length(); m++) {
                        // optJSONObject skips entries that are not objects. This differs from
                        // goods_info below, where such an entry throws.
                        JSONObject jsonObject1 = refundInfoArray.optJSONObject(m);
                        if (jsonObject1 != null) {
                            String label = jsonObject1.optString("label");
                            String value = jsonObject1.optString("value");
                            RefundInfoOB orderInfoOB1 = new RefundInfoOB(label, value);
                            orderInfoOBs.add(orderInfoOB1);
                        }
                    }
                    orderInfoOB.refundInfoOBs = orderInfoOBs;
                }
                //商品信息 orderInfoGoodOBS
                JSONArray goodsArray = bodyObject.optJSONArray("goods_info");
                if (goodsArray != null && goodsArray.length() > 0) {
                    List<OrderInfoGoodOB> orderInfoGoodOBS = new LinkedList<>();
                    for (int m = 0; m < goodsArray.length(); m++) {
                        // getJSONObject throws for an entry that is not an object, and that drops
                        // the whole order body.
                        JSONObject jsonObject1 = goodsArray.getJSONObject(m);
                        if (jsonObject1 != null) {
                            OrderInfoGoodOB orderInfoGoodOB = new OrderInfoGoodOB();
                            orderInfoGoodOB.type = 0;

                            String express_type_name = jsonObject1.optString("express_type_name");
                            String express_fee = jsonObject1.optString("express_fee");
                            // Each goods entry must have express_type, order_goods_id and
                            // refund_id. getInt throws when one of them is missing or not numeric,
                            // and the whole order body is dropped, not just this entry.
                            int express_type = jsonObject1.getInt("express_type");
                            int order_goods_id = jsonObject1.getInt("order_goods_id");
                            int refund_id = jsonObject1.getInt("refund_id");
                            String button = jsonObject1.optString("button");

                            String good_goods_id = jsonObject1.optString("goods_id");
                            String good_goods_name = jsonObject1.optString("goods_name");
                            String good_num = jsonObject1.optString("num");
                            String good_photo = jsonObject1.optString("photo");
                            String good_price = jsonObject1.optString("price");
                            String good_total_price = jsonObject1.optString("total_price");
                            String good_attr_show = jsonObject1.optString("attr_show");

                            orderInfoGoodOB.good_goods_id = good_goods_id;
                            orderInfoGoodOB.good_goods_name = good_goods_name;
                            orderInfoGoodOB.good_num = good_num;
                            orderInfoGoodOB.good_photo = good_photo;
                            orderInfoGoodOB.good_price = good_price;
                            orderInfoGoodOB.good_total_price = good_total_price;
                            orderInfoGoodOB.good_attr_show = good_attr_show;

                            orderInfoGoodOB.express_fee = express_fee;
                            orderInfoGoodOB.express_type = express_type;
                            orderInfoGoodOB.order_goods_id = order_goods_id;
                            orderInfoGoodOB.refund_id = refund_id;
                            orderInfoGoodOB.button = button;
                            orderInfoGoodOB.express_type_name = express_type_name;

                            orderInfoGoodOBS.add(orderInfoGoodOB);
                        }
                    }
                    orderInfoOB.orderInfoGoodOBs = orderInfoGoodOBS;
                }
                bodyOB.orderInfoOB = orderInfoOB;
                responseBodyOB.body = bodyOB;
            }
        } catch (Exception e) {
            // Every failure inside the order body ends here. The returned object keeps its code
            // and message but has no body.
            L.e("JsonUtils.class", "getRefundOrderMoney Error:" + e.getMessage());
        }
        return responseBodyOB;
    }

    /**
     * 登出
     */
    public static ResponseBodyOB getLoginOut(String responseStr) {
        // Unlike the parsers that build the result first, any exception here returns null instead
        // of a result carrying the code. Callers must handle null for malformed replies as well as
        // for empty input.
        try {
            if (TextUtils.isEmpty(responseStr)) {
                return null;
            }
            BaseJsonObject jsonObject = BaseJsonObject.createYunJsonObject(new JSONObject(responseStr));
            int resultCode = jsonObject.getInt("resultCode");
            String resultMessage = jsonObject.getString("resultMessage");
            ResponseBodyOB responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "getLoginOut Error:" + e.getMessage());
        }
        return null;
    }


    /**
     * 海外信息
     */
    public static ResponseBodyOB getOverSeaData(String responseStr) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(responseStr)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(responseStr);
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            // body值
            JSONObject bodyObject = jsonObject.optJSONObject("body");
            // The overseas data is attached only when body is present as an object. The ID card
            // fields default to "" when absent.
            if (bodyObject != null) {
                BodyOB bodyOB = new BodyOB();
                HasOverSeaOB hasOverSeaOB = new HasOverSeaOB();
                hasOverSeaOB.id_card = bodyObject.optString("id_card");
                hasOverSeaOB.id_card_format = bodyObject.optString("id_card_format");
                hasOverSeaOB.id_card_name = bodyObject.optString("id_card_name");
                hasOverSeaOB.id_card_positive_image = bodyObject.optString("id_card_positive_image");
                hasOverSeaOB.id_card_reverse_image = bodyObject.optString("id_card_reverse_image");
                bodyOB.hasOverSeaOB = hasOverSeaOB;
                responseBodyOB.body = bodyOB;
            }
        } catch (Exception e) {
            L.e("JsonUtils.class", "getOverSeaData Error:" + e.getMessage());
        }
        return responseBodyOB;
    }


    /**
     * 添加卡结果
     */
    public static ResponseBodyOB getStoresAddCard(String responseStr) {
        // Same contract as getLoginOut: null on empty input or on any exception.
        try {
            if (TextUtils.isEmpty(responseStr)) {
                return null;
            }
            BaseJsonObject jsonObject = BaseJsonObject.createYunJsonObject(new JSONObject(responseStr));
            int resultCode = jsonObject.getInt("resultCode");
            String resultMessage = jsonObject.getString("resultMessage");
            ResponseBodyOB responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "getLoginOut Error:" + e.getMessage());
        }
        return null;
    }

    /**
     * 加密密保问题
     */
    public static ResponseBodyOB getEncrytedProblem(String responseStr) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(responseStr)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(responseStr);
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            // A missing or empty body array leaves body null. Callers see null, not an empty list,
            // when there are no questions.
            JSONArray bodyArray = jsonObject.optJSONArray("body");
            if (bodyArray != null && bodyArray.length() > 0) {
                BodyOB bodyOB = new BodyOB();
                List<PayEncryptedOB> payEncryptedOBs = new LinkedList<>();
                for (int i = 0; i < bodyArray.length(); i++) {
                    JSONObject jsonChild = bodyArray.getJSONObject(i);
                    // Only problem_id and problem are taken from each entry; both read as "" when
                    // absent.
                    if (jsonChild != null) {
                        PayEncryptedOB payEncryptedOB = new PayEncryptedOB();
                        payEncryptedOB.problem_id = jsonChild.optString("problem_id");
                        payEncryptedOB.problem = jsonChild.optString("problem");
                        payEncryptedOBs.add(payEncryptedOB);
                    }
                }
                bodyOB.payEncryptedOBs = payEncryptedOBs;
                responseBodyOB.body = bodyOB;
            }
        } catch (Exception e) {
            L.e("JsonUtils.class", "getLoginOut Error:" + e.getMessage());
        }
        return responseBodyOB;
    }


    /**
     * 提交密保问题
     */
    public static ResponseBodyOB getSubmitEncrypted(String responseStr) {
        // Same contract as getLoginOut: null on empty input or on any exception.
        try {
            if (TextUtils.isEmpty(responseStr)) {
                return null;
            }
            BaseJsonObject jsonObject = BaseJsonObject.createYunJsonObject(new JSONObject(responseStr));
            int resultCode = jsonObject.getInt("resultCode");
            String resultMessage = jsonObject.getString("resultMessage");
            ResponseBodyOB responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "getLoginOut Error:" + e.getMessage());
        }
        return null;
    }

    /**
     * 设置支付密码
     */
    public static ResponseBodyOB getPaymentPayment(String responseStr) {
        // Same contract as getLoginOut: null on empty input or on any exception.
        try {
            if (TextUtils.isEmpty(responseStr)) {
                return null;
            }
            BaseJsonObject jsonObject = BaseJsonObject.createYunJsonObject(new JSONObject(responseStr));
            int resultCode = jsonObject.getInt("resultCode");
            String resultMessage = jsonObject.getString("resultMessage");
            ResponseBodyOB responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "getLoginOut Error:" + e.getMessage());
        }
        return null;
    }


    /**
     * 登录结果
     */
    public static ResponseBodyOB getStoresLogin(String responseStr) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(responseStr)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(responseStr);
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            JSONObject bodyObject = jsonObject.optJSONObject("body");
            if (bodyObject != null) {
                BodyOB bodyOB = new BodyOB();
                bodyOB.id = bodyObject.optString("id");
                bodyOB.token = bodyObject.optString("token");
                bodyOB.sign = bodyObject.optString("sign");
                bodyOB.tmp_token = bodyObject.optString("tmp_token");
                bodyOB.name = bodyObject.optString("name");
                // total_num and need_change_password are read only when resultCode is 1, and then
                // they are required. getInt and getString throw when either is absent, and the
                // catch returns the code and message with no body.
                if (resultCode == 1) {
                    bodyOB.total_num = bodyObject.getInt("total_num");
                    bodyOB.need_change_password = bodyObject.getString("need_change_password");
                }
                responseBodyOB.body = bodyOB;
            }
        } catch (Exception e) {
            L.e("JsonUtils.class", "getStoresLogin Error:" + e.getMessage());
        }
        return responseBodyOB;
    }

    /**
     * 注册结果
     */
    public static ResponseBodyOB getStoresRegister(String responseStr) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(responseStr)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(responseStr);
            BodyOB bodyOB = new BodyOB();
            RegistInfoOB registInfoOB = new RegistInfoOB();
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            // getJSONObject throws when body is missing or is not an object. The result is still
            // returned with its code and message.
            JSONObject bodyObject = jsonObject.getJSONObject("body");
            bodyObject.optInt("id");
            bodyObject.optString("invite_token");
            bodyOB.registInfoOB = registInfoOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "getStoresLogin Error:" + e.getMessage());
        }
        return responseBodyOB;
    }

    /**
     * 版本更新
     */
    public static ResponseBodyOB getAppUpgrade(String responseString) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(responseString)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(responseString);
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            // getJSONArray throws when body is missing or is not an array. The result still
            // carries resultCode and resultMessage.
            JSONArray bodyArray = jsonObject.getJSONArray("body");
            if (bodyArray != null && bodyArray.length() > 0) {
                for (int i = 0; i < bodyArray.length(); i++) {
                    bodyArray.getJSONObject(i);
                }
            }
        } catch (Exception e) {
            L.e("JsonUtils.class", "getStoresLogin Error:" + e.getMessage());
        }
        return responseBodyOB;
    }


    /**
     * 检测版本升级
     */
    public static ResponseBodyOB getAppVersionCheck(String responseString) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(responseString)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(responseString);
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            // body is required here. If it is missing or not an object, getJSONObject throws; the
            // version fields stay unset, but the code and message are still returned.
            JSONObject bodyObject = jsonObject.getJSONObject("body");
            if (bodyObject != null) {
                String link = bodyObject.optString("link");
                String version = bodyObject.optString("version");
                String need_update = bodyObject.optString("need_update");
                String coercion_update = bodyObject.optString("coercion_update");
                // Version data is stored on the response object itself, not in body. The update
                // flags stay strings as sent.
                responseBodyOB.link = link;
                responseBodyOB.version = version;
                responseBodyOB.need_update = need_update;
                responseBodyOB.coercion_update = coercion_update;
            }
        } catch (Exception e) {
            L.e("JsonUtils.class", "getStoresLogin Error:" + e.getMessage());
        }
        return responseBodyOB;
    }
    /**
     * 促销活动列表解析
     */
    public static ResponseBodyOB getGoodsListModel(String responseString) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(responseString)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(responseString);
            BodyOB bodyOB = new BodyOB();
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            // body must be an array, because a missing body throws. In both that case and an empty
            // array, body stays null.
            JSONArray jsonArray = jsonObject.getJSONArray("body");
            if (jsonArray != null && jsonArray.length() > 0) {
                List<PromotionModel> models = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    if (jsonObject1 != null) {
                        PromotionModel model = new PromotionModel();
                        model.activity_name = jsonObject1.optString("activity_name");
                        model.advance_id = jsonObject1.optString("advance_id");
                        // end_time comes from activity_end_time, while start_time comes from
                        // start_time.
                        model.end_time = jsonObject1.optString("activity_end_time");
                        model.img = jsonObject1.optString("img");
                        model.show_title = jsonObject1.optString("show_title");
                        model.shop_id = jsonObject1.optString("shop_id");
                        model.shop_name = jsonObject1.optString("shop_name");
                        model.start_time = jsonObject1.optString("start_time");
                        model.status = jsonObject1.optString("status");
                        models.add(model);
                    }
                }
                bodyOB.promotionModels = models;
                responseBodyOB.body = bodyOB;
            }
        } catch (Exception e) {
            L.e("JsonUtils.class", "getStoresLogin Error:" + e.getMessage());
        }
        return responseBodyOB;
    }


    /**
     * 促销商品列表解析
     */
    public static ResponseBodyOB getPromotionListData(String responseString) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(responseString)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(responseString);
            BodyOB bodyOB = new BodyOB();
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            jsonObject.optInt("page_finish");
            jsonObject.optInt("page");
            jsonObject.optString("num");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            // optJSONArray tolerates a missing or non-array body. An empty array also leaves body
            // null.
            JSONArray jsonArray = jsonObject.optJSONArray("body");
            if (jsonArray != null && jsonArray.length() > 0) {
                List<PromotionListModel> listModels = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    if (jsonObject1 != null) {
                        PromotionListModel model = new PromotionListModel();
                        model.goods_id = jsonObject1.optString("goods_id");
                        // num, small_num and sales_quota read as 0 when they are absent or not
                        // numeric.
                        model.num = jsonObject1.optInt("num");
                        model.photo = jsonObject1.optString("photo");
                        model.price = jsonObject1.optString("price");
                        model.small_num = jsonObject1.optInt("small_num");
                        model.title = jsonObject1.optString("title");
                        model.attr_show = jsonObject1.optString("attr_show");
                        model.sales_quota = jsonObject1.optInt("sales_quota");
                        listModels.add(model);
                    }
                }
                bodyOB.promotionListModels = listModels;
                responseBodyOB.body = bodyOB;
            }
        } catch (Exception e) {
            L.e("JsonUtils.class", "getPromotionListData Error:" + e.getMessage());
        }
        return responseBodyOB;
    }


}
