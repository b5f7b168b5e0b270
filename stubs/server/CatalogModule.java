// Stand-in backend module: the catalog paths (/index, /goods, /category, /search, /seckill): home page,
// categories, brands, goods lists with filters, goods detail with its SKUs, search, seckill.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Store.list;
import static server.Store.num;
import static server.Store.ok;
import static server.Store.page;
import static server.Store.pick;
import static server.Store.str;

public class CatalogModule {

    public static void register(Store s) {
        JsonObject home = s.data.getAsJsonObject("home");

        // ---- 首页 ----
        s.on("/index/home_index", r -> {
            String stores = storesId(r);
            JsonObject body = new JsonObject();
            for (String key : new String[]{"banner", "cate", "zone", "keywords", "navigation", "new_arrival", "famous_brand", "full_reduction_banner"}) {
                body.add(key, home.get(key));
            }
            body.add("themes", home.get("themes"));
            JsonObject seckill = new JsonObject();
            seckill.add("base_info", killInfo(s));
            seckill.add("goods_list", killGoods(s, stores));
            body.add("seckill", seckill);
            body.add("hot", hotBlock(s, home, stores, "10", 1));
            body.add("today_milk", hotBlock(s, home, stores, "20", 1));
            body.addProperty("check_app_update", "");
            return ok(body);
        });
        s.on("/index/index_activity", r -> ok(hotBlock(s, home, storesId(r), r.p("type"), r.page())));
        s.on("/index/new_index_boot_ad", r -> {
            // 第一条上架的启动广告
            JsonObject ad = s.find("boot_ads", "show", "1");
            JsonObject body = new JsonObject();
            body.addProperty("show", ad == null ? 0 : 1);
            if (ad != null) {
                body.add("info", pick(ad, "ad_type", "goods_id", "close_time", "image_ratio", "ad_name", "ad_image", "link"));
            }
            return ok(body);
        });

        // ---- 分类 ----
        s.on("/category/first_cate", r -> {
            JsonObject body = new JsonObject();
            JsonArray banner = new JsonArray();
            for (JsonElement e : home.getAsJsonArray("banner")) {
                banner.add(e);
            }
            body.add("banner", banner);
            JsonArray cates = new JsonArray();
            for (JsonObject c : s.all("categories", "parent_id", "0")) {
                JsonObject o = new JsonObject();
                o.addProperty("cate_id", num(c, "category_id"));
                o.addProperty("cate_name", str(c, "category_name"));
                cates.add(o);
            }
            body.add("cate_list", cates);
            return ok(body);
        });
        s.on("/category/second_cate", r -> {
            JsonObject body = new JsonObject();
            JsonArray groups = new JsonArray();
            for (JsonObject c : s.all("categories", "parent_id", r.need("cate_id", "请选择分类"))) {
                JsonObject g = new JsonObject();
                g.addProperty("cate_name", str(c, "category_name"));
                JsonArray items = new JsonArray();
                for (JsonObject leaf : leaves(s, c)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("cate_id", num(leaf, "category_id"));
                    o.addProperty("cate_name", str(leaf, "category_name"));
                    o.addProperty("cate_image", str(leaf, "photo"));
                    items.add(o);
                }
                g.add("list", items);
                groups.add(g);
            }
            body.add("cate_list", groups);
            return ok(body);
        });
        s.on("/goods/get_cate_by_channel", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : s.all("categories", "parent_id", r.need("channel", "请选择分类"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(c, "category_id"));
                o.addProperty("name", str(c, "category_name"));
                JsonArray items = new JsonArray();
                for (JsonObject leaf : leaves(s, c)) {
                    JsonObject i = new JsonObject();
                    i.addProperty("cate_id", str(leaf, "category_id"));
                    i.addProperty("cate_name", str(leaf, "category_name"));
                    items.add(i);
                }
                o.add("list", items);
                list.add(o);
            }
            return ok(list(list));
        });
        s.on("/category/brand_list", r -> {
            String key = r.p("keywords");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.arr("brands")) {
                JsonObject b = e.getAsJsonObject();
                if (key.isEmpty() || str(b, "brand_name").toLowerCase().contains(key.toLowerCase())) {
                    JsonObject o = pick(b, "brand_id", "brand_name", "letter");
                    o.addProperty("pic", str(b, "logo"));
                    list.add(o);
                }
            }
            return ok(list(list));
        });

        // ---- 商品列表 ----
        Store.Handler goodsList = r -> ok(items(s, r, page(query(s, r), r.page())));
        for (String path : new String[]{"/goods/goods_list", "/goods/channel_goods_list", "/goods/preferred_brand",
                "/goods/over_sea_goods", "/search/search_goods"}) {
            s.on(path, goodsList);
        }
        s.on("/goods/bargain_goods", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : query(s, r)) {
                if (Double.parseDouble(str(g, "price")) < Double.parseDouble(str(g, "original_price"))) {
                    list.add(g);
                }
            }
            JsonObject body = new JsonObject();
            body.add("list", items(s, r, page(list, r.page())));
            return ok(body);
        });
        s.on("/goods/maybe_like", r -> {
            List<JsonObject> list = query(s, r);
            list.sort(Comparator.comparingInt(g -> -num(g, "sold_num")));
            return ok(items(s, r, page(list, 1)));
        });
        // 筛选项：分类、品牌、规格
        Store.Handler filters = r -> ok(filters(s, query(s, r)));
        for (String path : new String[]{"/goods/parent_goods_search", "/goods/channel_goods_filter", "/search/search_goods_brand"}) {
            s.on(path, filters);
        }

        // ---- 商品详情与规格 ----
        s.on("/goods/goods_detail", r -> detail(s, r));
        s.on("/goods/get_sale_attr", r -> {
            JsonObject g = goods(s, r.p("goods_id"));
            String stores = str(r.user(), "id");
            JsonObject body = new JsonObject();
            JsonObject base = new JsonObject();
            base.addProperty("price", str(g, "price"));
            base.addProperty("photo", str(g, "photo"));
            base.addProperty("num", num(g, "stock"));
            base.addProperty("guige", str(g, "guige"));
            base.addProperty("express_fee", "0.00");
            JsonObject address = defaultAddress(s, stores, r.p("address_id"));
            if (address != null) {
                base.add("default_address", address);
            }
            base.add("express_type", expressTypes());
            body.add("base_info", base);
            // 每个规格值一个质数，每个 SKU 的 mul 为其规格值质数之积
            List<JsonObject> skus = skus(s, g);
            Map<String, Long> primes = new LinkedHashMap<>();
            JsonArray show = new JsonArray();
            JsonArray values = new JsonArray();
            for (JsonElement e : s.arr("sale_attrs")) {
                JsonObject attr = e.getAsJsonObject();
                JsonArray names = new JsonArray();
                for (JsonObject sku : skus) {
                    for (String part : str(sku, "attr_value").split(",")) {
                        String[] kv = part.split(":", 2);
                        if (kv[0].equals(str(attr, "attr_id")) && !primes.containsKey(part)) {
                            primes.put(part, nextPrime(primes.isEmpty() ? 1 : primes.values().stream().mapToLong(Long::longValue).max().getAsLong()));
                            names.add(kv[1]);
                        }
                    }
                }
                if (names.size() > 0) {
                    JsonObject o = pick(attr, "attr_id", "attr_name");
                    o.add("attr_value", names);
                    show.add(o);
                }
            }
            for (JsonObject sku : skus) {
                long mul = 1;
                for (String part : str(sku, "attr_value").split(",")) {
                    mul *= primes.get(part);
                }
                JsonObject v = pick(sku, "goods_id", "attr_value", "price", "photo", "shop_id", "p_id");
                v.addProperty("num", str(sku, "stock"));
                v.addProperty("express_id", 1);
                v.addProperty("small_num", str(sku, "small_num"));
                v.addProperty("sales_quota", "0");
                v.addProperty("mul", mul);
                values.add(v);
            }
            JsonArray relation = new JsonArray();
            for (Map.Entry<String, Long> e : primes.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("key", e.getValue());
                o.addProperty("val", e.getKey());
                relation.add(o);
            }
            body.addProperty("has_sale_attr", show.size() > 0 ? 1 : 0);
            body.addProperty("has_sale_attr_discount", 0);
            body.add("sale_attr_show", show);
            body.add("sale_attr_value", values);
            body.add("sale_attr_relation", relation);
            body.add("sale_attr_show_discount", new JsonArray());
            body.add("sale_attr_value_discount", new JsonArray());
            body.add("sale_attr_relation_discount", new JsonArray());
            return ok(body);
        });
        s.on("/goods/sale_attr", r -> {
            JsonObject g = goods(s, r.p("goods_id"));
            r.user();
            JsonObject body = pick(g, "goods_id", "goods_name", "photo", "price");
            body.addProperty("num", num(g, "stock"));
            List<JsonObject> skus = skus(s, g);
            JsonArray attrs = new JsonArray();
            for (JsonElement e : s.arr("sale_attrs")) {
                JsonObject attr = e.getAsJsonObject();
                JsonArray values = new JsonArray();
                List<String> seen = new ArrayList<>();
                for (JsonObject sku : skus) {
                    for (String part : str(sku, "attr_value").split(",")) {
                        String[] kv = part.split(":", 2);
                        if (kv[0].equals(str(attr, "attr_id")) && !seen.contains(kv[1])) {
                            seen.add(kv[1]);
                            JsonObject v = new JsonObject();
                            v.addProperty("name", kv[1]);
                            v.addProperty("image", str(sku, "photo"));
                            values.add(v);
                        }
                    }
                }
                if (values.size() > 0) {
                    JsonObject o = pick(attr, "attr_id", "attr_name");
                    o.addProperty("is_image", "0");
                    o.add("list", values);
                    attrs.add(o);
                }
            }
            body.add("sale_attr", attrs);
            JsonArray saleValue = new JsonArray();
            for (JsonObject sku : skus) {
                JsonObject v = new JsonObject();
                v.addProperty("name", str(sku, "attr_value"));
                v.addProperty("num", str(sku, "stock"));
                saleValue.add(v);
            }
            body.add("sale_value", saleValue);
            return ok(body);
        });
        s.on("/goods/base", r -> {
            JsonObject g = goods(s, r.p("goods_id"));
            JsonObject body = pick(g, "goods_name");
            body.addProperty("goods_id", num(g, "goods_id"));
            body.addProperty("goods_image", str(g, "photo"));
            return ok(body);
        });
        s.on("/goods/check_can_buy", r -> {
            JsonObject g = goods(s, r.p("goods_id"));
            r.user();
            JsonObject body = new JsonObject();
            body.addProperty("can_buy", num(g, "stock") > 0 ? 1 : 0);
            return ok(body);
        });

        // ---- 搜索 ----
        s.on("/search/hot_search", r -> {
            JsonObject body = new JsonObject();
            JsonObject product = new JsonObject();
            JsonArray words = home.getAsJsonArray("keywords");
            product.addProperty("preset", words.size() > 0 ? words.get(0).getAsString() : "");
            JsonArray hot = new JsonArray();
            for (JsonElement w : words) {
                JsonObject o = new JsonObject();
                o.addProperty("content", w.getAsString());
                o.addProperty("is_recommend", hot.size() == 0 ? "1" : "0");
                hot.add(o);
            }
            product.add("hot", hot);
            body.add("product", product);
            JsonObject shop = new JsonObject();
            shop.addProperty("preset", "");
            shop.add("hot", new JsonArray());
            body.add("shop", shop);
            return ok(body);
        });
        s.on("/search/search_list", r -> {
            String content = r.p("content");
            List<JsonObject> list = new ArrayList<>();
            if ("1".equals(r.p("search_type"))) {
                for (JsonElement e : s.arr("shops")) {
                    if (str(e.getAsJsonObject(), "shop_name").contains(content)) {
                        list.add(pick(e.getAsJsonObject(), "shop_id", "shop_name"));
                    }
                }
            } else {
                for (JsonObject g : query(s, r)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("keyword", str(g, "goods_name"));
                    list.add(o);
                }
            }
            return ok(list(list));
        });
        s.on("/search/search_shop", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.arr("shops")) {
                JsonObject shop = e.getAsJsonObject();
                if (str(shop, "shop_name").contains(r.p("content"))) {
                    JsonObject o = pick(shop, "shop_id");
                    o.addProperty("show_name", str(shop, "shop_name"));
                    o.addProperty("show_logo", str(shop, "logo"));
                    o.add("show_tags", new JsonArray());
                    list.add(o);
                }
            }
            return ok(list(page(list, r.page())));
        });

        // ---- 秒杀 ----
        s.on("/seckill/kill_info", r -> ok(killInfo(s)));
        s.on("/seckill/check_kill_status", r -> {
            JsonObject body = new JsonObject();
            body.add("status", killInfo(s).get("status"));
            return ok(body);
        });
        s.on("/seckill/kill_goods_list", r -> {
            JsonObject body = new JsonObject();
            body.add("status", killInfo(s).get("status"));
            JsonArray all = killGoods(s, storesId(r));
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement e : all) {
                goods.add(e.getAsJsonObject());
            }
            body.add("list", list(page(goods, r.page())));
            return ok(body);
        });
        s.on("/seckill/seckill_remind", r -> {
            String stores = str(r.user(), "id");
            JsonObject kill = s.data.getAsJsonObject("seckill");
            String goodsId = r.need("goods_id", "请选择商品");
            JsonArray reminds = kill.getAsJsonArray("reminds");
            JsonObject found = null;
            for (JsonElement e : reminds) {
                if (stores.equals(str(e.getAsJsonObject(), "stores_id")) && goodsId.equals(str(e.getAsJsonObject(), "goods_id"))) {
                    found = e.getAsJsonObject();
                }
            }
            if ("1".equals(r.p("type"))) {
                if (found == null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("stores_id", stores);
                    o.addProperty("goods_id", goodsId);
                    reminds.add(o);
                }
                return Store.reply(1, "设置提醒成功", null);
            }
            if (found != null) {
                reminds.remove(found);
            }
            return Store.reply(1, "已取消提醒", null);
        });

        MarketingModule.register(s);
    }

    // ---- helpers ----

    /** The logged-in store's id when id and token are sent, else "" (guests see the catalog too). */
    static String storesId(Store.Req r) {
        return r.p("token").isEmpty() ? "" : str(r.user(), "id");
    }

    /** A goods on sale, or the app's "off the shelf" failure (2). */
    static JsonObject goods(Store s, String goodsId) {
        JsonObject g = s.find("goods", "goods_id", goodsId);
        if (g == null || !"1".equals(str(g, "status"))) {
            throw new Store.Fail(2, "该商品已下架");
        }
        return g;
    }

    /** The goods of one product (same p_id), each a SKU with its own goods_id. */
    static List<JsonObject> skus(Store s, JsonObject g) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : s.all("goods", "p_id", str(g, "p_id"))) {
            if ("1".equals(str(o, "status"))) {
                list.add(o);
            }
        }
        return list;
    }

    private static long nextPrime(long n) {
        for (long p = n + 1; ; p++) {
            boolean prime = true;
            for (long d = 2; d * d <= p; d++) {
                prime &= p % d != 0;
            }
            if (prime) {
                return p;
            }
        }
    }

    /** The category and all categories under it. */
    static List<String> subtree(Store s, String cateId) {
        List<String> ids = new ArrayList<>();
        ids.add(cateId);
        for (int i = 0; i < ids.size(); i++) {
            for (JsonObject c : s.all("categories", "parent_id", ids.get(i))) {
                ids.add(str(c, "category_id"));
            }
        }
        return ids;
    }

    /** The children of a category, or the category itself when it has none. */
    static List<JsonObject> leaves(Store s, JsonObject c) {
        List<JsonObject> list = s.all("categories", "parent_id", str(c, "category_id"));
        if (list.isEmpty()) {
            list.add(c);
        }
        return list;
    }

    /** The goods on sale that match the request's category, brand, keyword and filter, sorted by its sort. */
    static List<JsonObject> query(Store s, Store.Req r) {
        JsonObject filter = new JsonObject();
        try {
            JsonElement f = new JsonParser().parse(r.p("filter"));
            if (f.isJsonObject()) {
                filter = f.getAsJsonObject();
            }
        } catch (Exception ignored) {
            // 没有筛选条件
        }
        String cate = !str(filter, "cate_id").isEmpty() ? str(filter, "cate_id")
                : !r.p("cate_id").isEmpty() ? r.p("cate_id") : !r.p("parent_id").isEmpty() ? r.p("parent_id")
                : !r.p("channel_id").isEmpty() ? r.p("channel_id") : r.p("channel");
        String brand = !str(filter, "brand_id").isEmpty() ? str(filter, "brand_id") : r.p("brand_id");
        String word = (r.p("content") + r.p("keywords")).toLowerCase();
        List<String> cates = cate.isEmpty() || "0".equals(cate) ? null : subtree(s, cate);
        JsonObject banner = s.find("banners", "banner_id", r.p("banner_id"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.arr("goods")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject b = s.find("brands", "brand_id", str(g, "brand_id"));
            boolean match = "1".equals(str(g, "status"))
                    && (cates == null || cates.contains(str(g, "category_id")))
                    && (brand.isEmpty() || brand.equals(str(g, "brand_id")))
                    && (r.p("banner_id").isEmpty() || banner != null && banner.getAsJsonArray("goods").contains(g.get("goods_id")))
                    && (word.isEmpty() || (str(g, "goods_name") + str(b, "brand_name")).toLowerCase().contains(word));
            for (Map.Entry<String, JsonElement> f : filter.entrySet()) {
                String v = str(filter, f.getKey());
                if ("price_min".equals(f.getKey()) && !v.isEmpty()) {
                    match &= Double.parseDouble(str(g, "price")) >= Double.parseDouble(v);
                } else if ("price_max".equals(f.getKey()) && !v.isEmpty()) {
                    match &= Double.parseDouble(str(g, "price")) <= Double.parseDouble(v);
                } else if (f.getKey().matches("\\d+")) {
                    match &= ("," + str(g, "attr_value") + ",").contains("," + f.getKey() + ":" + v + ",");
                }
            }
            if (match) {
                list.add(g);
            }
        }
        String sort = r.p("sort");
        if ("2".equals(sort)) {
            list.sort(Comparator.comparingInt(g -> -num(g, "sold_num")));
        } else if ("4".equals(sort) || "5".equals(sort)) {
            list.sort(Comparator.comparingDouble(g -> ("4".equals(sort) ? 1 : -1) * Double.parseDouble(str(g, "price"))));
        } else if ("6".equals(sort)) {
            list.sort(Comparator.comparingInt(g -> -num(g, "goods_id")));
        }
        return list;
    }

    /** The filter choices of a goods list: categories, brands and the SKU attributes. */
    static JsonObject filters(Store s, List<JsonObject> goods) {
        JsonArray cate = new JsonArray(), brand = new JsonArray(), general = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject g : goods) {
            JsonObject c = s.find("categories", "category_id", str(g, "category_id"));
            if (c != null && !seen.contains("c" + str(c, "category_id"))) {
                seen.add("c" + str(c, "category_id"));
                JsonObject o = new JsonObject();
                o.addProperty("cate_id", str(c, "category_id"));
                o.addProperty("cate_name", str(c, "category_name"));
                o.addProperty("pic", str(c, "photo"));
                o.addProperty("type", "1");
                cate.add(o);
            }
            JsonObject b = s.find("brands", "brand_id", str(g, "brand_id"));
            if (b != null && !seen.contains("b" + str(b, "brand_id"))) {
                seen.add("b" + str(b, "brand_id"));
                brand.add(pick(b, "brand_id", "brand_name"));
            }
        }
        for (JsonElement e : s.arr("sale_attrs")) {
            JsonObject attr = e.getAsJsonObject();
            JsonArray values = new JsonArray();
            for (JsonObject g : goods) {
                for (String part : str(g, "attr_value").split(",")) {
                    String[] kv = part.split(":", 2);
                    if (kv.length == 2 && kv[0].equals(str(attr, "attr_id")) && !seen.contains(part)) {
                        seen.add(part);
                        JsonObject v = new JsonObject();
                        v.addProperty("id", kv[1]);
                        v.addProperty("name", kv[1]);
                        values.add(v);
                    }
                }
            }
            if (values.size() > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(attr, "attr_id"));
                o.addProperty("name", str(attr, "attr_name"));
                o.add("list", values);
                general.add(o);
            }
        }
        JsonObject body = new JsonObject();
        body.add("cate", cate);
        body.add("brand", brand);
        body.add("general", general);
        return body;
    }

    /** Goods as the app's list parsers read them (the keys of all of them together). */
    static JsonArray items(Store s, Store.Req r, List<JsonObject> goods) {
        String stores = storesId(r);
        JsonArray array = new JsonArray();
        for (JsonObject g : goods) {
            array.add(item(s, g, stores));
        }
        return array;
    }

    static JsonObject item(Store s, JsonObject g, String stores) {
        JsonObject o = pick(g, "goods_name", "photo", "price", "original_price", "guige", "status", "shop_id");
        o.addProperty("goods_id", num(g, "goods_id"));
        o.addProperty("title", str(g, "goods_name"));
        o.addProperty("image", str(g, "photo"));
        o.addProperty("goods_image", str(g, "photo"));
        o.addProperty("goods_price", str(g, "price"));
        o.addProperty("goods_unit", str(g, "guige"));
        o.addProperty("sold_num", num(g, "sold_num"));
        o.addProperty("num", num(g, "stock"));
        o.addProperty("stock", num(g, "stock"));
        o.addProperty("small_num", num(g, "small_num"));
        o.addProperty("min_limit_num", 1);
        o.addProperty("sales_quota", 0);
        o.addProperty("has_attr", 1);
        o.addProperty("attr_show", str(g, "attr_value").replaceAll("\\d+:", ""));
        int cart = 0;
        for (JsonObject c : s.all("cart", "stores_id", stores)) {
            if (str(g, "goods_id").equals(str(c, "goods_id"))) {
                cart += num(c, "num");
            }
        }
        o.addProperty("cart_num", cart);
        JsonObject top = s.find("categories", "category_id", str(g, "category_id"));
        while (top != null && !"0".equals(str(top, "parent_id"))) {
            top = s.find("categories", "category_id", str(top, "parent_id"));
        }
        o.addProperty("channel_id", num(top, "category_id"));
        o.addProperty("channel_name", str(top, "category_name"));
        o.addProperty("brand_pic", str(s.find("brands", "brand_id", str(g, "brand_id")), "logo"));
        String reduction = MarketingModule.reductionText(s, g);
        o.addProperty("is_full_reduction", reduction.isEmpty() ? 0 : 1);
        o.addProperty("reduction_txt", reduction);
        o.addProperty("reduction_type", reduction.isEmpty() ? "" : "1");
        o.addProperty("is_brand_join", 0);
        o.addProperty("brand_join_can_buy", 1);
        o.addProperty("is_rebates", 0);
        o.addProperty("is_proprietary", 0);
        return o;
    }

    /** 热销爆品 (type 10: by sales) or 今日奶粉 (type 20: the first category's goods), page n. */
    static JsonObject hotBlock(Store s, JsonObject home, String stores, String type, int page) {
        List<JsonObject> list = new ArrayList<>();
        List<String> milk = subtree(s, "1");
        for (JsonElement e : s.arr("goods")) {
            JsonObject g = e.getAsJsonObject();
            if ("1".equals(str(g, "status")) && (!"20".equals(type) || milk.contains(str(g, "category_id")))) {
                list.add(g);
            }
        }
        list.sort(Comparator.comparingInt(g -> -num(g, "sold_num")));
        JsonObject body = new JsonObject();
        body.add("image", home.get("hot_image"));
        body.addProperty("banner_img", str(home.getAsJsonObject("hot_image"), "url"));
        JsonArray goods = new JsonArray();
        for (JsonObject g : page(list, page)) {
            goods.add(item(s, g, stores));
        }
        body.add("goods", goods);
        return body;
    }

    // ---- 秒杀：每天 start 到 end 一场 ----

    static JsonObject killInfo(Store s) {
        JsonObject kill = s.data.getAsJsonObject("seckill");
        long now = System.currentTimeMillis() / 1000;
        long start = today(str(kill, "start")), end = today(str(kill, "end"));
        JsonObject o = pick(kill, "kill_id", "banner");
        o.addProperty("status", now < start ? 0 : now <= end ? 1 : 2);
        o.addProperty("timestamp", now);
        o.addProperty("start_time", start);
        o.addProperty("end_time", end);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        o.addProperty("timestamp_format", f.format(new Date(now * 1000)));
        o.addProperty("start_time_format", f.format(new Date(start * 1000)));
        o.addProperty("end_time_format", f.format(new Date(end * 1000)));
        return o;
    }

    private static long today(String time) {
        String[] hms = time.split(":");
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hms[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(hms[1]));
        c.set(Calendar.SECOND, Integer.parseInt(hms[2]));
        return c.getTimeInMillis() / 1000;
    }

    static JsonArray killGoods(Store s, String stores) {
        JsonObject kill = s.data.getAsJsonObject("seckill");
        JsonArray list = new JsonArray();
        for (JsonElement e : kill.getAsJsonArray("goods")) {
            JsonObject k = e.getAsJsonObject();
            JsonObject g = s.find("goods", "goods_id", str(k, "goods_id"));
            if (g == null) {
                continue;
            }
            JsonObject o = pick(g, "goods_id", "goods_name", "guige", "photo", "original_price");
            o.addProperty("kill_price", str(k, "kill_price"));
            o.addProperty("activity_num", num(k, "activity_num"));
            int remind = 0;
            for (JsonElement m : kill.getAsJsonArray("reminds")) {
                remind |= stores.equals(str(m.getAsJsonObject(), "stores_id")) && str(k, "goods_id").equals(str(m.getAsJsonObject(), "goods_id")) ? 1 : 0;
            }
            o.addProperty("is_remind", remind);
            o.addProperty("is_sell_out", num(k, "activity_num") > 0 && num(g, "stock") > 0 ? 0 : 1);
            list.add(o);
        }
        return list;
    }

    // ---- 商品详情 ----

    static JsonArray expressTypes() {
        JsonArray types = new JsonArray();
        JsonObject t = new JsonObject();
        t.addProperty("express_id", 1);
        t.addProperty("express_name", "快递配送");
        t.addProperty("can_choose", 1);
        t.addProperty("is_choose", 1);
        t.addProperty("is_self", 0);
        types.add(t);
        return types;
    }

    /** The store's address with that id, else its default one, as the detail parsers read it; null when it has none. */
    static JsonObject defaultAddress(Store s, String stores, String addressId) {
        JsonObject found = null;
        for (JsonObject a : s.all("addresses", "stores_id", stores)) {
            if (addressId.equals(str(a, "id")) || (found == null && num(a, "is_default") == 1)) {
                found = a;
            }
        }
        if (found == null) {
            return null;
        }
        JsonObject o = pick(found, "id", "province_id", "city_id", "district_id", "consignee", "mobile", "address", "is_default");
        o.addProperty("address_id", str(found, "id"));
        JsonObject[] area = StoresModule.area(s, str(found, "province_id"), str(found, "city_id"), str(found, "district_id"));
        o.addProperty("province_name", area == null ? "" : str(area[0], "name"));
        o.addProperty("city_name", area == null ? "" : str(area[1], "name"));
        o.addProperty("district_name", area == null ? "" : str(area[2], "name"));
        return o;
    }

    static JsonObject detail(Store s, Store.Req r) {
        String stores = storesId(r);
        JsonObject g = goods(s, r.p("goods_id"));
        JsonObject b = s.find("brands", "brand_id", str(g, "brand_id"));
        JsonObject body = item(s, g, stores);
        body.addProperty("has_attr", "1");
        body.addProperty("express_fee", 0);
        body.addProperty("is_group", 0);
        body.addProperty("brand_name", str(b, "brand_name"));
        body.addProperty("intro", str(g, "goods_name"));
        body.addProperty("goods_detail", "<p>" + str(g, "goods_name") + "</p><img src=\"" + str(g, "photo") + "\"/>");
        body.addProperty("tips", "");
        body.addProperty("product_area", "中国");
        body.addProperty("product_date", "");
        body.addProperty("expiry_date", "");
        body.addProperty("comment_num", 0);
        body.addProperty("start_avg", 5);
        body.addProperty("has_comment", 0);
        body.addProperty("is_cross_border", 0);
        body.addProperty("has_can_use_voucher", 0);
        body.addProperty("voucher_show", "");
        body.addProperty("has_can_use_coupon", 0);
        body.addProperty("coupon_show", "");
        JsonArray photos = new JsonArray();
        photos.add(str(g, "photo"));
        body.add("detail_photo", photos);
        JsonArray reduction = new JsonArray();
        if (!str(body, "reduction_txt").isEmpty()) {
            reduction.add(str(body, "reduction_txt"));
        }
        body.add("reduction_txt_arr", reduction);
        body.add("rebates_arr", new JsonArray());
        JsonArray service = new JsonArray();
        service.add("正品保障");
        service.add("48小时发货");
        body.add("service", service);
        JsonObject shop = s.find("shops", "shop_id", str(g, "shop_id"));
        if (shop != null) {
            JsonObject o = pick(shop, "shop_id", "shop_name", "logo", "shop_notice");
            o.addProperty("goods_num", String.valueOf(s.all("goods", "shop_id", str(shop, "shop_id")).size()));
            o.addProperty("collection_num", "0");
            body.add("shop", o);
        }
        JsonObject material = MarketingModule.materialOf(s, str(g, "goods_id"));
        body.addProperty("has_material", material == null ? 0 : 1);
        if (material != null) {
            body.add("material", material);
        }
        JsonObject address = defaultAddress(s, stores, "");
        if (address != null) {
            body.add("default_address", address);
        }
        body.add("express_type", expressTypes());
        // 商品所在的计算程式：个数与第一个的 id
        JsonObject assemblage = new JsonObject();
        int programs = 0;
        for (JsonElement e : s.arr("assemblages")) {
            for (JsonElement ge : e.getAsJsonObject().getAsJsonArray("goods")) {
                if (str(g, "goods_id").equals(str(ge.getAsJsonObject(), "goods_id")) && programs++ == 0) {
                    assemblage.addProperty("activity_id", num(e.getAsJsonObject(), "activity_id"));
                }
            }
        }
        assemblage.addProperty("activity_num", programs);
        body.add("assemblage", assemblage);
        int collection = 0;
        for (JsonObject c : s.all("collections", "stores_id", stores)) {
            collection |= str(g, "goods_id").equals(str(c, "goods_id")) ? 1 : 0;
        }
        body.addProperty("collection", collection);
        JsonObject kill = killInfo(s);
        int isKill = 0;
        for (JsonElement e : s.data.getAsJsonObject("seckill").getAsJsonArray("goods")) {
            isKill |= num(kill, "status") == 1 && str(g, "goods_id").equals(str(e.getAsJsonObject(), "goods_id")) ? 1 : 0;
        }
        body.addProperty("is_kill", isKill);
        body.addProperty("timestamp", kill.get("timestamp").getAsLong());
        body.addProperty("end_time", kill.get("end_time").getAsLong());
        body.addProperty("is_price_down", 0);
        body.addProperty("sales_quota", "0");
        body.addProperty("is_share", 1);
        JsonObject share = new JsonObject();
        share.addProperty("share_title", str(g, "goods_name"));
        share.addProperty("share_content", str(g, "goods_name") + " ¥" + str(g, "price"));
        share.addProperty("share_image", str(g, "photo"));
        share.addProperty("share_link", "http://api.shop.example/h5/goods?goods_id=" + str(g, "goods_id"));
        share.addProperty("share_msg", str(g, "goods_name"));
        share.addProperty("share_weibo", str(g, "goods_name"));
        body.add("share_info", share);
        // 看过的商品记入足迹（最近的在后）
        if (!stores.isEmpty()) {
            for (JsonObject t : s.all("tracks", "stores_id", stores)) {
                if (str(g, "goods_id").equals(str(t, "goods_id"))) {
                    s.arr("tracks").remove(t);
                }
            }
            JsonObject t = new JsonObject();
            t.addProperty("stores_id", stores);
            t.addProperty("goods_id", str(g, "goods_id"));
            s.arr("tracks").add(t);
        }
        return ok(body);
    }
}
