// Stand-in backend module: the store account paths (/stores/...): login, register, passwords,
// mobile, addresses, pay password, collection, tracks, notices, suggestions, store info.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static server.Store.list;
import static server.Store.num;
import static server.Store.ok;
import static server.Store.page;
import static server.Store.pick;
import static server.Store.str;

public class StoresModule {

    public static void register(Store s) {
        // ---- 登录、注册 ----
        s.on("/stores/login", r -> {
            JsonObject a = s.account(r.need("mobile", "请填写手机号"));
            if (a == null) {
                throw new Store.Fail(2, "该手机号未注册");
            }
            if (!r.p("password").equals(str(a, "password"))) {
                throw new Store.Fail(2, "账号或密码错误");
            }
            if (num(a, "status") == 0) {
                throw new Store.Fail(2, "门店信息正在审核中,请等待短信通知");
            }
            if (num(a, "status") == 2) {
                // 审核不通过：带上重新提交所需的 sign 和 tmp_token
                a.addProperty("sign", s.newToken());
                a.addProperty("tmp_token", s.newToken());
                JsonObject body = pick(a, "id", "name", "sign", "tmp_token");
                return Store.reply(40002, "门店信息审核不通过", body);
            }
            // 没登录过的设备要带上类型 6 的短信验证码（CheckCodeActivity）；还没有设备的账号记下第一台
            JsonArray devices = a.has("devices") ? a.getAsJsonArray("devices") : new JsonArray();
            JsonPrimitive device = new JsonPrimitive(r.p("device_code"));
            if (!devices.contains(device)) {
                if (devices.size() > 0) {
                    if (r.p("code").isEmpty()) {
                        return Store.reply(40001, "新设备登录,请输入验证码", null);
                    }
                    s.checkCode(str(a, "mobile"), r.p("code"));
                }
                devices.add(device);
                a.add("devices", devices);
            }
            a.addProperty("token", s.newToken());
            JsonObject body = pick(a, "id", "token", "name");
            body.addProperty("sign", "");
            body.addProperty("tmp_token", "");
            body.addProperty("total_num", cartCount(s, str(a, "id")));
            body.addProperty("need_change_password", "0");
            for (String key : new String[]{"banner", "cate", "overSea", "hot", "new"}) {
                body.add(key, new JsonArray());
            }
            return ok(body);
        });
        s.on("/stores/logout", r -> {
            r.user().addProperty("token", "");
            return ok();
        });
        s.on("/stores/stores_register", r -> {
            String mobile = r.need("mobile", "请填写手机号");
            if (s.account(mobile) != null) {
                throw new Store.Fail(2, "该手机号已注册");
            }
            s.checkCode(mobile, r.p("code"));
            JsonObject a = new JsonObject();
            a.addProperty("id", s.newId());
            a.addProperty("mobile", mobile);
            a.addProperty("password", "");
            a.addProperty("token", "");
            a.addProperty("status", 0);
            a.addProperty("data_status", 1);
            a.addProperty("invite_token", s.newToken());
            saveRegInfo(r, a);
            s.arr("accounts").add(a);
            JsonObject body = new JsonObject();
            body.addProperty("id", num(a, "id"));
            body.addProperty("invite_token", str(a, "invite_token"));
            return ok(body);
        });
        s.on("/stores/stores_reg_info", r -> {
            JsonObject a = refused(s, r);
            JsonObject body = pick(a, "refuse_reason", "name", "organization_code", "brands", "truename", "mobile",
                    "email", "lat", "lng", "area_code", "addr", "license", "userid_pic", "shop_front_pic", "shop_environ_pic");
            JsonObject[] area = area(s, str(a, "area_code"));
            body.addProperty("province_name", area == null ? "" : str(area[0], "name"));
            body.addProperty("city_name", area == null ? "" : str(area[1], "name"));
            body.addProperty("district_name", area == null ? "" : str(area[2], "name"));
            return ok(body);
        });
        s.on("/stores/stores_reg_submit", r -> {
            // 重新提交（RefixJoinOurActivity）只带 id 和资料，凭店主手机号的短信验证码（类型 8）
            JsonObject a = s.find("accounts", "id", r.p("id"));
            if (a == null || num(a, "status") != 2) {
                throw new Store.Fail(2, "门店信息无需重新提交");
            }
            String mobile = r.need("mobile", "请填店主电话");
            s.checkCode(mobile, r.p("code"));
            a.addProperty("mobile", mobile);
            saveRegInfo(r, a);
            a.addProperty("status", 0);
            a.addProperty("tmp_token", "");
            a.addProperty("sign", "");
            JsonObject body = new JsonObject();
            body.addProperty("id", num(a, "id"));
            body.addProperty("invite_token", str(a, "invite_token"));
            return ok(body);
        });
        s.on("/stores/invite", r -> {
            JsonObject a = s.find("accounts", "id", r.p("id"));
            if (a == null || r.p("invite_token").isEmpty() || !r.p("invite_token").equals(str(a, "invite_token"))) {
                throw new Store.Fail(2, "邀请信息有误");
            }
            JsonObject inviter = s.account(r.need("invite_mobile", "请输入正确的邀请人手机号"));
            if (inviter == null || inviter == a) {
                throw new Store.Fail(2, "邀请人不存在");
            }
            a.addProperty("inviter", str(inviter, "id"));
            return ok();
        });

        // ---- 密码、手机号 ----
        s.on("/stores/forgot_password", r -> {
            String mobile = r.need("mobile", "请填写手机号");
            JsonObject a = s.account(mobile);
            if (a == null) {
                throw new Store.Fail(2, "该手机号未注册");
            }
            s.checkCode(mobile, r.p("code"));
            a.addProperty("password", checkPassword(r.p("password"), r.p("password")));
            a.addProperty("token", "");
            return ok();
        });
        s.on("/stores/change_password", r -> {
            JsonObject a = r.user();
            if (!r.p("old_password").equals(str(a, "password"))) {
                throw new Store.Fail(2, "原密码错误");
            }
            if (!r.p("code").isEmpty()) {
                s.checkCode(str(a, "mobile"), r.p("code"));
            }
            a.addProperty("password", checkPassword(r.p("new_password"), r.p("new_password2")));
            return ok();
        });
        s.on("/stores/change_mobile", r -> {
            JsonObject a = r.user();
            if (!r.p("old_mobile").equals(str(a, "mobile"))) {
                throw new Store.Fail(2, "原手机号错误");
            }
            String mobile = r.need("new_mobile", "请填写新手机号");
            if (s.account(mobile) != null) {
                throw new Store.Fail(2, "该手机号已注册");
            }
            s.checkCode(str(a, "mobile"), r.p("old_code"));
            s.checkCode(mobile, r.p("new_code"));
            a.addProperty("mobile", mobile);
            return ok();
        });

        // ---- 门店信息 ----
        s.on("/stores/stores_info", r -> {
            JsonObject a = r.user();
            JsonObject body = pick(a, "id", "shop_front_pic", "name", "mobile", "goods_notice", "user_notice",
                    "system_notice", "brand", "email", "address", "detail_address", "truename", "shop_environ_pic",
                    "license", "userid_pic", "data_status");
            body.addProperty("has_pay_password", str(a, "pay_password").isEmpty() ? 0 : 1);
            body.addProperty("system_mobile", str(s.data.getAsJsonObject("service"), "system_mobile"));
            body.addProperty("data_status_name", new String[]{"未完善", "审核中", "已完善"}[Math.max(0, Math.min(2, num(a, "data_status")))]);
            return ok(body);
        });
        s.on("/stores/change_base_info", r -> {
            JsonObject a = r.user();
            boolean changed = false;
            for (String key : new String[]{"goods_notice", "user_notice", "system_notice"}) {
                if (!r.p(key).isEmpty()) {
                    a.addProperty(key, r.p(key));
                    changed = true;
                }
            }
            if (!changed) {
                throw new Store.Fail(2, "没有要修改的信息");
            }
            return ok();
        });
        s.on("/stores/stores_perfect_info", r -> {
            JsonObject a = r.user();
            for (String key : new String[]{"shop_front_pic", "shop_environ_pic", "license", "userid_pic", "email"}) {
                if (!r.p(key).isEmpty()) {
                    a.addProperty(key, r.p(key));
                }
            }
            if (!r.p("addr").isEmpty()) {
                a.addProperty("detail_address", r.p("addr"));
            }
            if (str(a, "shop_front_pic").isEmpty() || str(a, "license").isEmpty() || str(a, "userid_pic").isEmpty()) {
                throw new Store.Fail(2, "请上传完整的资质图片");
            }
            a.addProperty("data_status", 1);
            JsonObject body = new JsonObject();
            body.addProperty("id", num(a, "id"));
            body.addProperty("invite_token", str(a, "invite_token"));
            return ok(body);
        });
        s.on("/stores/save_uuid", r -> {
            r.user().addProperty("uuid", r.p("uuid"));
            return ok();
        });
        s.on("/stores/add_suggest", r -> {
            JsonObject a = r.user();
            JsonObject o = new JsonObject();
            o.addProperty("stores_id", str(a, "id"));
            o.addProperty("suggest", r.need("suggest", "请填写反馈内容"));
            o.addProperty("image", r.p("image"));
            o.addProperty("create_time", s.now());
            s.arr("suggestions").add(o);
            return ok();
        });
        s.on("/stores/get_id_card_info", r -> {
            JsonElement card = r.user().get("id_card");
            JsonObject body = new JsonObject();
            JsonObject c = card != null && card.isJsonObject() ? card.getAsJsonObject() : new JsonObject();
            String number = str(c, "id_card");
            body.addProperty("id_card", number);
            body.addProperty("id_card_format", number.length() > 8
                    ? number.substring(0, 4) + "**********" + number.substring(number.length() - 4) : number);
            body.addProperty("id_card_name", str(c, "id_card_name"));
            body.addProperty("id_card_positive_image", str(c, "positive_image"));
            body.addProperty("id_card_reverse_image", str(c, "reverse_image"));
            return ok(body);
        });
        s.on("/stores/add_id_card_info", r -> {
            JsonObject a = r.user();
            String number = r.need("id_card", "请填写身份证号");
            if (!number.matches("\\d{17}[\\dXx]")) {
                throw new Store.Fail(2, "身份证号格式不正确");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id_card_name", r.need("id_card_name", "请填写身份证姓名"));
            c.addProperty("id_card", number);
            c.addProperty("positive_image", r.p("positive_image"));
            c.addProperty("reverse_image", r.p("reverse_image"));
            a.add("id_card", c);
            return ok();
        });

        // ---- 支付密码与密保 ----
        s.on("/stores/get_encrypted_problem", r -> {
            r.user();
            return ok(s.arr("security_problems"));
        });
        s.on("/stores/submit_encrypted_problem", r -> {
            JsonObject a = r.user();
            JsonArray answers = answers(r);
            if (answers.size() == 0) {
                throw new Store.Fail(2, "请填写密保问题");
            }
            JsonArray security = new JsonArray();
            for (JsonElement e : answers) {
                JsonObject problem = s.find("security_problems", "problem_id", str(e.getAsJsonObject(), "problem_id"));
                if (problem == null) {
                    throw new Store.Fail(2, "密保问题不存在");
                }
                JsonObject o = pick(problem, "problem_id", "problem");
                o.addProperty("answer", str(e.getAsJsonObject(), "problem"));
                security.add(o);
            }
            a.add("security", security);
            return ok();
        });
        s.on("/stores/submit_pay_password", r -> {
            JsonObject a = r.user();
            if (!str(a, "pay_password").isEmpty()) {
                throw new Store.Fail(2, "已设置过支付密码");
            }
            a.addProperty("pay_password", checkPayPassword(r.p("pay_password"), r.p("pay_password2")));
            return ok();
        });
        s.on("/stores/change_pay_by_phone_show", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : asked(r.user())) {
                list.add(pick(e.getAsJsonObject(), "problem_id", "problem"));
            }
            return ok(list);
        });
        s.on("/stores/check_security_problem", r -> {
            JsonObject a = r.user();
            s.checkCode(str(a, "mobile"), r.p("code"));
            checkAnswers(a, answers(r));
            return ok();
        });
        s.on("/stores/change_pay_password_submit", r -> {
            JsonObject a = r.user();
            s.checkCode(str(a, "mobile"), r.p("code"));
            a.addProperty("pay_password", checkPayPassword(r.p("password"), r.p("password2")));
            return ok();
        });

        // ---- 收货地址 ----
        s.on("/stores/address_list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : s.all("addresses", "stores_id", str(r.user(), "id"))) {
                list.add(addressView(s, o, "id"));
            }
            return ok(list(list));
        });
        s.on("/stores/address_info", r -> ok(addressView(s, address(s, r), "address_id")));
        s.on("/stores/add_address", r -> {
            JsonObject a = r.user();
            JsonObject o = new JsonObject();
            o.addProperty("id", s.newId());
            o.addProperty("stores_id", str(a, "id"));
            fillAddress(s, r, o);
            s.arr("addresses").add(o);
            defaultAddress(s, o, s.all("addresses", "stores_id", str(a, "id")).size() == 1);
            JsonObject body = new JsonObject();
            body.addProperty("id", str(o, "id"));
            return ok(body);
        });
        s.on("/stores/edit_address", r -> {
            JsonObject o = address(s, r);
            fillAddress(s, r, o);
            defaultAddress(s, o, false);
            return ok();
        });
        s.on("/stores/address_delete", r -> {
            JsonObject o = address(s, r);
            if (num(o, "is_brand_join") == 1) {
                throw new Store.Fail(2, "控区收货地址不允许删除");
            }
            s.arr("addresses").remove(o);
            return ok();
        });
        s.on("/stores/set_default_address", r -> {
            JsonObject o = address(s, r);
            o.addProperty("is_default", 1);
            defaultAddress(s, o, false);
            return ok();
        });
        s.on("/stores/check_brand_join_address", r -> {
            int has = 0;
            for (JsonObject o : s.all("addresses", "stores_id", str(r.user(), "id"))) {
                has |= num(o, "is_brand_join");
            }
            JsonObject body = new JsonObject();
            body.addProperty("has_brand_join_address", has);
            return ok(body);
        });

        // ---- 收藏、足迹 ----
        s.on("/stores/stores_collection", r -> ok(list(page(goodsOf(s, "collections", str(r.user(), "id")), r.page()))));
        s.on("/stores/add_collection", r -> {
            String stores = str(r.user(), "id");
            String goods = r.need("goods_id", "请选择商品");
            if (s.find("goods", "goods_id", goods) == null) {
                throw new Store.Fail(2, "商品不存在");
            }
            for (JsonObject o : s.all("collections", "stores_id", stores)) {
                if (goods.equals(str(o, "goods_id"))) {
                    throw new Store.Fail(2, "该商品已收藏");
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("stores_id", stores);
            c.addProperty("goods_id", goods);
            s.arr("collections").add(c);
            return ok();
        });
        s.on("/stores/cancel_collection", r -> {
            String stores = str(r.user(), "id");
            String goods = r.need("goods_id", "请选择商品");
            boolean removed = false;
            for (JsonObject o : s.all("collections", "stores_id", stores)) {
                if (goods.equals(str(o, "goods_id"))) {
                    s.arr("collections").remove(o);
                    removed = true;
                }
            }
            if (!removed) {
                throw new Store.Fail(2, "该商品未收藏");
            }
            return ok();
        });
        s.on("/stores/stores_tracks", r -> ok(list(page(goodsOf(s, "tracks", str(r.user(), "id")), r.page()))));

        // ---- 消息 ----
        s.on("/stores/stores_notice_num", r -> {
            String stores = str(r.user(), "id");
            JsonObject body = new JsonObject();
            int total = 0;
            for (String kind : new String[]{"activity", "system", "order"}) {
                int unread = unread(s, stores, kind);
                body.addProperty(kind + "_notice_num", unread);
                total += unread;
            }
            body.addProperty("total_num", total);
            return ok(body);
        });
        s.on("/stores/stores_order_notice_list", r -> ok(notices(s, str(r.user(), "id"), "order", r.page())));
        s.on("/stores/notice_detail", r -> {
            boolean page = r.p("token").isEmpty();
            String stores = page ? r.p("user_id") : str(r.user(), "id");
            JsonObject n = notice(s, stores, r.need("notice_id", "消息不存在"));
            n.addProperty("is_read", "1");
            return page ? Store.html(str(n, "notice_title"), str(n, "create_time") + "<br>" + str(n, "notice_msg")) : ok();
        });
        s.on("/stores/service_problem_list", r -> {
            r.user();
            String type = r.p("type");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.arr("service_problems")) {
                if (type.isEmpty() || "0".equals(type) || type.equals(str(e.getAsJsonObject(), "type"))) {
                    list.add(pick(e.getAsJsonObject(), "problem_id", "problem_title"));
                }
            }
            return ok(list(list));
        });
    }

    // ---- helpers shared with other modules ----

    /** Goods in the stand-in's cart of the store (the cart module keeps "cart": {stores_id, goods_id, num}). */
    public static int cartCount(Store s, String storesId) {
        int count = 0;
        for (JsonObject o : s.all("cart", "stores_id", storesId)) {
            count += Math.max(1, num(o, "num"));
        }
        return count;
    }

    /** The notices of one kind (order / system / activity) for a store, page n, newest first. */
    public static JsonArray notices(Store s, String storesId, String kind, int page) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : s.all("notices", "stores_id", storesId)) {
            if (kind.equals(str(n, "kind"))) {
                list.add(n);
            }
        }
        Collections.reverse(list);
        return list(page(list, page));
    }

    public static JsonObject notice(Store s, String storesId, String noticeId) {
        JsonObject n = s.find("notices", "notice_id", noticeId);
        if (n == null || !storesId.equals(str(n, "stores_id"))) {
            throw new Store.Fail(2, "消息不存在");
        }
        return n;
    }

    public static int unread(Store s, String storesId, String kind) {
        int count = 0;
        for (JsonObject n : s.all("notices", "stores_id", storesId)) {
            if (kind.equals(str(n, "kind")) && !"1".equals(str(n, "is_read"))) {
                count++;
            }
        }
        return count;
    }

    private static List<JsonObject> goodsOf(Store s, String array, String storesId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : s.all(array, "stores_id", storesId)) {
            JsonObject g = s.find("goods", "goods_id", str(o, "goods_id"));
            if (g != null) {
                JsonObject item = pick(g, "goods_id", "goods_name", "category_id", "price", "original_price", "photo", "status");
                JsonObject cate = s.find("categories", "category_id", str(g, "category_id"));
                item.addProperty("category_name", str(cate, "category_name"));
                item.addProperty("num", num(g, "stock"));
                item.addProperty("is_brand_join", 0);
                item.addProperty("brand_join_can_buy", 1);
                list.add(0, item);
            }
        }
        return list;
    }

    private static String checkPassword(String password, String password2) {
        if (password.length() < 6 || password.length() > 20) {
            throw new Store.Fail(2, "密码长度为6-20位");
        }
        if (!password.equals(password2)) {
            throw new Store.Fail(2, "两次输入的密码不一致");
        }
        return password;
    }

    private static String checkPayPassword(String password, String password2) {
        if (!password.matches("\\d{6}")) {
            throw new Store.Fail(2, "支付密码为6位数字");
        }
        if (!password.equals(password2)) {
            throw new Store.Fail(2, "两次输入的密码不一致");
        }
        return password;
    }

    /** The "answer" param: [{problem_id, problem (the answer's text)}]. */
    private static JsonArray answers(Store.Req r) {
        try {
            JsonElement e = new JsonParser().parse(r.p("answer"));
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (Exception e) {
            return new JsonArray();
        }
    }

    /** The security questions that the forgotten pay password screen asks: the first two (ForgetPayWordActivity). */
    private static JsonArray asked(JsonObject account) {
        JsonArray asked = new JsonArray();
        JsonArray security = account.getAsJsonArray("security");
        for (int i = 0; security != null && i < Math.min(2, security.size()); i++) {
            asked.add(security.get(i));
        }
        return asked;
    }

    private static void checkAnswers(JsonObject account, JsonArray answers) {
        JsonArray security = asked(account);
        if (security.size() == 0) {
            throw new Store.Fail(2, "未设置密保问题");
        }
        for (JsonElement e : security) {
            boolean right = false;
            for (JsonElement answer : answers) {
                right |= str(e.getAsJsonObject(), "problem_id").equals(str(answer.getAsJsonObject(), "problem_id"))
                        && str(e.getAsJsonObject(), "answer").equals(str(answer.getAsJsonObject(), "problem").trim());
            }
            if (!right) {
                throw new Store.Fail(2, "密保答案错误");
            }
        }
    }

    /** The account refused on review, asking with id, sign and tmp_token (from the login answer 40002). */
    private static JsonObject refused(Store s, Store.Req r) {
        JsonObject a = s.find("accounts", "id", r.p("id"));
        if (a == null || num(a, "status") != 2 || r.p("tmp_token").isEmpty()
                || !r.p("tmp_token").equals(str(a, "tmp_token")) || !r.p("sign").equals(str(a, "sign"))) {
            throw new Store.Fail(10, "账号信息已过期,请重新登录");
        }
        return a;
    }

    private static void saveRegInfo(Store.Req r, JsonObject a) {
        for (String key : new String[]{"name", "organization_code", "brands", "truename", "email", "lat", "lng",
                "area_code", "addr", "license", "userid_pic", "shop_front_pic", "shop_environ_pic"}) {
            if (!r.p(key).isEmpty() || !a.has(key)) {
                a.addProperty(key, r.p(key));
            }
        }
        if (str(a, "name").isEmpty() || str(a, "truename").isEmpty()) {
            throw new Store.Fail(2, "请填写完整的门店信息");
        }
        a.addProperty("detail_address", str(a, "addr"));
        a.addProperty("brand", str(a, "brands"));
    }

    // ---- addresses ----

    private static JsonObject address(Store s, Store.Req r) {
        JsonObject o = s.find("addresses", "id", r.need("address_id", "地址不存在"));
        if (o == null || !str(o, "stores_id").equals(str(r.user(), "id"))) {
            throw new Store.Fail(2, "地址不存在");
        }
        return o;
    }

    private static void fillAddress(Store s, Store.Req r, JsonObject o) {
        o.addProperty("consignee", r.need("consignee", "请填写收货人"));
        String mobile = r.need("mobile", "请填写手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw new Store.Fail(2, "手机号格式不正确");
        }
        o.addProperty("mobile", mobile);
        JsonObject[] area = area(s, r.p("province_id"), r.p("city_id"), r.p("district_id"));
        if (area == null) {
            throw new Store.Fail(2, "请选择正确的地区");
        }
        o.addProperty("province_id", r.p("province_id"));
        o.addProperty("city_id", r.p("city_id"));
        o.addProperty("district_id", r.p("district_id"));
        if (r.params.containsKey("street_id") || !o.has("street_id")) {
            o.addProperty("street_id", r.p("street_id").matches("\\d+") ? Long.parseLong(r.p("street_id")) : 0);
        }
        o.addProperty("address", r.need("address", "请填写详细地址"));
        o.addProperty("is_default", "1".equals(r.p("is_default")) ? 1 : 0);
        if (r.params.containsKey("is_brand_join") || !o.has("is_brand_join")) {
            o.addProperty("is_brand_join", "1".equals(r.p("is_brand_join")) ? 1 : 0);
        }
    }

    /** When the address is the default (or must be), the store's other addresses stop being it. */
    private static void defaultAddress(Store s, JsonObject o, boolean only) {
        if (only) {
            o.addProperty("is_default", 1);
        }
        if (num(o, "is_default") == 1) {
            for (JsonObject other : s.all("addresses", "stores_id", str(o, "stores_id"))) {
                if (other != o) {
                    other.addProperty("is_default", 0);
                }
            }
        }
    }

    /** province, city, district (and its street list) of data.areas, or null when they don't match. */
    public static JsonObject[] area(Store s, String provinceId, String cityId, String districtId) {
        for (JsonElement p : s.arr("areas")) {
            if (!provinceId.equals(str(p.getAsJsonObject(), "id"))) {
                continue;
            }
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cityList")) {
                if (!cityId.equals(str(c.getAsJsonObject(), "id"))) {
                    continue;
                }
                for (JsonElement d : c.getAsJsonObject().getAsJsonArray("districtList")) {
                    if (districtId.equals(str(d.getAsJsonObject(), "id"))) {
                        return new JsonObject[]{p.getAsJsonObject(), c.getAsJsonObject(), d.getAsJsonObject()};
                    }
                }
            }
        }
        return null;
    }

    /** province, city and district of data.areas for a district's id (a store's area_code), or null when none has it. */
    static JsonObject[] area(Store s, String districtId) {
        for (JsonElement p : s.arr("areas")) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cityList")) {
                for (JsonElement d : c.getAsJsonObject().getAsJsonArray("districtList")) {
                    if (districtId.equals(str(d.getAsJsonObject(), "id"))) {
                        return new JsonObject[]{p.getAsJsonObject(), c.getAsJsonObject(), d.getAsJsonObject()};
                    }
                }
            }
        }
        return null;
    }

    /** An address as the app reads it, its id under idKey (address_list: "id", address_info: "address_id"). */
    private static JsonObject addressView(Store s, JsonObject o, String idKey) {
        JsonObject v = pick(o, "consignee", "mobile", "province_id", "city_id", "district_id", "street_id",
                "address", "is_default", "is_brand_join");
        v.add(idKey, o.get("id"));
        JsonObject[] area = area(s, str(o, "province_id"), str(o, "city_id"), str(o, "district_id"));
        v.addProperty("province_name", area == null ? "" : str(area[0], "name"));
        v.addProperty("city_name", area == null ? "" : str(area[1], "name"));
        v.addProperty("district_name", area == null ? "" : str(area[2], "name"));
        String street = "";
        if (area != null && area[2].has("streets")) {
            for (JsonElement e : area[2].getAsJsonArray("streets")) {
                if (str(e.getAsJsonObject(), "street_id").equals(str(o, "street_id"))) {
                    street = str(e.getAsJsonObject(), "street_name");
                }
            }
        }
        v.addProperty("street_name", street);
        return v;
    }
}
