// Stand-in backend module: the buying paths: /cart, /order, /payment, /settlement, /express
// (cart, checkout, orders, balance payment, logistics); RefundsAndShopsModule holds refunds, vouchers, coupons, shops.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Store.list;
import static server.Store.num;
import static server.Store.ok;
import static server.Store.page;
import static server.Store.pick;
import static server.Store.str;

public class BuyingModule {

    /** Order status: 1 待付款 2 待发货 3 待收货 4 待评价 5 已完成 6 已取消 7 退款申请中 8 退款成功. */
    static final String[] STATUS = {"", "待付款", "待发货", "待收货", "待评价", "已完成", "已取消", "退款申请中", "退款成功"};
    static final String[][] BUTTONS = {{}, {"cancel_order", "pay_order"}, {"apply_order_refund", "contact_platform"},
            {"check_logistics", "confirm_order"}, {"to_evaluation", "buy_again"}, {"buy_again", "delete_order"},
            {"buy_again", "delete_order"}, {"cancel_apply"}, {"delete_order"}};

    public static void register(Store s) {
        // ---- 购物车 ----
        s.on("/cart/cart_info", r -> ok(cartInfo(s, str(r.user(), "id"))));
        s.on("/cart/edit", r -> {
            String stores = str(r.user(), "id");
            JsonObject g = goods(s, r.need("goods_id", "请选择商品"));
            int n = toInt(r.p("num"));
            if (n <= 0) {
                s.arr("cart").remove(cartItem(s, stores, str(g, "goods_id")));
                return ok();
            }
            if (n > num(g, "stock")) {
                throw new Store.Fail(2, "购买数不得高于库存数");
            }
            JsonObject c = cartAdd(s, stores, str(g, "goods_id"));
            c.addProperty("num", n);
            c.addProperty("is_selected", "0".equals(r.p("is_selected")) ? 0 : 1);
            return ok();
        });
        s.on("/cart/edit_cart", r -> {
            String stores = str(r.user(), "id");
            JsonArray cart = array(r.p("cart"));
            for (JsonObject c : s.all("cart", "stores_id", stores)) {
                s.arr("cart").remove(c);
            }
            for (JsonElement e : cart) {
                JsonObject o = e.getAsJsonObject();
                JsonObject g = s.find("goods", "goods_id", str(o, "goods_id"));
                if (g != null && num(o, "num") > 0 && cartItem(s, stores, str(g, "goods_id")) == null) {
                    JsonObject c = pick(o, "goods_id", "num", "is_selected", "attr_ids", "attr_value");
                    c.addProperty("stores_id", stores);
                    c.addProperty("num", Math.min(num(o, "num"), Math.max(1, num(g, "stock"))));
                    s.arr("cart").add(c);
                }
            }
            return ok();
        });
        s.on("/cart/del", r -> {
            String stores = str(r.user(), "id");
            List<String> ids = ids(r.need("goods_id", "请选择要删除的商品"));
            for (String id : ids) {
                s.arr("cart").remove(cartItem(s, stores, id));
            }
            return ok();
        });
        s.on("/cart/select", r -> {
            String stores = str(r.user(), "id");
            for (String id : ids(r.need("goods_id", "请选择商品"))) {
                JsonObject c = cartItem(s, stores, id);
                if (c != null) {
                    c.addProperty("is_selected", "1".equals(r.p("is_selected")) ? 1 : 0);
                }
            }
            return ok();
        });
        s.on("/cart/select_all", r -> {
            for (JsonObject c : s.all("cart", "stores_id", str(r.user(), "id"))) {
                c.addProperty("is_selected", "1".equals(r.p("is_selected")) ? 1 : 0);
            }
            return ok();
        });

        // ---- 运费 ----
        s.on("/express/get_express_type", r -> {
            r.user();
            goods(s, r.need("goods_id", "请选择商品"));
            JsonArray types = new JsonArray();
            for (JsonElement e : s.arr("express")) {
                JsonObject t = pick(e.getAsJsonObject(), "express_id", "express_name", "is_self");
                t.addProperty("can_choose", 1);
                t.addProperty("is_choose", types.size() == 0 ? 1 : 0);
                types.add(t);
            }
            JsonObject body = new JsonObject();
            body.add("express_type", types);
            return ok(body);
        });
        s.on("/express/get_express_fee", r -> {
            JsonObject g = goods(s, r.need("goods_id", "请选择商品"));
            double amount = money(str(g, "price")) * Math.max(1, toInt(r.p("goods_num")));
            JsonObject body = new JsonObject();
            body.addProperty("express_fee", fmt(expressFee(s, r.p("express_type").isEmpty() ? "1" : r.p("express_type"), amount)));
            return ok(body);
        });

        // ---- 结算、下单 ----
        s.on("/order/check_order", r -> {
            String stores = str(r.user(), "id");
            JsonArray goods = array(r.p("goods_info"));
            if (goods.size() == 0) {
                throw new Store.Fail(2, "请选择要结算的商品");
            }
            JsonArray problems = new JsonArray();
            for (JsonElement e : goods) {
                JsonObject o = e.getAsJsonObject();
                String msg = problem(s, str(o, "goods_id"), num(o, "num"));
                if (msg == null && cartItem(s, stores, str(o, "goods_id")) == null) {
                    msg = "商品不在进货单中";
                }
                if (msg != null) {
                    JsonObject p = pick(o, "goods_id", "attr_ids", "attr_value");
                    p.addProperty("msg", msg);
                    p.addProperty("type", 1);
                    problems.add(p);
                }
            }
            if (problems.size() > 0) {
                JsonObject fail = Store.reply(2, "", null);
                fail.add("resultMessage", problems);
                return fail;
            }
            return ok();
        });
        s.on("/settlement/settlement", r -> {
            JsonObject a = r.user();
            Map<String, List<JsonObject>> shops = byShop(s, array(r.p("goods_info")));
            if (shops.isEmpty()) {
                throw new Store.Fail(2, "请选择要结算的商品");
            }
            Map<String, String> express = shopValues(r.p("express_type"), "express_type");
            JsonObject body = new JsonObject();
            body.addProperty("can_buy", 1);
            body.addProperty("has_brand_join", 0);
            body.addProperty("has_over_sea", 0);
            body.addProperty("activity_info", "");
            body.add("address_info", settleAddress(s, a, r.p("address_id")));
            double goodsAmount = 0;
            double expressAmount = 0;
            JsonArray cartInfo = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> e : shops.entrySet()) {
                JsonObject shop = s.find("shops", "shop_id", e.getKey());
                String type = express.containsKey(e.getKey()) ? express.get(e.getKey()) : "1";
                double subtotal = 0;
                int count = 0;
                JsonArray goods = new JsonArray();
                for (JsonObject o : e.getValue()) {
                    JsonObject g = s.find("goods", "goods_id", str(o, "goods_id"));
                    subtotal += money(str(g, "price")) * num(o, "num");
                    count += num(o, "num");
                    JsonObject item = pick(g, "goods_id", "goods_name");
                    item.addProperty("goods_specs", "");
                    item.addProperty("goods_price", Math.round(money(str(g, "price"))));
                    item.addProperty("cart_num", num(o, "num"));
                    item.addProperty("cut_brand_money", "0");
                    item.addProperty("reduce_amount", "0");
                    goods.add(item);
                }
                double fee = expressFee(s, type, subtotal);
                JsonObject c = pick(shop, "shop_name", "shop_notice", "contact", "mobile", "address");
                c.addProperty("shop_id", num(shop, "shop_id"));
                c.addProperty("express_type", toInt(type));
                c.addProperty("goods_num", count);
                c.addProperty("subtotal", fmt(subtotal + fee));
                c.addProperty("shop_cut_amount", "0");
                c.addProperty("brand_card_amount", "0");
                c.add("brand_card_list", new JsonArray());
                JsonObject voucher = RefundsAndShopsModule.bestVoucher(s, str(a, "id"), e.getKey(), subtotal);
                c.addProperty("has_can_use_voucher", voucher == null ? 0 : 1);
                c.addProperty("can_use_voucher_num", RefundsAndShopsModule.usableVouchers(s, str(a, "id"), e.getKey(), subtotal).size());
                c.addProperty("voucher_id", voucher == null ? "" : str(voucher, "voucher_id"));
                c.addProperty("cut_money", voucher == null ? 0 : money(str(voucher, "money")));
                c.addProperty("leave_words", "");
                JsonArray types = new JsonArray();
                for (JsonElement t : s.arr("express")) {
                    JsonObject o = pick(t.getAsJsonObject(), "express_id", "express_name", "is_self");
                    o.addProperty("express_fee", fmt(expressFee(s, str(o, "express_id"), subtotal)));
                    o.addProperty("can_choose", 1);
                    o.addProperty("has_choose", str(o, "express_id").equals(type) ? 1 : 0);
                    types.add(o);
                }
                c.add("express_type_arr", types);
                c.add("goods_info", goods);
                cartInfo.add(c);
                goodsAmount += subtotal;
                expressAmount += fee;
            }
            JsonObject amount = new JsonObject();
            amount.addProperty("total_amount", fmt(goodsAmount));
            amount.addProperty("goods_amount", fmt(goodsAmount));
            amount.addProperty("express_amount", fmt(expressAmount));
            amount.addProperty("cut_amount", "0");
            amount.addProperty("brand_card_amount", "0.00");
            body.add("amount", amount);
            body.add("cart_info", cartInfo);
            List<JsonObject> coupons = RefundsAndShopsModule.usableCoupons(s, str(a, "id"), goodsAmount);
            JsonObject coupon = new JsonObject();
            coupon.addProperty("has_can_use_coupon", coupons.isEmpty() ? 0 : 1);
            coupon.addProperty("can_use_coupon_num", coupons.size());
            coupon.addProperty("coupon_id", coupons.isEmpty() ? "" : str(coupons.get(0), "voucher_id"));
            coupon.addProperty("cut_money", coupons.isEmpty() ? "0" : str(coupons.get(0), "money"));
            body.add("coupon_info", coupon);
            return ok(body);
        });
        s.on("/order/add_order", r -> {
            JsonObject a = r.user();
            String stores = str(a, "id");
            JsonArray goods = array(r.p("goods_info"));
            for (JsonElement e : goods) {
                String msg = problem(s, str(e.getAsJsonObject(), "goods_id"), num(e.getAsJsonObject(), "num"));
                if (msg != null) {
                    throw new Store.Fail(2, msg);
                }
            }
            Map<String, List<JsonObject>> shops = byShop(s, goods);
            if (shops.isEmpty()) {
                throw new Store.Fail(2, "请选择要购买的商品");
            }
            JsonObject address = s.find("addresses", "id", r.p("address_id"));
            if (address == null || !stores.equals(str(address, "stores_id"))) {
                throw new Store.Fail(2, "请选择收货地址");
            }
            Map<String, String> express = shopValues(r.p("express_type"), "express_type");
            Map<String, String> vouchers = shopValues(r.p("voucher_info"), "voucher_id");
            Map<String, String> messages = shopValues(r.p("messages"), "message");
            String coupon = "-1".equals(r.p("coupon_id")) ? "" : r.p("coupon_id");
            JsonArray ids = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> e : shops.entrySet()) {
                JsonObject shop = s.find("shops", "shop_id", e.getKey());
                String type = express.containsKey(e.getKey()) ? express.get(e.getKey()) : "1";
                JsonObject o = new JsonObject();
                String id = s.newId();
                o.addProperty("order_id", id);
                o.addProperty("order_sn", s.now().replaceAll("\\D", "") + id);
                o.addProperty("stores_id", stores);
                o.addProperty("shop_id", e.getKey());
                o.addProperty("status", 1);
                o.addProperty("order_type", toInt(r.p("order_type")));
                JsonArray items = new JsonArray();
                double subtotal = 0;
                for (JsonObject c : e.getValue()) {
                    JsonObject g = s.find("goods", "goods_id", str(c, "goods_id"));
                    JsonObject item = pick(g, "goods_id", "goods_name", "photo", "price");
                    item.addProperty("order_goods_id", s.newId());
                    item.addProperty("num", num(c, "num"));
                    items.add(item);
                    subtotal += money(str(g, "price")) * num(c, "num");
                    g.addProperty("stock", num(g, "stock") - num(c, "num"));
                    s.arr("cart").remove(cartItem(s, stores, str(g, "goods_id")));
                }
                o.add("goods", items);
                double fee = expressFee(s, type, subtotal);
                double voucherPay = RefundsAndShopsModule.useVoucher(s, stores, e.getKey(), vouchers.get(e.getKey()), subtotal, id);
                double couponPay = coupon.isEmpty() ? 0 : RefundsAndShopsModule.useCoupon(s, stores, coupon, subtotal - voucherPay, id);
                if (couponPay > 0) {
                    coupon = "";
                }
                o.addProperty("goods_amount", fmt(subtotal));
                o.addProperty("express_fee", fmt(fee));
                o.addProperty("voucher_pay", fmt(voucherPay));
                o.addProperty("coupon_pay", fmt(couponPay));
                o.addProperty("total_price", fmt(subtotal + fee - voucherPay - couponPay));
                o.addProperty("express_type", toInt(type));
                o.addProperty("express_type_name", expressName(s, type));
                o.addProperty("consignee", str(address, "consignee"));
                o.addProperty("mobile", str(address, "mobile"));
                JsonObject[] area = StoresModule.area(s, str(address, "province_id"), str(address, "city_id"), str(address, "district_id"));
                o.addProperty("area_address", area == null ? "" : str(area[0], "name") + str(area[1], "name") + str(area[2], "name"));
                o.addProperty("detail_address", str(address, "address"));
                o.addProperty("messages", messages.containsKey(e.getKey()) ? messages.get(e.getKey()) : "");
                o.addProperty("extract_code", "-1".equals(type) ? id.substring(Math.max(0, id.length() - 4)) + "88" : "");
                o.addProperty("create_time", s.now());
                o.addProperty("pay_type", "");
                o.addProperty("pay_time", "");
                o.addProperty("balance_pay", "0.00");
                s.arr("orders").add(o);
                ids.add(Integer.parseInt(id));
            }
            return ok(ids);
        });

        // ---- 支付 ----
        s.on("/payment/before_pay", r -> {
            JsonObject a = r.user();
            List<JsonObject> orders = unpaid(s, r, a);
            double total = 0;
            StringBuilder sn = new StringBuilder();
            for (JsonObject o : orders) {
                total += money(str(o, "total_price"));
                sn.append(sn.length() > 0 ? "," : "").append(str(o, "order_sn"));
            }
            JsonObject body = new JsonObject();
            body.addProperty("total_price", fmt(total));
            body.addProperty("order_sn", sn.toString());
            body.addProperty("balance", fmt(money(str(a, "balance"))));
            body.addProperty("activity_name", "");
            body.addProperty("advance_money", "0.00");
            body.addProperty("data_status", num(a, "data_status"));
            body.addProperty("has_password", str(a, "pay_password").isEmpty() ? 0 : 1);
            return ok(body);
        });
        s.on("/payment/payment", r -> {
            JsonObject a = r.user();
            List<JsonObject> orders = unpaid(s, r, a);
            double total = 0;
            for (JsonObject o : orders) {
                total += money(str(o, "total_price"));
            }
            // 余额支付扣门店余额、订单变为待发货；支付宝、微信、银联只给出支付参数，订单保持待付款
            JsonObject body = AcademyModule.pay(s, a, r.p("type"), "1".equals(r.p("is_balance")), r.p("password"),
                    total, str(orders.get(0), "order_sn"), "订单支付");
            if (body == null) {
                for (JsonObject o : orders) {
                    o.addProperty("status", 2);
                    o.addProperty("pay_type", "余额支付");
                    o.addProperty("pay_time", s.now());
                    o.addProperty("balance_pay", str(o, "total_price"));
                }
                body = new JsonObject();
                body.addProperty("info", "");
            }
            return ok(body);
        });
        s.on("/payment/pay_success", r -> {
            JsonObject a = r.user();
            List<JsonObject> orders = orders(s, r, a);
            StringBuilder sn = new StringBuilder();
            for (JsonObject o : orders) {
                if (num(o, "status") == 1) {
                    throw new Store.Fail(2, "订单尚未支付");
                }
                sn.append(sn.length() > 0 ? "," : "").append(str(o, "order_sn"));
            }
            JsonObject first = orders.get(0);
            JsonArray goods = first.getAsJsonArray("goods");
            JsonObject body = new JsonObject();
            body.addProperty("goods_name", goods.size() == 0 ? "" : str(goods.get(0).getAsJsonObject(), "goods_name")
                    + (goods.size() > 1 || orders.size() > 1 ? "等" : ""));
            body.addProperty("order_sn", sn.toString());
            body.addProperty("pay_time", str(first, "pay_time"));
            body.addProperty("pay_type", str(first, "pay_type"));
            body.add("luck_draw", new JsonObject());
            return ok(body);
        });
        s.on("/payment/refund_order", r -> {
            JsonObject a = r.user();
            JsonObject o = order(s, r, a);
            if (num(o, "status") != 2) {
                throw new Store.Fail(2, "该订单不能退款");
            }
            a.addProperty("balance", fmt(money(str(a, "balance")) + money(str(o, "total_price"))));
            AssetsModule.bill(s, a, "2", "balance", money(str(o, "total_price")), "订单退款");
            o.addProperty("status", 8);
            return ok();
        });

        // ---- 订单 ----
        s.on("/order/order_list", r -> ok(orderList(s, str(r.user(), "id"), toInt(r.p("type")), r.page())));
        s.on("/order/history_order", r -> ok(orderList(s, str(r.user(), "id"), 5, r.page())));
        s.on("/order/old_order_list", r -> ok(orderList(s, str(r.user(), "id"), 0, r.page())));
        s.on("/order/order_detail", r -> ok(orderDetail(s, order(s, r, r.user()))));
        s.on("/order/cancel_order", r -> {
            JsonObject o = order(s, r, r.user());
            if (num(o, "status") != 1) {
                throw new Store.Fail(2, "该订单不能取消");
            }
            o.addProperty("status", 6);
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject g = s.find("goods", "goods_id", str(e.getAsJsonObject(), "goods_id"));
                if (g != null) {
                    g.addProperty("stock", num(g, "stock") + num(e.getAsJsonObject(), "num"));
                }
            }
            RefundsAndShopsModule.releaseDiscounts(s, str(o, "order_id"));
            return ok();
        });
        s.on("/order/confirm_receipt_order", r -> {
            JsonObject o = order(s, r, r.user());
            if (num(o, "status") != 3) {
                throw new Store.Fail(2, "该订单不能确认收货");
            }
            o.addProperty("status", 4);
            o.addProperty("receive_time", s.now());
            return ok();
        });
        s.on("/order/delete_order", r -> {
            JsonObject o = order(s, r, r.user());
            int st = num(o, "status");
            if (st != 5 && st != 6 && st != 8) {
                throw new Store.Fail(2, "该订单不能删除");
            }
            s.arr("orders").remove(o);
            return ok();
        });
        s.on("/order/buy_again", r -> {
            JsonObject a = r.user();
            JsonObject o = order(s, r, a);
            JsonArray again = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject g = s.find("goods", "goods_id", str(item, "goods_id"));
                if (g == null || problem(s, str(g, "goods_id"), num(item, "num")) != null) {
                    continue;
                }
                JsonObject c = cartAdd(s, str(a, "id"), str(g, "goods_id"));
                c.addProperty("num", Math.min(num(g, "stock"), num(c, "num") + num(item, "num")));
                c.addProperty("is_selected", 1);
                again.add(pick(item, "goods_id", "num"));
            }
            if (again.size() == 0) {
                throw new Store.Fail(2, "商品已下架或库存不足");
            }
            // 再来一单：商品加入进货单，并给出这些商品的结算信息（ConfirmOrderActivity 读取）
            JsonObject body = new JsonObject();
            body.addProperty("has_over_sea", 0);
            body.addProperty("has_brand_join", 0);
            double total = 0;
            JsonArray cartInfo = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> e : byShop(s, again).entrySet()) {
                JsonObject shop = s.find("shops", "shop_id", e.getKey());
                JsonObject c = pick(shop, "shop_id", "shop_name", "logo");
                double subtotal = 0;
                int count = 0;
                JsonArray goods = new JsonArray();
                for (JsonObject item : e.getValue()) {
                    JsonObject g = s.find("goods", "goods_id", str(item, "goods_id"));
                    subtotal += money(str(g, "price")) * num(item, "num");
                    count += num(item, "num");
                    JsonObject v = pick(g, "photo", "price", "goods_id", "goods_name");
                    v.addProperty("status", 1);
                    v.addProperty("cart_num", num(item, "num"));
                    v.addProperty("limit_num", str(g, "small_num"));
                    v.addProperty("num", String.valueOf(num(g, "stock")));
                    goods.add(v);
                }
                JsonObject voucher = RefundsAndShopsModule.bestVoucher(s, str(a, "id"), e.getKey(), subtotal);
                c.addProperty("subtotal", fmt(subtotal));
                c.addProperty("goods_num", count);
                c.addProperty("category_num", goods.size());
                c.addProperty("has_can_use_voucher", voucher == null ? 0 : 1);
                c.addProperty("can_use_voucher_num", RefundsAndShopsModule.usableVouchers(s, str(a, "id"), e.getKey(), subtotal).size());
                c.addProperty("voucher_id", num(voucher, "voucher_id"));
                c.addProperty("cut_money", voucher == null ? "0" : str(voucher, "money"));
                c.add("goods_info", goods);
                cartInfo.add(c);
                total += subtotal;
            }
            body.addProperty("total_price", Double.parseDouble(fmt(total)));
            body.add("cart_info", cartInfo);
            body.addProperty("has_coupon", RefundsAndShopsModule.usableCoupons(s, str(a, "id"), total).isEmpty() ? 0 : 1);
            body.addProperty("can_use_coupon", RefundsAndShopsModule.usableCoupons(s, str(a, "id"), total).size());
            body.addProperty("consumption_money", 0);
            body.addProperty("order_limit", 0);
            body.addProperty("total_limit", 0);
            return ok(body);
        });
        s.on("/order/logistics", r -> {
            JsonObject o = s.find("orders", "order_id", r.p("order_id"));
            if (o == null || !str(o, "stores_id").equals(r.p("user_id"))) {
                return Store.html("物流信息", "订单不存在");
            }
            StringBuilder text = new StringBuilder(str(o, "express_company") + " " + str(o, "express_no"));
            JsonArray traces = o.getAsJsonArray("traces");
            for (int i = traces == null ? -1 : traces.size() - 1; i >= 0; i--) {
                JsonObject t = traces.get(i).getAsJsonObject();
                text.append("<br>").append(str(t, "time")).append(" ").append(str(t, "text"));
            }
            return Store.html("物流信息", traces == null ? "暂无物流信息" : text.toString());
        });
        s.on("/order/order_evaluate", r -> {
            JsonObject o = order(s, r, r.user());
            JsonObject body = pick(o, "order_id", "order_sn");
            body.addProperty("order_time", str(o, "create_time"));
            JsonArray goods = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject g = pick(e.getAsJsonObject(), "price", "goods_id", "goods_name");
                g.addProperty("image", str(e.getAsJsonObject(), "photo"));
                goods.add(g);
            }
            body.add("goods_info", goods);
            return ok(body);
        });
        s.on("/order/add_evaluate", r -> {
            JsonObject o = order(s, r, r.user());
            if (num(o, "status") != 4) {
                throw new Store.Fail(2, "该订单不能评价");
            }
            JsonArray comments = array(r.p("comment"));
            if (comments.size() == 0) {
                throw new Store.Fail(2, "请填写评价");
            }
            for (JsonElement e : comments) {
                JsonObject c = pick(e.getAsJsonObject(), "goods_id", "start", "comment");
                c.addProperty("order_id", str(o, "order_id"));
                c.addProperty("stores_id", str(o, "stores_id"));
                c.addProperty("create_time", s.now());
                s.arr("comments").add(c);
            }
            o.addProperty("status", 5);
            return ok();
        });
        s.on("/order/has_order", r -> {
            JsonObject body = new JsonObject();
            body.addProperty("has_order", s.all("orders", "stores_id", str(r.user(), "id")).isEmpty() ? 0 : 1);
            return ok(body);
        });
        s.on("/order/order_base", r -> {
            JsonObject a = r.user();
            // 不带订单的咨询：没有订单卡片
            if (r.p("order_id").isEmpty()) {
                return ok(new JsonObject());
            }
            JsonObject o = order(s, r, a);
            JsonObject g = o.getAsJsonArray("goods").get(0).getAsJsonObject();
            JsonObject body = pick(o, "order_sn", "total_price");
            body.addProperty("goods_name", str(g, "goods_name"));
            body.addProperty("photo", str(g, "photo"));
            body.addProperty("link", "http://api.shop.example/api.php/order/logistics?user_id=" + str(o, "stores_id") + "&order_id=" + str(o, "order_id"));
            body.addProperty("category_num", o.getAsJsonArray("goods").size());
            return ok(body);
        });
        s.on("/order/order_change_address", r -> {
            JsonObject o = order(s, r, r.user());
            if (num(o, "status") > 2) {
                throw new Store.Fail(2, "订单已发货，不能修改地址");
            }
            if (!r.need("consignee_mobile", "请填写手机号").matches("1\\d{10}")) {
                throw new Store.Fail(2, "手机号格式不正确");
            }
            o.addProperty("consignee", r.need("consignee_name", "请填写收货人"));
            o.addProperty("mobile", r.p("consignee_mobile"));
            o.addProperty("detail_address", r.need("detail_address", "请填写详细地址"));
            return ok();
        });
        // 预付款、秒杀等活动订单（order_type 2、3）
        s.on("/order/activity_order_list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : s.all("orders", "stores_id", str(r.user(), "id"))) {
                if (num(o, "order_type") > 1) {
                    list.add(0, activityOrder(s, o));
                }
            }
            return ok(list(page(list, r.page())));
        });
        s.on("/order/activity_order_detail", r -> {
            JsonObject a = r.user();
            JsonObject o = order(s, r, a);
            JsonObject v = activityOrder(s, o);
            for (String key : new String[]{"order_sn", "pay_time", "messages", "balance_pay", "pay_type"}) {
                v.add(key, o.get(key));
            }
            v.addProperty("order_id", num(o, "order_id"));
            v.addProperty("user_name", str(a, "name"));
            v.addProperty("user_image", str(a, "shop_front_pic"));
            v.addProperty("order_time", str(o, "create_time"));
            v.addProperty("message", str(o, "messages"));
            v.addProperty("logo", str(s.find("shops", "shop_id", str(o, "shop_id")), "logo"));
            v.addProperty("has_pay", num(o, "status") == 1 ? 0 : 1);
            v.addProperty("union_pay", 0);
            v.addProperty("ali_pay", 0);
            v.addProperty("wechat_pay", 0);
            return ok(v);
        });
        RefundsAndShopsModule.register(s);
    }

    static JsonObject activityOrder(Store s, JsonObject o) {
        JsonObject g = o.getAsJsonArray("goods").get(0).getAsJsonObject();
        JsonObject v = pick(o, "order_id", "total_price", "order_type");
        v.addProperty("shop_name", str(s.find("shops", "shop_id", str(o, "shop_id")), "shop_name"));
        v.addProperty("status_name", STATUS[num(o, "status")]);
        v.addProperty("activity_name", str(g, "goods_name"));
        v.addProperty("activity_image", str(g, "photo"));
        v.addProperty("buy_num", num(g, "num"));
        v.addProperty("unit_price", str(g, "price"));
        // 已付款的活动订单可申请退款（refund_order，活动订单页认得的键）
        JsonArray buttons = buttons(num(o, "status"));
        if (num(o, "status") == 2) {
            buttons = new JsonArray();
            buttons.add("refund_order");
        }
        v.add("button", buttons);
        return v;
    }

    // ---- 购物车 ----

    static JsonObject cartItem(Store s, String stores, String goodsId) {
        for (JsonObject c : s.all("cart", "stores_id", stores)) {
            if (str(c, "goods_id").equals(goodsId)) {
                return c;
            }
        }
        return null;
    }

    /** The store's cart line of the goods, added (num 0) when there is none. */
    static JsonObject cartAdd(Store s, String stores, String goodsId) {
        JsonObject c = cartItem(s, stores, goodsId);
        if (c == null) {
            c = new JsonObject();
            c.addProperty("stores_id", stores);
            c.addProperty("goods_id", goodsId);
            c.addProperty("num", 0);
            c.addProperty("attr_ids", "");
            c.addProperty("attr_value", "");
            s.arr("cart").add(c);
        }
        return c;
    }

    static JsonObject cartInfo(Store s, String stores) {
        Map<String, JsonObject> shops = new LinkedHashMap<>();
        JsonArray table = new JsonArray();
        double amount = 0;
        for (JsonObject c : s.all("cart", "stores_id", stores)) {
            JsonObject g = s.find("goods", "goods_id", str(c, "goods_id"));
            if (g == null) {
                continue;
            }
            JsonObject shop = shopOf(s, g);
            JsonObject row = shops.get(str(shop, "shop_id"));
            if (row == null) {
                row = pick(shop, "shop_id", "shop_name", "shop_notice", "logo");
                row.addProperty("has_voucher", s.all("vouchers", "shop_id", str(shop, "shop_id")).isEmpty() ? 0 : 1);
                row.addProperty("is_selected", 1);
                row.add("goods_info", new JsonArray());
                shops.put(str(shop, "shop_id"), row);
            }
            String msg = problem(s, str(g, "goods_id"), num(c, "num"));
            JsonObject item = pick(g, "goods_id", "goods_name", "photo", "price", "original_price");
            item.addProperty("status", msg == null ? 1 : 0);
            item.addProperty("notice", msg == null ? "" : msg);
            item.addProperty("is_kill", 0);
            item.addProperty("cart_num", num(c, "num"));
            item.addProperty("is_selected", num(c, "is_selected"));
            item.addProperty("limit_num", str(g, "small_num"));
            item.addProperty("num", String.valueOf(num(g, "stock")));
            item.addProperty("has_attr", "0");
            item.addProperty("shop_id", str(shop, "shop_id"));
            item.addProperty("shop_name", str(shop, "shop_name"));
            item.addProperty("logo", str(shop, "logo"));
            item.addProperty("specifications", "");
            item.addProperty("attr_show", str(c, "attr_value"));
            item.addProperty("sales_quota", 0);
            item.addProperty("is_full_reduction", 0);
            item.addProperty("reduction_txt", "");
            item.addProperty("reduction_mode", "");
            item.addProperty("reduction_flag", "");
            row.getAsJsonArray("goods_info").add(item);
            if (num(c, "is_selected") != 1) {
                row.addProperty("is_selected", 0);
            } else if (msg == null) {
                amount += money(str(g, "price")) * num(c, "num");
            }
            JsonObject t = pick(c, "goods_id", "num", "is_selected", "attr_ids", "attr_value");
            t.addProperty("num", String.valueOf(num(c, "num")));
            table.add(t);
        }
        JsonObject body = new JsonObject();
        JsonObject cartAmount = new JsonObject();
        cartAmount.addProperty("goods_amount", Double.parseDouble(fmt(amount)));
        cartAmount.addProperty("cut_amount", 0);
        body.add("cart_amount", cartAmount);
        body.add("cart_info", list(new ArrayList<>(shops.values())));
        body.add("table_info", table);
        return body;
    }

    /** Why the goods can't be bought in this number, or null. */
    static String problem(Store s, String goodsId, int n) {
        JsonObject g = s.find("goods", "goods_id", goodsId);
        if (g == null || num(g, "status") != 1) {
            return "商品已下架";
        }
        if (num(g, "stock") <= 0) {
            return "商品库存不足";
        }
        if (n <= 0 || n > num(g, "stock")) {
            return "购买数不得高于库存数";
        }
        return null;
    }

    static JsonObject goods(Store s, String goodsId) {
        JsonObject g = s.find("goods", "goods_id", goodsId);
        if (g == null || num(g, "status") != 1) {
            throw new Store.Fail(2, "商品已下架");
        }
        return g;
    }

    /** The shop selling the goods (its shop_id). */
    static JsonObject shopOf(Store s, JsonObject g) {
        JsonObject shop = s.find("shops", "shop_id", str(g, "shop_id"));
        return shop != null ? shop : s.arr("shops").get(0).getAsJsonObject();
    }

    /** The goods entries ({goods_id, num}) grouped by shop id, in order; unknown goods left out. */
    static Map<String, List<JsonObject>> byShop(Store s, JsonArray goods) {
        Map<String, List<JsonObject>> shops = new LinkedHashMap<>();
        for (JsonElement e : goods) {
            JsonObject o = e.getAsJsonObject();
            JsonObject g = s.find("goods", "goods_id", str(o, "goods_id"));
            if (g != null && num(o, "num") > 0) {
                String shop = str(shopOf(s, g), "shop_id");
                if (!shops.containsKey(shop)) {
                    shops.put(shop, new ArrayList<JsonObject>());
                }
                shops.get(shop).add(o);
            }
        }
        return shops;
    }

    // ---- 运费 ----

    static double expressFee(Store s, String expressId, double amount) {
        JsonObject t = s.find("express", "express_id", expressId);
        if (t == null || amount >= money(str(t, "free_amount")) && money(str(t, "free_amount")) > 0) {
            return 0;
        }
        return money(str(t, "fee"));
    }

    static String expressName(Store s, String expressId) {
        return str(s.find("express", "express_id", expressId), "express_name");
    }

    static JsonObject settleAddress(Store s, JsonObject a, String addressId) {
        JsonObject chosen = null;
        for (JsonObject o : s.all("addresses", "stores_id", str(a, "id"))) {
            if (addressId.isEmpty() ? num(o, "is_default") == 1 : addressId.equals(str(o, "id"))) {
                chosen = o;
            }
        }
        JsonObject v = chosen == null ? new JsonObject() : pick(chosen, "id", "consignee", "mobile", "is_default",
                "is_brand_join", "province_id", "city_id", "district_id", "street_id");
        JsonObject[] area = chosen == null ? null
                : StoresModule.area(s, str(chosen, "province_id"), str(chosen, "city_id"), str(chosen, "district_id"));
        v.addProperty("address", chosen == null ? "" : (area == null ? "" : str(area[0], "name") + str(area[1], "name")
                + str(area[2], "name")) + str(chosen, "address"));
        return v;
    }

    // ---- 订单 ----

    static JsonObject order(Store s, Store.Req r, JsonObject a) {
        JsonObject o = s.find("orders", "order_id", r.need("order_id", "订单不存在"));
        if (o == null || !str(o, "stores_id").equals(str(a, "id"))) {
            throw new Store.Fail(2, "订单不存在");
        }
        return o;
    }

    /** The orders of the param order_id ("12" or "12,15"). */
    static List<JsonObject> orders(Store s, Store.Req r, JsonObject a) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids(r.need("order_id", "订单不存在"))) {
            JsonObject o = s.find("orders", "order_id", id);
            if (o == null || !str(o, "stores_id").equals(str(a, "id"))) {
                throw new Store.Fail(2, "订单不存在");
            }
            list.add(o);
        }
        return list;
    }

    static List<JsonObject> unpaid(Store s, Store.Req r, JsonObject a) {
        List<JsonObject> list = orders(s, r, a);
        for (JsonObject o : list) {
            if (num(o, "status") != 1) {
                throw new Store.Fail(2, "订单已支付或已关闭");
            }
        }
        return list;
    }

    /** The store's goods orders (activity orders are listed apart) with the status of the tab type (0: all), newest first, page n. */
    static JsonArray orderList(Store s, String stores, int type, int page) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : s.all("orders", "stores_id", stores)) {
            if ((type == 0 || num(o, "status") == type) && num(o, "order_type") <= 1) {
                list.add(o);
            }
        }
        return orderRows(s, list, page);
    }

    /** The orders as the order lists read them (getMyOrderData), newest first, page n. */
    static JsonArray orderRows(Store s, List<JsonObject> list, int page) {
        list = new ArrayList<>(list);
        Collections.reverse(list);
        JsonArray array = new JsonArray();
        for (JsonObject o : page(list, page)) {
            JsonObject v = orderHead(s, o);
            JsonArray goods = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject item = pick(e.getAsJsonObject(), "goods_id", "goods_name", "photo", "price", "num");
                item.addProperty("attr_show", "");
                item.addProperty("guige", "");
                item.addProperty("express_fee", str(o, "express_fee"));
                item.addProperty("express_type_name", str(o, "express_type_name"));
                item.addProperty("express_type", num(o, "express_type"));
                item.add("list", new JsonArray());
                goods.add(item);
            }
            v.add("list", goods);
            array.add(v);
        }
        return array;
    }

    static JsonObject orderHead(Store s, JsonObject o) {
        JsonObject shop = s.find("shops", "shop_id", str(o, "shop_id"));
        int status = num(o, "status");
        int count = 0;
        for (JsonElement e : o.getAsJsonArray("goods")) {
            count += num(e.getAsJsonObject(), "num");
        }
        JsonObject v = pick(o, "order_id", "shop_id", "total_price", "status", "extract_code");
        v.addProperty("goods_num", count);
        v.addProperty("category_num", o.getAsJsonArray("goods").size());
        v.addProperty("shop_name", str(shop, "shop_name"));
        v.addProperty("logo", str(shop, "logo"));
        v.addProperty("service_phone", str(shop, "mobile"));
        v.addProperty("platform_phone", str(s.data.getAsJsonObject("service"), "system_mobile"));
        v.addProperty("status_name", STATUS[status]);
        JsonObject refund = RefundsAndShopsModule.orderRefund(s, str(o, "order_id"));
        v.addProperty("apply_id", num(refund, "refund_id"));
        v.addProperty("apply_type", num(refund, "refund_type"));
        v.addProperty("apply_type_name", refund == null ? "" : str(refund, "refund_type_name"));
        v.addProperty("tips", "");
        v.addProperty("order_type", 1);
        JsonArray buttons = buttons(status);
        if (status == 2 && num(o, "express_type") == -1) {
            buttons.add("wait_extract");
        }
        v.add("button", buttons);
        return v;
    }

    static JsonArray buttons(int status) {
        JsonArray buttons = new JsonArray();
        for (String b : BUTTONS[status]) {
            buttons.add(b);
        }
        return buttons;
    }

    static JsonObject orderDetail(Store s, JsonObject o) {
        JsonObject v = orderHead(s, o);
        int status = num(o, "status");
        for (String key : new String[]{"order_sn", "pay_type", "messages", "express_fee", "voucher_pay", "coupon_pay",
                "balance_pay", "area_address", "detail_address"}) {
            v.add(key, o.get(key));
        }
        v.addProperty("order_status", status);
        v.addProperty("order_time", str(o, "create_time"));
        v.addProperty("full_reduction_cut_money", "0");
        v.addProperty("user_name", str(o, "consignee"));
        v.addProperty("consignee_name", str(o, "consignee"));
        v.addProperty("consignee_mobile", str(o, "mobile"));
        v.addProperty("consignee_address", str(o, "area_address") + str(o, "detail_address"));
        v.addProperty("has_pay", status == 1 ? 0 : 1);
        v.addProperty("ali_pay", "0.00");
        v.addProperty("wechat_pay", "0.00");
        v.addProperty("union_pay", "0.00");
        v.addProperty("is_self_extract", num(o, "express_type") == -1 ? 1 : 0);
        v.addProperty("all_price", str(o, "goods_amount"));
        v.addProperty("goods_price", str(o, "goods_amount"));
        v.addProperty("advance_pay", "0.00");
        v.addProperty("brand_card_amount", "0.00");
        v.addProperty("can_change_address", status <= 2 ? 1 : 0);
        JsonObject shop = s.find("shops", "shop_id", str(o, "shop_id"));
        v.add("self_extract", num(o, "express_type") == -1 ? pick(shop, "address", "contact", "mobile") : new JsonObject());
        JsonObject head = new JsonObject();
        head.addProperty("title", STATUS[status]);
        head.addProperty("detail", new String[]{"", "请尽快完成付款", "商家正在备货", "商品已发出，请注意查收", "交易成功，快去评价吧",
                "交易已完成", "订单已取消", "退款申请处理中", "退款已退回账户余额"}[status]);
        v.add("head", head);
        JsonArray foot = new JsonArray();
        String[][] rows = {{"订单编号", str(o, "order_sn")}, {"下单时间", str(o, "create_time")},
                {"支付方式", str(o, "pay_type")}, {"支付时间", str(o, "pay_time")}};
        for (String[] row : rows) {
            if (!row[1].isEmpty()) {
                JsonObject f = new JsonObject();
                f.addProperty("left", row[0]);
                f.addProperty("right", row[1]);
                foot.add(f);
            }
        }
        v.add("foot", foot);
        JsonObject refund = RefundsAndShopsModule.orderRefund(s, str(o, "order_id"));
        v.add("refund_info", refund == null ? new JsonArray() : RefundsAndShopsModule.refundInfo(refund));
        JsonArray goods = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject item = pick(g, "goods_id", "goods_name", "num", "photo", "price", "order_goods_id");
            item.addProperty("total_price", fmt(money(str(g, "price")) * num(g, "num")));
            item.addProperty("attr_show", "");
            item.addProperty("express_type_name", str(o, "express_type_name"));
            item.addProperty("express_fee", str(o, "express_fee"));
            item.addProperty("express_type", num(o, "express_type"));
            List<JsonObject> refunds = s.all("refunds", "order_goods_id", str(g, "order_goods_id"));
            item.addProperty("refund_id", refunds.isEmpty() ? 0 : num(refunds.get(refunds.size() - 1), "refund_id"));
            item.addProperty("button", RefundsAndShopsModule.goodsButton(s, o, g));
            goods.add(item);
        }
        v.add("goods_info", goods);
        return v;
    }

    // ---- 参数 ----

    static int toInt(String v) {
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static double money(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static String fmt(double v) {
        return String.format("%.2f", v + 1e-9);
    }

    /** A param holding a JSON array (sent as a list or as its text); [] when it is none. */
    static JsonArray array(String text) {
        try {
            JsonElement e = new JsonParser().parse(text);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (Exception e) {
            return new JsonArray();
        }
    }

    /** Ids sent as a JSON array, a number or a comma list. */
    static List<String> ids(String text) {
        List<String> ids = new ArrayList<>();
        for (String id : text.replaceAll("[\\[\\]\"\\s]", "").split(",")) {
            if (!id.isEmpty()) {
                ids.add(id.endsWith(".0") ? id.substring(0, id.length() - 2) : id);
            }
        }
        return ids;
    }

    /** Per-shop values sent as [{shop_id, key}] or as {shop_id: value}. */
    static Map<String, String> shopValues(String text, String key) {
        Map<String, String> map = new LinkedHashMap<>();
        try {
            JsonElement e = new JsonParser().parse(text);
            if (e.isJsonArray()) {
                for (JsonElement item : e.getAsJsonArray()) {
                    JsonObject o = item.getAsJsonObject();
                    map.put(String.valueOf(num(o, "shop_id")), str(o, o.has(key) ? key : o.has("value") ? "value" : "content"));
                }
            } else if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> v : e.getAsJsonObject().entrySet()) {
                    map.put(v.getKey(), str(e.getAsJsonObject(), v.getKey()));
                }
            }
        } catch (Exception ignored) {
            // 不是 json 的值不读
        }
        return map;
    }
}
