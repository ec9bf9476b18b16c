// Stands in for the backend's data and logic (every endpoint the app calls) and the map service's place search.
// Unknown IM ids are refused; newMsgCount counts the user's unread seeded messages.
package com.raltedex.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Reader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class Store {
    static final Gson G = new Gson();
    static final long DAY = 86400000L;
    static final int PAGE = 20;
    static final List<String> PUBLIC = Arrays.asList("app.init", "config.index", "goods.lists", "goods.detail", "seller.lists",
            "seller.detail", "staff.lists", "staff.detail", "staff.appointment", "activity.lists", "activity.activityGoodsLists",
            "rate.order.lists", "user.info.get", "user.mobileverify", "user.login", "user.repwd", "user.logout");
    static final List<String> PRIVATE = Arrays.asList("user.info.update", "msg.status", "feedback.create", "user.address.lists",
            "user.address.create", "user.address.setdefault", "user.address.delete", "user.promotion.lists", "user.promotion.exchange",
            "user.promotion.usepromotions", "order.moneycompute", "order.create", "order.pay", "order.lists", "order.detail",
            "order.cancel", "order.delete", "order.refund", "order.complaint", "rate.order.create", "collect.create",
            "collect.delete", "Activity.getshare");

    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class City { int id; String name; double lat, lng; List<Area> areas; }
    static class Area { int id; String name; }
    static class Named { int id; String name, image; }
    static class Adv { int id, type, cityId; String pos, name, image, arg; }
    static class Shop { int id, cityId, areaId, useCount; boolean isAudited; List<String> photo;
        String name, logo, sign, image, address, mapPoint, detail, supportService, mobile, targetId, shareContent, url; }
    static class Staff { int id, level, saleCount; List<Integer> shops, goods; List<String> photo;
        String name, avatar, levelIco, levelTitle, experience, introduction, mobile, targetId, grade, hobbies, constellation, bloodType, shareContent, url; }
    static class Goods { int id, cateId, useCount, serviceType, duration, unit, stock; double price; List<Integer> shops, labels;
        List<String> images; String name, introduction, other, shareContent, url; JsonArray serverStep, material; }
    static class Act { int id, type, sort, status, startHours, endHours; String name, brief, image; List<ActGoods> goods; transient long start, end; }
    static class ActGoods { int goodsId, makeType, salesVolume, sort; double shoppingSpreePrice; }
    static class Coupon { int id, goodsId, stock, days; boolean claimable; String name, type; double money; }
    static class Code { String sn; int couponId; boolean used; }
    static class UCoupon { int id, userId, couponId, orderId, days; boolean isNew; long expire; }
    static class User { int id; String mobile, pwd, name, avatar, targetId, token; }
    static class Addr { int id, userId; boolean isDefault; String address, mapPoint, doorplate; }
    static class Order { int id, userId, ucId, sellerId, staffId, goodsId, status, serviceType, duration; double price, totalFee;
        boolean isComplain, isRate, isUserDel; transient long created;
        String sn, createTime, appointment, sellerName, sellerLogo, goodsName, goodsImage, userName, userMobile, address, mapPoint,
        remark, cancelRemark, staffName, staffAvatar, staffMobile, targetId, promotion, refundReason, complaint, complaintImages; }
    static class Rate { int id, userId, orderId, sellerId, staffId, goodsId; float professional, environment, communication; List<String> images;
        String userName, avatar, content, createTime, goodsName, reply; }
    static class Poi { String id, title, address, province, city, district; double lat, lng; }
    static class Msg { int id, userId; boolean read; String title; }
    static class Data { int defaultCity; List<City> cities; JsonObject config, share; List<Named> categories, labels; List<Adv> adverts;
        List<Shop> shops; List<Staff> staff; List<Goods> goods; List<Act> activities; List<Coupon> coupons; List<Code> codes;
        List<UCoupon> userCoupons; List<User> users; List<Addr> addresses; List<Order> orders; List<Rate> rates; List<Poi> pois;
        List<Msg> messages = new ArrayList<>();
        List<String> favourites = new ArrayList<>(); List<String> feedback = new ArrayList<>(); }

    final Data d;
    final List<String> log;
    final Map<String, String> sms = new HashMap<>();
    final Random rnd = new Random();
    int seq = 1000;

    Store(Reader seed, List<String> log) {
        this.log = log;
        d = G.fromJson(seed, Data.class);
        long now = System.currentTimeMillis();
        for (Act a : d.activities) {
            a.start = now + a.startHours * 3600000L;
            a.end = now + a.endHours * 3600000L;
        }
        for (UCoupon c : d.userCoupons) c.expire = now + c.days * DAY;
        for (Order o : d.orders) {
            o.appointment = rel(o.appointment);
            o.createTime = rel(o.createTime);
            fill(o);
        }
        for (Rate r : d.rates) {
            r.createTime = rel(r.createTime);
            r.goodsName = goods(r.goodsId).name;
            if (r.images == null) r.images = new ArrayList<>();
        }
    }

    void say(String line) {
        log.add(line);
        System.out.println("[stub-api] " + line);
    }

    synchronized Object call(String m, Map<String, String> p) {
        User u = user(p);
        if (u == null && PRIVATE.contains(m)) {
            if (str(p, "token") == null) throw new ApiError(99997, "请先登录");
            throw new ApiError(99996, "登录已失效，请重新登录");
        }
        switch (m) {
            case "app.init": return config();
            case "config.index": return home(cityId(p));
            case "goods.lists": return goodsList(p, u);
            case "goods.detail": return goodsJson(goods(need(p, "id")), u);
            case "seller.lists": return shopList(p, u);
            case "seller.detail": return shopJson(shop(need(p, "id")), u);
            case "staff.lists": return staffList(p, u);
            case "staff.detail": return staffJson(staff(need(p, "id")), u);
            case "staff.appointment": return appointment(num(p, "staffId"), num(p, "goodsId"), num(p, "sellerId"));
            case "activity.lists": return activities();
            case "activity.activityGoodsLists": return activityGoods(p);
            case "user.mobileverify": return sendCode(str(p, "mobile"));
            case "user.login": return login(p, false);
            case "user.repwd": return login(p, true);
            case "user.logout":
                if (u != null) u.token = null;
                return null;
            case "user.info.update": return updateUser(u, p);
            case "user.info.get": return imUser(str(p, "targetId"));
            case "msg.status": return status(u);
            case "feedback.create":
                d.feedback.add(u.id + ": " + need(str(p, "content"), "请填写反馈内容") + " / " + str(p, "deviceType"));
                return null;
            case "user.address.lists": return addresses(u);
            case "user.address.create": return addAddress(u, p);
            case "user.address.setdefault": return setDefault(u, need(p, "id"));
            case "user.address.delete": return deleteAddress(u, need(p, "id"));
            case "user.promotion.lists": return coupons(u, num(p, "status"), num(p, "goodsId"), num(p, "page"));
            case "user.promotion.exchange": return exchange(u, num(p, "type"), str(p, "sn"), num(p, "id"));
            case "user.promotion.usepromotions": return usable(u, num(p, "id"));
            case "order.moneycompute": return money(u, num(p, "goodsId"), num(p, "promotionId"));
            case "order.create": return createOrder(u, p);
            case "order.pay": return pay(u, p);
            case "order.lists": return orders(u, num(p, "status"), num(p, "page"));
            case "order.detail": return orderJson(order(u, p));
            case "order.cancel": return cancel(u, p);
            case "order.delete": return delete(u, p);
            case "order.refund": return refund(u, p);
            case "order.complaint": return complain(u, p);
            case "rate.order.create": return evaluate(u, p);
            case "rate.order.lists": return rateList(num(p, "type"), num(p, "id"), num(p, "status"), num(p, "page"));
            case "collect.create": return collect(u, p, true);
            case "collect.delete": return collect(u, p, false);
            case "Activity.getshare": return share(u);
            default: throw new ApiError(404, "no such method " + m);
        }
    }

    // ---- request helpers

    static String str(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null || v.trim().isEmpty() || "null".equals(v) ? null : v.trim();
    }

    static int num(Map<String, String> p, String k) {
        try {
            return Integer.parseInt(str(p, k));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static float flt(Map<String, String> p, String k) {
        try {
            return Float.parseFloat(str(p, k));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static List<String> list(Map<String, String> p, String k) {
        List<String> r = new ArrayList<>();
        String v = str(p, k);
        if (v != null) for (String s : v.replace("[", "").replace("]", "").split(",")) if (!s.trim().isEmpty()) r.add(s.trim());
        return r;
    }

    static int need(Map<String, String> p, String k) {
        int v = num(p, k);
        if (v == 0) throw new ApiError(1001, "缺少参数" + k);
        return v;
    }

    static String need(String v, String msg) {
        if (v == null) throw new ApiError(1001, msg);
        return v;
    }

    static <T> T found(T t, String msg) {
        if (t == null) throw new ApiError(1002, msg);
        return t;
    }

    static <T> List<T> page(List<T> l, int page) {
        int from = (Math.max(page, 1) - 1) * PAGE;
        return from >= l.size() ? new ArrayList<T>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + PAGE)));
    }

    static JsonObject tree(Object o) {
        return G.toJsonTree(o).getAsJsonObject();
    }

    static String fmt(String pattern, long t) {
        return new SimpleDateFormat(pattern).format(new Date(t));
    }

    static long time(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(s.replace('\t', ' ').trim()).getTime();
        } catch (ParseException | RuntimeException e) {
            return -1;
        }
    }

    // "+2 10:00" in the seed: two days from today at 10:00
    static String rel(String s) {
        if (s == null || !(s.startsWith("+") || s.startsWith("-"))) return s;
        String[] a = s.split(" ");
        return fmt("yyyy-MM-dd", System.currentTimeMillis() + Integer.parseInt(a[0].replace("+", "")) * DAY) + " " + a[1];
    }

    // an uploaded object key becomes an image URL of this server
    static String url(String key) {
        return key.contains("://") ? key : "{host}img/" + key;
    }

    static double[] point(String s) {
        try {
            String[] a = s.split(",");
            return new double[]{Double.parseDouble(a[0].trim()), Double.parseDouble(a[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    static double meters(double[] a, double[] b) {
        if (a == null || b == null) return Double.MAX_VALUE;
        double la = Math.toRadians(b[0] - a[0]), lo = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(la / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(lo / 2), 2);
        return 12742000 * Math.asin(Math.sqrt(h));
    }

    // ---- lookups

    User user(Map<String, String> p) {
        String t = str(p, "token");
        if (t != null) for (User u : d.users) if (t.equals(u.token)) return u;
        return null;
    }

    City city(int id) {
        for (City c : d.cities) if (c.id == id) return c;
        return null;
    }

    int cityId(Map<String, String> p) {
        int c = num(p, "cityId");
        return city(c) != null ? c : d.defaultCity;
    }

    Shop shop(int id) {
        for (Shop s : d.shops) if (s.id == id) return s;
        return null;
    }

    Staff staff(int id) {
        for (Staff s : d.staff) if (s.id == id) return s;
        return null;
    }

    Goods goods(int id) {
        for (Goods g : d.goods) if (g.id == id) return g;
        return null;
    }

    Coupon coupon(int id) {
        for (Coupon c : d.coupons) if (c.id == id) return c;
        return null;
    }

    boolean fav(User u, int type, int id) {
        return u != null && d.favourites.contains(u.id + ":" + type + ":" + id);
    }

    boolean staffIn(Staff s, int city) {
        for (int id : s.shops) if (shop(id).cityId == city) return true;
        return false;
    }

    boolean goodsIn(Goods g, int city) {
        for (int id : g.shops) if (shop(id).cityId == city) return true;
        return false;
    }

    ActGoods running(int goodsId) {
        long now = System.currentTimeMillis();
        for (Act a : d.activities) if (a.start <= now && now < a.end) for (ActGoods g : a.goods) if (g.goodsId == goodsId) return g;
        return null;
    }

    double price(Goods g) {
        ActGoods a = running(g.id);
        return a != null ? a.shoppingSpreePrice : g.price;
    }

    List<Rate> rates(int type, int id) {
        List<Rate> r = new ArrayList<>();
        for (Rate x : d.rates) if ((type == 1 ? x.sellerId : type == 2 ? x.staffId : x.goodsId) == id) r.add(0, x);
        return r;
    }

    static float mean(Rate r) {
        return (r.professional + r.environment + r.communication) / 3f;
    }

    static int bucket(Rate r) {
        float m = mean(r);
        return m >= 4.5f ? 1 : m >= 3.5f ? 2 : m >= 2.5f ? 3 : 4;
    }

    static float avg(List<Rate> rs, int what) {
        if (rs.isEmpty()) return 5f;
        float s = 0;
        for (Rate r : rs) s += what == 0 ? r.professional : what == 1 ? r.environment : what == 2 ? r.communication : mean(r);
        return Math.round(s / rs.size() * 10) / 10f;
    }

    static JsonObject scored(JsonObject o, List<Rate> rs) {
        int good = 0;
        for (Rate r : rs) if (bucket(r) <= 2) good++;
        o.addProperty("professional", avg(rs, 0));
        o.addProperty("environment", avg(rs, 1));
        o.addProperty("communication", avg(rs, 2));
        o.addProperty("evalutionCount", rs.size());
        o.addProperty("rate", (rs.isEmpty() ? 100 : good * 100 / rs.size()) + "%");
        return o;
    }

    // ---- catalogue

    JsonObject config() {
        JsonObject c = d.config.deepCopy();
        c.add("defaultCity", G.toJsonTree(city(d.defaultCity)));
        c.add("province", G.toJsonTree(d.cities));
        return c;
    }

    JsonObject home(int city) {
        JsonObject o = new JsonObject();
        JsonArray banner = new JsonArray(), recommend = new JsonArray();
        for (Adv a : d.adverts) {
            if (a.cityId != 0 && a.cityId != city) continue;
            JsonObject j = tree(a);
            j.remove("pos");
            j.remove("cityId");
            ("banner".equals(a.pos) ? banner : recommend).add(j);
        }
        o.add("banner", banner);
        o.add("recommend", recommend);
        o.add("menu", G.toJsonTree(d.labels));
        JsonArray cats = new JsonArray();
        for (Named c : d.categories) {
            JsonObject j = new JsonObject();
            j.addProperty("id", c.id);
            j.addProperty("name", c.name);
            cats.add(j);
        }
        o.add("category", cats);
        return o;
    }

    JsonObject goodsJson(Goods g, User u) {
        found(g, "服务不存在");
        JsonObject o = tree(g);
        ActGoods a = running(g.id);
        o.addProperty("price", price(g));
        o.addProperty("fullPrice", a != null ? g.price : 0);
        o.addProperty("isCollect", fav(u, 3, g.id) ? 1 : 0);
        return o;
    }

    JsonArray goodsList(Map<String, String> p, User u) {
        int type = num(p, "type"), id = num(p, "id"), sort = num(p, "sort"), st = num(p, "serviceType"), act = num(p, "activityId"), city = cityId(p);
        boolean col = num(p, "isCollect") == 1;
        String kw = str(p, "keyword");
        Staff sf = staff(id);
        List<Goods> r = new ArrayList<>();
        for (Goods g : d.goods) {
            if (col ? !fav(u, 3, g.id) : !goodsIn(g, city)) continue;
            if (id != 0 && (type == 1 && !g.shops.contains(id) || type == 2 && (sf == null || !sf.goods.contains(g.id))
                    || type == 3 && id != 1 && !g.labels.contains(id) || type == 4 && g.cateId != id)) continue;
            if (kw != null && !g.name.contains(kw)) continue;
            if ((st == 1 || st == 2) && g.serviceType != 0 && g.serviceType != st) continue;
            if (act != 0 && actGoods(act, g.id) == null) continue;
            r.add(g);
        }
        if (sort == 1 || sort == 2) r.sort(Comparator.comparingInt((Goods g) -> g.useCount));
        if (sort == 3 || sort == 4) r.sort(Comparator.comparingDouble((Goods g) -> price(g)));
        if (sort == 1 || sort == 4) Collections.reverse(r);
        JsonArray out = new JsonArray();
        for (Goods g : page(r, num(p, "page"))) out.add(goodsJson(g, u));
        return out;
    }

    JsonObject shopJson(Shop s, User u) {
        found(s, "店铺不存在");
        JsonObject o = scored(tree(s), rates(1, s.id));
        o.addProperty("isCollect", fav(u, 1, s.id) ? 1 : 0);
        return o;
    }

    JsonArray shopList(Map<String, String> p, User u) {
        int sort = num(p, "sort"), area = num(p, "areaId"), staffId = num(p, "staffId"), type = num(p, "type"), id = num(p, "id"), city = cityId(p);
        boolean col = num(p, "isCollect") == 1;
        String kw = str(p, "keyword");
        final double[] at = point(str(p, "mapPoint") + "");
        List<Shop> r = new ArrayList<>();
        for (Shop s : d.shops) {
            if (col ? !fav(u, 1, s.id) : s.cityId != city) continue;
            if (area > 0 && s.areaId != area) continue;
            if (staffId > 0 && !works(staffId, s.id) || type == 2 && id != 0 && !works(id, s.id)) continue;
            if (type == 3 && id != 0 && (goods(id) == null || !goods(id).shops.contains(s.id))) continue;
            if (kw != null && !s.name.contains(kw) && !s.address.contains(kw)) continue;
            r.add(s);
        }
        if (sort == 1 || sort == 2) r.sort(Comparator.comparingDouble((Shop s) -> meters(at, point(s.mapPoint))));
        if (sort == 3 || sort == 4) r.sort(Comparator.comparingDouble((Shop s) -> avg(rates(1, s.id), 3)));
        if (sort == 2 || sort == 4) Collections.reverse(r);
        JsonArray out = new JsonArray();
        for (Shop s : page(r, num(p, "page"))) out.add(shopJson(s, u));
        return out;
    }

    boolean works(int staffId, int shopId) {
        Staff s = staff(staffId);
        return s != null && s.shops.contains(shopId);
    }

    int sales(Staff s) {
        int n = s.saleCount;
        for (Order o : d.orders) if (o.staffId == s.id && (o.status == 106 || o.status == 103 || o.status == 101)) n++;
        return n;
    }

    JsonObject staffJson(Staff s, User u) {
        found(s, "技师不存在");
        JsonObject o = scored(tree(s), rates(2, s.id));
        o.addProperty("saleCount", sales(s));
        o.addProperty("isCollect", fav(u, 2, s.id) ? 1 : 0);
        return o;
    }

    JsonArray staffList(Map<String, String> p, User u) {
        int type = num(p, "type"), id = num(p, "id"), sort = num(p, "sort"), city = cityId(p);
        int gid = num(p, "goodsId") > 0 ? num(p, "goodsId") : type == 3 ? id : 0;
        boolean col = num(p, "isCollect") == 1;
        String kw = str(p, "keyword");
        List<Staff> r = new ArrayList<>();
        for (Staff s : d.staff) {
            if (col ? !fav(u, 2, s.id) : !staffIn(s, city)) continue;
            if (type == 1 && id != 0 && !s.shops.contains(id) || gid > 0 && !s.goods.contains(gid)) continue;
            if (kw != null && !s.name.contains(kw)) continue;
            r.add(s);
        }
        if (sort == 1 || sort == 2) r.sort(Comparator.comparingInt((Staff s) -> sales(s)));
        if (sort == 3 || sort == 4) r.sort(Comparator.comparingInt((Staff s) -> rates(2, s.id).size()));
        if (sort == 5 || sort == 6) r.sort(Comparator.comparingInt((Staff s) -> s.level));
        if (sort == 1 || sort == 3 || sort == 5) Collections.reverse(r);
        JsonArray out = new JsonArray();
        for (Staff s : page(r, num(p, "page"))) out.add(staffJson(s, u));
        return out;
    }

    // staff able to do the goods (and working at the shop when given)
    List<Staff> candidates(int staffId, int goodsId, int sellerId) {
        List<Staff> r = new ArrayList<>();
        for (Staff s : d.staff)
            if (staffId != 0 ? s.id == staffId : (goodsId == 0 || s.goods.contains(goodsId)) && (sellerId == 0 || s.shops.contains(sellerId))) r.add(s);
        return r;
    }

    boolean busy(Staff s, long t, int minutes) {
        for (Order o : d.orders) {
            if (o.staffId != s.id || o.status != 100 && o.status != 101 && o.status != 103) continue;
            long a = time(o.appointment);
            if (a >= 0 && a < t + minutes * 60000L && t < a + Math.max(o.duration, 1) * 60000L) return true;
        }
        return false;
    }

    Staff free(List<Staff> staff, long t, int minutes) {
        if (t < System.currentTimeMillis()) return null;
        for (Staff s : staff) if (!busy(s, t, minutes)) return s;
        return null;
    }

    JsonArray appointment(int staffId, int goodsId, int sellerId) {
        Goods g = goods(goodsId);
        int minutes = g == null ? 60 : Math.max(g.duration, 1);
        List<Staff> who = candidates(staffId, goodsId, sellerId);
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        JsonArray days = new JsonArray();
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            JsonObject day = new JsonObject();
            day.addProperty("year", fmt("yyyy", c.getTimeInMillis()));
            day.addProperty("day", fmt("MM-dd", c.getTimeInMillis()));
            day.addProperty("week", i == 0 ? "今天" : i == 1 ? "明天" : weeks[c.get(Calendar.DAY_OF_WEEK) - 1]);
            JsonArray hours = new JsonArray();
            for (int h = 9; h <= 21; h++) {
                String hour = (h < 10 ? "0" : "") + h + ":00";
                JsonObject o = new JsonObject();
                o.addProperty("hour", hour);
                o.addProperty("status", free(who, time(fmt("yyyy-MM-dd ", c.getTimeInMillis()) + hour), minutes) != null ? 0 : 1);
                hours.add(o);
            }
            day.add("hours", hours);
            days.add(day);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    static String span(long ms) {
        long m = Math.max(ms, 0) / 60000;
        return m / 1440 + "天" + m % 1440 / 60 + "小时" + m % 60 + "分";
    }

    JsonObject actJson(Act a) {
        long now = System.currentTimeMillis();
        JsonObject o = tree(a);
        o.remove("goods");
        o.remove("startHours");
        o.remove("endHours");
        o.addProperty("startTime", (int) (a.start / 1000));
        o.addProperty("endTime", (int) (a.end / 1000));
        o.addProperty("createTime", (int) (a.start / 1000) - 86400);
        o.addProperty("timeStatus", now < a.start ? 1 : now < a.end ? 0 : 2);
        o.addProperty("surplusTime", span(a.end - now));
        o.addProperty("surplusTimeFuture", span(a.start - now));
        return o;
    }

    JsonArray activities() {
        JsonArray r = new JsonArray();
        for (Act a : d.activities) r.add(actJson(a));
        return r;
    }

    ActGoods actGoods(int actId, int goodsId) {
        for (Act a : d.activities) if (a.id == actId) for (ActGoods g : a.goods) if (g.goodsId == goodsId) return g;
        return null;
    }

    JsonArray activityGoods(Map<String, String> p) {
        Act a = null;
        for (Act x : d.activities) if (x.id == num(p, "activityId")) a = x;
        found(a, "活动不存在");
        int price = num(p, "price"), times = num(p, "times"), make = num(p, "makeType");
        List<ActGoods> r = new ArrayList<>();
        for (ActGoods g : a.goods) if (make != 1 && make != 2 || g.makeType == 3 || g.makeType == make) r.add(g);
        if (price != 2) r.sort(Comparator.comparingInt((ActGoods g) -> g.salesVolume));
        else if (times != 2) r.sort(Comparator.comparingDouble((ActGoods g) -> g.shoppingSpreePrice));
        else r.sort(Comparator.comparingInt((ActGoods g) -> g.sort));
        if (price == 1 || price == 2 && times == 1) Collections.reverse(r);
        JsonObject act = actJson(a);
        act.addProperty("endTime", (int) Math.max(0, (a.end - System.currentTimeMillis()) / 1000));
        JsonArray out = new JsonArray();
        for (ActGoods ag : page(r, num(p, "page"))) {
            Goods g = goods(ag.goodsId);
            JsonObject o = tree(ag);
            o.addProperty("id", g.id);
            o.addProperty("activityId", a.id);
            o.add("activity", act);
            o.addProperty("sellerId", g.shops.get(0));
            o.addProperty("name", g.name);
            o.addProperty("images", g.images.get(0));
            o.addProperty("cateId", g.cateId);
            o.addProperty("brief", g.shareContent);
            o.addProperty("price", g.price);
            o.addProperty("marketPrice", g.price);
            o.addProperty("serverAllTime", g.duration);
            o.addProperty("status", 1);
            o.addProperty("saleStatus", 1);
            out.add(o);
        }
        return out;
    }

    // ---- user

    Object sendCode(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new ApiError(1001, "请输入正确的手机号");
        String code = String.format("%06d", rnd.nextInt(1000000));
        sms.put(mobile, code + "," + (System.currentTimeMillis() + 300000));
        say("SMS code for " + mobile + ": " + code);
        return null;
    }

    JsonObject login(Map<String, String> p, boolean repwd) {
        String mobile = need(str(p, "mobile"), "请输入手机号"), code = str(p, "verifyCode"), pwd = str(p, "pwd");
        User u = null;
        for (User x : d.users) if (x.mobile.equals(mobile)) u = x;
        if (code != null || repwd) {
            String[] s = sms.containsKey(mobile) ? sms.get(mobile).split(",") : null;
            if (s == null || !s[0].equals(code) || Long.parseLong(s[1]) < System.currentTimeMillis()) throw new ApiError(1004, "验证码错误");
            sms.remove(mobile);
            if (u == null) {
                u = new User();
                u.id = ++seq;
                u.mobile = mobile;
                u.name = "用户" + mobile.substring(7);
                u.avatar = "{host}img/avatar.png";
                u.targetId = "u" + u.id;
                d.users.add(u);
            }
            if (repwd) u.pwd = need(pwd, "请输入密码");
        } else {
            found(u, "用户不存在");
            if (pwd == null || !pwd.equals(u.pwd)) throw new ApiError(1004, "密码错误");
        }
        u.token = Long.toHexString(rnd.nextLong()) + Long.toHexString(System.nanoTime());
        return userJson(u);
    }

    Addr defaultAddr(User u) {
        for (Addr a : d.addresses) if (a.userId == u.id && a.isDefault) return a;
        return null;
    }

    JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("apitoken", u.token);
        o.addProperty("name", u.name);
        o.addProperty("mobile", u.mobile);
        o.addProperty("avatar", u.avatar);
        o.addProperty("targetId", u.targetId);
        Addr a = defaultAddr(u);
        o.add("address", a == null ? new JsonObject() : tree(a));
        return o;
    }

    JsonObject updateUser(User u, Map<String, String> p) {
        String name = str(p, "name"), avatar = str(p, "avatar");
        if (name != null) u.name = name;
        if (avatar != null) u.avatar = url(avatar);
        return userJson(u);
    }

    JsonObject imUser(String id) {
        JsonObject o = new JsonObject();
        if (id == null) id = "";
        o.addProperty("targetId", id);
        for (User u : d.users) if (id.equals(u.targetId)) { o.addProperty("name", u.name); o.addProperty("avatar", u.avatar); }
        for (Staff s : d.staff) if (id.equals(s.targetId)) { o.addProperty("name", s.name); o.addProperty("avatar", s.avatar); }
        for (Shop s : d.shops) if (id.equals(s.targetId)) { o.addProperty("name", s.name); o.addProperty("avatar", s.logo); }
        if (id.equals(d.config.get("targetId").getAsString())) { o.addProperty("name", "客服"); o.addProperty("avatar", "{host}img/avatar.png"); }
        if (!o.has("name")) throw new ApiError(1002, "用户不存在");
        return o;
    }

    JsonObject status(User u) {
        int usable = 0, fresh = 0;
        for (UCoupon c : d.userCoupons) {
            if (c.userId != u.id || c.orderId != 0 || c.expire < System.currentTimeMillis()) continue;
            usable++;
            if (c.isNew) fresh++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("favorableCount", usable);
        o.addProperty("newFavorableCount", fresh);
        int unread = 0;
        for (Msg m : d.messages) if (m.userId == u.id && !m.read) unread++;
        o.addProperty("newMsgCount", unread);
        return o;
    }

    List<Addr> addresses(User u) {
        List<Addr> r = new ArrayList<>();
        for (Addr a : d.addresses) if (a.userId == u.id) r.add(a.isDefault ? 0 : r.size(), a);
        return r;
    }

    Addr addAddress(User u, Map<String, String> p) {
        Addr a = new Addr();
        a.id = ++seq;
        a.userId = u.id;
        a.address = need(str(p, "address"), "请填写地址");
        a.mapPoint = str(p, "mapPoint");
        a.doorplate = p.get("doorplate");
        a.isDefault = defaultAddr(u) == null;
        d.addresses.add(a);
        return a;
    }

    Addr address(User u, int id) {
        for (Addr a : d.addresses) if (a.id == id && a.userId == u.id) return a;
        throw new ApiError(1002, "地址不存在");
    }

    List<Addr> setDefault(User u, int id) {
        Addr a = address(u, id);
        for (Addr x : d.addresses) if (x.userId == u.id) x.isDefault = false;
        a.isDefault = true;
        return addresses(u);
    }

    Object deleteAddress(User u, int id) {
        Addr a = address(u, id);
        d.addresses.remove(a);
        return null;
    }

    Object share(User u) {
        JsonObject o = d.share.deepCopy();
        o.addProperty("url", o.get("url").getAsString() + "?uid=" + u.id);
        return o;
    }

    Object collect(User u, Map<String, String> p, boolean add) {
        int type = num(p, "type"), id = need(p, "id");
        if (type < 1 || type > 3) throw new ApiError(1001, "收藏类型错误");
        String key = u.id + ":" + type + ":" + id;
        if (add) {
            found(type == 1 ? shop(id) : type == 2 ? staff(id) : goods(id), "收藏对象不存在");
            if (!d.favourites.contains(key)) d.favourites.add(key);
        } else {
            d.favourites.remove(key);
        }
        return null;
    }

    // ---- coupons

    JsonObject couponJson(UCoupon c) {
        Coupon t = coupon(c.couponId);
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("name", t.name);
        o.addProperty("type", t.type);
        o.addProperty("money", t.money);
        o.addProperty("expireTimeStr", "有效期至" + fmt("yyyy-MM-dd", c.expire));
        return o;
    }

    JsonArray coupons(User u, int status, int goodsId, int page) {
        long now = System.currentTimeMillis();
        JsonArray r = new JsonArray();
        if (status == 2) {
            List<Coupon> l = new ArrayList<>();
            for (Coupon t : d.coupons) if (t.claimable && t.stock > 0 && claimed(u, t.id) == null) l.add(t);
            for (Coupon t : page(l, page)) {
                JsonObject o = tree(t);
                o.addProperty("expireTimeStr", "领取后" + t.days + "天内有效");
                r.add(o);
            }
            return r;
        }
        List<UCoupon> l = new ArrayList<>();
        for (UCoupon c : d.userCoupons) {
            if (c.userId != u.id) continue;
            boolean ok = c.orderId == 0 && c.expire >= now;
            Coupon t = coupon(c.couponId);
            if (status == 0 && ok && (goodsId <= 0 || t.goodsId == 0 || t.goodsId == goodsId) || status == 1 && !ok) l.add(0, c);
            if (status == 0) c.isNew = false;
        }
        for (UCoupon c : page(l, page)) r.add(couponJson(c));
        return r;
    }

    UCoupon claimed(User u, int couponId) {
        for (UCoupon c : d.userCoupons) if (c.userId == u.id && c.couponId == couponId) return c;
        return null;
    }

    JsonObject exchange(User u, int type, String sn, int id) {
        Coupon t;
        Code code = null;
        if (type == 2) {
            for (Code c : d.codes) if (c.sn.equalsIgnoreCase(sn + "")) code = c;
            if (code == null) throw new ApiError(1005, "兑换码无效");
            if (code.used) throw new ApiError(1005, "兑换码已使用");
            t = coupon(code.couponId);
        } else {
            t = coupon(id);
            if (t == null || !t.claimable) throw new ApiError(1005, "优惠券不存在");
            if (claimed(u, t.id) != null) throw new ApiError(1005, "已领取过");
            if (t.stock <= 0) throw new ApiError(1005, "优惠券已领完");
            t.stock--;
        }
        if (code != null) code.used = true;
        UCoupon c = new UCoupon();
        c.id = ++seq;
        c.userId = u.id;
        c.couponId = t.id;
        c.isNew = true;
        c.expire = System.currentTimeMillis() + t.days * DAY;
        d.userCoupons.add(c);
        return couponJson(c);
    }

    Object usable(User u, int goodsId) {
        int n = 0;
        for (UCoupon c : d.userCoupons) {
            Coupon t = coupon(c.couponId);
            if (c.userId == u.id && c.orderId == 0 && c.expire >= System.currentTimeMillis() && (t.goodsId == 0 || t.goodsId == goodsId)) n++;
        }
        if (n == 0) return null;
        JsonObject o = new JsonObject();
        o.addProperty("count", n);
        return o;
    }

    UCoupon userCoupon(User u, int id, Goods g) {
        UCoupon c = null;
        for (UCoupon x : d.userCoupons) if (x.id == id && x.userId == u.id) c = x;
        if (c == null) throw new ApiError(1005, "优惠券不可用");
        if (c.orderId != 0) throw new ApiError(1005, "优惠券已使用");
        if (c.expire < System.currentTimeMillis()) throw new ApiError(1005, "优惠券已过期");
        int only = coupon(c.couponId).goodsId;
        if (only != 0 && only != g.id) throw new ApiError(1005, "该服务不能使用此优惠券");
        return c;
    }

    // {unit price, total, pay money} and the coupon text
    Object[] money(User u, Goods g, int count, int promotionId) {
        double unit = price(g), total = unit * count, off = 0;
        String text = "";
        if (promotionId > 0) {
            Coupon t = coupon(userCoupon(u, promotionId, g).couponId);
            off = "offset".equals(t.type) ? unit : t.money;
            double v = Math.min(off, total);
            text = t.name + " -" + (v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(v)) + "元";
        }
        return new Object[]{unit, total, Math.max(0, total - off), text};
    }

    JsonObject money(User u, int goodsId, int promotionId) {
        Object[] m = money(u, found(goods(goodsId), "服务不存在"), 1, promotionId);
        JsonObject o = new JsonObject();
        o.addProperty("promotion", (String) m[3]);
        o.addProperty("totalFee", (Double) m[1]);
        o.addProperty("payMoney", (Double) m[2]);
        return o;
    }

    // ---- orders

    static String statusStr(int s) {
        switch (s) {
            case 100: return "待付款";
            case 101: return "待服务";
            case 103: return "服务中";
            case 106: return "已完成";
            case 300: return "已取消";
            case 400: return "退款申请中";
            case 401: return "退款已受理";
            case 402: return "退款中";
            case 403: return "退款被拒绝";
            case 404: return "已退款";
            default: return "已关闭";
        }
    }

    void fill(Order o) {
        Goods g = goods(o.goodsId);
        Shop s = shop(o.sellerId);
        Staff st = staff(o.staffId);
        User u = null;
        for (User x : d.users) if (x.id == o.userId) u = x;
        o.goodsName = g.name;
        o.goodsImage = g.images.get(0);
        o.duration = g.duration;
        if (o.price == 0) o.price = g.price;
        if (o.totalFee == 0) o.totalFee = o.price;
        if (o.userName == null) o.userName = u.name;
        if (o.userMobile == null) o.userMobile = u.mobile;
        if (s != null) {
            o.sellerName = s.name;
            o.sellerLogo = s.logo;
            if (o.serviceType == 2) {
                o.address = s.address;
                o.mapPoint = s.mapPoint;
            }
        }
        if (st != null) {
            o.staffName = st.name;
            o.staffAvatar = st.avatar;
            o.staffMobile = st.mobile;
            o.targetId = st.targetId;
        }
        if (o.sn == null) o.sn = fmt("yyyyMMddHHmmss", System.currentTimeMillis()) + o.id;
        if (o.promotion == null) o.promotion = "";
        if (o.remark == null) o.remark = "";
    }

    Order order(User u, Map<String, String> p) {
        int id = need(p, "id");
        for (Order o : d.orders) if (o.id == id && o.userId == u.id) return o;
        throw new ApiError(1002, "订单不存在");
    }

    void release(Order o) {
        for (UCoupon c : d.userCoupons) if (c.orderId == o.id) c.orderId = 0;
    }

    // unpaid orders close after their pay time
    void expire() {
        for (Order o : d.orders)
            if (o.status == 100 && o.created > 0 && System.currentTimeMillis() - o.created > 1800000) {
                o.status = 301;
                release(o);
            }
    }

    JsonObject orderJson(Order o) {
        expire();
        int s = o.status;
        JsonObject j = tree(o);
        j.addProperty("orderStatusStr", statusStr(s));
        j.addProperty("orderStatusDesc", s == 100 ? "请在30分钟内完成支付，超时订单将自动关闭" : statusStr(s));
        j.addProperty("payCountdown", s == 100 ? Math.max(0, 1800 - (System.currentTimeMillis() - o.created) / 1000) : 0);
        j.addProperty("statusFlowImage", "{host}img/flow_" + s + ".png");
        j.addProperty("codeUrl", "{host}page/code/" + o.sn);
        j.addProperty("refundUrl", "{host}page/refund/" + o.id);
        j.addProperty("isCanPay", s == 100);
        j.addProperty("isCanCancel", s == 100);
        j.addProperty("isCanRefund", s == 101);
        j.addProperty("isCanViewRefund", s >= 400);
        j.addProperty("isCanRate", s == 106 && !o.isRate);
        j.addProperty("isCanDelete", deletable(o));
        j.addProperty("isCanComplaint", !o.isComplain);
        j.addProperty("isCanCar", s == 103 && o.serviceType == 2);
        j.addProperty("isCanCode", s == 103 && o.serviceType == 2);
        j.addProperty("isCanApp", s == 106 || s == 300);
        return j;
    }

    static boolean deletable(Order o) {
        return o.status == 106 && o.isRate || o.status >= 300 && o.status <= 303 || o.status == 404;
    }

    static boolean going(Order o) {
        return Arrays.asList(100, 101, 103, 400, 401, 402).contains(o.status);
    }

    JsonObject orders(User u, int status, int page) {
        expire();
        List<Order> l = new ArrayList<>();
        int ing = 0, comment = 0;
        for (Order o : d.orders) {
            if (o.userId != u.id || o.isUserDel) continue;
            boolean toRate = o.status == 106 && !o.isRate;
            if (going(o)) ing++;
            if (toRate) comment++;
            if (status == 0 || status == 1 && going(o) || status == 2 && toRate) l.add(0, o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("ingNum", ing);
        r.addProperty("commentNum", comment);
        JsonArray a = new JsonArray();
        for (Order o : page(l, page)) a.add(orderJson(o));
        r.add("orderList", a);
        return r;
    }

    JsonObject createOrder(User u, Map<String, String> p) {
        Goods g = found(goods(num(p, "goodsId")), "服务不存在");
        int type = num(p, "isToStore");
        if (type != 1 && type != 2) type = g.serviceType == 0 ? 1 : g.serviceType;
        if (g.serviceType != 0 && g.serviceType != type) throw new ApiError(1003, "该服务不支持此服务方式");
        Order o = new Order();
        o.userName = need(str(p, "userName"), "请填写联系人");
        o.userMobile = need(str(p, "userMobile"), "请填写联系电话");
        o.address = str(p, "address");
        if (type == 1) need(o.address, "请选择服务地址");
        long t = time(need(str(p, "appointment"), "请选择预约时间"));
        if (t < 0) throw new ApiError(1001, "预约时间格式错误");
        if (t < System.currentTimeMillis()) throw new ApiError(1003, "预约时间已过");
        int staffId = num(p, "staffId"), sellerId = num(p, "sellerId");
        // To store through a shop, the app offers every technician of that shop.
        Staff chosen = staffId == 0 ? null : found(staff(staffId), "技师不存在");
        if (chosen != null && !chosen.goods.contains(g.id) && !(type == 2 && chosen.shops.contains(sellerId))) throw new ApiError(1003, "该技师不提供此服务");
        if (sellerId != 0) found(shop(sellerId), "店铺不存在");
        List<Staff> who = candidates(staffId, g.id, staffId != 0 ? 0 : sellerId);
        Staff st = free(who, t, Math.max(g.duration, 1));
        if (st == null) throw new ApiError(1003, staffId != 0 ? "该时间已被预约" : "暂无可预约技师");
        if (sellerId == 0) {
            for (int id : st.shops) if (sellerId == 0 && g.shops.contains(id)) sellerId = id;
            if (sellerId == 0) sellerId = g.shops.contains(st.shops.get(0)) ? st.shops.get(0) : g.shops.get(0);
        }
        Object[] m = money(u, g, Math.max(1, num(p, "count")), num(p, "promotionId"));
        o.id = ++seq;
        o.userId = u.id;
        o.goodsId = g.id;
        o.staffId = st.id;
        o.sellerId = sellerId;
        o.serviceType = type;
        o.status = 100;
        o.created = System.currentTimeMillis();
        o.createTime = fmt("yyyy-MM-dd HH:mm", o.created);
        o.appointment = fmt("yyyy-MM-dd HH:mm", t);
        o.mapPoint = str(p, "mapPoint");
        o.remark = str(p, "buyRemark");
        o.price = (Double) m[1];
        o.totalFee = (Double) m[2];
        o.promotion = (String) m[3];
        o.ucId = num(p, "promotionId");
        fill(o);
        for (UCoupon c : d.userCoupons) if (c.id == o.ucId) c.orderId = o.id;
        d.orders.add(o);
        return orderJson(o);
    }

    JsonObject pay(User u, Map<String, String> p) {
        Order o = order(u, p);
        expire();
        if (o.status != 100) throw new ApiError(1003, "订单状态已变更");
        String code = str(p, "payment");
        boolean known = false;
        for (com.google.gson.JsonElement e : d.config.getAsJsonArray("payments"))
            known |= e.getAsJsonObject().get("code").getAsString().equals(code);
        if (!known) throw new ApiError(1001, "不支持的支付方式");
        String nonce = Long.toHexString(rnd.nextLong());
        JsonObject req = new JsonObject();
        req.addProperty("packages", "weixin".equals(code) ? "Sign=WXPay"
                : "partner=\"2088000000000000\"&out_trade_no=\"" + o.sn + "\"&subject=\"" + o.goodsName + "\"&total_fee=\"" + o.totalFee + "\"");
        req.addProperty("noncestr", nonce);
        req.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        req.addProperty("partnerid", "1900000109");
        // The prepayid is built from the order number and the sign is random hex, while WeChat Pay
        // issues the prepayid from its unified order and checks a sign computed over the request
        // fields, so this request cannot complete a real WeChat payment.
        req.addProperty("prepayid", "wx" + o.sn + nonce.substring(0, 6));
        req.addProperty("sign", Long.toHexString(rnd.nextLong()).toUpperCase());
        JsonObject pl = new JsonObject();
        pl.addProperty("id", ++seq);
        pl.addProperty("paymentType", code);
        pl.addProperty("money", o.totalFee);
        pl.addProperty("sn", "P" + o.sn);
        pl.add("payRequest", req);
        return pl;
    }

    JsonObject cancel(User u, Map<String, String> p) {
        Order o = order(u, p);
        expire();
        if (o.status != 100) throw new ApiError(1003, "订单状态已变更，不能取消");
        o.status = 300;
        o.cancelRemark = p.get("cancelRemark");
        release(o);
        return orderJson(o);
    }

    Object delete(User u, Map<String, String> p) {
        Order o = order(u, p);
        if (!deletable(o)) throw new ApiError(1003, "该订单不能删除");
        o.isUserDel = true;
        return null;
    }

    JsonObject refund(User u, Map<String, String> p) {
        Order o = order(u, p);
        if (o.status != 101) throw new ApiError(1003, "该订单不能退款");
        o.refundReason = need(str(p, "content"), "请选择退款原因");
        o.status = 400;
        return orderJson(o);
    }

    Object complain(User u, Map<String, String> p) {
        Order o = order(u, p);
        o.complaint = need(str(p, "content"), "请填写投诉内容");
        o.complaintImages = String.join(",", list(p, "image"));
        o.isComplain = true;
        return null;
    }

    Object evaluate(User u, Map<String, String> p) {
        Order o = order(u, p);
        if (o.status != 106) throw new ApiError(1003, "订单不可评价");
        if (o.isRate) throw new ApiError(1003, "已评价");
        Rate r = new Rate();
        r.professional = flt(p, "professional");
        r.environment = flt(p, "environment");
        r.communication = flt(p, "communication");
        for (float f : new float[]{r.professional, r.environment, r.communication}) if (f < 1 || f > 5) throw new ApiError(1001, "请为每一项打分");
        r.content = need(str(p, "content"), "请填写评价内容");
        r.images = new ArrayList<>();
        for (String k : list(p, "images")) r.images.add(url(k));
        r.id = ++seq;
        r.userId = u.id;
        r.orderId = o.id;
        r.sellerId = o.sellerId;
        r.staffId = o.staffId;
        r.goodsId = o.goodsId;
        r.userName = u.name;
        r.avatar = u.avatar;
        r.goodsName = o.goodsName;
        r.createTime = fmt("yyyy-MM-dd HH:mm", System.currentTimeMillis());
        d.rates.add(r);
        o.isRate = true;
        return null;
    }

    JsonObject rateList(int type, int id, int status, int page) {
        List<Rate> all = rates(type, id), l = new ArrayList<>();
        int[] n = new int[5];
        for (Rate r : all) {
            n[bucket(r)]++;
            if (status == 0 || bucket(r) == status) l.add(r);
        }
        JsonObject o = new JsonObject();
        o.addProperty("score", avg(all, 3));
        o.addProperty("professional", avg(all, 0));
        o.addProperty("environment", avg(all, 1));
        o.addProperty("communication", avg(all, 2));
        o.addProperty("professionalCount", all.size());
        o.addProperty("environmentCount", all.size());
        o.addProperty("communicationCount", all.size());
        o.addProperty("count", all.size());
        o.addProperty("superCount", n[1]);
        o.addProperty("veryCount", n[2]);
        o.addProperty("goodCount", n[3]);
        o.addProperty("badCount", n[4]);
        o.add("rateList", G.toJsonTree(page(l, page)));
        return o;
    }

    // ---- map service: ws/place/v1/search and ws/place/v1/suggestion

    synchronized JsonObject map(String what, Map<String, String> q) {
        // Only a nearby(lat,lng,radius) boundary is parsed; the map service's place search also
        // takes region(...) and rectangle(...) boundaries, which leave no point here, so results
        // stay unsorted and only a keyword can match anything.
        String kw = str(q, "keyword"), b = str(q, "boundary");
        final double[] at;
        double radius = 1000;
        if (b != null && b.startsWith("nearby(")) {
            String[] a = b.substring(7, b.length() - 1).split(",");
            at = point(a[0] + "," + a[1]);
            if (a.length > 2) radius = Double.parseDouble(a[2]);
        } else {
            at = null;
        }
        List<Poi> l = new ArrayList<>();
        for (Poi x : d.pois) {
            // With no keyword, every POI within the radius is listed, though the map service
            // requires a keyword for both search and suggestion.
            if (kw != null ? x.title.contains(kw) || x.address.contains(kw) : at != null && meters(at, new double[]{x.lat, x.lng}) <= radius) l.add(x);
        }
        if (at != null) l.sort(Comparator.comparingDouble((Poi x) -> meters(at, new double[]{x.lat, x.lng})));
        // page_size has no upper limit here, while the map service caps a page at 20 entries.
        int size = num(q, "page_size") > 0 ? num(q, "page_size") : 20, from = (Math.max(num(q, "page_index"), 1) - 1) * size;
        JsonArray data = new JsonArray();
        for (Poi x : l.subList(Math.min(from, l.size()), Math.min(from + size, l.size()))) {
            JsonObject o = new JsonObject(), loc = new JsonObject(), ad = new JsonObject();
            o.addProperty("id", x.id);
            o.addProperty("title", x.title);
            o.addProperty("address", x.address);
            loc.addProperty("lat", x.lat);
            loc.addProperty("lng", x.lng);
            o.add("location", loc);
            // No adcode is given beside province, city and district, unlike the map service's
            // answers.
            ad.addProperty("province", x.province);
            ad.addProperty("city", x.city);
            ad.addProperty("district", x.district);
            if (what.equals("search")) {
                if (at != null) o.addProperty("_distance", Math.round(meters(at, new double[]{x.lat, x.lng}) * 10) / 10.0);
                o.add("ad_info", ad);
            } else {
                for (String k : new String[]{"province", "city", "district"}) o.add(k, ad.get(k));
            }
            data.add(o);
        }
        JsonObject r = new JsonObject();
        // status is always 0 with the message query ok, even when the keyword or key is missing,
        // where the map service answers such requests with a nonzero status.
        r.addProperty("status", 0);
        r.addProperty("message", "query ok");
        r.addProperty("count", l.size());
        r.add("data", data);
        return r;
    }
}
