// State and request handlers of the backend stand-in (see SortBackendServer): the seed data held
// in memory, lists that filter it by the parameters the app sends, and edits that change it.
package backend;

import backend.SortBackendServer.Fail;
import backend.SortBackendServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Store {
    final JsonObject db;
    /** The caller of the request being served (null for /login). */
    JsonObject user;

    Store(JsonObject db) {
        this.db = db;
    }

    // ---- helpers ------------------------------------------------------------------------------

    static String str(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            return new BigDecimal(e.getAsString()).stripTrailingZeros().toPlainString();
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String s(JsonObject o, String key) {
        return o == null ? null : str(o.get(key));
    }

    static boolean bool(JsonObject o, String key) {
        return "true".equals(s(o, key));
    }

    static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    static double num(String v, String what) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            throw new Fail(400, what + "不是数字: " + v);
        }
    }

    List<JsonObject> all(String name) {
        List<JsonObject> out = new ArrayList<>();
        db.getAsJsonArray(name).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    JsonObject find(String name, String key, String value) {
        for (JsonObject o : all(name)) if (value != null && value.equals(s(o, key))) return o;
        return null;
    }

    JsonObject config() {
        return db.getAsJsonObject("config");
    }

    String nextId(String name) {
        long max = 0;
        for (JsonObject o : all(name)) max = Math.max(max, Long.parseLong(s(o, "id")));
        return String.valueOf(max + 1);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else if (v != null) o.addProperty((String) kv[i], v.toString());
        }
        return o;
    }

    /** "" , null and "2" mean all for the app's 0/1 filters (isSorter, task, outStock, weighting). */
    static boolean any(String q) {
        return blank(q) || q.equals("2");
    }

    static boolean like(String q, String... values) {
        if (blank(q)) return true;
        for (String v : values) if (v != null && v.toLowerCase().contains(q.trim().toLowerCase())) return true;
        return false;
    }

    static boolean eq(String q, String value) {
        return blank(q) || q.trim().equals(value);
    }

    /** pageNo (or pageNum) from 1 and pageSize; without pageSize the whole list. */
    static List<JsonObject> page(List<JsonObject> list, Req r) {
        String size = r.p("pageSize");
        if (blank(size)) return list;
        int n = (int) num(size, "pageSize");
        String no = r.p("pageNo") != null ? r.p("pageNo") : r.p("pageNum");
        int from = Math.min(list.size(), Math.max(0, ((blank(no) ? 1 : (int) num(no, "pageNo")) - 1) * n));
        return list.subList(from, Math.min(list.size(), from + Math.max(n, 0)));
    }

    static <K> Map<K, List<JsonObject>> groupBy(List<JsonObject> list, Function<JsonObject, K> key) {
        return list.stream().collect(Collectors.groupingBy(key, LinkedHashMap::new, Collectors.toList()));
    }

    static long count(List<JsonObject> list, Predicate<JsonObject> p) {
        return list.stream().filter(p).count();
    }

    static boolean pending(JsonObject v) {
        return !bool(v, "isSorter");
    }

    static List<String> ids(List<JsonObject> list) {
        return list.stream().map(v -> s(v, "orderId")).collect(Collectors.toList());
    }

    static JsonArray strings(List<String> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    // ---- order items joined with their order, product, buyer and seller ----------------------------

    JsonObject view(JsonObject item) {
        JsonObject order = find("orders", "orderCode", s(item, "orderCode"));
        JsonObject product = find("products", "productId3", s(item, "productId3"));
        JsonObject buyer = find("buyers", "purchasingInstId", s(order, "buyerId"));
        JsonObject v = new JsonObject();
        for (JsonObject part : new JsonObject[]{db.getAsJsonObject("seller"), order, product, item}) {
            if (part != null) part.entrySet().forEach(e -> v.add(e.getKey(), e.getValue().deepCopy()));
        }
        v.remove("id");
        v.addProperty("orderId", s(item, "id"));
        v.addProperty("productTypeTitle3", s(product, "goodsName"));
        v.addProperty("buyerPurchasingInstId", s(buyer, "purchasingInstId"));
        v.addProperty("customerId", s(buyer, "purchasingInstId"));
        v.addProperty("buyerSupplierName", s(buyer, "purchasingInstName"));
        v.addProperty("buyerSupplierShortName", s(buyer, "buyerPurchasinginstShortName"));
        v.addProperty("detailedAddress", s(buyer, "detailedAddress"));
        v.add("commonWeightUnit", config().get("commonWeightUnit"));
        return v;
    }

    /** Every filter the item endpoints send; a parameter the request lacks filters nothing. */
    static boolean match(JsonObject v, Req r) {
        String perm = r.p("PermanentType"), special = r.p("isSpecialSupply"), p3 = r.p("productId3");
        String weight = r.p("centBasketNum"), sorter = r.p("isSorter");
        String weighting = r.p("weighting") != null ? r.p("weighting") : r.p("weightingType");
        List<String> itemIds = r.list("buyerSupplierItemIds");
        return eq(r.p("receiptDate"), s(v, "receiptDate"))
                && (blank(perm) || perm.equals("0") || perm.equals("1") == bool(v, "isPermanent"))
                && (blank(special) || Boolean.parseBoolean(special) == bool(v, "isSpecialSupply"))
                && eq(r.p("WarehouseID"), s(v, "warehouseID")) && eq(r.p("StortingID"), s(v, "stortingID"))
                && (any(weighting) || weighting.equals(s(v, "weightingType")))
                && (any(r.p("task")) || r.p("task").equals(s(v, "task")))
                && (any(r.p("outStock")) || r.p("outStock").equals(s(v, "outStock")))
                && (any(sorter) || sorter.equals("1") == bool(v, "isSorter"))
                && (blank(p3) || p3.equals("0") || p3.equals(s(v, "productId3")))
                && eq(r.p("orderCode"), s(v, "orderCode")) && eq(r.p("groupId"), s(v, "productId1"))
                && like(r.p("enterpriseName"), s(v, "buyerSupplierName"), s(v, "buyerSupplierShortName"))
                && like(r.p("goodsName"), s(v, "goodsName")) && like(r.p("productName"), s(v, "goodsName"))
                && like(r.p("goodName"), s(v, "goodsName"))
                && like(r.p("name"), s(v, "goodsName"), s(v, "buyerSupplierName"),
                        s(v, "buyerSupplierShortName"), s(v, "orderCode"))
                && (itemIds.isEmpty() || itemIds.contains(s(v, "orderId")))
                && nearWeight(weight, s(v, "bookingNum"));
    }

    /** Search by a scale reading: the booked quantity lies within 10% of it ("0" searches nothing). */
    static boolean nearWeight(String weight, String booked) {
        if (blank(weight) || weight.trim().equals("0")) return true;
        double w = num(weight, "centBasketNum"), b = num(booked, "bookingNum");
        return Math.abs(b - w) <= b * 0.1;
    }

    /** Matching items in the order of their ids. */
    List<JsonObject> views(Req r) {
        return all("items").stream().map(this::view).filter(v -> match(v, r))
                .sorted(Comparator.comparingLong(v -> Long.parseLong(s(v, "orderId")))).collect(Collectors.toList());
    }

    // ---- home, login-related and company settings ----------------------------------------------

    JsonArray menus(Req r) {
        List<String> mine = new ArrayList<>();
        user.getAsJsonArray("menus").forEach(e -> mine.add(str(e)));
        String platform = r.p("platformType");
        return SortBackendServer.array(all("menus").stream()
                .filter(m -> mine.contains(s(m, "id")) && eq(platform, s(m, "platformType")))
                .collect(Collectors.toList()));
    }

    JsonArray warehouses() {
        String centre = s(db.getAsJsonObject("centre"), "id");
        return SortBackendServer.array(all("warehouses").stream()
                .filter(w -> centre.equals(s(w, "stortingID"))).collect(Collectors.toList()));
    }

    JsonObject version(String projectCode) {
        return all("versions").stream()
                .filter(v -> projectCode.equals(s(v, "projectCode")) && !bool(v, "isDeleted"))
                .max(Comparator.comparingLong(v -> Long.parseLong(s(v, "verNumber"))))
                .orElseThrow(() -> new Fail(500, "没有该应用的版本信息: " + projectCode));
    }

    Object setPrint(Req r) {
        String v = r.need("isPrint");
        if (!v.equals("true") && !v.equals("false")) throw new Fail(400, "isPrint 应为 true 或 false");
        config().addProperty("isPrint", Boolean.parseBoolean(v));
        return true;
    }

    JsonObject companyConfig() {
        return obj("commonWeightUnit", config().get("commonWeightUnit"),
                "commonDecimalUnit", config().get("commonDecimalUnit"));
    }

    Object setWeightUnit(Req r) {
        String unit = r.need("commonWeightUnit");
        if (!unit.equals("公斤") && !unit.equals("斤")) throw new Fail(400, "不支持的计量单位: " + unit);
        config().addProperty("commonWeightUnit", unit);
        return true;
    }

    Object setDecimalUnit(Req r) {
        double d = num(r.need("commonDecimalUnit"), "commonDecimalUnit");
        if (d != Math.rint(d) || d < 0 || d > 4) throw new Fail(400, "小数位数应为 0 到 4 的整数");
        config().addProperty("commonDecimalUnit", (int) d);
        return true;
    }

    // ---- products, categories, reduction ratios -----------------------------------------------------

    JsonArray productList1() {
        return SortBackendServer.array(all("products").stream().map(p -> obj("productId1", s(p, "productId1"),
                "productIdState1", "1", "productId2", s(p, "productId2"), "productIdState2", "1",
                "productId3", s(p, "productId3"), "isCheck", false)).collect(Collectors.toList()));
    }

    /** The three-level tree (ProductOneBean / ProductTwoBean / ProductThreeBean) of the products kept. */
    List<JsonObject> tree(Predicate<JsonObject> keep) {
        List<JsonObject> ones = new ArrayList<>();
        Comparator<JsonObject> bySort = Comparator.comparing(c -> s(c, "sort"));
        for (JsonObject c1 : all("categories").stream().filter(c -> "0".equals(s(c, "parentId"))).sorted(bySort)
                .collect(Collectors.toList())) {
            JsonArray twos = new JsonArray();
            for (JsonObject c2 : all("categories").stream().filter(c -> s(c1, "id").equals(s(c, "parentId")))
                    .sorted(bySort).collect(Collectors.toList())) {
                JsonArray threes = new JsonArray();
                all("products").stream().filter(p -> s(c2, "id").equals(s(p, "productId2")) && keep.test(p))
                        .forEach(p -> threes.add(obj("id", s(p, "productId3"), "productTitle", s(p, "goodsName"),
                                "productTypeParentId", s(c2, "id"), "productTypeSort", "", "productId1", s(c1, "id"),
                                "productId2", s(c2, "id"), "productIdState1", "1", "productIdState2", "1",
                                "productId3", s(p, "productId3"), "check", false)));
                if (threes.size() > 0) {
                    twos.add(obj("id", s(c2, "id"), "productTypeTitle", s(c2, "title"), "productTypeParentId",
                            s(c1, "id"), "productTypeSort", s(c2, "sort"), "productId1", s(c1, "id"), "productId2",
                            s(c2, "id"), "productIdState1", "1", "productIdState2", "1", "productId3", "",
                            "check", false, "productIndo3OutputList", threes));
                }
            }
            if (twos.size() > 0) {
                ones.add(obj("id", s(c1, "id"), "productTypeTitle", s(c1, "title"), "productTypeParentId", "0",
                        "productTypeSort", s(c1, "sort"), "productId1", s(c1, "id"), "productIdState1", "1",
                        "productIdState2", "1", "productId3", "", "check", false, "productInfoList", twos));
            }
        }
        return ones;
    }

    String title(String categoryId) {
        return s(find("categories", "id", categoryId), "title");
    }

    JsonObject productListAll(Req r) {
        String t = r.p("productTypeTitle");
        List<JsonObject> ones = tree(p -> like(t, s(p, "goodsName"), title(s(p, "productId2")), title(s(p, "productId1"))));
        return obj("items", SortBackendServer.array(page(ones, r)));
    }

    JsonArray dayCategories(Req r) {
        boolean onlyPending = "1".equals(r.p("without"));
        Set<String> p3s = views(r).stream().filter(v -> !onlyPending || pending(v))
                .map(v -> s(v, "productId3")).collect(Collectors.toSet());
        return SortBackendServer.array(tree(p -> p3s.contains(s(p, "productId3"))));
    }

    JsonObject product(String productId3) {
        JsonObject p = find("products", "productId3", productId3);
        if (p == null) throw new Fail(500, "商品不存在: " + productId3);
        return p;
    }

    JsonArray reductionList() {
        JsonArray out = new JsonArray();
        db.getAsJsonObject("reductions").entrySet().forEach(e -> out.add(obj("productId3", e.getKey(),
                "productTitle3", s(product(e.getKey()), "goodsName"), "sortingReduce", str(e.getValue()))));
        return out;
    }

    String reductionInfo(Req r) {
        String p3 = s(product(r.need("productId3")), "productId3");
        String v = s(db.getAsJsonObject("reductions"), p3);
        return v == null ? "0" : v;
    }

    String reductionEdit(Req r) {
        String p3 = s(product(r.need("productId3")), "productId3");
        String v = r.need("sortingReduce");
        double d = num(v, "减重比例");
        if (d < 0 || d > 100) throw new Fail(400, "减重比例应在 0 到 100 之间");
        db.getAsJsonObject("reductions").addProperty(p3, v);
        return v;
    }

    // ---- firms, frames, groups ----------------------------------------------------------------

    JsonArray firms() {
        return db.getAsJsonArray("buyers");
    }

    Object renameFirm(Req r) {
        JsonObject firm = find("buyers", "purchasingInstId", r.need("purchasingInstId"));
        if (firm == null) throw new Fail(500, "企业不存在: " + r.p("purchasingInstId"));
        firm.addProperty("buyerPurchasinginstShortName", r.need("buyerPurchasinginstShortName"));
        return true;
    }

    JsonArray frames() {
        return db.getAsJsonArray("frames");
    }

    Object saveFrame(Req r, boolean update) {
        JsonObject f = update ? find("frames", "id", r.need("id")) : new JsonObject();
        if (f == null) throw new Fail(500, "称重框不存在: " + r.p("id"));
        f.addProperty("frameName", r.need("frameName"));
        f.addProperty("weight", num(r.need("weight"), "重量"));
        f.addProperty("value", num(r.need("value"), "数值"));
        f.addProperty("unit", r.p("unit") == null ? "" : r.p("unit"));
        if (!update) {
            f.addProperty("id", nextId("frames"));
            db.getAsJsonArray("frames").add(f);
        }
        return true;
    }

    Object deleteFrame(Req r) {
        if (!db.getAsJsonArray("frames").remove(find("frames", "id", r.need("id")))) {
            throw new Fail(500, "称重框不存在: " + r.p("id"));
        }
        return true;
    }

    JsonArray groups() {
        return db.getAsJsonArray("groups");
    }

    Object addGroup(Req r) {
        String name = r.need("category");
        if (find("groups", "category", name) != null) throw new Fail(500, "分组名称已存在: " + name);
        JsonArray p3s = new JsonArray();
        JsonElement list = r.body.get("groupingItemList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                String p3 = e.isJsonObject() ? s(e.getAsJsonObject(), "productId3") : str(e);
                p3s.add(s(product(p3), "productId3"));
            }
        }
        if (p3s.size() == 0) throw new Fail(400, "请选择分组商品");
        db.getAsJsonArray("groups").add(obj("id", nextId("groups"), "category", name, "productId3s", p3s,
                "createdTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                "createdUserId", s(user, "id"), "createdUserName", s(user, "name"), "isDeleted", "0"));
        return true;
    }

    JsonObject deleteGroup(Req r) {
        boolean gone = db.getAsJsonArray("groups").remove(find("groups", "id", r.need("ID")));
        return obj("states", gone, "tips", gone ? "删除成功" : "分组不存在");
    }

    // ---- item lists -------------------------------------------------------------------------

    /** Item cards: pending first, then sorted. */
    JsonArray itemList(Req r) {
        return SortBackendServer.array(page(views(r).stream().sorted(Comparator.comparing(v -> !pending(v)))
                .collect(Collectors.toList()), r));
    }

    JsonArray goodsNames(Req r) {
        JsonArray out = new JsonArray();
        groupBy(views(r), v -> s(v, "goodsName")).forEach((name, l) ->
                out.add(obj("goodsName", name, "sortNum", String.valueOf(count(l, Store::pending)))));
        return out;
    }

    /** Items by product; productId3s / categoryIds hold group ids (their products) or product ids. */
    JsonArray byProduct(Req r) {
        Set<String> p3s = new LinkedHashSet<>();
        List<String> given = new ArrayList<>(r.list("productId3s"));
        given.addAll(r.list("categoryIds"));
        for (String id : given) {
            JsonObject g = find("groups", "id", id);
            if (g != null) g.getAsJsonArray("productId3s").forEach(e -> p3s.add(str(e)));
            else p3s.add(id);
        }
        JsonArray out = new JsonArray();
        groupBy(views(r).stream().filter(v -> p3s.isEmpty() || p3s.contains(s(v, "productId3")))
                .collect(Collectors.toList()), v -> s(v, "productId3")).forEach((p3, l) -> {
            JsonObject f = l.get(0);
            List<JsonObject> done = l.stream().filter(v -> !pending(v)).collect(Collectors.toList());
            out.add(obj("buyerSupplierItemIds", strings(ids(l)), "sortingbuyerSupplierItemIds", strings(ids(done)),
                    "goodsName", s(f, "goodsName"), "goodsCode", s(f, "goodsCode"), "goodsUnit", s(f, "goodsUnit"),
                    "centBasketNum", done.stream().map(v -> new BigDecimal(s(v, "centBasketNum")))
                            .reduce(BigDecimal.ZERO, BigDecimal::add).stripTrailingZeros().toPlainString(),
                    "outStock", String.valueOf(count(l, v -> "1".equals(s(v, "outStock")))),
                    "task", String.valueOf(count(l, v -> "1".equals(s(v, "task")))),
                    "total", String.valueOf(l.size()), "processed", String.valueOf(done.size()),
                    "weightingType", s(f, "weightingType")));
        });
        return out;
    }

    JsonArray byBuyer(Req r) {
        JsonArray out = new JsonArray();
        groupBy(views(r), v -> s(v, "buyerSupplierName")).forEach((name, l) -> out.add(obj(
                "buyerSupplierItemIds", strings(ids(l)),
                "sortingbuyerSupplierItemIds", strings(ids(l.stream().filter(v -> !pending(v)).collect(Collectors.toList()))),
                "enterpriseName", name)));
        return out;
    }

    /** The supplier's product type groups of the day: first-level categories with pending counts. */
    JsonArray typeGroups(Req r) {
        JsonArray out = new JsonArray();
        groupBy(views(r), v -> s(v, "productId1")).forEach((id, l) -> out.add(obj("id", id, "name", title(id),
                "sortNum", String.valueOf(count(l, Store::pending)))));
        return out;
    }

    JsonArray orderCodes(Req r) {
        String kw = r.p("keyWords");
        JsonArray out = new JsonArray();
        groupBy(views(r), v -> s(v, "orderCode")).forEach((code, l) -> {
            JsonObject o = find("orders", "orderCode", code), v = l.get(0);
            JsonObject b = find("buyers", "purchasingInstId", s(o, "buyerId"));
            if (!like(kw, code, s(v, "buyerSupplierName"), s(v, "buyerSupplierShortName"), s(b, "szm"))) return;
            out.add(obj("id", s(o, "id"), "sellerSupplierId", s(v, "sellerSupplierId"), "orderCode", code,
                    "buyerSupplierId", s(o, "buyerId"), "receiptDate", s(o, "receiptDate"),
                    "orderStatus", s(o, "orderStatus"), "sellerSupplierName", s(v, "sellerSupplieName"),
                    "buyerSupplierName", s(v, "buyerSupplierName"),
                    "buyerSupplierShortName", s(v, "buyerSupplierShortName"), "orderRemark", s(o, "orderRemark"),
                    "sortingRemark", s(o, "sortingRemark"), "deliveryRemark", s(o, "deliveryRemark"),
                    "payRemark", s(o, "payRemark"), "sortNum", String.valueOf(count(l, Store::pending)),
                    "buyerSupplierShortNameSZM", s(b, "szm")));
        });
        return out;
    }

    JsonObject sorted(Req r) {
        List<JsonObject> done = views(r).stream().filter(v -> !pending(v)).collect(Collectors.toList());
        return obj("items_weight", SortBackendServer.array(done.stream()
                        .filter(v -> "0".equals(s(v, "weightingType"))).collect(Collectors.toList())),
                "items_piece", SortBackendServer.array(done.stream()
                        .filter(v -> !"0".equals(s(v, "weightingType"))).collect(Collectors.toList())));
    }

    /** The kinds (productId3, name) among the sorted items: the sorted list's category choice. */
    JsonArray sortedKinds(Req r) {
        JsonArray out = new JsonArray();
        groupBy(views(r).stream().filter(v -> !pending(v)).collect(Collectors.toList()), v -> s(v, "productId3"))
                .forEach((p3, l) -> out.add(obj("id", p3, "name", s(l.get(0), "goodsName"), "phone", "")));
        return out;
    }

    JsonObject shipments(Req r) {
        String driver = r.p("deliveryer"), time = r.p("deliveryTimePoint"), status = r.p("orderStatus");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : all("orders")) {
            JsonObject b = find("buyers", "purchasingInstId", s(o, "buyerId"));
            List<JsonObject> l = all("items").stream().filter(i -> s(o, "orderCode").equals(s(i, "orderCode")))
                    .collect(Collectors.toList());
            long open = count(l, Store::pending);
            if (!eq(r.p("receiptDate"), s(o, "receiptDate"))
                    || !like(r.p("buyerSupplierName"), s(b, "purchasingInstName"), s(b, "buyerPurchasinginstShortName"))
                    || !(blank(driver) || driver.equals("0") || driver.equals(s(o, "driverId")))
                    || !(blank(time) || time.equals("0") || time.equals(s(o, "deliveryTimePoint")))
                    || !(any(status) || status.equals("1") == (open == 0))) continue;
            rows.add(obj("orderCode", s(o, "orderCode"),
                    "sellerSupplierIdName", s(find("drivers", "id", s(o, "driverId")), "name"),
                    "buyerSupplierId", s(o, "buyerId"), "buyerSupplierName", s(b, "purchasingInstName"),
                    "deliveryTimePoint", s(o, "deliveryTimePoint"), "receiptDate", s(o, "receiptDate"),
                    "quantity", String.valueOf(l.size()), "completeQuantity", String.valueOf(l.size() - open),
                    "noCompleteQuantity", String.valueOf(open), "state", open == 0 ? "1" : "0"));
        }
        return obj("items", SortBackendServer.array(page(rows, r)));
    }

    /** Products that can be added to an order (those it does not hold yet), as order items. */
    JsonArray sortingProductList(Req r) {
        String code = r.p("orderCode");
        JsonObject order = blank(code) ? null : find("orders", "orderCode", code);
        if (!blank(code) && order == null) throw new Fail(500, "订单不存在: " + code);
        Set<String> held = all("items").stream().filter(i -> code != null && code.equals(s(i, "orderCode")))
                .map(i -> s(i, "productId3")).collect(Collectors.toSet());
        String warehouse = blank(r.p("warehouseId")) ? s(order, "warehouseID") : r.p("warehouseId");
        return SortBackendServer.array(all("products").stream()
                .filter(p -> like(r.p("goodName"), s(p, "goodsName")) && !held.contains(s(p, "productId3")))
                .map(p -> {
                    JsonObject v = p.deepCopy();
                    v.addProperty("orderCode", code);
                    v.addProperty("bookingNum", "1");
                    v.addProperty("centBasketNum", 0.0);
                    v.addProperty("isSorter", false);
                    v.addProperty("warehouseID", warehouse);
                    v.addProperty("stortingID", s(order, "stortingID"));
                    v.add("quotationDetailOfBuyerId", p.get("productId"));
                    return v;
                }).collect(Collectors.toList()));
    }

    // ---- item edits -------------------------------------------------------------------------

    JsonObject item(Req r) {
        JsonObject it = find("items", "id", r.need("orderId"));
        if (it == null) throw new Fail(500, "订单商品不存在: " + r.p("orderId"));
        return it;
    }

    void markSorted(JsonObject it, double amount) {
        it.addProperty("centBasketNum", amount);
        it.addProperty("isSorter", true);
        it.addProperty("sorterName", s(user, "name"));
        it.addProperty("sorterNameID", Long.parseLong(s(user, "id")));
    }

    Object weigh(Req r, boolean accumulate) {
        JsonObject it = item(r);
        double amount = num(r.need("centBasketNum"), "实供数量");
        if (amount < 0) throw new Fail(400, "实供数量不能小于0");
        markSorted(it, accumulate ? amount + num(s(it, "centBasketNum"), "centBasketNum") : amount);
        it.addProperty("outStock", "0");
        return true;
    }

    Object cancel(Req r) {
        JsonObject it = item(r);
        if (!bool(it, "isSorter")) throw new Fail(500, "该商品尚未分拣");
        it.addProperty("isSorter", false);
        it.addProperty("centBasketNum", 0.0);
        it.addProperty("outStock", "0");
        it.remove("sorterName");
        it.remove("sorterNameID");
        return true;
    }

    /** Out of stock ("1") counts as sorted with nothing supplied; "0" takes the mark back. */
    Object outOfStock(Req r, boolean sortedOnly) {
        JsonObject it = item(r);
        if (sortedOnly && !bool(it, "isSorter")) throw new Fail(500, "该商品尚未分拣");
        String flag = blank(r.p("outStock")) ? "1" : r.p("outStock").trim();
        if (!flag.equals("0") && !flag.equals("1")) throw new Fail(400, "outStock 应为 0 或 1");
        it.addProperty("outStock", flag);
        if (flag.equals("1")) markSorted(it, 0);
        else it.addProperty("isSorter", false);
        return true;
    }

    Object outOfStockBatch(Req r) {
        List<String> ids = r.list("buyerSupplierItemIds");
        if (ids.isEmpty()) throw new Fail(400, "缺少参数 buyerSupplierItemIds");
        int n = 0;
        for (JsonObject it : all("items")) {
            if (ids.contains(s(it, "id")) && !bool(it, "isSorter")) {
                it.addProperty("outStock", "1");
                markSorted(it, 0);
                n++;
            }
        }
        return n;
    }

    Object markTask(Req r) {
        JsonObject it = item(r);
        String task = blank(r.p("task")) ? "1" : r.p("task").trim();
        if (!task.equals("0") && !task.equals("1")) throw new Fail(400, "task 应为 0 或 1");
        it.addProperty("task", Integer.parseInt(task));
        return true;
    }

    JsonObject addProductToOrder(Req r) {
        JsonObject order = find("orders", "orderCode", r.need("orderCode"));
        if (order == null) return obj("states", false, "tips", "订单不存在");
        JsonObject p = find("products", "productId", r.need("productId"));
        if (p == null) return obj("states", false, "tips", "商品不存在");
        for (JsonObject it : all("items")) {
            if (s(order, "orderCode").equals(s(it, "orderCode")) && s(p, "productId3").equals(s(it, "productId3"))) {
                return obj("states", false, "tips", "该订单已有此商品");
            }
        }
        String booking = blank(r.p("bookingNum")) ? "1" : r.p("bookingNum").trim();
        num(booking, "下单数量");
        JsonObject it = obj("id", nextId("items"), "orderCode", s(order, "orderCode"), "productId3", s(p, "productId3"),
                "bookingNum", booking, "centBasketNum", 0.0, "isSorter", false, "outStock", "0", "task", 0,
                "type", 0, "productRemark", "");
        if (!blank(r.p("sellPrice"))) it.addProperty("sellPrice", num(r.p("sellPrice"), "价格"));
        db.getAsJsonArray("items").add(it);
        return obj("states", true, "tips", "添加成功");
    }
}
