// Stand-in backend module for refunds and shops, beside BuyingModule: refunds (/order refund_*, /aftersale),
// shop vouchers (/voucher, /settlement/get_can_use_voucher), red packets (/coupon, get_can_use_coupon), shops (/shop).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static server.BuyingModule.array;
import static server.BuyingModule.fmt;
import static server.BuyingModule.money;
import static server.BuyingModule.toInt;
import static server.Store.list;
import static server.Store.num;
import static server.Store.ok;
import static server.Store.page;
import static server.Store.pick;
import static server.Store.str;

public class RefundsAndShopsModule {

    /** After-sale types: 1 仅退款 2 申请补偿 3 退货退款 (only 3 sends the goods back). */
    static final String[] TYPES = {"", "仅退款", "申请补偿", "退货退款"};

    /** Refund status, as the app's lists filter it: 0 申请中 1 退款成功 3 已撤销. */
    static final int APPLYING = 0, REFUNDED = 1, CANCELLED = 3;

    public static void register(Store s) {
        // ---- 整单退款（待发货订单） ----
        s.on("/order/refund_apply_order", r -> {
            JsonObject a = r.user();
            JsonObject o = BuyingModule.order(s, r, a);
            if (num(o, "status") != 2) {
                throw new Store.Fail(2, "该订单不能申请退款");
            }
            JsonObject f = new JsonObject();
            f.addProperty("refund_id", s.newId());
            f.addProperty("kind", "order");
            f.addProperty("order_id", str(o, "order_id"));
            f.addProperty("stores_id", str(a, "id"));
            f.addProperty("refund_type", 1);
            f.addProperty("refund_type_name", TYPES[1]);
            f.addProperty("reason", r.need("refund_reason", "请输入退款理由"));
            f.addProperty("apply_amount", str(o, "total_price"));
            f.addProperty("status", APPLYING);
            f.addProperty("create_time", s.now());
            f.addProperty("pre_status", num(o, "status"));
            s.arr("refunds").add(f);
            o.addProperty("status", 7);
            JsonObject body = new JsonObject();
            body.addProperty("apply_id", str(f, "refund_id"));
            return ok(body);
        });
        s.on("/order/cancel_refund_apply_order", r -> {
            JsonObject o = BuyingModule.order(s, r, r.user());
            JsonObject f = orderRefund(s, str(o, "order_id"));
            if (f == null || num(o, "status") != 7) {
                throw new Store.Fail(2, "没有可撤销的退款申请");
            }
            f.addProperty("status", CANCELLED);
            o.addProperty("status", num(f, "pre_status"));
            return ok();
        });
        s.on("/order/refund_apply_list", r -> {
            String stores = str(r.user(), "id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : s.all("refunds", "stores_id", stores)) {
                if ("order".equals(str(f, "kind"))) {
                    list.add(s.find("orders", "order_id", str(f, "order_id")));
                }
            }
            return ok(BuyingModule.orderRows(s, list, r.page()));
        });
        s.on("/order/refund_apply_detail", r -> {
            JsonObject a = r.user();
            JsonObject f = refund(s, a, r.need("apply_id", "退款申请不存在"));
            JsonObject o = s.find("orders", "order_id", str(f, "order_id"));
            JsonObject v = BuyingModule.orderDetail(s, o);
            JsonObject body = pick(v, "shop_name", "logo", "all_price", "voucher_pay", "coupon_pay", "total_price",
                    "balance_pay", "ali_pay", "wechat_pay", "union_pay", "advance_pay", "has_pay", "service_phone",
                    "platform_phone", "refund_info");
            body.addProperty("status", new int[]{0, 20, 0, 30}[num(f, "status")]);
            body.addProperty("status_name", refundStatus(f));
            body.addProperty("status_time_txt", "申请时间");
            body.addProperty("status_time", str(f, "create_time"));
            JsonArray goods = new JsonArray();
            for (JsonElement e : v.getAsJsonArray("goods_info")) {
                goods.add(pick(e.getAsJsonObject(), "goods_id", "goods_name", "photo", "price", "attr_show", "num"));
            }
            body.add("goods_info", goods);
            JsonArray button = new JsonArray();
            if (num(f, "status") == APPLYING) {
                button.add("cancel_apply");
            }
            button.add("contact_platform");
            body.add("button", button);
            return ok(body);
        });
        s.on("/aftersale/refund_before_send", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject f : refunds(s, str(r.user(), "id"), "order", r.p("status"))) {
                JsonObject o = s.find("orders", "order_id", str(f, "order_id"));
                JsonObject v = pick(f, "apply_amount", "status");
                v.addProperty("apply_id", num(f, "refund_id"));
                v.addProperty("order_id", num(o, "order_id"));
                v.addProperty("shop_name", str(s.find("shops", "shop_id", str(o, "shop_id")), "shop_name"));
                v.addProperty("status_name", refundStatus(f));
                v.add("button", buttons(f));
                JsonArray goods = new JsonArray();
                for (JsonElement e : o.getAsJsonArray("goods")) {
                    goods.add(goodsView(e.getAsJsonObject(), num(e.getAsJsonObject(), "num")));
                }
                v.add("goods", goods);
                list.add(v);
            }
            JsonObject body = new JsonObject();
            body.add("list", pageOf(list, r.page()));
            return ok(body);
        });

        // ---- 售后（按商品） ----
        s.on("/aftersale/refund_type", r -> {
            JsonObject[] og = orderGoods(s, r);
            boolean can = canApply(s, og[0], og[1]);
            JsonArray types = new JsonArray();
            for (int i = 1; i < TYPES.length; i++) {
                JsonObject t = new JsonObject();
                t.addProperty("type_id", i);
                t.addProperty("type_name", TYPES[i]);
                t.addProperty("can_apply", can && (i == 1 || num(og[0], "status") >= 3) ? 1 : 0);
                t.addProperty("notice", can ? "" : "该商品暂不能申请售后");
                types.add(t);
            }
            JsonObject body = new JsonObject();
            body.add("type", types);
            return ok(body);
        });
        s.on("/aftersale/reason", r -> {
            JsonObject[] og = orderGoods(s, r);
            int type = Math.max(1, Math.min(3, toInt(r.p("type"))));
            JsonObject body = new JsonObject();
            JsonArray process = new JsonArray();
            for (String step : type != 3 ? new String[]{"提交申请", "商家处理", "退款完成"}
                    : new String[]{"提交申请", "商家处理", "寄回商品", "完成"}) {
                JsonObject p = new JsonObject();
                p.addProperty("process_name", step);
                process.add(p);
            }
            body.add("process", process);
            JsonArray reasons = new JsonArray();
            for (JsonElement e : s.arr("refund_reasons")) {
                JsonObject o = pick(e.getAsJsonObject(), "reason_id", "reason_name", "is_freight");
                o.addProperty("can_change_goods_amount", 0);
                reasons.add(o);
            }
            body.add("reason", reasons);
            JsonObject can = new JsonObject();
            can.addProperty("max_goods_num", num(og[1], "num"));
            can.addProperty("max_goods_amount", fmt(money(str(og[1], "price")) * num(og[1], "num")));
            can.addProperty("max_express_amount", money(str(og[0], "express_fee")));
            can.addProperty("max_express_num", 1);
            can.addProperty("unit", "件");
            body.add("can_apply", can);
            return ok(body);
        });
        s.on("/aftersale/submit", r -> {
            JsonObject a = r.user();
            JsonObject[] og = orderGoods(s, r);
            if (!canApply(s, og[0], og[1])) {
                throw new Store.Fail(2, "该商品暂不能申请售后");
            }
            int type = toInt(r.p("type"));
            int n = toInt(r.p("goods_num"));
            if (type < 1 || type > 3) {
                throw new Store.Fail(2, "请选择售后类型");
            }
            if (n < 1 || n > num(og[1], "num")) {
                throw new Store.Fail(2, "申请数量有误");
            }
            JsonObject reason = s.find("refund_reasons", "reason_id", r.need("reason_id", "请选择售后原因"));
            if (reason == null) {
                throw new Store.Fail(2, "请选择售后原因");
            }
            double max = money(str(og[1], "price")) * n;
            double amount = num(reason, "is_freight") == 1 ? 0 : r.p("apply_goods_amount").isEmpty() ? max : money(r.p("apply_goods_amount"));
            if (amount < 0 || amount > max + 0.001) {
                throw new Store.Fail(2, "退款金额不能超过" + fmt(max));
            }
            JsonObject f = new JsonObject();
            f.addProperty("refund_id", s.newId());
            f.addProperty("refund_sn", "T" + s.now().replaceAll("\\D", "") + str(f, "refund_id"));
            f.addProperty("kind", "goods");
            f.addProperty("order_id", str(og[0], "order_id"));
            f.addProperty("order_goods_id", str(og[1], "order_goods_id"));
            f.addProperty("stores_id", str(a, "id"));
            f.addProperty("refund_type", type);
            f.addProperty("refund_type_name", TYPES[type]);
            f.addProperty("reason", str(reason, "reason_name") + (r.p("refund_reason").isEmpty() ? "" : "：" + r.p("refund_reason")));
            f.addProperty("apply_num", n);
            f.addProperty("apply_amount", fmt(amount + money(r.p("apply_express_amount"))));
            f.addProperty("status", APPLYING);
            f.addProperty("express_company", "");
            f.addProperty("express_bill", "");
            f.addProperty("create_time", s.now());
            s.arr("refunds").add(f);
            JsonObject body = new JsonObject();
            body.addProperty("refund_id", num(f, "refund_id"));
            return ok(body);
        });
        s.on("/aftersale/detail", r -> ok(afterDetail(s, refund(s, r.user(), r.need("refund_id", "售后申请不存在")))));
        s.on("/aftersale/cancel", r -> {
            JsonObject f = refund(s, r.user(), r.need("refund_id", "售后申请不存在"));
            if (num(f, "status") != APPLYING) {
                throw new Store.Fail(2, "该申请不能撤销");
            }
            f.addProperty("status", CANCELLED);
            JsonObject body = new JsonObject();
            body.addProperty("refund_id", num(f, "refund_id"));
            return ok(body);
        });
        s.on("/aftersale/fill_logistics", r -> {
            JsonObject f = refund(s, r.user(), r.need("refund_id", "售后申请不存在"));
            if (num(f, "status") != APPLYING || num(f, "refund_type") != 3) {
                throw new Store.Fail(2, "该申请不需要寄回商品");
            }
            f.addProperty("express_company", r.need("refund_express_company", "请选择物流公司"));
            f.addProperty("express_bill", r.need("refund_express_bill", "请填写快递单号"));
            JsonObject body = new JsonObject();
            body.addProperty("refund_id", num(f, "refund_id"));
            return ok(body);
        });
        s.on("/aftersale/refund_list", r -> {
            JsonObject[] og = orderGoods(s, r);
            JsonObject shop = s.find("shops", "shop_id", str(og[0], "shop_id"));
            JsonObject goods = new JsonObject();
            goods.addProperty("goods_image", str(og[1], "photo"));
            goods.addProperty("shop_name", str(shop, "shop_name"));
            goods.addProperty("goods_name", str(og[1], "goods_name"));
            goods.addProperty("attr_show", "");
            goods.addProperty("unit_price", str(og[1], "price"));
            goods.addProperty("unit", "件");
            goods.addProperty("total_num", str(og[1], "num"));
            goods.addProperty("total_price", fmt(money(str(og[1], "price")) * num(og[1], "num")));
            goods.addProperty("order_sn", str(og[0], "order_sn"));
            goods.addProperty("can_apply", canApply(s, og[0], og[1]) ? 1 : 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : s.all("refunds", "order_goods_id", str(og[1], "order_goods_id"))) {
                JsonObject v = pick(f, "refund_sn", "refund_type_name", "apply_num", "apply_amount");
                v.addProperty("refund_id", num(f, "refund_id"));
                v.addProperty("refund_type", str(f, "refund_type_name"));
                v.addProperty("apply_status", Math.min(2, num(f, "status")));
                v.addProperty("apply_status_name", refundStatus(f));
                v.addProperty("unit", "件");
                v.addProperty("refund_num", 0);
                v.addProperty("refund_amount", "0.00");
                list.add(0, v);
            }
            JsonObject body = new JsonObject();
            body.add("goods", goods);
            body.add("list", list(list));
            return ok(body);
        });
        s.on("/aftersale/refund_after_send", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject f : refunds(s, str(r.user(), "id"), "goods", r.p("status"))) {
                JsonObject o = s.find("orders", "order_id", str(f, "order_id"));
                JsonObject g = item(o, str(f, "order_goods_id"));
                JsonObject v = pick(f, "apply_num", "apply_amount", "status");
                v.addProperty("apply_id", num(f, "refund_id"));
                v.addProperty("order_id", num(o, "order_id"));
                v.addProperty("shop_name", str(s.find("shops", "shop_id", str(o, "shop_id")), "shop_name"));
                v.addProperty("apply_type", num(f, "refund_type"));
                v.addProperty("apply_type_name", str(f, "refund_type_name"));
                v.addProperty("refund_num", 0);
                v.addProperty("refund_amount", "0.00");
                v.addProperty("status_name", refundStatus(f));
                v.add("button", buttons(f));
                v.add("goods", goodsView(g, num(f, "apply_num")));
                list.add(v);
            }
            JsonObject body = new JsonObject();
            body.add("list", pageOf(list, r.page()));
            body.addProperty("count", list.size());
            body.addProperty("total_page", (list.size() + Store.PAGE_SIZE - 1) / Store.PAGE_SIZE);
            return ok(body);
        });

        s.on("/cart/assemblage_cart", r -> {
            String stores = str(r.user(), "id");
            JsonArray goods = BuyingModule.array(r.p("goods"));
            if (goods.size() == 0) {
                throw new Store.Fail(2, "请先选择商品");
            }
            for (JsonElement e : goods) {
                JsonObject o = e.getAsJsonObject();
                JsonObject g = BuyingModule.goods(s, str(o, "goods_id"));
                JsonObject c = BuyingModule.cartItem(s, stores, str(g, "goods_id"));
                int n = (c == null ? 0 : num(c, "num")) + num(o, "num");
                String msg = BuyingModule.problem(s, str(g, "goods_id"), n);
                if (msg != null) {
                    throw new Store.Fail(2, str(g, "goods_name") + msg);
                }
            }
            for (JsonElement e : goods) {
                JsonObject o = e.getAsJsonObject();
                JsonObject c = BuyingModule.cartAdd(s, stores, str(o, "goods_id"));
                c.addProperty("num", num(c, "num") + num(o, "num"));
                c.addProperty("is_selected", num(o, "is_selected"));
            }
            return ok();
        });

        // ---- 店铺代金券 ----
        s.on("/voucher/voucher_list", r -> {
            String stores = str(r.user(), "id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.arr("vouchers")) {
                JsonObject v = e.getAsJsonObject();
                String shop = r.p("shop_id");
                if (shop.isEmpty() || "null".equals(shop) || shop.equals(str(v, "shop_id"))) {
                    list.add(view(s, v, stores, false));
                }
            }
            return ok(list(r.p("shop_id").isEmpty() ? page(list, r.page()) : list));
        });
        s.on("/voucher/receive_voucher", r -> ok(receive(s, "vouchers", "my_vouchers", str(r.user(), "id"), r.p("voucher_id"))));
        s.on("/voucher/my_voucher_list", r -> ok(mine(s, "vouchers", "my_vouchers", str(r.user(), "id"), r)));
        // 特殊代金券的使用说明（其 link，RedPacketInstructionsActivity 打开）
        s.on("/voucher/voucher_rule", r -> {
            JsonObject v = s.find("vouchers", "voucher_id", r.p("voucher_id"));
            return v == null ? Store.html("代金券不存在", "") : Store.html(str(v, "name") + "使用说明", str(v, "rule"));
        });
        s.on("/voucher/get_coupon_by_cate", r -> {
            String stores = str(r.user(), "id");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.arr("vouchers")) {
                list.add(view(s, e.getAsJsonObject(), stores, false));
            }
            for (JsonElement e : s.arr("coupons")) {
                list.add(view(s, e.getAsJsonObject(), stores, true));
            }
            JsonObject body = new JsonObject();
            body.addProperty("has_coupon", list.size() > 0 ? 1 : 0);
            body.add("coupon_list", list);
            return ok(body);
        });
        s.on("/settlement/get_can_use_voucher", r -> {
            String stores = str(r.user(), "id");
            String shop = r.need("shop_id", "数据异常请重新进入");
            return ok(choices(s, "vouchers", stores, usableVouchers(s, stores, shop, goodsAmount(array(r.p("goods_info")))), shop));
        });

        // ---- 平台红包 ----
        s.on("/coupon/coupon_list", r -> {
            String stores = str(r.user(), "id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.arr("coupons")) {
                list.add(view(s, e.getAsJsonObject(), stores, true));
            }
            return ok(list(page(list, r.page())));
        });
        s.on("/coupon/receive_coupon", r -> ok(receive(s, "coupons", "my_coupons", str(r.user(), "id"), r.p("voucher_id"))));
        s.on("/coupon/my_coupon_list", r -> ok(mine(s, "coupons", "my_coupons", str(r.user(), "id"), r)));
        s.on("/settlement/get_can_use_coupon", r -> {
            String stores = str(r.user(), "id");
            return ok(choices(s, "coupons", stores, usableCoupons(s, stores, goodsAmount(array(r.p("goods_info")))), null));
        });

        // ---- 店铺 ----
        s.on("/shop/shop_list", r -> {
            r.user();
            String key = r.p("keywords");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.arr("shops")) {
                JsonObject shop = e.getAsJsonObject();
                if (key.isEmpty() || str(shop, "shop_name").contains(key)) {
                    JsonObject v = pick(shop, "shop_id");
                    v.addProperty("show_name", str(shop, "shop_name"));
                    v.addProperty("show_logo", str(shop, "logo"));
                    v.addProperty("show_content", str(shop, "shop_notice"));
                    v.add("show_tags", new JsonArray());
                    list.add(v);
                }
            }
            JsonObject body = new JsonObject();
            body.add("list", list(page(list, r.page())));
            body.add("banner", new JsonArray());
            return ok(body);
        });
        s.on("/shop/shop_index", r -> {
            r.user();
            JsonArray star = new JsonArray();
            for (JsonElement e : s.arr("shops")) {
                JsonObject shop = e.getAsJsonObject();
                JsonObject v = pick(shop, "shop_id", "shop_name");
                v.addProperty("shop_logo", str(shop, "logo"));
                v.addProperty("view_num", String.valueOf(s.all("shop_collections", "shop_id", str(shop, "shop_id")).size()));
                star.add(v);
            }
            JsonObject body = new JsonObject();
            body.add("banner", new JsonArray());
            body.add("icon", new JsonArray());
            body.add("star", star);
            body.add("opinion", new JsonArray());
            return ok(body);
        });
        s.on("/shop/shop_details", r -> {
            JsonObject a = r.user();
            JsonObject shop = shop(s, r);
            JsonObject body = pick(shop, "shop_id", "shop_name", "shop_notice", "logo", "address");
            body.addProperty("contact", str(shop, "mobile"));
            body.addProperty("banner", str(shop, "logo"));
            body.addProperty("is_share", 0);
            body.addProperty("is_full_reduction", 0);
            body.addProperty("is_rebates", 0);
            body.addProperty("is_proprietary", 0);
            body.addProperty("license_button", 0);
            body.add("license_image", new JsonArray());
            body.add("category", categories(s, shop));
            body.addProperty("collected", collection(s, str(a, "id"), str(shop, "shop_id")) == null ? 0 : 1);
            return ok(body);
        });
        s.on("/shop/add_collect_shop", r -> {
            String stores = str(r.user(), "id");
            JsonObject shop = shop(s, r);
            if (collection(s, stores, str(shop, "shop_id")) == null) {
                JsonObject c = new JsonObject();
                c.addProperty("stores_id", stores);
                c.addProperty("shop_id", str(shop, "shop_id"));
                s.arr("shop_collections").add(c);
            }
            return ok();
        });
        s.on("/shop/cancel_collect_shop", r -> {
            String stores = str(r.user(), "id");
            boolean removed = false;
            for (String id : BuyingModule.ids(r.need("shop_id", "请选择店铺"))) {
                removed |= s.arr("shop_collections").remove(collection(s, stores, id));
            }
            if (!removed) {
                throw new Store.Fail(2, "未关注该店铺");
            }
            return ok();
        });
        s.on("/shop/my_collection_shop", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : s.all("shop_collections", "stores_id", str(r.user(), "id"))) {
                JsonObject shop = s.find("shops", "shop_id", str(c, "shop_id"));
                JsonObject v = pick(shop, "shop_id", "shop_name", "logo");
                v.addProperty("is_delete", "0");
                v.addProperty("audit", "1");
                v.addProperty("status", "1");
                v.addProperty("goods_num", String.valueOf(shopGoods(s, shop, "").size()));
                v.add("category", categories(s, shop));
                list.add(0, v);
            }
            return ok(list(page(list, r.page())));
        });
        s.on("/shop/shop_goods_list", r -> {
            String stores = str(r.user(), "id");
            String shop = str(shop(s, r), "shop_id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : CatalogModule.query(s, r)) {
                if (shop.equals(str(g, "shop_id")) && (!"1".equals(r.p("is_full_reduction"))
                        || !MarketingModule.reductionText(s, g).isEmpty())) {
                    list.add(CatalogModule.item(s, g, stores));
                }
            }
            return ok(list(page(list, r.page())));
        });
        s.on("/shop/shop_goods_filter", r -> {
            r.user();
            return ok(CatalogModule.filters(s, shopGoods(s, shop(s, r), "")));
        });
        s.on("/shop/rebates", r -> {
            r.user();
            JsonArray list = new JsonArray();
            for (JsonObject o : s.all("rebates", "shop_id", str(shop(s, r), "shop_id"))) {
                list.add(pick(o, "activity_name", "rebates_threshold", "rebates_time", "rebates_tip", "rebates_remark"));
            }
            return ok(list);
        });
        s.on("/voucher/voucher_coupon_by_goods", r -> {
            String stores = str(r.user(), "id");
            JsonObject g = BuyingModule.goods(s, r.need("goods_id", "请选择商品"));
            JsonObject body = new JsonObject();
            for (String kind : new String[]{"coupons", "vouchers"}) {
                JsonArray list = new JsonArray();
                for (JsonElement e : s.arr(kind)) {
                    JsonObject v = e.getAsJsonObject();
                    if ("coupons".equals(kind) || str(v, "shop_id").equals(str(g, "shop_id"))) {
                        JsonObject o = view(s, v, stores, "coupons".equals(kind));
                        o.addProperty("shop_id", num(v, "shop_id"));
                        o.addProperty("cut_money", (int) money(str(v, "money")));
                        o.addProperty("discount", "");
                        o.addProperty("right_show", "");
                        o.addProperty("is_special", 0);
                        o.addProperty("link", "");
                        list.add(o);
                    }
                }
                body.add("coupons".equals(kind) ? "coupon_list" : "voucher_list", list);
            }
            return ok(body);
        });
        s.on("/shop/history_buy_list", r -> {
            String stores = str(r.user(), "id");
            List<JsonObject> list = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (JsonObject o : s.all("orders", "stores_id", stores)) {
                for (JsonElement e : o.getAsJsonArray("goods")) {
                    JsonObject g = s.find("goods", "goods_id", str(e.getAsJsonObject(), "goods_id"));
                    if (g != null && !seen.contains(str(g, "goods_id")) && (r.p("shop_id").isEmpty()
                            || r.p("shop_id").equals(str(BuyingModule.shopOf(s, g), "shop_id")))) {
                        seen.add(str(g, "goods_id"));
                        list.add(0, CatalogModule.item(s, g, stores));
                    }
                }
            }
            return ok(list(page(list, r.page())));
        });
    }

    // ---- 退款 ----

    /** The order's open or last order-level refund, or null. */
    static JsonObject orderRefund(Store s, String orderId) {
        JsonObject last = null;
        for (JsonObject f : s.all("refunds", "order_id", orderId)) {
            if ("order".equals(str(f, "kind"))) {
                last = f;
            }
        }
        return last;
    }

    static JsonObject refund(Store s, JsonObject a, String id) {
        JsonObject f = s.find("refunds", "refund_id", id);
        if (f == null || !str(f, "stores_id").equals(str(a, "id"))) {
            throw new Store.Fail(2, "售后申请不存在");
        }
        return f;
    }

    static List<JsonObject> refunds(Store s, String stores, String kind, String status) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : s.all("refunds", "stores_id", stores)) {
            if (kind.equals(str(f, "kind")) && (status.isEmpty() || toInt(status) < 0 || toInt(status) == num(f, "status"))) {
                list.add(f);
            }
        }
        Collections.reverse(list);
        return list;
    }

    static String refundStatus(JsonObject f) {
        int st = num(f, "status");
        if (st == CANCELLED) {
            return "退款关闭";
        }
        if (st == REFUNDED) {
            return "退款成功";
        }
        return num(f, "refund_type") == 3 && !str(f, "express_bill").isEmpty() ? "商品已寄回，等待商家处理" : "退款中";
    }

    /** A list row's buttons: a cancellable application has the cancel button beside the detail one. */
    static JsonArray buttons(JsonObject f) {
        JsonArray button = new JsonArray();
        if (num(f, "status") == APPLYING) {
            button.add("detail");
            button.add("cancel");
        }
        return button;
    }

    static JsonArray refundInfo(JsonObject f) {
        JsonArray info = new JsonArray();
        String[][] rows = {{"退款类型", str(f, "refund_type_name")}, {"退款原因", str(f, "reason")},
                {"退款金额", "¥" + str(f, "apply_amount")}, {"申请时间", str(f, "create_time")}, {"退款状态", refundStatus(f)}};
        for (String[] row : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("label", row[0]);
            o.addProperty("value", row[1]);
            info.add(o);
        }
        return info;
    }

    /** The order and its goods line of the param order_goods_id (of the store asking). */
    static JsonObject[] orderGoods(Store s, Store.Req r) {
        String id = r.need("order_goods_id", "商品不存在");
        JsonObject a = r.user();
        for (JsonObject o : s.all("orders", "stores_id", str(a, "id"))) {
            JsonObject g = item(o, id);
            if (g != null) {
                return new JsonObject[]{o, g};
            }
        }
        throw new Store.Fail(2, "商品不存在");
    }

    static JsonObject item(JsonObject o, String orderGoodsId) {
        for (JsonElement e : o.getAsJsonArray("goods")) {
            if (orderGoodsId.equals(str(e.getAsJsonObject(), "order_goods_id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** After-sale is open for delivered orders (待收货 and later) without an open application for the goods. */
    static boolean canApply(Store s, JsonObject o, JsonObject g) {
        int st = num(o, "status");
        if (st < 3 || st > 5) {
            return false;
        }
        for (JsonObject f : s.all("refunds", "order_goods_id", str(g, "order_goods_id"))) {
            if (num(f, "status") == APPLYING) {
                return false;
            }
        }
        return true;
    }

    /** The goods line's after-sale button in the order detail: "apply", "refund_detail" or "". */
    static String goodsButton(Store s, JsonObject o, JsonObject g) {
        if (!s.all("refunds", "order_goods_id", str(g, "order_goods_id")).isEmpty()) {
            return "refund_detail";
        }
        return canApply(s, o, g) ? "apply" : "";
    }

    static JsonObject goodsView(JsonObject g, int n) {
        JsonObject v = new JsonObject();
        v.addProperty("goods_name", str(g, "goods_name"));
        v.addProperty("attr_show", "");
        v.addProperty("goods_unit_price", str(g, "price"));
        v.addProperty("goods_unit", "件");
        v.addProperty("goods_image", str(g, "photo"));
        v.addProperty("goods_num", n);
        return v;
    }

    static JsonObject afterDetail(Store s, JsonObject f) {
        JsonObject body = new JsonObject();
        JsonObject base = new JsonObject();
        base.addProperty("order_goods_id", num(f, "order_goods_id"));
        body.add("base", base);
        int st = num(f, "status");
        JsonArray tips = new JsonArray();
        JsonObject title = new JsonObject();
        title.addProperty("type", "title");
        title.addProperty("content", refundStatus(f));
        tips.add(title);
        JsonObject words = new JsonObject();
        words.addProperty("type", "words");
        words.addProperty("content", st == CANCELLED ? "您已撤销本次售后申请" : num(f, "refund_type") == 3 && str(f, "express_bill").isEmpty()
                ? "请将商品寄回并填写物流单号" : "商家将尽快处理您的申请");
        tips.add(words);
        body.add("tips", tips);
        JsonArray steps = new JsonArray();
        String[] names = num(f, "refund_type") != 3 ? new String[]{"提交申请", "商家处理", "退款完成"}
                : new String[]{"提交申请", "寄回商品", "商家处理", "完成"};
        int at = st == CANCELLED ? 0 : num(f, "refund_type") == 3 && !str(f, "express_bill").isEmpty() ? 2 : 1;
        for (int i = 0; i < names.length; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("process_name", names[i]);
            p.addProperty("status", i < at ? 2 : i == at ? 1 : 0);
            steps.add(p);
        }
        body.add("title", steps);
        JsonArray content = new JsonArray();
        String[][] rows = {{"售后编号", str(f, "refund_sn")}, {"售后类型", str(f, "refund_type_name")},
                {"售后原因", str(f, "reason")}, {"申请数量", str(f, "apply_num")}, {"申请金额", "¥" + str(f, "apply_amount")},
                {"申请时间", str(f, "create_time")}, {"物流公司", str(f, "express_company")}, {"快递单号", str(f, "express_bill")}};
        for (String[] row : rows) {
            if (!row[1].isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty("left", row[0]);
                o.addProperty("right", row[1]);
                content.add(o);
            }
        }
        body.add("content", content);
        JsonArray button = new JsonArray();
        if (st == CANCELLED) {
            button.add("again");
        } else if (st == APPLYING) {
            if (num(f, "refund_type") == 3 && str(f, "express_bill").isEmpty()) {
                button.add("fill_logistics");
            }
            button.add("cancel");
        }
        body.add("button", button);
        body.addProperty("alert_notice", 0);
        body.addProperty("notice", "");
        return body;
    }

    static JsonArray pageOf(JsonArray all, int page) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : all) {
            list.add(e.getAsJsonObject());
        }
        return list(page(list, page));
    }

    // ---- 代金券、红包：模板在 vouchers/coupons，门店领到的在 my_vouchers/my_coupons {stores_id, voucher_id, status, order_id} ----

    static boolean expired(Store s, JsonObject v) {
        return str(v, "end_time").compareTo(s.now().substring(0, 10)) < 0;
    }

    static JsonObject owned(Store s, String mine, String stores, String id) {
        for (JsonObject m : s.all(mine, "stores_id", stores)) {
            if (str(m, "voucher_id").equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** A voucher or red packet as the lists show it; status 10 可领取 20 已领取 30 已抢光 70 过期. */
    static JsonObject view(Store s, JsonObject v, String stores, boolean coupon) {
        JsonObject o = new JsonObject();
        o.addProperty("voucher_id", num(v, "voucher_id"));
        o.addProperty("type", coupon ? 2 : 1);
        o.addProperty("use_range", 1);
        o.addProperty("cate_level", 0);
        o.addProperty("cate_id", 0);
        o.addProperty("cate_name", "");
        JsonObject mine = owned(s, coupon ? "my_coupons" : "my_vouchers", stores, str(v, "voucher_id"));
        String status = expired(s, v) ? "70" : mine != null ? "20" : num(v, "total") <= 0 ? "30" : "10";
        o.addProperty("status", status);
        o.addProperty("top_title", coupon ? str(v, "name") : str(s.find("shops", "shop_id", str(v, "shop_id")), "shop_name"));
        o.addProperty("cut_money", str(v, "money"));
        o.addProperty("full_money", "满" + str(v, "min_amount") + "可用");
        o.addProperty("bottom_title", coupon ? "全平台通用" : str(v, "name"));
        o.addProperty("bottom_detail", "有效期至" + str(v, "end_time"));
        o.addProperty("limit_time_show", "");
        o.addProperty("notice", "");
        o.addProperty("toast", "");
        return o;
    }

    static JsonObject receive(Store s, String kind, String mine, String stores, String id) {
        JsonObject v = s.find(kind, "voucher_id", id);
        if (v == null) {
            throw new Store.Fail(2, "优惠券不存在");
        }
        if (owned(s, mine, stores, id) != null) {
            throw new Store.Fail(2, "您已领取过该优惠券");
        }
        if (expired(s, v) || num(v, "total") <= 0) {
            throw new Store.Fail(2, expired(s, v) ? "优惠券已过期" : "优惠券已抢光");
        }
        v.addProperty("total", num(v, "total") - 1);
        JsonObject m = new JsonObject();
        m.addProperty("stores_id", stores);
        m.addProperty("voucher_id", id);
        m.addProperty("status", 0);
        m.addProperty("order_id", "");
        s.arr(mine).add(m);
        JsonObject o = view(s, v, stores, "coupons".equals(kind));
        o.addProperty("toast", "领取成功");
        return o;
    }

    /** My vouchers or red packets of the tab voucher_type: 1 可使用 (50) 2 已使用 (60) 3 已过期 (70). */
    static JsonObject mine(Store s, String kind, String mine, String stores, Store.Req r) {
        int type = Math.max(1, toInt(r.p("voucher_type")));
        List<JsonObject> list = new ArrayList<>();
        int[] counts = new int[4];
        for (JsonObject m : s.all(mine, "stores_id", stores)) {
            JsonObject v = s.find(kind, "voucher_id", str(m, "voucher_id"));
            int t = num(m, "status") == 1 ? 2 : expired(s, v) ? 3 : 1;
            counts[t]++;
            if (t == type) {
                JsonObject o = view(s, v, stores, "coupons".equals(kind));
                o.addProperty("shop_id", num(v, "shop_id"));
                o.addProperty("status", 40 + 10 * t);
                o.addProperty("cut_money", (int) money(str(v, "money")));
                o.addProperty("full_money_int", (int) money(str(v, "min_amount")));
                o.addProperty("cate_id", "");
                o.addProperty("is_special", num(v, "is_special"));
                o.addProperty("link", str(v, "link"));
                list.add(0, o);
            }
        }
        JsonObject num = new JsonObject();
        num.addProperty("can_use", counts[1]);
        num.addProperty("already_used", counts[2]);
        num.addProperty("already_invalid", counts[3]);
        JsonObject body = new JsonObject();
        body.add("voucher_list", list(page(list, r.page())));
        body.add("voucher_num", num);
        return body;
    }

    static double goodsAmount(JsonArray goods) {
        double amount = 0;
        for (JsonElement e : goods) {
            JsonObject o = e.getAsJsonObject();
            amount += money(str(o, "goods_price")) * num(o, "cart_num");
        }
        return amount;
    }

    /** Templates of the store's unused, unexpired vouchers (kind vouchers or coupons) for the amount, most money first. */
    static List<JsonObject> usable(Store s, String kind, String mine, String stores, String shop, double amount) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : s.all(mine, "stores_id", stores)) {
            JsonObject v = s.find(kind, "voucher_id", str(m, "voucher_id"));
            if (num(m, "status") == 0 && !expired(s, v) && money(str(v, "min_amount")) <= amount
                    && (shop == null || shop.equals(str(v, "shop_id")))) {
                list.add(v);
            }
        }
        list.sort((x, y) -> Double.compare(money(str(y, "money")), money(str(x, "money"))));
        return list;
    }

    static List<JsonObject> usableVouchers(Store s, String stores, String shop, double amount) {
        return usable(s, "vouchers", "my_vouchers", stores, shop, amount);
    }

    static JsonObject bestVoucher(Store s, String stores, String shop, double amount) {
        List<JsonObject> list = usableVouchers(s, stores, shop, amount);
        return list.isEmpty() ? null : list.get(0);
    }

    static List<JsonObject> usableCoupons(Store s, String stores, double amount) {
        return usable(s, "coupons", "my_coupons", stores, null, amount);
    }

    static JsonArray choices(Store s, String kind, String stores, List<JsonObject> usable, String shop) {
        JsonArray list = new JsonArray();
        for (JsonObject m : s.all("vouchers".equals(kind) ? "my_vouchers" : "my_coupons", "stores_id", stores)) {
            JsonObject v = s.find(kind, "voucher_id", str(m, "voucher_id"));
            if (num(m, "status") == 0 && !expired(s, v) && (shop == null || shop.equals(str(v, "shop_id")))) {
                JsonObject o = pick(view(s, v, stores, "coupons".equals(kind)), "voucher_id", "full_money", "top_title",
                        "bottom_title", "bottom_detail");
                o.addProperty("voucher_id", str(v, "voucher_id"));
                o.addProperty("cut_money", (int) money(str(v, "money")));
                o.addProperty("can_use", usable.contains(v) ? 1 : 0);
                list.add(o);
            }
        }
        return list;
    }

    /** Uses the store's voucher on the order; its money, 0 when none is chosen. */
    static double useVoucher(Store s, String stores, String shop, String id, double amount, String orderId) {
        if (id == null || id.isEmpty() || "-1".equals(id)) {
            return 0;
        }
        JsonObject m = owned(s, "my_vouchers", stores, id);
        JsonObject v = s.find("vouchers", "voucher_id", id);
        if (m == null || !usableVouchers(s, stores, shop, amount).contains(v)) {
            throw new Store.Fail(2, "代金券不可用");
        }
        m.addProperty("status", 1);
        m.addProperty("order_id", orderId);
        return Math.min(money(str(v, "money")), amount);
    }

    /** Uses the store's red packet on the order when the amount reaches it; its money, else 0. */
    static double useCoupon(Store s, String stores, String id, double amount, String orderId) {
        JsonObject m = owned(s, "my_coupons", stores, id);
        JsonObject v = s.find("coupons", "voucher_id", id);
        if (m == null || num(m, "status") != 0 || expired(s, v)) {
            throw new Store.Fail(2, "红包不可用");
        }
        if (money(str(v, "min_amount")) > amount) {
            return 0;
        }
        m.addProperty("status", 1);
        m.addProperty("order_id", orderId);
        return Math.min(money(str(v, "money")), amount);
    }

    /** A cancelled order gives its vouchers and red packet back. */
    static void releaseDiscounts(Store s, String orderId) {
        for (String mine : new String[]{"my_vouchers", "my_coupons"}) {
            for (JsonObject m : s.all(mine, "order_id", orderId)) {
                m.addProperty("status", 0);
                m.addProperty("order_id", "");
            }
        }
    }

    // ---- 店铺 ----

    static JsonObject shop(Store s, Store.Req r) {
        JsonObject shop = s.find("shops", "shop_id", r.need("shop_id", "店铺不存在"));
        if (shop == null) {
            throw new Store.Fail(2, "店铺不存在");
        }
        return shop;
    }

    static JsonObject collection(Store s, String stores, String shopId) {
        for (JsonObject c : s.all("shop_collections", "stores_id", stores)) {
            if (str(c, "shop_id").equals(shopId)) {
                return c;
            }
        }
        return null;
    }

    static List<JsonObject> shopGoods(Store s, JsonObject shop, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : s.all("goods", "shop_id", str(shop, "shop_id"))) {
            if (num(g, "status") == 1 && (key.isEmpty() || str(g, "goods_name").contains(key))) {
                list.add(g);
            }
        }
        return list;
    }

    /** Names of the categories of the shop's goods. */
    static JsonArray categories(Store s, JsonObject shop) {
        JsonArray names = new JsonArray();
        for (JsonObject g : shopGoods(s, shop, "")) {
            JsonElement name = s.find("categories", "category_id", str(g, "category_id")).get("category_name");
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }
}
