// Stand-in backend module: the brand card paths (/brandcard/...: cards, balances, recharge, transfer,
// bills), the store's assets (/assets/...: balance, recharge, bills and their monthly counts) and the
// order meetings (/advance/...: activities, their goods, advance orders and what a store has paid).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static server.AcademyModule.balance;
import static server.AcademyModule.money;
import static server.AcademyModule.on;
import static server.AcademyModule.row;
import static server.Store.num;
import static server.Store.ok;
import static server.Store.page;
import static server.Store.pick;
import static server.Store.str;

public class AssetsModule {

    /** Brand card bill types: 1-4 recharge (by pay type), 5 consume, 6 return, 7 transfer out, 8 transfer in. */
    static final String[] CARD_LOG_TYPES = {"", "支付宝充值", "微信充值", "银联充值", "余额充值", "消费", "返还", "转出", "转入"};
    /** Store bill types 1-9, as the bill screens name them. */
    static final String[] BILL_TYPES = {"全部", "消费", "退款", "充值", "提现", "返点", "预付款充值", "预付款消费", "预付款返点", "预付款退款"};
    static final String[] PAY_KEYS = {"aliPay", "weChatPay", "unionPay", "balance"};
    static final String[] PAY_NAMES = {"支付宝", "微信", "银联", "余额"};

    public static void register(Store s) {
        // ---- 品牌卡 ----
        on(s, "/brandcard/index", r -> {
            optUser(r);
            JsonArray list = new JsonArray();
            for (JsonObject c : page(all(s, "brand_cards"), r.page())) {
                list.add(pick(c, "card_id", "card_name", "card_image", "card_rule", "card_describe", "can_use_brand"));
            }
            JsonObject body = new JsonObject();
            body.add("list", list);
            return ok(body);
        });
        on(s, "/brandcard/balance", r -> {
            JsonObject user = r.user();
            JsonArray list = new JsonArray();
            double total = 0;
            for (JsonObject b : s.all("brand_card_balances", "stores_id", str(user, "id"))) {
                JsonObject c = s.find("brand_cards", "card_id", str(b, "card_id"));
                JsonObject o = pick(c, "card_id", "card_name", "can_use_brand", "can_recharge", "can_transfer");
                o.addProperty("total_balance", str(b, "balance"));
                list.add(o);
                total += Double.parseDouble(str(b, "balance"));
            }
            JsonObject body = new JsonObject();
            body.addProperty("total_balance", money(total));
            body.add("list", list);
            return ok(body);
        });
        on(s, "/brandcard/recharge_show", r -> {
            JsonObject user = r.user();
            JsonObject card = r.p("card_id").isEmpty() ? null : card(s, r.p("card_id"));
            JsonObject body = new JsonObject();
            body.addProperty("card_name", card == null ? "" : str(card, "card_name"));
            body.addProperty("rule", card == null ? "" : str(card, "rule"));
            body.addProperty("user_balance", money(balance(user)));
            JsonArray list = new JsonArray();
            for (JsonObject c : s.all("brand_cards", "can_recharge", "1")) {
                JsonObject o = pick(c, "card_id", "card_name", "rule", "can_use_brand");
                o.addProperty("selected", c == card);
                list.add(o);
            }
            body.add("card_list", list);
            return ok(body);
        });
        on(s, "/brandcard/recharge", r -> {
            JsonObject user = r.user();
            JsonObject card = card(s, r.need("card_id", "请选择品牌卡"));
            if (num(card, "can_recharge") != 1) {
                throw new Store.Fail(2, "该品牌卡不能充值");
            }
            double amount = amount(r.p("amount"), "请先输入充值金额");
            if (!"1".equals(r.p("return_type")) && !"2".equals(r.p("return_type"))) {
                throw new Store.Fail(2, "请选择返还方式");
            }
            String type = r.p("pay_type");
            JsonObject body = AcademyModule.pay(s, user, type, "1".equals(r.p("is_balance")), r.p("pay_password"),
                    amount, AcademyModule.orderSn(s), "品牌卡充值：" + str(card, "card_name"));
            if (body == null) {
                addCard(s, user, card, amount);
                cardLog(s, user, card, 4, amount, "余额");
                body = new JsonObject();
            }
            return ok(body);
        });
        on(s, "/brandcard/transfer_show", r -> {
            JsonObject user = r.user();
            JsonObject b = held(s, user, r.p("card_id"));
            JsonObject card = card(s, r.p("card_id"));
            JsonObject body = pick(card, "card_name", "can_use_brand");
            body.addProperty("amount", str(b, "balance"));
            JsonArray list = new JsonArray();
            for (JsonObject c : all(s, "brand_cards")) {
                if (c != card) {
                    JsonObject o = pick(c, "card_id", "card_name", "can_use_brand");
                    o.addProperty("selected", false);
                    list.add(o);
                }
            }
            body.add("card_list", list);
            return ok(body);
        });
        on(s, "/brandcard/transfer", r -> {
            JsonObject user = r.user();
            JsonObject from = card(s, r.p("old_card_id"));
            JsonObject to = card(s, r.need("new_card_id", "请选择转入的品牌卡"));
            if (num(from, "can_transfer") == 0 || from == to) {
                throw new Store.Fail(2, "该品牌卡不能转移到所选品牌卡");
            }
            double amount = amount(r.p("amount"), "请输入转移金额");
            addCard(s, user, from, -amount);
            addCard(s, user, to, amount);
            cardLog(s, user, from, 7, -amount, str(to, "card_name"));
            cardLog(s, user, to, 8, amount, str(from, "card_name"));
            return ok();
        });
        on(s, "/brandcard/balance_log_filter", r -> {
            JsonObject user = r.user();
            JsonArray brands = new JsonArray();
            for (JsonObject b : s.all("brand_card_balances", "stores_id", str(user, "id"))) {
                brands.add(pick(s.find("brand_cards", "card_id", str(b, "card_id")), "card_id", "card_name"));
            }
            JsonArray types = new JsonArray();
            for (int i = 1; i < CARD_LOG_TYPES.length; i++) {
                JsonObject t = new JsonObject();
                t.addProperty("type_id", i);
                t.addProperty("type_name", CARD_LOG_TYPES[i]);
                types.add(t);
            }
            JsonObject body = new JsonObject();
            body.add("brand", brands);
            body.add("recharge_type", types);
            return ok(body);
        });
        on(s, "/brandcard/balance_log", r -> {
            List<JsonObject> logs = new ArrayList<>();
            for (JsonObject l : s.all("brand_card_logs", "stores_id", str(r.user(), "id"))) {
                if ((r.p("card_id").isEmpty() || r.p("card_id").equals(str(l, "card_id")))
                        && (r.p("type").isEmpty() || r.p("type").equals(str(l, "type")))) {
                    logs.add(0, l);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject l : page(logs, r.page())) {
                JsonObject o = pick(l, "log_id", "txt", "time", "type");
                o.addProperty("amount", signed(Double.parseDouble(str(l, "amount"))));
                list.add(o);
            }
            JsonObject body = new JsonObject();
            body.add("list", list);
            return ok(body);
        });
        on(s, "/brandcard/balance_log_detail", r -> {
            JsonObject l = s.find("brand_card_logs", "log_id", r.p("log_id"));
            if (l == null || !str(r.user(), "id").equals(str(l, "stores_id"))) {
                throw new Store.Fail(2, "账单不存在");
            }
            JsonObject body = new JsonObject();
            body.addProperty("card_name", str(s.find("brand_cards", "card_id", str(l, "card_id")), "card_name"));
            body.addProperty("amount", signed(Double.parseDouble(str(l, "amount"))));
            JsonArray list = new JsonArray();
            list.add(row("name", "value", "类型", CARD_LOG_TYPES[num(l, "type")]));
            list.add(row("name", "value", "说明", str(l, "txt")));
            list.add(row("name", "value", num(l, "type") >= 7 ? "对方品牌卡" : "支付方式", str(l, "other")));
            list.add(row("name", "value", "时间", str(l, "time")));
            list.add(row("name", "value", "余额", str(l, "balance")));
            body.add("list", list);
            return ok(body);
        });

        // ---- 我的资产 ----
        on(s, "/assets/stores_assets", r -> {
            JsonObject user = r.user();
            double cards = 0;
            for (JsonObject b : s.all("brand_card_balances", "stores_id", str(user, "id"))) {
                cards += Double.parseDouble(str(b, "balance"));
            }
            JsonObject body = new JsonObject();
            body.addProperty("all_money", money(balance(user) + cards));
            body.addProperty("balance", money(balance(user)));
            body.addProperty("brand_card_balance", money(cards));
            return ok(body);
        });
        on(s, "/assets/recharge_balance", r -> {
            JsonObject user = r.user();
            double amount = amount(r.p("recharge_money"), "请输入充值金额");
            String type = r.p("type");
            if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) {
                throw new Store.Fail(2, "请选择支付方式");
            }
            return ok(AcademyModule.pay(s, user, type, false, "", amount, AcademyModule.orderSn(s), "余额充值"));
        });
        on(s, "/assets/bill_list", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject b : page(bills(s, r.user(), r.p("type"), r.p("month")), r.page())) {
                String time = str(b, "time");
                JsonObject o = pick(b, "payment_id", "type", "message");
                o.addProperty("money", signed(Double.parseDouble(str(b, "money"))));
                o.addProperty("month", String.valueOf(Integer.parseInt(time.substring(5, 7))));
                o.addProperty("day", Integer.parseInt(time.substring(5, 7)) + "-" + Integer.parseInt(time.substring(8, 10)));
                o.addProperty("time", time.substring(11, 16));
                o.addProperty("date", time.substring(0, 10));
                o.addProperty("date_compare", time.substring(0, 7));
                list.add(o);
            }
            return ok(list);
        });
        on(s, "/assets/get_bill_month", r -> {
            List<String> months = new ArrayList<>();
            for (JsonObject b : bills(s, r.user(), r.p("type"), "")) {
                String month = str(b, "time").substring(0, 7);
                if (!months.contains(month)) {
                    months.add(month);
                }
            }
            JsonArray list = new JsonArray();
            for (String month : months) {
                list.add(row("show", "value", month.substring(0, 4) + "年" + Integer.parseInt(month.substring(5)) + "月", month));
            }
            return ok(list);
        });
        on(s, "/assets/bill_count", r -> {
            JsonObject body = new JsonObject();
            if (r.page() > 1) {
                r.user();
                return ok(body);
            }
            List<JsonObject> bills = bills(s, r.user(), r.p("type"), r.need("month", "请选择月份"));
            body.add("consumption", sums(bills, "1", true));
            body.add("refund", sums(bills, "2", true));
            body.add("recharge", sums(bills, "3", false));
            body.add("withdrawal", sums(bills, "4", false));
            body.add("rebates", sums(bills, "5", false));
            String[] advance = {"advance_recharge", "advance_consumption", "advance_rebates", "advance_refund"};
            for (int t = 6; t <= 9; t++) {
                JsonArray groups = new JsonArray();
                for (JsonObject b : bills) {
                    if (String.valueOf(t).equals(str(b, "type"))) {
                        JsonObject g = new JsonObject();
                        g.addProperty("name", str(b, "name"));
                        g.addProperty("id", str(b, "payment_id"));
                        g.addProperty("price", money(Math.abs(Double.parseDouble(str(b, "money")))));
                        g.addProperty("type", t);
                        groups.add(g);
                    }
                }
                body.add(advance[t - 6], groups);
            }
            return ok(body);
        });
        on(s, "/assets/get_bill_list", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject b : page(bills(s, r.user(), r.need("type", "类型错误"), r.p("month")), r.page())) {
                JsonObject o = new JsonObject();
                o.addProperty("title", str(b, "message"));
                o.addProperty("price", signed(Double.parseDouble(str(b, "money"))));
                o.addProperty("create_time", str(b, "time"));
                list.add(o);
            }
            return ok(list);
        });
        on(s, "/assets/bill_detail", r -> {
            JsonObject user = r.user();
            JsonObject b = s.find("asset_bills", "payment_id", r.p("payment_id"));
            if (b == null || !str(user, "id").equals(str(b, "stores_id"))) {
                throw new Store.Fail(2, "账单不存在");
            }
            String money = signed(Double.parseDouble(str(b, "money")));
            JsonObject body = pick(b, "payment_id");
            body.addProperty("user_image", str(user, "shop_front_pic"));
            body.addProperty("user_name", str(user, "name"));
            body.addProperty("msg", str(b, "message"));
            body.addProperty("total_fee", money);
            JsonObject info = new JsonObject();
            info.addProperty("name", str(user, "name"));
            info.addProperty("total_fee", money);
            body.add("info", info);
            JsonArray list = new JsonArray();
            list.add(row("name", "value", "类型", BILL_TYPES[num(b, "type")]));
            list.add(row("name", "value", "说明", str(b, "message")));
            int pay = java.util.Arrays.asList(PAY_KEYS).indexOf(str(b, "pay_type"));
            list.add(row("name", "value", "支付方式", pay < 0 ? "" : PAY_NAMES[pay]));
            list.add(row("name", "value", "时间", str(b, "time")));
            list.add(row("name", "value", "流水号", str(b, "payment_id")));
            body.add("list", list);
            return ok(body);
        });

        // ---- 订货会（预约） ----
        on(s, "/advance/shop_advance", r -> {
            optUser(r);
            JsonArray banners = new JsonArray();
            JsonArray list = new JsonArray();
            List<String> shops = new ArrayList<>();
            for (JsonObject a : advances(s, r, "")) {
                banners.add(str(a, "img"));
                if (!shops.contains(str(a, "shop_id"))) {
                    shops.add(str(a, "shop_id"));
                }
            }
            for (String id : page(shops, r.page())) {
                JsonObject shop = s.find("shops", "shop_id", id);
                JsonObject o = pick(shop, "shop_id", "shop_name", "logo");
                String start = "", end = "";
                for (JsonObject a : s.all("advances", "shop_id", id)) {
                    start = start.isEmpty() || str(a, "start_time").compareTo(start) < 0 ? str(a, "start_time") : start;
                    end = str(a, "end_time").compareTo(end) > 0 ? str(a, "end_time") : end;
                }
                o.addProperty("start_time", start);
                o.addProperty("activity_end_time", end);
                list.add(o);
            }
            JsonObject body = new JsonObject();
            body.add("banners", banners);
            body.add("list", list);
            return ok(body);
        });
        on(s, "/advance/advance_list", r -> {
            optUser(r);
            JsonArray list = new JsonArray();
            for (JsonObject a : page(advances(s, r, r.p("shop_id")), r.page())) {
                list.add(advanceItem(s, a));
            }
            return ok(list);
        });
        on(s, "/advance/get_brands", r -> {
            optUser(r);
            JsonArray list = new JsonArray();
            List<String> ids = new ArrayList<>();
            for (JsonObject a : advances(s, r, r.p("shop_id"))) {
                if (!ids.contains(str(a, "brand_id"))) {
                    ids.add(str(a, "brand_id"));
                    list.add(row("id", "name", str(a, "brand_id"), str(s.find("brands", "brand_id", str(a, "brand_id")), "brand_name")));
                }
            }
            return ok(list);
        });
        on(s, "/advance/advance_detail", r -> {
            optUser(r);
            JsonObject a = advance(s, r.p("advance_id"));
            JsonObject body = advanceItem(s, a);
            body.addProperty("advance_id", num(a, "advance_id"));
            body.add("photos", a.getAsJsonArray("photos"));
            body.addProperty("service_phone", str(s.data.getAsJsonObject("service"), "system_mobile"));
            body.addProperty("price", str(a, "price"));
            body.addProperty("content", str(a, "content"));
            body.addProperty("num", num(a, "num"));
            return ok(body);
        });
        on(s, "/advance/advance_goods_list", r -> {
            optUser(r);
            List<JsonObject> goods = new ArrayList<>();
            advance(s, r.p("advance_id")).getAsJsonArray("goods").forEach(e -> goods.add(e.getAsJsonObject()));
            JsonArray list = new JsonArray();
            for (JsonObject item : page(goods, r.page())) {
                JsonObject g = s.find("goods", "goods_id", str(item, "goods_id"));
                JsonObject o = pick(item, "goods_id", "num", "small_num", "sales_quota", "attr_show");
                o.addProperty("title", str(g, "goods_name"));
                o.addProperty("photo", str(g, "photo"));
                o.addProperty("price", str(g, "price"));
                list.add(o);
            }
            return ok(list);
        });
        on(s, "/advance/advance_settlement", r -> {
            r.user();
            JsonObject a = advance(s, r.p("activity_id"));
            int n = buyNum(a, r.p("buy_num"));
            JsonObject body = new JsonObject();
            body.addProperty("image", str(a, "img"));
            body.addProperty("title", str(a, "activity_name"));
            body.addProperty("shop_name", str(s.find("shops", "shop_id", str(a, "shop_id")), "shop_name"));
            body.addProperty("unit_price", str(a, "price"));
            body.addProperty("total_price", money(n * Double.parseDouble(str(a, "price"))));
            body.addProperty("buy_num", n);
            body.addProperty("show_title", str(a, "show_title"));
            return ok(body);
        });
        on(s, "/advance/add_advance_order", r -> {
            JsonObject user = r.user();
            JsonObject a = advance(s, r.p("activity_id"));
            int n = buyNum(a, r.p("buy_num"));
            a.addProperty("num", num(a, "num") - n);
            // 预约订单与普通订单同存 orders（order_type 2，活动作为它的一件商品），由 /payment 付款（待付款 status 1）
            JsonObject o = new JsonObject();
            String id = s.newId();
            o.addProperty("order_id", id);
            o.addProperty("order_sn", AcademyModule.orderSn(s));
            o.addProperty("stores_id", str(user, "id"));
            o.addProperty("shop_id", str(a, "shop_id"));
            o.addProperty("status", 1);
            o.addProperty("order_type", 2);
            JsonObject item = new JsonObject();
            item.addProperty("goods_name", str(a, "activity_name"));
            item.addProperty("photo", str(a, "img"));
            item.addProperty("price", str(a, "price"));
            item.addProperty("num", n);
            JsonArray goods = new JsonArray();
            goods.add(item);
            o.add("goods", goods);
            o.addProperty("advance_id", str(a, "advance_id"));
            o.addProperty("buy_num", n);
            o.addProperty("total_price", money(n * Double.parseDouble(str(a, "price"))));
            o.addProperty("messages", r.p("remark"));
            o.addProperty("create_time", s.now());
            o.addProperty("pay_type", "");
            o.addProperty("pay_time", "");
            o.addProperty("balance_pay", "0.00");
            s.arr("orders").add(o);
            JsonArray ids = new JsonArray();
            ids.add(Integer.parseInt(id));
            return ok(ids);
        });
        on(s, "/advance/get_advance_list", r -> {
            JsonObject user = optUser(r);
            JsonArray list = new JsonArray();
            for (JsonObject a : page(paidAdvances(s, user, r.p("shop_id")), r.page())) {
                JsonObject o = advanceItem(s, a);
                int n = paidNum(s, user, a);
                o.addProperty("price", str(a, "price"));
                o.addProperty("rebates", str(a, "rebates"));
                o.addProperty("end_time", str(a, "end_time"));
                o.addProperty("advance_balance", money(n * Double.parseDouble(str(a, "price"))));
                o.addProperty("rebates_balance", money(n * Double.parseDouble(str(a, "rebates"))));
                o.addProperty("rebates_balance_disabled", 0);
                list.add(o);
            }
            return ok(list);
        });
        on(s, "/advance/get_shop", r -> {
            JsonObject user = optUser(r);
            JsonArray list = new JsonArray();
            List<String> ids = new ArrayList<>();
            for (JsonObject a : paidAdvances(s, user, "")) {
                if (!ids.contains(str(a, "shop_id"))) {
                    ids.add(str(a, "shop_id"));
                    list.add(pick(s.find("shops", "shop_id", str(a, "shop_id")), "shop_id", "shop_name"));
                }
            }
            return ok(list);
        });
        on(s, "/advance/get_advance_detail", r -> {
            JsonObject user = r.user();
            JsonObject a = advance(s, r.p("advance_id"));
            int n = paidNum(s, user, a);
            JsonObject body = new JsonObject();
            body.addProperty("name", str(s.find("shops", "shop_id", str(a, "shop_id")), "shop_name"));
            body.addProperty("service_phone", str(s.data.getAsJsonObject("service"), "system_mobile"));
            body.addProperty("advance_id", num(a, "advance_id"));
            body.addProperty("advance_name", str(a, "activity_name"));
            body.addProperty("content", str(a, "content"));
            body.addProperty("start_time", str(a, "start_time"));
            body.addProperty("end_time", str(a, "end_time"));
            body.addProperty("rebates_balance_disabled", 0);
            body.add("photos", a.getAsJsonArray("photos"));
            body.addProperty("buy_num", String.valueOf(n));
            body.addProperty("advance_balance", n * Double.parseDouble(str(a, "price")));
            body.addProperty("rebates_balance", n * Double.parseDouble(str(a, "rebates")));
            return ok(body);
        });
    }

    /** The logged-in store when the request sent id and token; null for a guest. */
    static JsonObject optUser(Store.Req r) {
        return AcademyModule.optUser(r);
    }

    private static List<JsonObject> all(Store s, String array) {
        List<JsonObject> list = new ArrayList<>();
        s.arr(array).forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private static double amount(String text, String message) {
        try {
            double v = Double.parseDouble(text);
            if (v > 0) {
                return Math.round(v * 100) / 100.0;
            }
        } catch (NumberFormatException e) {
            // 不是数字：下面报错
        }
        throw new Store.Fail(2, message);
    }

    static String signed(double v) {
        return (v > 0 ? "+" : "") + money(v);
    }

    // ---- 品牌卡 ----

    private static JsonObject card(Store s, String cardId) {
        JsonObject c = s.find("brand_cards", "card_id", cardId);
        if (c == null) {
            throw new Store.Fail(2, "品牌卡不存在");
        }
        return c;
    }

    /** The store's balance record of a card, or the failure answer when it holds none. */
    private static JsonObject held(Store s, JsonObject user, String cardId) {
        for (JsonObject b : s.all("brand_card_balances", "stores_id", str(user, "id"))) {
            if (cardId.equals(str(b, "card_id"))) {
                return b;
            }
        }
        throw new Store.Fail(2, "您还没有该品牌卡");
    }

    /** Changes the store's balance on a card (creating it on a first recharge); never below zero. */
    private static void addCard(Store s, JsonObject user, JsonObject card, double amount) {
        JsonObject b;
        try {
            b = held(s, user, str(card, "card_id"));
        } catch (Store.Fail f) {
            if (amount < 0) {
                throw f;
            }
            b = new JsonObject();
            b.addProperty("stores_id", str(user, "id"));
            b.addProperty("card_id", str(card, "card_id"));
            b.addProperty("balance", "0.00");
            s.arr("brand_card_balances").add(b);
        }
        double now = Double.parseDouble(str(b, "balance")) + amount;
        if (now < 0) {
            throw new Store.Fail(2, "品牌卡余额不足");
        }
        b.addProperty("balance", money(now));
    }

    private static void cardLog(Store s, JsonObject user, JsonObject card, int type, double amount, String other) {
        JsonObject l = new JsonObject();
        l.addProperty("log_id", s.newId());
        l.addProperty("stores_id", str(user, "id"));
        l.addProperty("card_id", str(card, "card_id"));
        l.addProperty("type", type);
        l.addProperty("txt", str(card, "card_name") + CARD_LOG_TYPES[type]);
        l.addProperty("amount", money(amount));
        l.addProperty("other", other);
        l.addProperty("balance", str(held(s, user, str(card, "card_id")), "balance"));
        l.addProperty("time", s.now());
        s.arr("brand_card_logs").add(l);
    }

    // ---- 账单 ----

    /** Writes a bill of the store's assets: type 1-9 (BILL_TYPES), pay type aliPay/weChatPay/unionPay/balance. */
    static void bill(Store s, JsonObject user, String type, String payType, double money, String message) {
        JsonObject b = new JsonObject();
        b.addProperty("payment_id", s.newId());
        b.addProperty("stores_id", str(user, "id"));
        b.addProperty("type", type);
        b.addProperty("pay_type", payType);
        b.addProperty("money", money(money));
        b.addProperty("message", message);
        b.addProperty("name", message);
        b.addProperty("time", s.now());
        s.arr("asset_bills").add(b);
    }

    /** The store's bills, newest first, of a type ("" or 0: all) and a month (yyyy-MM, "": all). */
    private static List<JsonObject> bills(Store s, JsonObject user, String type, String month) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : s.all("asset_bills", "stores_id", str(user, "id"))) {
            if ((type.isEmpty() || "0".equals(type) || type.equals(str(b, "type"))) && str(b, "time").startsWith(month)) {
                list.add(b);
            }
        }
        Collections.sort(list, (a, b) -> str(b, "time").compareTo(str(a, "time")));
        return list;
    }

    /** The total and the per-pay-type sums of the bills of one type (the count screen's groups). */
    private static JsonObject sums(List<JsonObject> bills, String type, boolean withBalance) {
        double[] by = new double[PAY_KEYS.length];
        double total = 0;
        for (JsonObject b : bills) {
            if (type.equals(str(b, "type"))) {
                double v = Math.abs(Double.parseDouble(str(b, "money")));
                total += v;
                int i = java.util.Arrays.asList(PAY_KEYS).indexOf(str(b, "pay_type"));
                if (i >= 0) {
                    by[i] += v;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", money(total));
        for (int i = 0; i < PAY_KEYS.length - (withBalance ? 0 : 1); i++) {
            o.addProperty(PAY_KEYS[i], money(by[i]));
        }
        return o;
    }

    // ---- 订货会 ----

    private static JsonObject advance(Store s, String id) {
        JsonObject a = s.find("advances", "advance_id", id);
        if (a == null) {
            throw new Store.Fail(2, "活动不存在");
        }
        return a;
    }

    /** 0 not started, 1 running, 2 ended (by its times). */
    private static String status(Store s, JsonObject a) {
        String now = s.now();
        return now.compareTo(str(a, "start_time")) < 0 ? "0" : now.compareTo(str(a, "end_time")) > 0 ? "2" : "1";
    }

    /** The activities of a shop ("" or "null": all), matching keywords and the filter's brand and price range. */
    private static List<JsonObject> advances(Store s, Store.Req r, String shopId) {
        JsonObject filter = new JsonObject();
        try {
            filter = new com.google.gson.JsonParser().parse(r.p("filter")).getAsJsonObject();
        } catch (RuntimeException e) {
            // 没有或无法读取的筛选条件：不筛选
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : all(s, "advances")) {
            double price = Double.parseDouble(str(a, "price"));
            if ((shopId.isEmpty() || "null".equals(shopId) || shopId.equals(str(a, "shop_id")))
                    && str(a, "activity_name").contains(r.p("keywords"))
                    && (str(filter, "brand_id").isEmpty() || str(filter, "brand_id").equals(str(a, "brand_id")))
                    && (str(filter, "price_min").isEmpty() || price >= Double.parseDouble(str(filter, "price_min")))
                    && (str(filter, "price_max").isEmpty() || price <= Double.parseDouble(str(filter, "price_max")))) {
                list.add(a);
            }
        }
        return list;
    }

    private static JsonObject advanceItem(Store s, JsonObject a) {
        JsonObject o = pick(a, "activity_name", "advance_id", "img", "show_title", "shop_id", "start_time");
        o.addProperty("activity_end_time", str(a, "end_time"));
        o.addProperty("shop_name", str(s.find("shops", "shop_id", str(a, "shop_id")), "shop_name"));
        o.addProperty("status", status(s, a));
        return o;
    }

    private static int buyNum(JsonObject a, String text) {
        int n;
        try {
            n = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            n = 0;
        }
        if (n < 1) {
            throw new Store.Fail(2, "请选择预约数量");
        }
        if (n > num(a, "num")) {
            throw new Store.Fail(2, "库存不足");
        }
        return n;
    }

    /** Units of the activity in the store's paid advance orders (status 2-5 in orders). */
    private static int paidNum(Store s, JsonObject user, JsonObject a) {
        int n = 0;
        for (JsonObject o : s.all("orders", "advance_id", str(a, "advance_id"))) {
            if (user != null && str(user, "id").equals(str(o, "stores_id")) && num(o, "status") >= 2 && num(o, "status") <= 5) {
                n += num(o, "buy_num");
            }
        }
        return n;
    }

    private static List<JsonObject> paidAdvances(Store s, JsonObject user, String shopId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : all(s, "advances")) {
            if (paidNum(s, user, a) > 0 && (shopId.isEmpty() || "null".equals(shopId) || shopId.equals(str(a, "shop_id")))) {
                list.add(a);
            }
        }
        return list;
    }
}
