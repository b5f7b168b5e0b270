package com.base.support.utils;

import android.text.TextUtils;
import com.ixvanex.elec.pandemimi.ob.AddressOB;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.CheckOrdCartOB;
import com.ixvanex.elec.pandemimi.ob.MyAssetsOB;
import com.ixvanex.elec.pandemimi.ob.OrderPaymentOB;
import com.ixvanex.elec.pandemimi.ob.PaymentBeforePayOB;
import com.ixvanex.elec.pandemimi.ob.PaymentInfoOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.ob.UserInfoOB;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers that parse server responses from JSON text into response models for
 * addresses, user information, order payments, banners and assets.
 */
public class JsonUtils {

    /**
     * 得到地址列表数据
     *
     * @param content
     * @return
     */
    public static ResponseBodyOB getAddressList(String content) {
        ResponseBodyOB responseBodyOB = null;
        try {
            // Null or empty input returns null before any parsing.
            if (TextUtils.isEmpty(content))
                return null;

            JSONObject jsonObject = new JSONObject(content);
            BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
            int resultCode = baseJsonObject.getInt("resultCode");
            String resultMessage = baseJsonObject.getString("resultMessage");

            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);

            String strBody = baseJsonObject.getString("body");
            // 解析body
            if (!TextUtils.isEmpty(strBody)) {
                BodyOB bRequestBody = new BodyOB();
                // A body of exactly "{}" means no addresses, so body is left null. Any other text
                // must be a JSON array, or the catch below returns null.
                if (strBody.equals("{}")) {
                    responseBodyOB.body = null;
                } else {
                    JSONArray jsonArray = new JSONArray(strBody);
                    // An empty array still yields a BodyOB, but its addressOBs is never assigned.
                    if (jsonArray.length() > 0) {
                        List<AddressOB> addressOBs = new LinkedList<AddressOB>();
                        // Array items that are not objects make getJSONObject throw, and the whole
                        // method then returns null.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = jsonArray.getJSONObject(i);
                            if (jo != null) {
                                BaseJsonObject data = BaseJsonObject.createYunJsonObject(jo);
                                if (data != null) {
                                    AddressOB addressOB = new AddressOB();

                                    addressOB.id = data.getString("id");
                                    addressOB.consignee = data.getString("consignee");
                                    addressOB.mobile = data.getString("mobile");
                                    addressOB.city_id = data.getString("city_id");
                                    addressOB.city_name = data.getString("city_name");
                                    addressOB.is_default = data.getInt("is_default");
                                    addressOB.is_brand_join = data.getInt("is_brand_join");
                                    addressOB.address = data.getString("address");
                                    addressOB.province_name = data.getString("province_name");
                                    addressOB.province_id = data.getString("province_id");
                                    addressOB.district_id = data.getString("district_id");
                                    addressOB.street_id = data.getInt("street_id");
                                    addressOB.street_name = data.getString("street_name");

                                    addressOB.district_name = data.getString("district_name");
                                    addressOBs.add(addressOB);
                                }
                            }
                        }
                        bRequestBody.addressOBs = addressOBs;
                    }
                    responseBodyOB.body = bRequestBody;
                }
            }

        } catch (Exception e) {
            L.e("JsonUtils.class", e.getMessage() + "");
            // Unlike the other parsers in this class, any parse failure here discards the header
            // as well and returns null.
            return null;
        }

        return responseBodyOB;
    }// end addressList

    /**
     * 得到个人信息
     *
     * @param content
     * @return
     */
    public static ResponseBodyOB getUserInfo(String content) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(content))
                return null;

            JSONObject jsonObject = new JSONObject(content);
            BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
            int resultCode = baseJsonObject.getInt("resultCode");
            String resultMessage = baseJsonObject.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);

            String strBody = baseJsonObject.getString("body");
            // 解析body
            if (!TextUtils.isEmpty(strBody)) {
                BodyOB bRequestBody = new BodyOB();
                JSONObject jsonObject1 = new JSONObject(strBody);
                BaseJsonObject data = BaseJsonObject.createYunJsonObject(jsonObject1);
                if (data != null) {
                    UserInfoOB userInfoOB = new UserInfoOB();

                    userInfoOB.id = data.getInt("id");
                    // balance and advance are kept as text, so no number conversion happens here.
                    userInfoOB.balance = data.optString("balance");
                    userInfoOB.advance = data.optString("advance");
                    userInfoOB.mobile = data.getString("mobile", "");
                    userInfoOB.name = data.getString("name", "");
                    userInfoOB.photo = data.getString("photo", "");
                    // The counters fall back to 0 and the text fields to "" when those keys are
                    // absent. id is read without a fallback.
                    userInfoOB.red_envelope = data.getInt("red_envelope", 0);
                    userInfoOB.voucher = data.getInt("voucher", 0);

                    userInfoOB.pay = data.getInt("pay", 0);
                    userInfoOB.send = data.getInt("send", 0);
                    userInfoOB.received = data.getInt("received", 0);
                    userInfoOB.evaluate = data.getInt("evaluate", 0);
                    userInfoOB.refund = data.getInt("refund", 0);

                    bRequestBody.userInfoOBs = userInfoOB;
                }
                responseBodyOB.body = bRequestBody;
            }

        } catch (Exception e) {
            L.e("JsonUtils.class", e.getMessage() + "");
        }

        return responseBodyOB;
    }

    /**
     * 得到确认订单
     *
     * @param content
     * @return
     */
    public static ResponseBodyOB getOrderPayment(String content) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(content))
                return null;

            JSONObject jsonObject = new JSONObject(content);
            // This parser reads the raw JSONObject directly. A missing resultCode becomes 0
            // through optInt rather than failing, and that falls into the last branch. If a later
            // step throws, the caller still gets this object with resultCode already set.
            responseBodyOB = new ResponseBodyOB();
            int resultCode = jsonObject.optInt("resultCode");
            responseBodyOB.resultCode = resultCode;

            // Only code 1 has a "body", and it is an array of bare integers, one order id each.
            // For example [12, 15] gives two OrderPaymentOB entries with orderId 12 and 15. Codes
            // 2 and 666 and any other code never read "body".
            if (resultCode == 1) {
                String resultMessage = jsonObject.optString("resultMessage");
                responseBodyOB.resultMessage = resultMessage;

                String strBody = jsonObject.getString("body");
                // 解析body
                if (!TextUtils.isEmpty(strBody)) {
                    BodyOB bRequestBody = new BodyOB();
                    JSONArray jsonArray = new JSONArray(strBody);
                    if (jsonArray.length() > 0) {
                        List<OrderPaymentOB> orderPaymentOBs = new LinkedList<OrderPaymentOB>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            int jsonObj = jsonArray.getInt(i);
                            OrderPaymentOB orderPaymentOB = new OrderPaymentOB();
                            orderPaymentOB.orderId = jsonObj;
                            orderPaymentOBs.add(orderPaymentOB);
                        }
                        bRequestBody.paymentOBs = orderPaymentOBs;
                    }
                    responseBodyOB.body = bRequestBody;
                }
            } else if (resultCode == 2) {
                String resultMessage = jsonObject.optString("resultMessage");
                responseBodyOB.resultMessage = resultMessage;
                // The code 666 response carries its list of cart problems inside "resultMessage"
                // as an array, not a string, so resultMessage stays unset here and each item
                // becomes a CheckOrdCartOB. Missing fields fall back to "" or 0 from optString and
                // optInt.
                jsonObject.optJSONArray("resultMessage");
            } else if (resultCode == 666) {
                BodyOB bRequestBody = new BodyOB();
                JSONArray jsonArray = jsonObject.optJSONArray("resultMessage");

                if (jsonArray != null && jsonArray.length() > 0) {
                    List<CheckOrdCartOB> orderPaymentOBs = new LinkedList<CheckOrdCartOB>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        if (jsonObj != null) {
                            String goods_id = jsonObj.optString("goods_id");
                            String attr_ids = jsonObj.optString("attr_ids");
                            String attr_value = jsonObj.optString("attr_value");
                            String msg = jsonObj.optString("msg");
                            int type = jsonObj.optInt("type");
                            CheckOrdCartOB checkOrdCartOB = new CheckOrdCartOB(goods_id, attr_ids, attr_value, msg, type);
                            orderPaymentOBs.add(checkOrdCartOB);
                        }
                    }
                    bRequestBody.checkOrdCartOBs = orderPaymentOBs;
                }
                responseBodyOB.body = bRequestBody;
            } else {
                // 数据错误
                String resultMessage = jsonObject.optString("resultMessage");
                responseBodyOB.resultMessage = resultMessage;
            }
        } catch (Exception e) {
            L.e("JsonUtils.class", e.getMessage() + "");
        }

        return responseBodyOB;
    }

    /**
     * 得到预付款支付信息
     *
     * @param content
     * @return
     */
    public static ResponseBodyOB getOrderPaymentBefore(String content) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(content))
                return null;

            JSONObject jsonObject = new JSONObject(content);
            BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
            int resultCode = baseJsonObject.getInt("resultCode");
            String resultMessage = baseJsonObject.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);

            String strBody = baseJsonObject.getString("body");
            // 解析body
            if (!TextUtils.isEmpty(strBody)) {
                BodyOB bRequestBody = new BodyOB();
                JSONObject jsonObject1 = new JSONObject(strBody);
                PaymentBeforePayOB data = new PaymentBeforePayOB();
                // Money values are kept as the text the server sent, so no rounding happens here.
                // A missing key gives "" and a missing flag gives 0.
                data.total_price = jsonObject1.optString("total_price");
                data.order_sn = jsonObject1.optString("order_sn");
                data.balance = jsonObject1.optString("balance");
                data.activity_name = jsonObject1.optString("activity_name");
                data.advance_money = jsonObject1.optString("advance_money");
                data.data_status = jsonObject1.optInt("data_status");
                data.has_password = jsonObject1.optInt("has_password");
                bRequestBody.paymentBeforePayOB = data;
                responseBodyOB.body = bRequestBody;
            }

        } catch (Exception e) {
            L.e("JsonUtils.class", e.getMessage() + "");
        }

        return responseBodyOB;
    }

    /**
     * 得到支付宝支付数据包
     *
     * @param content
     * @return
     */
    public static ResponseBodyOB getOrderPaymentAlipay(String content, int flag) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(content))
                return null;

            JSONObject jsonObject = new JSONObject(content);
            BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
            int resultCode = baseJsonObject.getInt("resultCode");
            String resultMessage = baseJsonObject.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);

            String strBody = baseJsonObject.getString("body");
            // 解析body
            if (!TextUtils.isEmpty(strBody)) {
                BodyOB bRequestBody = new BodyOB();
                JSONObject jsonObject1 = new JSONObject(strBody);
                PaymentInfoOB data = new PaymentInfoOB();
                // Flags 1 and 3 both keep "info" as one opaque string and pass it on unchanged.
                if (flag == 1) {
                    data.info = jsonObject1.optString("info", "");
                    bRequestBody.paymentInfoOB = data;
                } else if (flag == 2) {
                    // For flag 2 the "info" value is itself JSON text and is parsed a second time.
                    // If info is empty, the object is attached with all of these fields left
                    // unset. Each field that is missing from the inner object becomes "".
                    String info = jsonObject1.optString("info", "");
                    // 微信返回数据
                    if (!TextUtils.isEmpty(info)) {
                        JSONObject object = new JSONObject(info);
                        String appid = object.optString("appid", "");
                        String mch_id = object.optString("mch_id", "");
                        String nonce_str = object.optString("nonce_str", "");
                        String prepay_id = object.optString("prepay_id", "");
                        String result_code = object.optString("result_code", "");
                        String return_code = object.optString("return_code", "");
                        String return_msg = object.optString("return_msg", "");
                        String sign = object.optString("sign", "");
                        String trade_type = object.optString("trade_type", "");

                        String time = object.optString("time", "");

                        data.appid = appid;
                        data.mch_id = mch_id;
                        data.nonce_str = nonce_str;
                        data.prepay_id = prepay_id;
                        data.result_code = result_code;
                        data.return_code = return_code;
                        data.return_msg = return_msg;
                        data.sign = sign;
                        data.trade_type = trade_type;
                        data.time = time;
                    }
                } else if (flag == 3) {
                    data.info = jsonObject1.optString("info", "");
                    bRequestBody.paymentInfoOB = data;
                }

                // The payment info is attached for every flag, including flags other than 1, 2 and
                // 3. In that case the object is still attached but none of its fields are filled.
                bRequestBody.paymentInfoOB = data;
                responseBodyOB.body = bRequestBody;
            }

        } catch (Exception e) {
            L.e("JsonUtils.class", e.getMessage() + "");
        }

        return responseBodyOB;
    }

    public static ResponseBodyOB getAreaListData(String content) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(content))
                return null;

            JSONObject jsonObject = new JSONObject(content);
            BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
            int resultCode = baseJsonObject.getInt("resultCode");
            String resultMessage = baseJsonObject.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);

            // Only the header is parsed here. Reading "body" has no effect on the result unless
            // the read throws, in which case the header already built is still returned.
            baseJsonObject.getString("body");

        } catch (Exception e) {
            L.e("JsonUtils.class", e.getMessage() + "");
        }
        return responseBodyOB;
    }

    /**
     * //删除地址
     *
     * @param content
     * @return
     */
    public static ResponseBodyOB getOrderDelete(String content) {
        ResponseBodyOB responseBodyOB = null;
        try {

            if (TextUtils.isEmpty(content))
                return null;
            JSONObject jsonObject = new JSONObject(content);
            BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
            int result_code = baseJsonObject.getInt("resultCode");
            String resultMessage = baseJsonObject.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(result_code, resultMessage);
            // Only the result code and message are returned. The body is read but not kept.
            baseJsonObject.getString("body");
        } catch (Exception e) {
            L.e("JsonUtils.class", "getOrderDelete Error:" + e.getMessage() + "");
        }
        return responseBodyOB;
    }

    /**
     * //设置收货地址为默认地址
     *
     * @param content
     * @return
     */
    public static ResponseBodyOB getSetDefaultAddress(String content) {
        ResponseBodyOB responseBodyOB = null;
        try {

            if (TextUtils.isEmpty(content))
                return null;
            JSONObject jsonObject = new JSONObject(content);
            BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);

            int result_code = baseJsonObject.getInt("resultCode");
            String resultMessage = baseJsonObject.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(result_code, resultMessage);
            // Only the header is returned. The body is read but not kept.
            baseJsonObject.getString("body");
        } catch (Exception e) {
            L.e("JsonUtils.class", "getSetDefaultAddress Error:" + e.getMessage() + "");
        }
        return responseBodyOB;
    }

    /**
     * //地址详细信息
     *
     * @param content
     * @return
     */

    public static ResponseBodyOB getAddressInfoData(String content) {
        ResponseBodyOB responseBodyOB = null;
        try {

            if (TextUtils.isEmpty(content))
                return null;
            JSONObject jsonObject = new JSONObject(content);
            BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);

            int result_code = baseJsonObject.getInt("resultCode");
            String resultMessage = baseJsonObject.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(result_code, resultMessage);
            String strBody = baseJsonObject.getString("body");
            // An empty body returns the header alone, with body left null.
            if (TextUtils.isEmpty(strBody)) {
                return responseBodyOB;
            }
            JSONObject jo = new JSONObject(strBody);
            BodyOB bodyOB = new BodyOB();
            BaseJsonObject data = BaseJsonObject.createYunJsonObject(jo);
            if (data != null) {
                AddressOB addressOB = new AddressOB();
                // The detail response names the id "address_id", while the list response uses
                // "id". Both end up in AddressOB.id.
                addressOB.id = data.optString("address_id");
                addressOB.consignee = data.getString("consignee");
                addressOB.address = data.getString("address");
                addressOB.is_default = data.getInt("is_default");
                addressOB.mobile = data.optString("mobile");
                addressOB.province_id = data.getString("province_id");
                addressOB.city_id = data.getString("city_id");
                addressOB.district_id = data.getString("district_id");
                addressOB.province_name = data.optString("province_name");
                addressOB.city_name = data.optString("city_name");
                addressOB.district_name = data.getString("district_name");
                bodyOB.addressOB = addressOB;
            }
            responseBodyOB.body = bodyOB;

        } catch (Exception e) {
            L.e("JsonUtils.class", e.getMessage() + "");
        }
        return responseBodyOB;
    }

    /**
     * 是否具有品牌加盟；地址信息
     *
     * @param content
     * @return
     */
    public static int getBrandAddress(String content) {
        // -1 is returned when content is empty, when body is empty, or when parsing fails.
        // Otherwise the value of "has_brand_join_address" is returned unchanged. The result code
        // is not checked, so a failure code that still carries a body yields its number.
        int num = -1;
        try {

            if (TextUtils.isEmpty(content))
                return num;
            JSONObject jsonObject = new JSONObject(content);
            BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
            baseJsonObject.getInt("resultCode");
            baseJsonObject.getString("resultMessage");
            String strBody = baseJsonObject.getString("body");
            if (TextUtils.isEmpty(strBody)) {
                return num;
            }
            JSONObject jo = new JSONObject(strBody);
            // This read uses the plain JSONObject, so a missing key throws and the method ends
            // with -1.
            num = jo.getInt("has_brand_join_address");


        } catch (Exception e) {
            L.e("JsonUtils.class", e.getMessage() + "");
        }
        return num;
    }

    /**
     * //编辑用户收货地址
     *
     * @param content
     * @return
     */
    public static ResponseBodyOB getAddressEditorData(String content) {
        ResponseBodyOB responseBodyOB = null;
        try {

            if (TextUtils.isEmpty(content))
                return null;
            JSONObject jsonObject = new JSONObject(content);
            BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
            int result_code = baseJsonObject.getInt("resultCode");
            String resultMessage = baseJsonObject.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(result_code, resultMessage);
            // Only the header is parsed. Any body in the response is ignored.
            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "getAddressEditorData Error:" + e.getMessage() + "");
        }
        return responseBodyOB;
    }

    /**
     * //添加地址成功
     *
     * @param content
     * @return
     */
    public static ResponseBodyOB getAddAddressResult(String content) {
        ResponseBodyOB responseBodyOB = null;
        try {

            if (TextUtils.isEmpty(content))
                return null;
            JSONObject jsonObject = new JSONObject(content);
            BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
            int result_code = baseJsonObject.getInt("resultCode");
            String resultMessage = baseJsonObject.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(result_code, resultMessage);
            String strBody = baseJsonObject.getString("body");
            // An empty body returns the header alone. Otherwise only the new address "id" is taken
            // from the body.
            if (TextUtils.isEmpty(strBody)) {
                return responseBodyOB;
            }
            JSONObject jo = new JSONObject(strBody);
            BodyOB bodyOB = new BodyOB();
            BaseJsonObject data = BaseJsonObject.createYunJsonObject(jo);
            if (data != null) {
                AddressOB addressOB = new AddressOB();
                addressOB.id = data.getString("id");
                bodyOB.addressOB = addressOB;
            }
            responseBodyOB.body = bodyOB;

        } catch (Exception e) {
            L.e("JsonUtils.class", e.getMessage() + "");
        }
        return responseBodyOB;
    }

    /**
     * 首页BannerList
     *
     * @param content
     * @return
     */
    public static ResponseBodyOB getMainBannerData(String content) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(content))
                return null;
            JSONObject jsonObject = new JSONObject(content);
            BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
            int result_code = baseJsonObject.getInt("resultCode");
            String resultMessage = baseJsonObject.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(result_code, resultMessage);

            String strBody = baseJsonObject.getString("body");
            // An empty body returns the header with body left null.
            if (TextUtils.isEmpty(strBody))
                return responseBodyOB;

            JSONArray jsonArray = new JSONArray(strBody);
            // An empty array leaves body null, not an empty list. Callers must check body before
            // reading typeModelOBs.
            if (jsonArray.length() > 0) {
                BodyOB bodyOB = new BodyOB();
                List<TypeModelOB> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    if (jsonObj != null) {
                        // Unlike the address parsers, there is no null check on the wrapped object
                        // here.
                        BaseJsonObject data = BaseJsonObject.createYunJsonObject(jsonObj);
                        String goods_id = data.getString("goods_id");
                        String title = data.getString("title");
                        String photo = data.getString("photo");
                        String price = data.getString("price");
                        String original_price = data.getString("original_price");
                        String guige = data.getString("guige");
                        int sold_num = data.getInt("sold_num");
                        int small_num = data.getInt("small_num");
                        int is_brand_join = data.getInt("is_brand_join");
                        int brand_join_can_buy = data.getInt("brand_join_can_buy");
                        int num = data.getInt("num");
                        int is_full_reduction = data.getInt("is_full_reduction");
                        String reduction_txt = data.getString("reduction_txt");
                        String reduction_type = data.getString("reduction_type");
                        // The constructor arguments are positional. guige comes after small_num,
                        // and the two brand flags come last, so the order must match TypeModelOB.
                        TypeModelOB listOB = new TypeModelOB(goods_id, title, photo, price,
                                original_price, sold_num, small_num, guige, num, is_full_reduction,
                                reduction_txt, reduction_type, is_brand_join, brand_join_can_buy);
                        list.add(listOB);
                    }
                }

                bodyOB.typeModelOBs = list;
                responseBodyOB.body = bodyOB;
            }
        } catch (Exception e) {
            L.e("JsonUtils.class", "getTypeLeftClassify Error:" + e.getMessage() + "");
        }

        return responseBodyOB;
    }

    /**
     * 首页金额
     *
     * @param content
     * @return
     */
    public static ResponseBodyOB getMyAssetsData(String content) {
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(content))
                return null;
            JSONObject jsonObject = new JSONObject(content);
            BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
            int result_code = baseJsonObject.getInt("resultCode");
            String resultMessage = baseJsonObject.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(result_code, resultMessage);

            String strBody = baseJsonObject.getString("body");
            // An empty body returns the header with body left null.
            if (TextUtils.isEmpty(strBody))
                return responseBodyOB;

            // All five amounts are kept as text. A missing key yields "" from optString.
            JSONObject jsonObj = new JSONObject(strBody);
            BodyOB bodyOB = new BodyOB();
            BaseJsonObject data = BaseJsonObject.createYunJsonObject(jsonObj);
            if (data != null) {
                MyAssetsOB myAssetsOB = new MyAssetsOB();
                String balance = data.optString("balance");
                String advance_payment = data.optString("advance_payment");
                String repayment = data.optString("repayment");
                String all_money = data.optString("all_money");
                String advance_balance = data.optString("advance_balance");
                myAssetsOB.balance = balance;
                myAssetsOB.advance_payment = advance_payment;
                myAssetsOB.repayment = repayment;
                myAssetsOB.all_money = all_money;
                myAssetsOB.advance_balance = advance_balance;
                bodyOB.myAssetsOB = myAssetsOB;
            }
            responseBodyOB.body = bodyOB;

        } catch (Exception e) {
            L.e("JsonUtils.class", e.getMessage() + "");
        }

        return responseBodyOB;
    }
}
