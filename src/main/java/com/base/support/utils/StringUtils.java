/*
 * Provides static string helpers used around network requests. Request maps become JSON through
 * GsonImpl and get a verify signature built from their sorted key=value pairs and MD5. Other
 * methods format numbers and percentages, join ids and paths, encode goods ids in base 36, parse
 * push payloads, and regroup brand and bill lists into headed sections for display. No method
 * keeps state.
 */
package com.base.support.utils;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvanex.elec.pandemimi.ob.BillCheckOB;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.ModelFragmentItemOB;
import com.ixvanex.elec.pandemimi.ob.OrderPaymentOB;
import com.ixvanex.elec.pandemimi.ob.PayEncryptedOB;
import com.ixvanex.elec.pandemimi.ob.UpushSekActOB;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * 字符串工具类：请求参数的 json 与 verify 签名，及各处用到的转换
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * 空串、null 或 "null" 都算空
     */
    public static boolean isEmty(String str) {
        // trim makes whitespace-only strings and padded text such as "  null " count as empty too.
        return str == null || str.trim().length() == 0 || "null".equals(str.trim());
    }

    /**
     * 请求参数转 json
     */
    public static String convertToJsonParams(Map<String, ?> params) {
        return GsonImpl.get().toJson(params);
    }

    /**
     * 请求签名 verify：除 verify 外的参数按 key 升序排列，拼成 key1=value1&key2=value2，
     * 取其 MD5（32 位小写十六进制）。null 值不参与（json 里也没有它）。
     */
    public static String convertToVerify(Map<String, ?> params) {
        // TreeMap orders keys by String natural order, that is by char code, so uppercase keys
        // sort before lowercase ones.
        TreeMap<String, Object> sorted = new TreeMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // Skipping verify means a map that already holds its verify entry signs to the same
            // value again.
            if (entry.getKey() != null && entry.getValue() != null && !"verify".equals(entry.getKey())) {
                sorted.put(entry.getKey(), entry.getValue());
            }
        }
        StringBuilder builder = new StringBuilder();
        // Example: {b="2", a=1, verify="x", c=null} gives "a=1&b=2", and the MD5 of that text is
        // returned.
        for (Map.Entry<String, Object> entry : sorted.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=')
                    .append(entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        return md5(builder.toString());
    }

    /**
     * 同 convertToVerify，参数为 JsonObject（字符串、数字取其文本）
     */
    public static String convertToVerify(JsonObject jsonObject) {
        Map<String, Object> params = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            JsonElement value = entry.getValue();
            // Primitives use getAsString, so the number 1 and the string "1" both sign as 1
            // without quotes. Arrays and objects sign as their JSON text. JSON null becomes null
            // and is skipped.
            params.put(entry.getKey(), value == null || value.isJsonNull() ? null
                    : value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return convertToVerify(params);
    }

    /**
     * 意见反馈、地址、售后的签名，算法同 convertToVerify
     */
    public static String convertToVerifyForSuggeest(Map<String, ?> params) {
        return convertToVerify(params);
    }

    /**
     * 同 convertToVerify
     */
    public static String convertToVerifys(Map<String, ?> params) {
        return convertToVerify(params);
    }

    public static String md5(String str) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0–255, so %02x prints two lowercase hex
                // digits; 16 bytes give 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            L.e("StringUtils.class", "md5 Error:" + e.getMessage());
            // On failure the signature is an empty string, not an exception.
            return "";
        }
    }

    /**
     * 购物车商品转 json 数组
     */
    public static String convertToCart(List<CartBuyOB> cartBuyOBs) {
        return GsonImpl.get().toJson(cartBuyOBs);
    }

    /**
     * 店铺留言（shop_id -> 留言）转 json
     */
    public static String convertToMessage(Map<String, String> messages) {
        return GsonImpl.get().toJson(messages);
    }

    /**
     * 订单 id 以逗号连接
     */
    public static String convertToOrderID(List<OrderPaymentOB> paymentOBs) {
        // Example: orders with ids 11 and 12 give "11,12"; an empty list gives "".
        StringBuilder builder = new StringBuilder();
        for (OrderPaymentOB ob : paymentOBs) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(ob.orderId);
        }
        return builder.toString();
    }

    /**
     * 商品、快递方式、红包 id 转 json 数组
     */
    public static String convertToGoods2(List<?> goods) {
        return GsonImpl.get().toJson(goods);
    }

    public static String convertToExpressType(List<?> expressTypes) {
        return GsonImpl.get().toJson(expressTypes);
    }

    public static String convertToVoucher(List<String> voucherIds) {
        return GsonImpl.get().toJson(voucherIds);
    }

    /**
     * 店铺留言（shop_id -> 留言）转为 [{shop_id, message}]
     */
    public static List<Map<String, String>> convertMapToListByMessage(Map<String, String> messages) {
        return convertMapToList(messages, "message");
    }

    /**
     * 店铺优惠券（shop_id -> voucher_id）转为 [{shop_id, voucher_id}]
     */
    public static List<Map<String, String>> convertMapToListVoucher(Map<String, String> vouchers) {
        return convertMapToList(vouchers, "voucher_id");
    }

    private static List<Map<String, String>> convertMapToList(Map<String, String> map, String valueKey) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // LinkedHashMap keeps shop_id ahead of the value key in the JSON; list order follows
            // the input map's iteration order.
            Map<String, String> item = new LinkedHashMap<>();
            item.put("shop_id", entry.getKey());
            item.put(valueKey, entry.getValue());
            list.add(item);
        }
        return list;
    }

    /**
     * 密保问题与答案转 json 数组
     */
    public static String convertToProblem(List<PayEncryptedOB> problems) {
        return GsonImpl.get().toJson(problems);
    }

    /**
     * 图片地址以逗号连接
     */
    public static String convertImageToStr(List<String> imagePaths) {
        // An empty list yields "".
        return TextUtils.join(",", imagePaths);
    }

    /**
     * 去掉空格、制表符和换行
     */
    public static String replaceSpecialStr(String str) {
        // A null input returns "" rather than throwing.
        return str == null ? "" : str.replaceAll("\\s*|\t|\r|\n", "");
    }

    /**
     * null 或 "null" 转成空串
     */
    public static String convertStrToEmpty(String str) {
        return str == null || "null".equals(str) ? "" : str;
    }

    /**
     * 数字去掉末尾多余的 0，如 "10.50" -> "10.5"，"3.00" -> "3"；空或非数字为 "0"
     */
    public static String formatIndex(String str) {
        try {
            // stripTrailingZeros can leave exponent form, such as 100.00 becoming 1E+2, so
            // toPlainString is used to print "100". Zero is returned as "0" directly. Null or
            // non-numeric input throws inside the try and yields "0".
            BigDecimal value = new BigDecimal(str.trim()).stripTrailingZeros();
            return value.signum() == 0 ? "0" : value.toPlainString();
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * 整数或小数
     */
    public static boolean isNumber(String str) {
        // Accepts an optional minus and at most one decimal point with digits on both sides, so
        // "5." and ".5" fail.
        return str != null && str.matches("-?[0-9]+(\\.[0-9]+)?");
    }

    /**
     * 非负整数
     */
    public static boolean checkNumber(String str) {
        return str != null && str.matches("[0-9]+");
    }

    /**
     * 时间加随机数，用作文件名
     */
    public static String getRandomTimer() {
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        // nextInt(9000) + 1000 gives 1000–9999, so the result is always 14 time digits plus 4
        // random digits.
        return time + (new Random().nextInt(9000) + 1000);
    }

    /**
     * 商品 id 加密成口令里的短码：id 的绝对值转 36 进制大写，负数前加 "-"
     */
    public static String encrypt(String id, boolean isNegative) {
        // Example: id "12345" is 9·36² + 18·36 + 33, which gives "9IX"; with isNegative true it
        // becomes "-9IX". A non-numeric id throws NumberFormatException to the caller.
        long value = Math.abs(Long.parseLong(id.trim()));
        return (isNegative ? "-" : "") + Long.toString(value, 36).toUpperCase(Locale.US);
    }

    /**
     * 口令短码解密成商品 id（36 进制解析后加上 offset），解析不了返回空串
     */
    public static String decrypt(String code, long offset) {
        try {
            // parseLong with radix 36 accepts either letter case and a leading "-"; "9IX" with
            // offset 0 gives "12345".
            return String.valueOf(Long.parseLong(code.trim(), 36) + offset);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 推送内容（json：type、kill_id）转对象，空或解析失败为 null
     */
    public static UpushSekActOB getPushActMsg(String result) {
        // isEmty treats null, blank and "null" text as empty here.
        if (isEmty(result)) {
            return null;
        }
        try {
            return GsonImpl.get().toObject(result, UpushSekActOB.class);
        } catch (Exception e) {
            L.e("StringUtils.class", "getPushActMsg Error:" + e.getMessage());
            return null;
        }
    }

    /**
     * 播放进度百分比，如 "35%"；时长无效为空串
     */
    public static String convertRecorderTimer(long duration, long progress) {
        if (duration <= 0) {
            return "";
        }
        // Example: duration 200 and progress 70 give 7000 / 200 = 35, so "35%". Integer division
        // truncates, and progress beyond the duration is capped at "100%".
        return Math.min(100, progress * 100 / duration) + "%";
    }

    /**
     * 品牌按首字母排序（"#" 在最后），同一字母分为一组：groupId 从 1 起，groupTitle 为字母
     */
    public static void sortModelItem(List<ModelFragmentItemOB> datas) {
        for (ModelFragmentItemOB ob : datas) {
            // Null or empty letters become "#" before sorting, so the comparator and the equals
            // check below never see them empty.
            if (TextUtils.isEmpty(ob.letter)) {
                ob.letter = "#";
            }
        }
        // A ModelFragmentItemOB instance serves as the Comparator; the grouping below relies on it
        // placing equal letters next to each other.
        Collections.sort(datas, new ModelFragmentItemOB());
        int groupId = 0;
        String letter = null;
        for (ModelFragmentItemOB ob : datas) {
            // Example: sorted letters A, A, B give groupIds 1, 1, 2 with titles A, A, B.
            if (!ob.letter.equals(letter)) {
                letter = ob.letter;
                groupId++;
            }
            ob.groupId = groupId;
            ob.groupTitle = letter;
        }
    }

    /**
     * 账单按月分组：date_compare 与上一条不同时先插入月份头（typeItem 0，groupTitle 为月份），
     * 账单行 typeItem 为 1。lastDate 为已加载的最后一条的 date_compare
     */
    public static List<BillCheckOB> sortBillChecks(String lastDate, List<BillCheckOB> billCheckOBs) {
        List<BillCheckOB> list = new ArrayList<>();
        // Passing the last loaded date_compare avoids repeating a header when a new page continues
        // the same group.
        String date = lastDate == null ? "" : lastDate;
        for (BillCheckOB ob : billCheckOBs) {
            // A null date_compare is compared as "".
            String compare = ob.date_compare == null ? "" : ob.date_compare;
            if (!compare.equals(date)) {
                date = compare;
                // Example: lastDate X and items dated X, X, Y give item, item, header Y, item. The
                // header copies month, date and date_compare from the first item of its group.
                BillCheckOB head = new BillCheckOB();
                head.typeItem = 0;
                head.groupTitle = ob.month;
                head.month = ob.month;
                head.date = ob.date;
                head.date_compare = ob.date_compare;
                list.add(head);
            }
            // Input objects are changed in place and reused in the result.
            ob.typeItem = 1;
            list.add(ob);
        }
        return list;
    }
}
