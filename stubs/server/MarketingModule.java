// Stand-in backend module for the marketing paths beside CatalogModule: full reduction, source materials, news,
// assemblage (combined buying), the brand page and the home ads.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.Store.list;
import static server.Store.num;
import static server.Store.ok;
import static server.Store.page;
import static server.Store.pick;
import static server.Store.str;

public class MarketingModule {

    static void register(Store s) {
        // ---- 满减 ----
        s.on("/fullreduction/index", r -> {
            String stores = CatalogModule.storesId(r);
            JsonObject body = new JsonObject();
            body.add("base", s.data.get("full_reduction_base"));
            JsonArray cut = new JsonArray(), discount = new JsonArray();
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement e : s.arr("full_reductions")) {
                JsonObject f = e.getAsJsonObject();
                JsonObject shop = s.find("shops", "shop_id", str(f, "shop_id"));
                JsonObject o = pick(f, "reduction_txt", "shop_id");
                o.addProperty("shop_name", str(shop, "shop_name"));
                o.addProperty("shop_logo", str(shop, "logo"));
                ("cut_money".equals(str(f, "kind")) ? cut : discount).add(o);
                goods.addAll(reductionGoods(s, f));
            }
            body.add("cut_money", cut);
            body.add("discount", discount);
            body.add("goods_list", CatalogModule.items(s, r, page(goods, 1)));
            return ok(body);
        });
        s.on("/fullreduction/goods", r -> {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement e : s.arr("full_reductions")) {
                goods.addAll(reductionGoods(s, e.getAsJsonObject()));
            }
            return ok(CatalogModule.items(s, r, page(goods, r.page())));
        });

        // ---- 素材库 ----
        s.on("/material/cate", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : s.all("categories", "parent_id", "0")) {
                JsonObject o = new JsonObject();
                o.addProperty("cate_id", num(c, "category_id"));
                o.addProperty("cate_name", str(c, "category_name"));
                list.add(o);
            }
            return ok(list(list));
        });
        s.on("/material/index", r -> {
            String cate = r.p("cate_id"), word = r.p("keywords"), goodsId = r.p("goods_id");
            List<String> cates = cate.isEmpty() || "0".equals(cate) ? null : CatalogModule.subtree(s, cate);
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.arr("materials")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject g = s.find("goods", "goods_id", str(m, "goods_id"));
                if (g != null && (goodsId.isEmpty() || goodsId.equals(str(g, "goods_id")))
                        && (cates == null || cates.contains(str(g, "category_id")))
                        && (word.isEmpty() || (str(m, "material_title") + str(g, "goods_name")).contains(word))) {
                    JsonObject o = pick(m, "material_id", "content_type", "material_title", "material_content", "url", "cover");
                    JsonObject goods = pick(g, "goods_name", "photo", "price", "original_price");
                    goods.addProperty("goods_id", num(g, "goods_id"));
                    o.add("goods", goods);
                    list.add(o);
                }
            }
            return ok(list(page(list, r.page())));
        });
        s.on("/material/share", r -> {
            JsonObject m = s.find("materials", "material_id", r.need("material_id", "素材不存在"));
            if (m == null) {
                throw new Store.Fail(2, "素材不存在");
            }
            m.addProperty("share_num", num(m, "share_num") + 1);
            return ok();
        });

        // ---- 资讯 ----
        s.on("/news/news_list", r -> {
            String type = r.p("type");
            List<JsonObject> list = new ArrayList<>();
            JsonArray banner = new JsonArray();
            for (JsonElement e : s.arr("news")) {
                JsonObject n = e.getAsJsonObject();
                if (type.isEmpty() || type.equals(str(n, "type"))) {
                    list.add(0, pick(n, "id", "title", "photo", "create_time", "is_recommend", "comment"));
                    if (num(n, "is_recommend") == 1) {
                        JsonObject b = pick(n, "id", "title");
                        b.addProperty("pic", str(n, "photo"));
                        banner.add(b);
                    }
                }
            }
            JsonObject body = new JsonObject();
            body.add("banner", "2".equals(r.p("no_banner")) ? new JsonArray() : banner);
            body.add("news", list(page(list, r.page())));
            return ok(body);
        });
        s.on("/news/news_details", r -> {
            JsonObject n = s.find("news", "id", r.p("news_id"));
            return n == null ? Store.html("资讯不存在", "") : Store.html(str(n, "title"), str(n, "create_time") + "<br>" + str(n, "content"));
        });

        // ---- 组合购 ----
        s.on("/assemblage/cate", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : s.all("categories", "parent_id", "0")) {
                if (!s.all("assemblages", "cate_id", str(c, "category_id")).isEmpty()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("cate_id", num(c, "category_id"));
                    o.addProperty("cate_name", str(c, "category_name"));
                    list.add(o);
                }
            }
            return ok(list(list));
        });
        s.on("/assemblage/index", r -> {
            String cate = r.p("cate_id"), word = r.p("keywords"), goodsId = r.p("goods_id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.arr("assemblages")) {
                JsonObject a = e.getAsJsonObject();
                JsonArray goods = new JsonArray();
                boolean hasGoods = goodsId.isEmpty() || "0".equals(goodsId), hasWord = word.isEmpty() || str(a, "activity_name").contains(word);
                for (JsonElement ge : a.getAsJsonArray("goods")) {
                    JsonObject g = s.find("goods", "goods_id", str(ge.getAsJsonObject(), "goods_id"));
                    if (g != null) {
                        JsonObject o = new JsonObject();
                        o.addProperty("goods_image", str(g, "photo"));
                        o.addProperty("is_brand_join", 0);
                        goods.add(o);
                        hasGoods |= goodsId.equals(str(g, "goods_id"));
                        hasWord |= str(g, "goods_name").contains(word);
                    }
                }
                if ((cate.isEmpty() || "0".equals(cate) || "-1".equals(cate) || cate.equals(str(a, "cate_id"))) && hasGoods && hasWord) {
                    JsonObject shop = s.find("shops", "shop_id", str(a, "shop_id"));
                    JsonObject o = pick(a, "activity_id", "activity_name", "activity_rule");
                    o.addProperty("shop_name", str(shop, "shop_name"));
                    o.addProperty("shop_logo", str(shop, "logo"));
                    o.add("goods", goods);
                    list.add(o);
                }
            }
            return ok(list(page(list, r.page())));
        });
        s.on("/assemblage/detail", r -> {
            JsonObject a = s.find("assemblages", "activity_id", r.need("activity_id", "活动不存在"));
            if (a == null) {
                throw new Store.Fail(2, "活动不存在");
            }
            JsonObject body = pick(a, "rules_type", "small_limit_num", "small_limit_amount");
            body.addProperty("shop_name", str(s.find("shops", "shop_id", str(a, "shop_id")), "shop_name"));
            JsonArray goods = new JsonArray();
            for (JsonElement e : a.getAsJsonArray("goods")) {
                JsonObject g = s.find("goods", "goods_id", str(e.getAsJsonObject(), "goods_id"));
                if (g != null) {
                    JsonObject o = pick(g, "goods_name");
                    o.addProperty("goods_id", num(g, "goods_id"));
                    o.addProperty("goods_image", str(g, "photo"));
                    o.addProperty("goods_stock", num(g, "stock"));
                    o.addProperty("source_price", Double.parseDouble(str(g, "price")));
                    o.add("activity_price", e.getAsJsonObject().get("activity_price"));
                    o.addProperty("attr_show", str(g, "attr_value").replaceAll("\\d+:", ""));
                    o.addProperty("is_brand_join", 0);
                    o.addProperty("brand_join_id", 0);
                    o.addProperty("brand_join_review", 0);
                    o.addProperty("min_limit_num", 1);
                    o.addProperty("max_limit_num", num(g, "stock"));
                    o.addProperty("can_buy", num(g, "stock") > 0 ? 1 : 0);
                    goods.add(o);
                }
            }
            body.add("goods", goods);
            return ok(body);
        });

        // ---- 常购商品：下过单的商品，最近的在前 ----
        s.on("/goods/buy_list", r -> {
            String stores = str(r.user(), "id");
            List<JsonObject> match = CatalogModule.query(s, r);
            List<JsonObject> list = new ArrayList<>();
            List<JsonObject> orders = s.all("orders", "stores_id", stores);
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonElement goods = orders.get(i).get("goods");
                for (JsonElement e : goods != null && goods.isJsonArray() ? goods.getAsJsonArray() : new JsonArray()) {
                    JsonObject g = s.find("goods", "goods_id", str(e.getAsJsonObject(), "goods_id"));
                    if (g != null && match.contains(g) && !list.contains(g)) {
                        list.add(g);
                    }
                }
            }
            return ok(CatalogModule.items(s, r, page(list, r.page())));
        });

        // ---- 代金券可用商品：券所属店铺的商品 ----
        s.on("/goods/goods_list_by_voucher", r -> ok(CatalogModule.items(s, r, page(voucherGoods(s, r), r.page()))));
        s.on("/goods/get_brand_by_voucher", r -> ok(CatalogModule.filters(s, voucherGoods(s, r))));

        // ---- 品牌专区与代理申请 ----
        s.on("/brandjoin/title", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : s.all("categories", "parent_id", "0")) {
                JsonArray brands = new JsonArray();
                for (JsonObject j : s.all("brand_joins", "cate_id", str(c, "category_id"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("brand_id", num(j, "brand_id"));
                    o.addProperty("brand_name", str(s.find("brands", "brand_id", str(j, "brand_id")), "brand_name"));
                    brands.add(o);
                }
                if (brands.size() > 0) {
                    JsonObject o = new JsonObject();
                    o.addProperty("cate_id", num(c, "category_id"));
                    o.addProperty("cate_name", str(c, "category_name"));
                    o.add("brand_list", brands);
                    list.add(o);
                }
            }
            return ok(list(list));
        });
        s.on("/brandjoin/index", r -> {
            String stores = CatalogModule.storesId(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.arr("brand_joins")) {
                JsonObject j = e.getAsJsonObject();
                if ((r.p("cate_id").isEmpty() || "0".equals(r.p("cate_id")) || r.p("cate_id").equals(str(j, "cate_id")))
                        && (r.p("brand_id").isEmpty() || "0".equals(r.p("brand_id")) || r.p("brand_id").equals(str(j, "brand_id")))) {
                    JsonObject o = joinBase(s, j);
                    o.addProperty("list_image", str(j, "list_image"));
                    o.add("button", joinButton(j, stores));
                    List<JsonObject> goods = s.all("goods", "brand_id", str(j, "brand_id"));
                    if (!goods.isEmpty()) {
                        JsonObject g = pick(goods.get(0), "goods_name", "photo", "price", "original_price");
                        g.addProperty("goods_id", num(goods.get(0), "goods_id"));
                        o.add("goods", g);
                    }
                    list.add(o);
                }
            }
            return ok(list(page(list, r.page())));
        });
        s.on("/brandjoin/detail", r -> {
            JsonObject j = brandJoin(s, r.p("brand_id"));
            JsonObject detail = joinBase(s, j);
            detail.add("goods", CatalogModule.items(s, r, page(s.all("goods", "brand_id", str(j, "brand_id")), 1)));
            detail.add("button", joinButton(j, CatalogModule.storesId(r)));
            for (String key : new String[]{"introduction_image", "core_sell_image", "sell_plan_image", "join_condition_image"}) {
                JsonObject image = new JsonObject();
                image.addProperty("image_url", str(j, "list_image"));
                image.addProperty("image_ratio", 0.5);
                detail.add(key, image);
            }
            JsonArray title = new JsonArray();
            for (String name : new String[]{"品牌介绍", "核心卖品", "销售方案", "加盟条件"}) {
                JsonObject o = new JsonObject();
                o.addProperty("title", name);
                title.add(o);
            }
            JsonObject body = new JsonObject();
            body.add("title", title);
            body.add("detail", detail);
            return ok(body);
        });
        s.on("/brandjoin/brand_join_goods", r -> {
            JsonObject j = brandJoin(s, r.p("brand_id"));
            return ok(CatalogModule.items(s, r, page(s.all("goods", "brand_id", str(j, "brand_id")), r.page())));
        });
        s.on("/brandjoin/apply_agent_show", r -> {
            String stores = str(r.user(), "id");
            String brandId = r.p("brand_id");
            if (brandId.isEmpty()) {
                brandId = str(s.find("goods", "goods_id", r.p("goods_id")), "brand_id");
            }
            JsonObject j = brandJoin(s, brandId);
            JsonObject body = joinBase(s, j);
            body.addProperty("need_service", 0);
            body.addProperty("service_link", "");
            JsonObject agent = agent(j, stores);
            body.addProperty("status", agent == null ? "apply" : str(agent, "status"));
            body.addProperty("refuse_reason", str(agent, "refuse_reason"));
            JsonObject address = CatalogModule.defaultAddress(s, stores, "");
            JsonObject[] area = address == null ? null : StoresModule.area(s, str(address, "province_id"), str(address, "city_id"), str(address, "district_id"));
            body.addProperty("area", area == null ? "" : str(area[0], "name") + str(area[1], "name") + str(area[2], "name"));
            JsonArray streets = area != null && area[2].has("streets") ? area[2].getAsJsonArray("streets") : new JsonArray();
            body.add("street_list", streets);
            String street = str(agent, "street_id");
            body.addProperty("street_id", street.isEmpty() ? 0 : Long.parseLong(street));
            String streetName = "";
            for (JsonElement e : streets) {
                if (street.equals(str(e.getAsJsonObject(), "street_id"))) {
                    streetName = str(e.getAsJsonObject(), "street_name");
                }
            }
            body.addProperty("street_name", streetName);
            return ok(body);
        });
        s.on("/brandjoin/apply_agent_submit", r -> {
            String stores = str(r.user(), "id");
            JsonObject j = brandJoin(s, r.p("brand_id"));
            String street = r.need("street_id", "请选择街道");
            JsonObject address = CatalogModule.defaultAddress(s, stores, "");
            JsonObject[] area = address == null ? null : StoresModule.area(s, str(address, "province_id"), str(address, "city_id"), str(address, "district_id"));
            if (area == null || !area[2].has("streets") || !area[2].getAsJsonArray("streets").toString().contains("\"street_id\":" + street + ",")) {
                throw new Store.Fail(2, "请选择正确的街道");
            }
            JsonObject agent = agent(j, stores);
            if (agent != null && !"refuse".equals(str(agent, "status")) && !"invalid".equals(str(agent, "status"))) {
                throw new Store.Fail(2, "已提交过申请");
            }
            if (agent == null) {
                agent = new JsonObject();
                agent.addProperty("stores_id", stores);
                j.getAsJsonArray("agents").add(agent);
            }
            agent.addProperty("street_id", street);
            agent.addProperty("status", "wait");
            agent.addProperty("refuse_reason", "");
            JsonObject result = new JsonObject();
            result.addProperty("brand_name", str(s.find("brands", "brand_id", str(j, "brand_id")), "brand_name"));
            result.addProperty("district_name", str(area[2], "name"));
            JsonObject body = new JsonObject();
            body.add("result", result);
            return ok(body);
        });

        // ---- 优选品牌：每个品牌一个横幅和它的商品 ----
        s.on("/index/brand", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.arr("brands")) {
                JsonObject b = e.getAsJsonObject();
                JsonObject banner = pick(b, "brand_name");
                banner.addProperty("brand_id", num(b, "brand_id"));
                banner.addProperty("brand_pic", str(b, "logo"));
                JsonArray goods = new JsonArray();
                for (JsonObject g : s.all("goods", "brand_id", str(b, "brand_id"))) {
                    if ("1".equals(str(g, "status"))) {
                        goods.add(CatalogModule.item(s, g, CatalogModule.storesId(r)));
                    }
                }
                JsonObject o = new JsonObject();
                o.add("banner", banner);
                o.add("list", goods);
                list.add(o);
            }
            return ok(list(page(list, r.page())));
        });
        // 首页弹窗广告：没有要弹的
        s.on("/index/new_index_ad", r -> {
            JsonObject body = new JsonObject();
            body.addProperty("float", 0);
            body.addProperty("pop", 0);
            return ok(body);
        });
        s.on("/goods/share_goods_list", r -> {
            JsonObject body = new JsonObject();
            body.addProperty("share_title", "精选好货");
            body.addProperty("share_content", "母婴门店进货好物推荐");
            body.addProperty("share_image", str(s.data.getAsJsonObject("home").getAsJsonObject("hot_image"), "url"));
            body.addProperty("share_link", "http://api.shop.example/h5/goods_list?banner_id=" + r.p("banner_id"));
            body.addProperty("share_msg", "母婴门店进货好物推荐");
            body.addProperty("share_weibo", "母婴门店进货好物推荐");
            return ok(body);
        });
    }

    // ---- helpers ----

    private static List<JsonObject> voucherGoods(Store s, Store.Req r) {
        JsonObject v = s.find("vouchers", "voucher_id", r.need("voucher_id", "代金券不存在"));
        if (v == null) {
            throw new Store.Fail(2, "代金券不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : CatalogModule.query(s, r)) {
            if (str(v, "shop_id").equals(str(g, "shop_id"))) {
                list.add(g);
            }
        }
        return list;
    }

    private static JsonObject brandJoin(Store s, String brandId) {
        JsonObject j = s.find("brand_joins", "brand_id", brandId);
        if (j == null) {
            throw new Store.Fail(2, "该品牌未开放代理");
        }
        return j;
    }

    private static JsonObject joinBase(Store s, JsonObject j) {
        JsonObject b = s.find("brands", "brand_id", str(j, "brand_id"));
        JsonObject o = new JsonObject();
        o.addProperty("brand_id", num(j, "brand_id"));
        o.addProperty("brand_name", str(b, "brand_name"));
        o.addProperty("brand_logo", str(b, "logo"));
        o.addProperty("agent_num", num(j, "agent_num") + j.getAsJsonArray("agents").size());
        o.addProperty("can_recharge", 0);
        return o;
    }

    private static JsonObject agent(JsonObject j, String stores) {
        for (JsonElement e : j.getAsJsonArray("agents")) {
            if (stores.equals(str(e.getAsJsonObject(), "stores_id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** apply: not applied yet; wait: under review; refuse: refused; add_order: an agent, may order. */
    private static JsonObject joinButton(JsonObject j, String stores) {
        JsonObject agent = agent(j, stores);
        String status = agent == null ? "apply" : "pass".equals(str(agent, "status")) ? "add_order" : str(agent, "status");
        JsonObject o = new JsonObject();
        o.addProperty("button", status);
        o.addProperty("txt", "apply".equals(status) ? "申请代理" : "wait".equals(status) ? "审核中" : "refuse".equals(status) ? "重新申请" : "立即进货");
        return o;
    }

    /** The goods of a full-reduction activity that are on sale. */
    private static List<JsonObject> reductionGoods(Store s, JsonObject f) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : f.getAsJsonArray("goods")) {
            JsonObject g = s.find("goods", "goods_id", id.getAsString());
            if (g != null && "1".equals(str(g, "status"))) {
                list.add(g);
            }
        }
        return list;
    }

    /** The text of the full-reduction activity the goods is in, or "". */
    static String reductionText(Store s, JsonObject g) {
        for (JsonElement e : s.arr("full_reductions")) {
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("goods")) {
                if (id.getAsString().equals(str(g, "goods_id"))) {
                    return str(e.getAsJsonObject(), "reduction_txt");
                }
            }
        }
        return "";
    }

    /** The goods' first source material as the goods detail reads it, or null. */
    static JsonObject materialOf(Store s, String goodsId) {
        List<JsonObject> list = s.all("materials", "goods_id", goodsId);
        if (list.isEmpty()) {
            return null;
        }
        JsonObject m = list.get(0);
        JsonObject o = pick(m, "material_id", "content_type", "material_title", "material_content", "cover", "url");
        o.addProperty("url_num", m.getAsJsonArray("url").size());
        o.addProperty("material_num", list.size());
        return o;
    }
}
