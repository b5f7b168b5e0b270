// Stand-in backend module: /other (SMS codes, areas, service phone, versions), /update, /upload,
// /push (tags, notice lists and pages), /service (H5 pages) and /customer (chat account).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static server.Store.ok;
import static server.Store.pick;
import static server.Store.str;

public class OtherModule {

    public static void register(Store s) {
        JsonObject service = s.data.getAsJsonObject("service");

        // ---- other ----
        s.on("/other/get_code", r -> {
            String mobile = r.need("mobile", "请填写手机号");
            if (!mobile.matches("1\\d{10}")) {
                throw new Store.Fail(2, "手机号格式不正确");
            }
            // 1 注册、4 换绑新手机：须未注册；8 重新提交审核：不限；其余：须已注册
            String type = r.p("type");
            boolean registered = s.account(mobile) != null;
            if (("1".equals(type) || "4".equals(type)) && registered) {
                throw new Store.Fail(2, "该手机号已注册");
            }
            if (!"1".equals(type) && !"4".equals(type) && !"8".equals(type) && !registered) {
                throw new Store.Fail(2, "该手机号未注册");
            }
            s.sendCode(mobile);
            return ok();
        });
        s.on("/other/area_list", r -> {
            JsonArray provinces = new JsonArray();
            for (JsonElement p : s.arr("areas")) {
                JsonObject province = pick(p.getAsJsonObject(), "id", "name");
                JsonArray cities = new JsonArray();
                for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cityList")) {
                    JsonObject city = pick(c.getAsJsonObject(), "id", "name");
                    JsonArray districts = new JsonArray();
                    for (JsonElement d : c.getAsJsonObject().getAsJsonArray("districtList")) {
                        districts.add(pick(d.getAsJsonObject(), "id", "name"));
                    }
                    city.add("districtList", districts);
                    cities.add(city);
                }
                province.add("cityList", cities);
                provinces.add(province);
            }
            return ok(provinces);
        });
        s.on("/other/fourth_area", r -> {
            String district = r.need("district_id", "请选择地区");
            for (JsonElement p : s.arr("areas")) {
                for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cityList")) {
                    for (JsonElement d : c.getAsJsonObject().getAsJsonArray("districtList")) {
                        if (district.equals(str(d.getAsJsonObject(), "id")) && d.getAsJsonObject().has("streets")) {
                            return ok(d.getAsJsonObject().getAsJsonArray("streets"));
                        }
                    }
                }
            }
            return ok(new JsonArray());
        });
        s.on("/other/get_mobile", r -> {
            JsonObject body = new JsonObject();
            body.addProperty("mobile", str(service, "system_mobile"));
            body.addProperty("work_time", str(service, "work_time"));
            return ok(body);
        });
        s.on("/other/get_qq", r -> ok(pick(service, "qq")));
        s.on("/other/get_register_mobile", r -> {
            JsonObject body = new JsonObject();
            body.addProperty("mobile", str(service, "system_mobile"));
            return ok(body);
        });
        s.on("/other/android_check_new_version", r -> {
            String version = str(service, "android_version");
            boolean newer = compareVersion(version, r.p("now_version")) > 0;
            JsonObject body = new JsonObject();
            body.addProperty("link", newer ? str(service, "android_link") : "");
            body.addProperty("version", version);
            body.addProperty("need_update", newer ? "1" : "0");
            body.addProperty("coercion_update", "0");
            return ok(body);
        });

        // ---- update ----
        s.on("/update/android", r -> {
            String version = str(service, "android_version");
            boolean newer = compareVersion(version, r.p("now_app_version")) > 0;
            JsonObject body = new JsonObject();
            body.addProperty("need_update", newer ? 1 : 0);
            body.addProperty("force_update", 0);
            body.addProperty("last_app_version", version);
            body.addProperty("download_url", newer ? str(service, "android_link") : "");
            body.addProperty("update_copy", str(service, "update_copy"));
            // 上架了本应用的应用市场：装了其中一个就去市场更新，否则下载安装包
            JsonArray list = new JsonArray();
            for (JsonElement market : service.getAsJsonArray("android_markets")) {
                JsonObject app = new JsonObject();
                app.addProperty("package_name", market.getAsString());
                app.addProperty("last_app_version", version);
                list.add(app);
            }
            body.add("list", list);
            return ok(body);
        });

        // ---- upload：存下文件，返回可取回的图片地址 ----
        s.on("/upload/index", r -> {
            if (r.files.isEmpty()) {
                throw new Store.Fail(2, "请选择图片");
            }
            JsonArray urls = new JsonArray();
            for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
                String path = "/upload/" + s.newId() + ".jpg";
                s.uploads.put(path, file.getValue());
                urls.add("http://img.shop.example" + path);
            }
            return ok(urls);
        });

        // ---- push ----
        s.on("/push/edit_tag", r -> {
            JsonObject a = r.user();
            JsonArray add = new JsonArray();
            JsonArray delete = new JsonArray();
            for (String tag : new String[]{"goods_notice", "user_notice", "system_notice"}) {
                ("1".equals(str(a, tag)) ? add : delete).add(tag);
            }
            JsonObject body = new JsonObject();
            body.add("add", add);
            body.add("delete", delete);
            return ok(body);
        });
        s.on("/push/system_notice_list", r -> ok(StoresModule.notices(s, str(r.user(), "id"), "system", r.page())));
        s.on("/push/activity_news_list", r -> ok(StoresModule.notices(s, str(r.user(), "id"), "activity", r.page())));
        s.on("/push/system_notice_detail", r -> {
            JsonObject n = StoresModule.notice(s, r.p("user_id"), r.need("id", "消息不存在"));
            n.addProperty("is_read", "1");
            return Store.html(str(n, "notice_title"), str(n, "create_time") + "<br>" + str(n, "notice_msg"));
        });

        // ---- service：H5 页面 ----
        JsonObject pages = s.data.getAsJsonObject("pages");
        for (String name : new String[]{"about_us", "index", "privacy", "course"}) {
            JsonObject page = pages.getAsJsonObject(name);
            s.on("/service/" + name, r -> Store.html(str(page, "title"), str(page, "text")));
        }
        s.on("/service/problem_detail", r -> {
            JsonObject problem = s.find("service_problems", "problem_id", r.p("problem_id"));
            if (problem == null) {
                return Store.html("问题不存在", "");
            }
            return Store.html(str(problem, "problem_title"), str(problem, "content"));
        });

        // ---- customer：客服聊天账号 ----
        s.on("/customer/get_hx_user", r -> {
            JsonObject a = r.user();
            JsonObject body = new JsonObject();
            body.addProperty("hx_id", "store_" + str(a, "id"));
            body.addProperty("hx_pwd", Store.sign(java.util.Collections.singletonMap("token", str(a, "token"))));
            body.addProperty("hx_nickname", str(a, "name"));
            body.addProperty("hx_customer", str(service, "hx_customer"));
            body.addProperty("hx_customer_group", str(service, "hx_customer_group"));
            return ok(body);
        });
    }

    /** Compares dotted versions ("3.5" vs "3.10"); a missing part counts as 0. */
    static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int n = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (m != n) {
                return m < n ? -1 : 1;
            }
        }
        return 0;
    }
}
