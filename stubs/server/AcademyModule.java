// Stand-in backend module: the academy paths (/college/...): index, free zone, icon and subject lists,
// course and subject details, play addresses, collections, shares, course orders and their payment.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static server.Store.num;
import static server.Store.ok;
import static server.Store.page;
import static server.Store.pick;
import static server.Store.str;

public class AcademyModule {

    static final String SHOP_NAME = "云帆学院";

    public static void register(Store s) {
        JsonObject college = s.data.getAsJsonObject("college");

        // ---- 学院首页 ----
        on(s, "/college/college_index", r -> {
            JsonObject user = optUser(r);
            JsonObject body = new JsonObject();
            body.add("banner", college.getAsJsonArray("banner"));
            JsonArray icons = new JsonArray();
            for (JsonElement e : college.getAsJsonArray("icon")) {
                icons.add(pick(e.getAsJsonObject(), "icon_id", "icon_name", "icon_img"));
            }
            body.add("icon", icons);
            JsonArray modules = new JsonArray();
            for (JsonElement e : college.getAsJsonArray("module")) {
                JsonObject m = pick(e.getAsJsonObject(), "module_type", "module_name");
                JsonArray courses = new JsonArray();
                if (num(m, "module_type") == 1) {
                    for (JsonObject c : freeCourses(s, "")) {
                        JsonObject o = courseItem(s, user, c);
                        o.addProperty("course_column_num", "");
                        o.addProperty("course_update", "");
                        courses.add(o);
                    }
                } else {
                    for (JsonObject sub : s.all("college_subjects", "module_type", str(m, "module_type"))) {
                        courses.add(subjectItem(s, user, sub));
                    }
                }
                m.add("module_course", courses);
                modules.add(m);
            }
            body.add("module", modules);
            return ok(body);
        });

        // ---- 免费专区 ----
        on(s, "/college/free_index", r -> {
            optUser(r);
            JsonObject m = module(college, "1");
            JsonObject body = pick(m, "module_name", "module_banner");
            body.add("module_label", m.getAsJsonArray("label"));
            return ok(body);
        });
        on(s, "/college/free_course_list", r -> {
            JsonObject user = optUser(r);
            JsonArray list = new JsonArray();
            for (JsonObject c : page(freeCourses(s, r.p("label_id")), r.page())) {
                JsonObject o = pick(c, "course_id", "course_type", "course_title");
                o.addProperty("course_time", clock(num(c, "course_time")));
                o.addProperty("is_collection", collected(s, user, "course", str(c, "course_id")) ? 1 : 0);
                o.add("share_info", share(c, "course_title", "course_subtitle", "course_cover", "course"));
                list.add(o);
            }
            return ok(list);
        });

        // ---- 分类图标（培训） ----
        on(s, "/college/icon_index", r -> {
            optUser(r);
            JsonObject icon = icon(college, r.p("icon_id"));
            JsonObject body = new JsonObject();
            body.addProperty("cate_name", str(icon, "icon_name"));
            body.addProperty("cate_banner", str(icon, "cate_banner"));
            body.add("cate_label", icon.getAsJsonArray("label"));
            return ok(body);
        });
        on(s, "/college/icon_course_list", r -> {
            JsonObject user = optUser(r);
            icon(college, r.p("icon_id"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : s.all("college_courses", "icon_id", r.p("icon_id"))) {
                if (r.p("label_id").isEmpty() || r.p("label_id").equals(str(c, "label_id"))) {
                    found.add(c);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject c : page(found, r.page())) {
                JsonObject o = pick(c, "course_id", "course_type", "course_title", "course_cover", "course_subtitle");
                o.addProperty("module_type", moduleType(s, c));
                o.addProperty("course_price", coursePrice(s, c));
                o.addProperty("course_sale_num", num(c, "sale_num") + "人已学");
                o.addProperty("course_time", clock(num(c, "course_time")));
                list.add(o);
            }
            return ok(list);
        });

        // ---- 专家课、订阅专栏 ----
        on(s, "/college/subject_index", r -> {
            JsonObject user = optUser(r);
            JsonObject m = module(college, r.p("module_type"));
            JsonObject body = pick(m, "module_name", "module_banner");
            JsonArray list = new JsonArray();
            for (JsonObject sub : page(s.all("college_subjects", "module_type", r.p("module_type")), r.page())) {
                list.add(subjectItem(s, user, sub));
            }
            body.add("module_subject", list);
            return ok(body);
        });
        on(s, "/college/subject_detail", r -> {
            JsonObject user = optUser(r);
            JsonObject sub = subject(s, r.p("subject_id"));
            JsonObject body = pick(sub, "module_type", "subject_id", "subject_banner", "subject_title", "subject_subtitle");
            body.addProperty("subject_column_num", num(sub, "column_num"));
            body.addProperty("subject_sale_num", num(sub, "sale_num") + "人已购");
            body.addProperty("subject_price", "¥" + str(sub, "price"));
            body.addProperty("subject_detail", str(sub, "detail"));
            body.addProperty("subject_detail_html", str(sub, "detail"));
            body.addProperty("is_collection", collected(s, user, "subject", str(sub, "subject_id")) ? 1 : 0);
            body.addProperty("is_buy", bought(s, user, "1", str(sub, "subject_id")) ? 1 : 0);
            body.addProperty("add_order_id", num(sub, "subject_id"));
            body.addProperty("is_share", 1);
            body.add("share_info", share(sub, "subject_title", "subject_subtitle", "subject_banner", "subject"));
            return ok(body);
        });
        on(s, "/college/subject_course", r -> {
            JsonObject user = optUser(r);
            JsonObject sub = subject(s, r.p("subject_id"));
            List<JsonObject> courses = s.all("college_courses", "subject_id", str(sub, "subject_id"));
            JsonObject body = pick(sub, "module_type", "subject_title");
            body.addProperty("subject_column_num", num(sub, "column_num"));
            body.addProperty("subject_price", "¥" + str(sub, "price"));
            body.addProperty("is_buy", bought(s, user, "1", str(sub, "subject_id")) ? 1 : 0);
            body.addProperty("update_column_num", String.valueOf(courses.size()));
            JsonArray list = new JsonArray();
            int from = (Math.max(r.page(), 1) - 1) * Store.PAGE_SIZE;
            for (JsonObject c : page(courses, r.page())) {
                JsonObject o = pick(c, "course_id", "course_type", "course_cover", "course_title", "course_subtitle");
                o.addProperty("course_column_num", "第" + (++from) + "讲");
                o.addProperty("course_is_free", num(c, "is_free"));
                list.add(o);
            }
            body.add("course_list", list);
            return ok(body);
        });

        // ---- 课程详情与播放 ----
        on(s, "/college/course_detail", r -> {
            JsonObject user = optUser(r);
            JsonObject c = course(s, r.p("course_id"));
            JsonObject body = pick(c, "course_id", "course_type", "course_title", "course_subtitle", "course_cover");
            body.addProperty("module_type", moduleType(s, c));
            body.addProperty("course_time", clock(num(c, "course_time")));
            body.addProperty("course_all_time", num(c, "course_time"));
            body.addProperty("course_first_frame", str(c, "course_cover"));
            body.addProperty("course_banner", str(c, "course_cover"));
            body.addProperty("course_detail", str(c, "detail"));
            body.addProperty("course_content", str(c, "detail"));
            body.addProperty("show_buy_num", 1);
            body.addProperty("show_collect", 1);
            body.addProperty("show_share", 1);
            body.addProperty("show_is_free", num(c, "is_free"));
            body.addProperty("add_order_id", num(c, "subject_id") > 0 ? num(c, "subject_id") : num(c, "course_id"));
            body.addProperty("is_collection", collected(s, user, "course", str(c, "course_id")) ? 1 : 0);
            body.addProperty("course_price", coursePrice(s, c));
            body.addProperty("is_buy", canPlay(s, user, c) ? 1 : 0);
            body.addProperty("course_sale_num", num(c, "sale_num") + "人已学");
            body.addProperty("is_share", 1);
            body.add("share_info", share(c, "course_title", "course_subtitle", "course_cover", "course"));
            return ok(body);
        });
        on(s, "/college/course_play_auth", r -> {
            JsonObject user = optUser(r);
            JsonObject c = course(s, r.p("course_id"));
            if (!canPlay(s, user, c)) {
                throw new Store.Fail(2, user == null ? "请先登录并购买该课程" : "购买后才能收听/观看该课程");
            }
            JsonObject body = pick(c, "course_title", "course_cover", "course_author", "course_type");
            body.addProperty("course_time", num(c, "course_time"));
            body.addProperty("url", str(c, "url"));
            return ok(body);
        });
        on(s, "/college/share_success", r -> {
            JsonObject user = optUser(r);
            JsonObject o = new JsonObject();
            o.addProperty("stores_id", user == null ? "" : str(user, "id"));
            o.addProperty("course_id", r.need("course_id", "课程不存在"));
            o.addProperty("share_type", r.p("share_type"));
            o.addProperty("create_time", s.now());
            s.arr("college_shares").add(o);
            return ok();
        });

        // ---- 收藏 ----
        on(s, "/college/add_collect", r -> {
            JsonObject user = r.user();
            String[] item = collectItem(s, r);
            if (collected(s, user, item[0], item[1])) {
                throw new Store.Fail(2, "已收藏");
            }
            JsonObject o = new JsonObject();
            o.addProperty("collect_id", s.newId());
            o.addProperty("stores_id", str(user, "id"));
            o.addProperty("kind", item[0]);
            o.addProperty("item_id", item[1]);
            s.arr("college_collects").add(o);
            return ok();
        });
        on(s, "/college/cancel_collect", r -> {
            JsonObject user = r.user();
            String[] item = collectItem(s, r);
            for (JsonObject o : s.all("college_collects", "stores_id", str(user, "id"))) {
                if (item[0].equals(str(o, "kind")) && item[1].equals(str(o, "item_id"))) {
                    s.arr("college_collects").remove(o);
                    return ok();
                }
            }
            throw new Store.Fail(2, "未收藏");
        });
        on(s, "/college/collection_index", r -> {
            List<JsonObject> mine = s.all("college_collects", "stores_id", str(r.user(), "id"));
            Collections.reverse(mine);
            JsonArray list = new JsonArray();
            for (JsonObject o : page(mine, r.page())) {
                JsonObject v = new JsonObject();
                v.addProperty("collect_id", num(o, "collect_id"));
                v.addProperty("collect_course_id", num(o, "item_id"));
                if ("subject".equals(str(o, "kind"))) {
                    JsonObject sub = s.find("college_subjects", "subject_id", str(o, "item_id"));
                    v.addProperty("collect_type", 1);
                    v.addProperty("collect_title", str(sub, "subject_title"));
                    v.addProperty("collect_subtitle", str(sub, "subject_subtitle"));
                    v.addProperty("collect_cover", str(sub, "subject_banner"));
                    v.addProperty("collect_middle", "¥" + str(sub, "price"));
                    v.addProperty("collect_bottom", num(sub, "sale_num") + "人已购");
                    v.addProperty("course_attribute", 0);
                } else {
                    JsonObject c = s.find("college_courses", "course_id", str(o, "item_id"));
                    v.addProperty("collect_type", 0);
                    v.addProperty("collect_title", str(c, "course_title"));
                    v.addProperty("collect_subtitle", str(c, "course_subtitle"));
                    v.addProperty("collect_cover", str(c, "course_cover"));
                    v.addProperty("collect_middle", coursePrice(s, c));
                    v.addProperty("collect_bottom", "时长 " + clock(num(c, "course_time")));
                    v.addProperty("course_attribute", num(c, "course_type"));
                }
                list.add(v);
            }
            return ok(list);
        });

        // ---- 课程订单 ----
        on(s, "/college/college_confirm_order", r -> {
            r.user();
            JsonObject item = orderItem(s, r);
            JsonObject body = pick(item, "course_title", "course_subtitle", "course_cover", "course_author",
                    "course_author_intro", "course_time");
            body.addProperty("course_price", "¥" + str(item, "price"));
            body.addProperty("course_price_calculate", str(item, "price"));
            return ok(body);
        });
        on(s, "/college/college_add_order", r -> {
            JsonObject user = r.user();
            JsonObject item = orderItem(s, r);
            String type = r.p("order_type");
            if (bought(s, user, type, str(item, "item_id"))) {
                throw new Store.Fail(2, "您已购买过该课程");
            }
            JsonArray ids = new JsonArray();
            for (JsonObject o : s.all("college_orders", "stores_id", str(user, "id"))) {
                if ("wait_pay".equals(str(o, "status")) && type.equals(str(o, "order_type"))
                        && str(item, "item_id").equals(str(o, "item_id"))) {
                    ids.add(num(o, "order_id"));
                    return Store.reply(700, "该课程已有待付款订单", ids);
                }
            }
            JsonObject o = item.deepCopy();
            o.addProperty("order_id", s.newId());
            o.addProperty("order_sn", orderSn(s));
            o.addProperty("stores_id", str(user, "id"));
            o.addProperty("order_type", type);
            o.addProperty("status", "wait_pay");
            o.addProperty("create_time", s.now());
            o.addProperty("pay_time", "");
            o.addProperty("pay_type", "");
            s.arr("college_orders").add(o);
            ids.add(num(o, "order_id"));
            return ok(ids);
        });
        on(s, "/college/college_order_list", r -> {
            List<JsonObject> mine = s.all("college_orders", "stores_id", str(r.user(), "id"));
            Collections.reverse(mine);
            JsonArray list = new JsonArray();
            for (JsonObject o : page(mine, r.page())) {
                JsonObject v = pick(o, "course_title", "course_subtitle", "course_cover", "course_author", "course_author_intro");
                v.addProperty("order_id", num(o, "order_id"));
                v.addProperty("order_status", statusName(o));
                v.addProperty("shop_name", SHOP_NAME);
                v.addProperty("course_price", "¥" + str(o, "price"));
                v.addProperty("course_price_show", "¥" + str(o, "price"));
                v.add("button", buttons(o));
                list.add(v);
            }
            return ok(list);
        });
        on(s, "/college/college_order_detail", r -> {
            JsonObject o = order(s, r.user(), r.p("order_id"));
            JsonObject body = pick(o, "order_sn", "pay_type", "course_title", "course_subtitle", "course_cover", "course_time");
            body.addProperty("order_id", num(o, "order_id"));
            body.addProperty("order_time", str(o, "create_time"));
            body.addProperty("order_status", str(o, "status"));
            body.addProperty("status_name", statusName(o));
            body.addProperty("is_pay", "complete".equals(str(o, "status")) ? 1 : 0);
            body.addProperty("shop_name", SHOP_NAME);
            body.addProperty("course_price", "¥" + str(o, "price"));
            body.addProperty("total_price", "¥" + str(o, "price"));
            body.add("button", buttons(o));
            JsonObject head = new JsonObject();
            head.addProperty("title", statusName(o));
            head.addProperty("detail", "wait_pay".equals(str(o, "status")) ? "请尽快完成付款"
                    : "complete".equals(str(o, "status")) ? "购买成功，可在已购课程中学习" : "订单已取消");
            body.add("head", head);
            JsonArray foot = new JsonArray();
            foot.add(row("left", "right", "订单编号", str(o, "order_sn")));
            foot.add(row("left", "right", "下单时间", str(o, "create_time")));
            if (!str(o, "pay_time").isEmpty()) {
                foot.add(row("left", "right", "支付时间", str(o, "pay_time")));
                foot.add(row("left", "right", "支付方式", str(o, "pay_type")));
            }
            body.add("foot", foot);
            return ok(body);
        });
        on(s, "/college/college_cancel_order", r -> {
            JsonObject o = order(s, r.user(), r.p("order_id"));
            if (!"wait_pay".equals(str(o, "status"))) {
                throw new Store.Fail(2, "该订单不能取消");
            }
            o.addProperty("status", "cancel");
            return ok();
        });
        on(s, "/college/college_history_order", r -> {
            JsonObject user = r.user();
            List<JsonObject> paid = new ArrayList<>();
            for (JsonObject o : s.all("college_orders", "stores_id", str(user, "id"))) {
                if ("complete".equals(str(o, "status"))) {
                    paid.add(0, o);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject o : page(paid, r.page())) {
                JsonObject v = pick(o, "course_title", "course_subtitle", "course_cover");
                boolean subject = "1".equals(str(o, "order_type"));
                JsonObject c = subject ? null : s.find("college_courses", "course_id", str(o, "item_id"));
                v.addProperty("course_id", num(o, "item_id"));
                v.addProperty("module_type", subject ? num(s.find("college_subjects", "subject_id", str(o, "item_id")), "module_type") : 1);
                v.addProperty("course_type", subject ? 1 : 0);
                v.addProperty("course_attribute", subject ? 0 : num(c, "course_type"));
                v.addProperty("middle", "¥" + str(o, "price"));
                v.addProperty("bottom", "购买于 " + str(o, "pay_time"));
                v.addProperty("button", subject ? "查看课程" : "播放");
                list.add(v);
            }
            return ok(list);
        });

        // ---- 课程订单支付 ----
        on(s, "/college/college_before_pay", r -> {
            JsonObject user = r.user();
            double total = 0;
            String sn = "";
            for (JsonObject o : payOrders(s, user, r.p("order_id"))) {
                total += Double.parseDouble(str(o, "price"));
                sn += (sn.isEmpty() ? "" : ",") + str(o, "order_sn");
            }
            return ok(beforePay(user, total, sn));
        });
        on(s, "/college/college_payment", r -> {
            JsonObject user = r.user();
            List<JsonObject> orders = payOrders(s, user, r.p("order_id"));
            double total = 0;
            for (JsonObject o : orders) {
                total += Double.parseDouble(str(o, "price"));
            }
            JsonObject body = pay(s, user, r.p("type"), "1".equals(r.p("is_balance")), r.p("password"), total,
                    str(orders.get(0), "order_sn"), "课程购买：" + str(orders.get(0), "course_title"));
            if (body == null) {
                for (JsonObject o : orders) {
                    o.addProperty("status", "complete");
                    o.addProperty("pay_time", s.now());
                    o.addProperty("pay_type", "余额支付");
                    JsonObject item = "1".equals(str(o, "order_type"))
                            ? s.find("college_subjects", "subject_id", str(o, "item_id"))
                            : s.find("college_courses", "course_id", str(o, "item_id"));
                    item.addProperty("sale_num", num(item, "sale_num") + 1);
                }
                body = new JsonObject();
            }
            return ok(body);
        });
        on(s, "/college/college_pay_success", r -> {
            JsonObject user = r.user();
            JsonObject o = null;
            for (String id : r.p("order_id").split(",")) {
                o = order(s, user, id.trim());
            }
            if (!"complete".equals(str(o, "status"))) {
                throw new Store.Fail(2, "订单尚未支付成功");
            }
            JsonObject body = new JsonObject();
            body.addProperty("goods_name", str(o, "course_title"));
            body.addProperty("order_sn", str(o, "order_sn"));
            body.addProperty("pay_time", str(o, "pay_time"));
            body.addProperty("pay_type", str(o, "pay_type"));
            body.add("luck_draw", new JsonObject());
            return ok(body);
        });
    }

    /**
     * Registers a path whose failure answer carries "body": null: the app reads these answers with
     * Gson beans, which fail on the "" body of Store's failures before the code is looked at.
     */
    static void on(Store s, String path, Store.Handler handler) {
        s.on(path, r -> {
            try {
                return handler.handle(r);
            } catch (Store.Fail f) {
                return Store.reply(f.code, f.getMessage(), JsonNull.INSTANCE);
            }
        });
    }

    // ---- 学员、课程 ----

    /** The logged-in store when the request sent id and token; null for a guest. */
    static JsonObject optUser(Store.Req r) {
        return r.p("id").isEmpty() && r.p("token").isEmpty() ? null : r.user();
    }

    private static JsonObject module(JsonObject college, String type) {
        for (JsonElement e : college.getAsJsonArray("module")) {
            if (type.equals(str(e.getAsJsonObject(), "module_type"))) {
                return e.getAsJsonObject();
            }
        }
        throw new Store.Fail(2, "栏目不存在");
    }

    private static JsonObject icon(JsonObject college, String iconId) {
        for (JsonElement e : college.getAsJsonArray("icon")) {
            if (iconId.equals(str(e.getAsJsonObject(), "icon_id"))) {
                return e.getAsJsonObject();
            }
        }
        throw new Store.Fail(2, "分类不存在");
    }

    private static JsonObject course(Store s, String id) {
        JsonObject c = s.find("college_courses", "course_id", id);
        if (c == null) {
            throw new Store.Fail(2, "课程不存在或已下架");
        }
        return c;
    }

    private static JsonObject subject(Store s, String id) {
        JsonObject sub = s.find("college_subjects", "subject_id", id);
        if (sub == null) {
            throw new Store.Fail(2, "专栏不存在或已下架");
        }
        return sub;
    }

    /** Free-zone courses (no subject), of one label or all when the label is empty or "null". */
    private static List<JsonObject> freeCourses(Store s, String label) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : s.all("college_courses", "subject_id", "0")) {
            if (num(c, "is_free") == 1 && (label.isEmpty() || "null".equals(label) || label.equals(str(c, "label_id")))) {
                list.add(c);
            }
        }
        return list;
    }

    /** A course's module: its subject's (2 expert, 3 subscription), else 1 (free zone / single course). */
    private static int moduleType(Store s, JsonObject c) {
        JsonObject sub = s.find("college_subjects", "subject_id", str(c, "subject_id"));
        return sub == null ? 1 : num(sub, "module_type");
    }

    private static String coursePrice(Store s, JsonObject c) {
        if (num(c, "is_free") == 1) {
            return "免费";
        }
        JsonObject sub = s.find("college_subjects", "subject_id", str(c, "subject_id"));
        return "¥" + (sub == null ? str(c, "price") : str(sub, "price"));
    }

    /** A paid order of this store for the subject (order type 1) or single course (0). */
    private static boolean bought(Store s, JsonObject user, String orderType, String itemId) {
        if (user != null) {
            for (JsonObject o : s.all("college_orders", "stores_id", str(user, "id"))) {
                if ("complete".equals(str(o, "status")) && orderType.equals(str(o, "order_type")) && itemId.equals(str(o, "item_id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean canPlay(Store s, JsonObject user, JsonObject c) {
        return num(c, "is_free") == 1 || bought(s, user, "0", str(c, "course_id"))
                || num(c, "subject_id") > 0 && bought(s, user, "1", str(c, "subject_id"));
    }

    private static boolean collected(Store s, JsonObject user, String kind, String itemId) {
        if (user != null) {
            for (JsonObject o : s.all("college_collects", "stores_id", str(user, "id"))) {
                if (kind.equals(str(o, "kind")) && itemId.equals(str(o, "item_id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** What a collect request names: a subject for collect_type 1 when such a subject exists, else a course. */
    private static String[] collectItem(Store s, Store.Req r) {
        String id = r.need("course_id", "课程不存在");
        if ("1".equals(r.p("collect_type")) && s.find("college_subjects", "subject_id", id) != null) {
            return new String[]{"subject", id};
        }
        return new String[]{"course", str(course(s, id), "course_id")};
    }

    /** A free-zone course as the index lists it. */
    private static JsonObject courseItem(Store s, JsonObject user, JsonObject c) {
        JsonObject o = pick(c, "course_id", "course_type", "course_title", "course_subtitle", "course_cover",
                "course_author", "course_author_intro");
        o.addProperty("module_type", moduleType(s, c));
        o.addProperty("course_price", coursePrice(s, c));
        o.addProperty("course_sale_num", num(c, "sale_num") + "人已学");
        o.addProperty("is_collection", collected(s, user, "course", str(c, "course_id")) ? 1 : 0);
        o.add("share_info", share(c, "course_title", "course_subtitle", "course_cover", "course"));
        return o;
    }

    /** A subject as the index and the subject lists show it (its id goes as course_id). */
    private static JsonObject subjectItem(Store s, JsonObject user, JsonObject sub) {
        JsonObject o = new JsonObject();
        o.addProperty("module_type", num(sub, "module_type"));
        o.addProperty("course_id", num(sub, "subject_id"));
        o.addProperty("course_type", 0);
        o.addProperty("course_title", str(sub, "subject_title"));
        o.addProperty("course_subtitle", str(sub, "subject_subtitle"));
        o.addProperty("course_cover", str(sub, "subject_banner"));
        o.addProperty("course_author", str(sub, "author"));
        o.addProperty("course_author_intro", str(sub, "author_intro"));
        int updated = s.all("college_courses", "subject_id", str(sub, "subject_id")).size();
        o.addProperty("course_column_num", "共" + num(sub, "column_num") + "讲");
        o.addProperty("course_update", "已更新至第" + updated + "讲");
        o.addProperty("course_price", "¥" + str(sub, "price"));
        o.addProperty("course_sale_num", num(sub, "sale_num") + "人已购");
        o.addProperty("is_collection", collected(s, user, "subject", str(sub, "subject_id")) ? 1 : 0);
        return o;
    }

    private static JsonObject share(JsonObject o, String title, String content, String image, String kind) {
        String id = str(o, "course".equals(kind) ? "course_id" : "subject_id");
        JsonObject sh = new JsonObject();
        sh.addProperty("share_title", str(o, title));
        sh.addProperty("share_content", str(o, content));
        sh.addProperty("share_image", str(o, image));
        sh.addProperty("share_app_icon", str(o, image));
        sh.addProperty("share_link", "http://api.shop.example/share/" + kind + "/" + id);
        sh.addProperty("share_msg", str(o, title));
        sh.addProperty("share_weibo", str(o, title) + " http://api.shop.example/share/" + kind + "/" + id);
        return sh;
    }

    static String clock(int seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    static String money(double value) {
        return String.format("%.2f", value);
    }

    static JsonObject row(String k1, String k2, String v1, String v2) {
        JsonObject o = new JsonObject();
        o.addProperty(k1, v1);
        o.addProperty(k2, v2);
        return o;
    }

    // ---- 订单 ----

    /** What an order of course_id / order_type (1 subject, else a single course) buys. */
    private static JsonObject orderItem(Store s, Store.Req r) {
        JsonObject o = new JsonObject();
        String id = r.p("course_id");
        if ("1".equals(r.p("order_type"))) {
            JsonObject sub = s.find("college_subjects", "subject_id", id);
            if (sub == null) {
                throw new Store.Fail(2, "该课程已经下架");
            }
            o.addProperty("item_id", str(sub, "subject_id"));
            o.addProperty("course_title", str(sub, "subject_title"));
            o.addProperty("course_subtitle", str(sub, "subject_subtitle"));
            o.addProperty("course_cover", str(sub, "subject_banner"));
            o.addProperty("course_author", str(sub, "author"));
            o.addProperty("course_author_intro", str(sub, "author_intro"));
            o.addProperty("course_time", "");
            o.addProperty("price", str(sub, "price"));
        } else {
            JsonObject c = s.find("college_courses", "course_id", id);
            if (c == null || num(c, "subject_id") > 0 || num(c, "is_free") == 1) {
                throw new Store.Fail(2, "该课程已经下架");
            }
            o = pick(c, "course_title", "course_subtitle", "course_cover", "course_author", "course_author_intro", "price");
            o.addProperty("item_id", str(c, "course_id"));
            o.addProperty("course_time", clock(num(c, "course_time")));
        }
        return o;
    }

    private static JsonObject order(Store s, JsonObject user, String orderId) {
        JsonObject o = s.find("college_orders", "order_id", orderId);
        if (o == null || !str(user, "id").equals(str(o, "stores_id"))) {
            throw new Store.Fail(2, "订单不存在");
        }
        return o;
    }

    /** The orders of a comma list, all waiting for payment. */
    private static List<JsonObject> payOrders(Store s, JsonObject user, String ids) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject o = order(s, user, id.trim());
            if (!"wait_pay".equals(str(o, "status"))) {
                throw new Store.Fail(2, "订单已支付或已取消");
            }
            list.add(o);
        }
        return list;
    }

    private static String statusName(JsonObject o) {
        String status = str(o, "status");
        return "wait_pay".equals(status) ? "待付款" : "complete".equals(status) ? "已完成" : "已取消";
    }

    private static JsonArray buttons(JsonObject o) {
        JsonArray b = new JsonArray();
        if ("wait_pay".equals(str(o, "status"))) {
            b.add("pay_order");
            b.add("cancel_order");
        }
        return b;
    }

    static String orderSn(Store s) {
        return new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + s.newId();
    }

    // ---- 支付（余额 / 第三方） ----

    /** The body the payment screens read before paying (JsonUtils.getOrderPaymentBefore). */
    static JsonObject beforePay(JsonObject user, double total, String orderSn) {
        JsonObject body = new JsonObject();
        body.addProperty("total_price", money(total));
        body.addProperty("order_sn", orderSn);
        body.addProperty("balance", money(balance(user)));
        body.addProperty("activity_name", "");
        body.addProperty("advance_money", "0.00");
        body.addProperty("data_status", num(user, "data_status"));
        body.addProperty("has_password", str(user, "pay_password").isEmpty() ? 0 : 1);
        return body;
    }

    static double balance(JsonObject user) {
        return str(user, "balance").isEmpty() ? 0 : Double.parseDouble(str(user, "balance"));
    }

    /**
     * Pays an amount: balance alone (type 4 or -1) takes it from the store's balance and returns
     * null; Alipay (1), WeChat (2) or UnionPay (3), alone or with the balance, returns the payment
     * data for that SDK (whose stand-in answers unpaid), and nothing is taken.
     */
    static JsonObject pay(Store s, JsonObject user, String type, boolean useBalance, String password,
                          double amount, String sn, String message) {
        if (useBalance || "4".equals(type)) {
            if (str(user, "pay_password").isEmpty()) {
                throw new Store.Fail(2, "请先设置支付密码");
            }
            if (!password.equals(str(user, "pay_password"))) {
                throw new Store.Fail(2, "支付密码错误");
            }
        }
        if ("4".equals(type) || "-1".equals(type)) {
            takeBalance(s, user, amount, "1", "balance", message);
            return null;
        }
        if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) {
            throw new Store.Fail(2, "请选择支付方式");
        }
        double rest = useBalance ? Math.max(0, amount - balance(user)) : amount;
        JsonObject body = new JsonObject();
        if ("1".equals(type)) {
            body.addProperty("info", "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + sn + "&total_amount=" + money(rest));
        } else if ("2".equals(type)) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "wx0000000000000000");
            wx.addProperty("mch_id", "1000000000");
            wx.addProperty("nonce_str", s.newToken());
            wx.addProperty("prepay_id", "wx" + sn);
            wx.addProperty("result_code", "SUCCESS");
            wx.addProperty("return_code", "SUCCESS");
            wx.addProperty("return_msg", "OK");
            wx.addProperty("sign", Store.sign(java.util.Collections.singletonMap("prepay_id", "wx" + sn)));
            wx.addProperty("trade_type", "APP");
            wx.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
            body.addProperty("info", wx.toString());
        } else {
            body.addProperty("info", sn.replaceAll("\\D", ""));
        }
        return body;
    }

    /** Takes an amount from the store's balance and writes the store's bill (type 1 消费 ...). */
    static void takeBalance(Store s, JsonObject user, double amount, String billType, String payType, String message) {
        if (balance(user) < amount) {
            throw new Store.Fail(55, "余额不足");
        }
        user.addProperty("balance", money(balance(user) - amount));
        AssetsModule.bill(s, user, billType, payType, -amount, message);
    }
}
