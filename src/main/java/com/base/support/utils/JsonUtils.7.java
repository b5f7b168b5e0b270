package com.base.support.utils;

import android.text.TextUtils;
import com.ixvanex.elec.pandemimi.ob.AssBillMonCountOB;
import com.ixvanex.elec.pandemimi.ob.AsstestBillMonthOB;
import com.ixvanex.elec.pandemimi.ob.BillCheckOB;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.DillingDetailsOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON文件 辅助工具
 */
public class JsonUtils {


    /**
     * 获取账单信息
     */
    public static ResponseBodyOB getBillData(String jsonStr) {
        // Returns null for empty input, or when parsing fails before "resultCode" and
        // "resultMessage" are read. Otherwise it returns a ResponseBodyOB whose body is set only
        // if the whole "body" array parsed.
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(jsonStr)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonStr);
            BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
            // getInt and getString throw when a key is missing. A reply without these fields
            // therefore yields null rather than a default code.
            int resultCode = baseJsonObject.getInt("resultCode");
            String resultMessage = baseJsonObject.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            // "body" must be present, or this throws and the caller gets only the code and
            // message. The value is read as text here and parsed again as an array below.
            String body = baseJsonObject.getString("body");
            if (!TextUtils.isEmpty(body)) {
                BodyOB bodyOB = new BodyOB();
                JSONArray array = new JSONArray(body);
                // An empty array still produces a BodyOB and attaches it, but billCheckOBs is not
                // assigned.
                if (array.length() > 0) {
                    List<BillCheckOB> billCheckOBs = new LinkedList<BillCheckOB>();
                    for (int i = 0; i < array.length(); i++) {
                        // getJSONObject throws when an element is not an object. That ends the
                        // whole loop, so one bad element drops every bill row and body is never
                        // set.
                        JSONObject obj = array.getJSONObject(i);
                        if (obj != null) {
                            BaseJsonObject baseObj = BaseJsonObject.createYunJsonObject(obj);
                            if (baseObj != null) {
                                BillCheckOB billCheckOB = new BillCheckOB();
                                // optString gives an empty string for an absent key, so every
                                // field of a row is text even when the server leaves it out.
                                String day = baseObj.optString("day");
                                String message = baseObj.optString("message");
                                String money = baseObj.optString("money");
                                String month = baseObj.optString("month");
                                String payment_id = baseObj.optString("payment_id");
                                String time = baseObj.optString("time");
                                String type = baseObj.optString("type");
                                String date = baseObj.optString("date");
                                String date_compare = baseObj.optString("date_compare");
                                billCheckOB.day = day;
                                billCheckOB.message = message;
                                billCheckOB.money = money;
                                billCheckOB.month = month;
                                billCheckOB.payment_id = payment_id;
                                billCheckOB.time = time;
                                billCheckOB.type = type;
                                billCheckOB.date = date;
                                billCheckOB.date_compare = date_compare;
                                billCheckOBs.add(billCheckOB);
                            }
                        }
                    }
                    bodyOB.billCheckOBs = billCheckOBs;
                }
                responseBodyOB.body = bodyOB;
            }
            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "" + e.getMessage());
        }
        // Reached only after an exception. The value is null if the failure came before the result
        // fields were read; otherwise it is the object holding just code and message.
        return responseBodyOB;
    }

    /**
     * 查询月份Json数据信息
     */
    public static ResponseBodyOB getAssetsBillMonthData(String jsonStr) {
        // Same contract as getBillData, but each row carries only "show" and "value".
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(jsonStr)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonStr);
            BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
            int resultCode = baseJsonObject.getInt("resultCode");
            String resultMessage = baseJsonObject.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            String body = baseJsonObject.getString("body");
            if (!TextUtils.isEmpty(body)) {
                BodyOB bodyOB = new BodyOB();
                JSONArray array = new JSONArray(body);
                // An empty array attaches a BodyOB without assigning billMonthOBs.
                if (array.length() > 0) {
                    List<AsstestBillMonthOB> billMonthOBs = new LinkedList<AsstestBillMonthOB>();
                    for (int i = 0; i < array.length(); i++) {
                        // A non-object element throws here, and the caller gets code and message
                        // with no body.
                        JSONObject obj = array.getJSONObject(i);
                        if (obj != null) {
                            BaseJsonObject baseObj = BaseJsonObject.createYunJsonObject(obj);
                            if (baseObj != null) {
                                AsstestBillMonthOB monthOB = new AsstestBillMonthOB();
                                String show = baseObj.optString("show");
                                String value = baseObj.optString("value");
                                monthOB.show  = show;
                                monthOB.value = value;
                                billMonthOBs.add(monthOB);
                            }
                        }
                    }
                    bodyOB.billMonthOBs = billMonthOBs;
                }
                responseBodyOB.body = bodyOB;
            }
            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "" + e.getMessage());
        }
        return responseBodyOB;
    }

    /**
     * 获取账单详情信息 Json 数据
     */
    public static ResponseBodyOB getAssetsBillDetailsData(String jsonStr) {
        // Uses opt* for the top level, so a missing "resultCode" becomes 0 and a missing
        // "resultMessage" an empty string. Only malformed text or a non-object list element
        // reaches the catch.
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(jsonStr)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonStr);
            int resultCode = jsonObject.optInt("resultCode");
            String resultMessage = jsonObject.optString("resultMessage");
            responseBodyOB = new ResponseBodyOB( resultCode,resultMessage);
            JSONObject bodyObj = jsonObject.optJSONObject("body");
            // This BodyOB is attached even when "body" is missing or not an object, so callers get
            // a body unless an exception occurs.
            BodyOB bodyOB = new BodyOB();
            if (bodyObj != null) {
                DillingDetailsOB dillingDetailsOB = new DillingDetailsOB();
                String payment_id = bodyObj.optString("payment_id");
                String user_image = bodyObj.optString("user_image");
                String user_name = bodyObj.optString("user_name");
                String msg = bodyObj.optString("msg");
                String total_fee = bodyObj.optString("total_fee");
                // When "info" is absent, shop_name and info_total_fee keep their defaults.
                JSONObject infoObj = bodyObj.optJSONObject("info");
                if (infoObj != null) {
                    String info_name = infoObj.optString("name");
                    String info_total_fee = infoObj.optString("total_fee");
                    dillingDetailsOB.shop_name = info_name;
                    dillingDetailsOB.info_total_fee = info_total_fee;
                }
                dillingDetailsOB.payment_id = payment_id;
                dillingDetailsOB.user_image = user_image;
                dillingDetailsOB.user_name = user_name;
                dillingDetailsOB.msg = msg;
                dillingDetailsOB.total_fee = total_fee;
                JSONArray array = bodyObj.optJSONArray("list");
                if (array != null) {
                    List<AsstestBillMonthOB> monthOBs = new LinkedList<AsstestBillMonthOB>();
                    for (int i =0; i < array.length(); i++) {
                        // A non-object element throws. The response then comes back without body,
                        // dropping the detail fields already read.
                        JSONObject obj = array.getJSONObject(i);
                        if (obj != null) {
                            BaseJsonObject baseObj = BaseJsonObject.createYunJsonObject(obj);
                            if (baseObj != null) {
                                AsstestBillMonthOB asstestBillMonthOB = new AsstestBillMonthOB();
                                // "name" is stored in show, so detail rows reuse the same row type
                                // as the month list.
                                String name = baseObj.optString("name");
                                String value = baseObj.optString("value");
                                asstestBillMonthOB.show = name;
                                asstestBillMonthOB.value = value;
                                monthOBs.add(asstestBillMonthOB);
                            }
                        }
                    }
                    dillingDetailsOB.monthOBs = monthOBs;
                }
                bodyOB.dillingDetailsOB = dillingDetailsOB;
            }
            responseBodyOB.body = bodyOB;
            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "" + e.getMessage());
        }
        return responseBodyOB;
    }

    /**
     * 获取账单汇总信息
     */
    public static ResponseBodyOB getAssetsBillCountData(String jsonStr) {
        // Returns null only for empty or unparseable input. Missing result fields fall back to 0
        // and an empty string.
        ResponseBodyOB bodyOB = null;
        try {
            if (TextUtils.isEmpty(jsonStr)) { return null;}
            JSONObject jsonObj = new JSONObject(jsonStr);
            int resultCode = jsonObj.optInt("resultCode");
            String resultMessage = jsonObj.optString("resultMessage");
            bodyOB = new ResponseBodyOB(resultCode, resultMessage);
            JSONObject bodyObj = jsonObj.optJSONObject("body");
            // Without an object "body" the response has no BodyOB. Past this point the list is
            // always attached, possibly empty.
            if (bodyObj == null){return bodyOB;}
            BodyOB body= new BodyOB();
            // Row order is display order. The fixed sections come first: consumption, refund,
            // recharge, withdrawal, rebates. The four advance arrays follow. Rows with type 0 are
            // group headers using groupTitle and groupValue; rows with type 1 are items using
            // itemTitle and itemValue.
            List<AssBillMonCountOB> monCountOBs = new LinkedList<AssBillMonCountOB>();
            // Each section has its own try. A missing section makes getJSONObject throw and is
            // skipped without affecting the others. Rows added before a failure inside a section
            // stay in the shared list.
            try {
                JSONObject consumtion = bodyObj.getJSONObject("consumption");
                if (consumtion != null)
                if (consumtion != null) {
                    // Consumption yields five rows: a header valued by "total", then the Alipay,
                    // WeChat, UnionPay and balance items.
                    AssBillMonCountOB sales = new AssBillMonCountOB();
                    sales.groupTitle = "消费";
                    sales.groupValue = consumtion.optString("total");
                    sales.type = 0;
                    monCountOBs.add(sales);
                    String aliPay = consumtion.optString("aliPay");
                    AssBillMonCountOB aliPayOB = new AssBillMonCountOB();
                    aliPayOB.itemTitle = "支付宝消费";
                    aliPayOB.itemValue = aliPay;
                    aliPayOB.type = 1;
                    monCountOBs.add(aliPayOB);
                    String weChatPay = consumtion.optString("weChatPay");
                    AssBillMonCountOB weiXinOB = new AssBillMonCountOB();
                    weiXinOB.itemTitle = "微信消费";
                    weiXinOB.itemValue = weChatPay;
                    weiXinOB.type = 1;
                    monCountOBs.add(weiXinOB);
                    String unionPay = consumtion.optString("unionPay");
                    AssBillMonCountOB unionPayOB = new AssBillMonCountOB();
                    unionPayOB.itemTitle = "银联消费";
                    unionPayOB.itemValue = unionPay;
                    unionPayOB.type = 1;
                    monCountOBs.add(unionPayOB);
                    String balancePay = consumtion.optString("balance");
                    AssBillMonCountOB balancePayOB = new AssBillMonCountOB();
                    balancePayOB.itemTitle = "余额消费";
                    balancePayOB.itemValue = balancePay;
                    balancePayOB.type = 1;
                    monCountOBs.add(balancePayOB);
                }
            } catch (Exception e) {}
            try {
                JSONObject total_fee = bodyObj.getJSONObject("refund");
                if (total_fee != null) {
                    // Refund yields five rows in the same layout as consumption.
                    AssBillMonCountOB totalOB = new AssBillMonCountOB();
                    totalOB.groupTitle = "总退款";
                    totalOB.groupValue = total_fee.optString("total");
                    totalOB.type = 0;
                    monCountOBs.add(totalOB);
                    String aliPay = total_fee.optString("aliPay");
                    AssBillMonCountOB aliPayOB = new AssBillMonCountOB();
                    aliPayOB.itemTitle = "支付宝退款";
                    aliPayOB.itemValue = aliPay;
                    aliPayOB.type = 1;
                    monCountOBs.add(aliPayOB);
                    String weChatPay = total_fee.optString("weChatPay");
                    AssBillMonCountOB weiXinOB = new AssBillMonCountOB();
                    weiXinOB.itemTitle = "微信退款";
                    weiXinOB.itemValue = weChatPay;
                    weiXinOB.type = 1;
                    monCountOBs.add(weiXinOB);
                    String unionPay = total_fee.optString("unionPay");
                    AssBillMonCountOB unionOB = new AssBillMonCountOB();
                    unionOB.itemTitle = "银联退款";
                    unionOB.itemValue = unionPay;
                    unionOB.type = 1;
                    monCountOBs.add(unionOB);
                    String weChatBalance = total_fee.optString("balance");
                    AssBillMonCountOB balanceOB = new AssBillMonCountOB();
                    balanceOB.itemTitle = "余额退款";
                    balanceOB.itemValue = weChatBalance;
                    balanceOB.type = 1;
                    monCountOBs.add(balanceOB);
                }
            } catch (Exception e) {}
            try {
                JSONObject countObj = bodyObj.getJSONObject("recharge");
                if (countObj!= null) {
                    // Recharge yields four rows, with no balance item.
                    AssBillMonCountOB countOBSum = new AssBillMonCountOB();
                    countOBSum.groupTitle = "总充值";
                    countOBSum.groupValue = countObj.optString("total");
                    countOBSum.type = 0;
                    monCountOBs.add(countOBSum);
                    String aliPay = countObj.optString("aliPay");
                    AssBillMonCountOB aliPayOB = new AssBillMonCountOB();
                    aliPayOB.itemTitle = "支付宝充值";
                    aliPayOB.itemValue = aliPay;
                    aliPayOB.type = 1;
                    monCountOBs.add(aliPayOB);
                    String weChatPay = countObj.optString("weChatPay");
                    AssBillMonCountOB weChaitOB = new AssBillMonCountOB();
                    weChaitOB.itemTitle = "微信充值";
                    weChaitOB.itemValue = weChatPay;
                    weChaitOB.type = 1;
                    monCountOBs.add(weChaitOB);
                    String unionPay = countObj.optString("unionPay");
                    AssBillMonCountOB unionOB = new AssBillMonCountOB();
                    unionOB.itemTitle = "银联充值";
                    unionOB.itemValue = unionPay;
                    unionOB.type = 1;
                    monCountOBs.add(unionOB);
                }
            } catch (Exception e) {}
            try {
                JSONObject withdrawalObj = bodyObj.getJSONObject("withdrawal");
                if (withdrawalObj != null) {
                    // Withdrawal yields two rows, and both take their value from "total".
                    AssBillMonCountOB withdrawalOB = new AssBillMonCountOB();
                    withdrawalOB.groupTitle = "总提现";
                    withdrawalOB.groupValue = withdrawalObj.optString("total");
                    withdrawalOB.type = 0;
                    monCountOBs.add(withdrawalOB);
                    String total = withdrawalObj.optString("total");
                    AssBillMonCountOB withdraOB = new AssBillMonCountOB();
                    withdraOB.itemTitle = "余额";
                    withdraOB.itemValue = total;
                    withdraOB.type = 1;
                    monCountOBs.add(withdraOB);
                }
            } catch (Exception e) {}
            try {
                // optJSONObject returns null for an absent "rebates", so the check skips it
                // without throwing. Both rows take their value from "total".
                JSONObject rebatesObj = bodyObj.optJSONObject("rebates");
                if (rebatesObj != null) {
                    AssBillMonCountOB rebatesOBGroup = new AssBillMonCountOB();
                    rebatesOBGroup.groupTitle = "总返点";
                    rebatesOBGroup.groupValue = rebatesObj.optString("total");
                    rebatesOBGroup.type = 0;
                    monCountOBs.add(rebatesOBGroup);
                    String rebates = rebatesObj.optString("total");
                    AssBillMonCountOB withdraOB = new AssBillMonCountOB();
                    withdraOB.itemTitle = "返点";
                    withdraOB.itemValue = rebates;
                    withdraOB.type = 1;
                    monCountOBs.add(withdraOB);
                }
            } catch (Exception e) {}
            try {
                JSONArray advanceArray = bodyObj.optJSONArray("advance_rebates");
                if (advanceArray != null) {
                    if (advanceArray.length() > 0) {
                        for (int i = 0; i < advanceArray.length(); i++) {
                            // A non-object element throws and ends this section. Rows from earlier
                            // elements remain and later ones are dropped; if the first element
                            // fails, the section adds no header.
                            JSONObject jsonObject = advanceArray.getJSONObject(i);
                            if (jsonObject != null) {
                                String name = jsonObject.optString("name");
                                String id = jsonObject.optString("id");
                                String price = jsonObject.optString("price");
                                String type = jsonObject.optString("type");
                                // Only the first element adds a header, titled with its name and
                                // valued "查看更多". Every element, the first included, then adds one
                                // item valued by its price. For example, three elements give four
                                // rows: one header and three items.
                                if (i == 0) {
                                    AssBillMonCountOB monCountOB = new AssBillMonCountOB();
                                    monCountOB.name = name;
                                    monCountOB.id = id;
                                    monCountOB.price = price;
                                    monCountOB.typeId = type;
                                    monCountOB.groupTitle = name;
                                    monCountOB.groupValue = "查看更多";
                                    monCountOB.type = 0;
                                    monCountOBs.add(monCountOB);
                                }
                                AssBillMonCountOB monCountOBI = new AssBillMonCountOB();
                                monCountOBI.name = name;
                                monCountOBI.id = id;
                                monCountOBI.price = price;
                                monCountOBI.typeId = type;
                                monCountOBI.itemTitle = "返点金额";
                                monCountOBI.itemValue = price;
                                monCountOBI.type = 1;
                                monCountOBs.add(monCountOBI);
                            }
                        }
                    }
                }
            } catch (Exception e) {e.printStackTrace();}
            try {
                // Same layout as advance_rebates, including the item title "返点金额".
                JSONArray advanceArray = bodyObj.optJSONArray("advance_consumption");
                if (advanceArray != null) {
                    if (advanceArray.length() > 0) {
                        for (int i = 0; i < advanceArray.length(); i++) {
                            JSONObject jsonObject = advanceArray.getJSONObject(i);
                            if (jsonObject != null) {
                                String name = jsonObject.optString("name");
                                String id = jsonObject.optString("id");
                                String price = jsonObject.optString("price");
                                String type = jsonObject.optString("type");
                                if (i == 0) {
                                    AssBillMonCountOB monCountOB = new AssBillMonCountOB();
                                    monCountOB.name = name;
                                    monCountOB.id = id;
                                    monCountOB.price = price;
                                    monCountOB.typeId = type;
                                    monCountOB.groupTitle = name;
                                    monCountOB.groupValue = "查看更多";
                                    monCountOB.type = 0;
                                    monCountOBs.add(monCountOB);
                                }
                                AssBillMonCountOB monCountOBI = new AssBillMonCountOB();
                                monCountOBI.name = name;
                                monCountOBI.id = id;
                                monCountOBI.price = price;
                                monCountOBI.typeId = type;
                                monCountOBI.itemTitle = "返点金额";
                                monCountOBI.itemValue = price;
                                monCountOBI.type = 1;
                                monCountOBs.add(monCountOBI);
                            }
                        }
                    }
                }
            } catch (Exception e) {e.printStackTrace();}
            try {
                // Same layout as advance_rebates, including the item title "返点金额".
                JSONArray advanceArray = bodyObj.optJSONArray("advance_recharge");
                if (advanceArray != null) {
                    if (advanceArray.length() > 0) {
                        for (int i = 0; i < advanceArray.length(); i++) {
                            JSONObject jsonObject = advanceArray.getJSONObject(i);
                            if (jsonObject != null) {
                                String name = jsonObject.optString("name");
                                String id = jsonObject.optString("id");
                                String price = jsonObject.optString("price");
                                String type = jsonObject.optString("type");
                                if (i == 0) {
                                    AssBillMonCountOB monCountOB = new AssBillMonCountOB();
                                    monCountOB.name = name;
                                    monCountOB.id = id;
                                    monCountOB.price = price;
                                    monCountOB.typeId = type;
                                    monCountOB.groupTitle = name;
                                    monCountOB.groupValue = "查看更多";
                                    monCountOB.type = 0;
                                    monCountOBs.add(monCountOB);
                                }
                                AssBillMonCountOB monCountOBI = new AssBillMonCountOB();
                                monCountOBI.name = name;
                                monCountOBI.id = id;
                                monCountOBI.price = price;
                                monCountOBI.typeId = type;
                                monCountOBI.itemTitle = "返点金额";
                                monCountOBI.itemValue = price;
                                monCountOBI.type = 1;
                                monCountOBs.add(monCountOBI);
                            }
                        }
                    }
                }
            } catch (Exception e) {e.printStackTrace();}
            try {
                // Same layout as advance_rebates, including the item title "返点金额".
                JSONArray advanceArray = bodyObj.optJSONArray("advance_refund");
                if (advanceArray != null) {
                    if (advanceArray.length() > 0) {
                        for (int i = 0; i < advanceArray.length(); i++) {
                            JSONObject jsonObject = advanceArray.getJSONObject(i);
                            if (jsonObject != null) {
                                String name = jsonObject.optString("name");
                                String id = jsonObject.optString("id");
                                String price = jsonObject.optString("price");
                                String type = jsonObject.optString("type");
                                if (i == 0) {
                                    AssBillMonCountOB monCountOB = new AssBillMonCountOB();
                                    monCountOB.name = name;
                                    monCountOB.id = id;
                                    monCountOB.price = price;
                                    monCountOB.typeId = type;
                                    monCountOB.groupTitle = name;
                                    monCountOB.groupValue = "查看更多";
                                    monCountOB.type = 0;
                                    monCountOBs.add(monCountOB);
                                }
                                AssBillMonCountOB monCountOBI = new AssBillMonCountOB();
                                monCountOBI.name = name;
                                monCountOBI.id = id;
                                monCountOBI.price = price;
                                monCountOBI.typeId = type;
                                monCountOBI.itemTitle = "返点金额";
                                monCountOBI.itemValue = price;
                                monCountOBI.type = 1;
                                monCountOBs.add(monCountOBI);
                            }
                        }
                    }
                }
            } catch (Exception e) {e.printStackTrace();}
            // The list is attached even when every section was skipped, so callers get an empty
            // list rather than an unset one.
            body.monCountOBs = monCountOBs;
            bodyOB.body = body;
            return bodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "getAssetsBillCountData Error:" +e.getMessage());
        }
        return bodyOB;
    }

    /**
     * 获取搜索热词
     */
    public static ResponseBodyOB getSearchHotWord(String jsonStr) {
        // Same contract as getBillData, but the body is a list of plain strings.
        ResponseBodyOB responseBodyOB = null;
        try {
            if (TextUtils.isEmpty(jsonStr))return null;
            JSONObject jsonObject = new JSONObject(jsonStr);
            BaseJsonObject baseJsonObject = BaseJsonObject.createYunJsonObject(jsonObject);
            // A missing "resultCode" or "resultMessage" throws and the method returns null.
            int resultCode = baseJsonObject.getInt("resultCode");
            String resultMessage = baseJsonObject.getString("resultMessage");
            responseBodyOB = new ResponseBodyOB(resultCode, resultMessage);
            String body = baseJsonObject.getString("body");
            if (!TextUtils.isEmpty(body)) {
                BodyOB bodyOB = new BodyOB();
                JSONArray array = new JSONArray(body);
                // An empty array attaches a BodyOB without assigning hotWordArray.
                if (array.length() > 0) {
                    List<String> words = new LinkedList<String>();
                    for (int i = 0; i < array.length(); i++) {
                        // If an element cannot be read as a string, this throws and the whole word
                        // list is dropped, leaving body unset.
                        words.add(array.getString(i));
                    }
                    bodyOB.hotWordArray = words;
                }
                responseBodyOB.body = bodyOB;
            }
            return responseBodyOB;
        } catch (Exception e) {
            L.e("JsonUtils.class", "getSearchHotWord Error:" + e.getMessage());
        }
        return responseBodyOB;
    }
}
