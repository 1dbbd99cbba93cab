// Stand-in for the sorting backend that the app reaches through SortApi, ZKCommonApi and
// VersionModel.VersionApi. Written from those interfaces, the bean classes and the screens that
// call them. It serves HTTP on 127.0.0.1, answers in the app's envelope {code, msg, data} (200 is
// success, errors keep HTTP status 200) and keeps its state in memory, loaded from
// backend/seed.json on the class path.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SortBackendServer {

    /** A failed request: its code and message go into the envelope. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Req r);
    }

    /** One request: query values (keys in lower case, repeated keys kept), JSON body, caller. */
    static class Req {
        final Map<String, List<String>> query = new HashMap<>();
        JsonObject body = new JsonObject();
        JsonObject user;

        /** A query value, else a body value; keys match without regard to case. */
        String p(String name) {
            List<String> v = query.get(name.toLowerCase());
            if (v != null && !v.isEmpty()) return v.get(0);
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return Store.str(e.getValue());
            }
            return null;
        }

        /** A list: repeated query keys (or comma-separated), or a JSON array in the body. */
        List<String> list(String name) {
            List<String> out = new ArrayList<>();
            for (String v : query.getOrDefault(name.toLowerCase(), List.of())) {
                for (String s : v.split(",")) if (!s.isEmpty()) out.add(s);
            }
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && e.getValue().isJsonArray()) {
                    for (JsonElement x : e.getValue().getAsJsonArray()) out.add(Store.str(x));
                }
            }
            return out;
        }

        String need(String name) {
            String v = p(name);
            if (v == null || v.trim().isEmpty()) throw new Fail(400, "缺少参数 " + name);
            return v.trim();
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final Store store;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();

    private SortBackendServer(int port) throws IOException {
        store = new Store(loadSeed());
        routes.put("/login", this::login);
        routes.put("/sysmenu/GetUserMenu", r -> store.menus(r));
        routes.put("/SortingCenter/SortingCenterName", r -> store.db.getAsJsonObject("centre").get("name"));
        routes.put("/StortingWarehouse/StortingWarehouseDefaultList", r -> store.warehouses());
        routes.put("/version/getLastVersionInfo", r -> store.version(r.need("projectCode")));
        routes.put("/version/upgrade", r -> store.version(r.need("appName")));
        routes.put("/sorting/sortingConfig/sortingConfigIsPrintInfo", r -> store.config().get("isPrint"));
        routes.put("/sorting/sortingConfig/sortingConfigIsPrintEdit", r -> store.setPrint(r));
        routes.put("/sorting/sortingBuyer/sortingConfigCompanyConfiguration", r -> store.companyConfig());
        routes.put("/sorting/sortingBuyer/supplierCommonWeightUnitEdit", r -> store.setWeightUnit(r));
        routes.put("/sorting/sortingBuyer/supplierCommonDecimalUnitEdit", r -> store.setDecimalUnit(r));
        // products, categories, reduction ratios, firms, frames, groups
        routes.put("/sorting/product/productList1", r -> store.productList1());
        routes.put("/sorting/product/productListAll", r -> store.productListAll(r));
        routes.put("/sorting/product/sortingProductList", r -> store.sortingProductList(r));
        routes.put("/sorting/product/addSortingProductByOrderCode", r -> store.addProductToOrder(r));
        routes.put("/sorting/sortingConfig/busiSortingProductConfigList", r -> store.reductionList());
        routes.put("/sorting/sortingConfig/busiSortingProductConfigInfo", r -> store.reductionInfo(r));
        routes.put("/sorting/sortingConfig/busiSortingProductConfigEdit", r -> store.reductionEdit(r));
        routes.put("/sorting/sortingBuyer/sortingBuyerItemList", r -> store.firms());
        routes.put("/sorting/sortingBuyer/sortingBuyerShortNameEdit", r -> store.renameFirm(r));
        routes.put("/sorting/frameList", r -> store.frames());
        routes.put("/sorting/frameSave", r -> store.saveFrame(r, false));
        routes.put("/sorting/frameUpdate", r -> store.saveFrame(r, true));
        routes.put("/sorting/FrameDelete", r -> store.deleteFrame(r));
        routes.put("/sorting/grouPing/grouPingList", r -> store.groups());
        routes.put("/sorting/grouPing/grouPingAdd", r -> store.addGroup(r));
        routes.put("/sorting/grouPing/grouPingDelete", r -> store.deleteGroup(r));
        // order items: lists
        routes.put("/sorting/search/searchSupplierOrderItemList", r -> store.itemList(r));
        routes.put("/sorting/commoditySorting/commoditySortingOrderCodeItemList", r -> store.itemList(r));
        routes.put("/sorting/commoditySorting/commoditySortingSupplierOrderItemList", r -> store.itemList(r));
        routes.put("/sorting/supplierSorting/supplierSortingSupplierOrderItemList", r -> store.itemList(r));
        routes.put("/sorting/supplierSorting/orderItemList", r -> store.itemList(r));
        routes.put("/sorting/search/treatOrdeMergeList", r -> store.goodsNames(r));
        routes.put("/sorting/commoditySorting/commoditySortingList", r -> store.byProduct(r));
        routes.put("/sorting/commoditySorting/commoditySortingGroupingList", r -> store.byProduct(r));
        routes.put("/sorting/withoutCommodity/withoutCommoditySortingList", r -> store.byProduct(r));
        routes.put("/sorting/withoutCommodity/withoutCommodityGroupingList", r -> store.byProduct(r));
        routes.put("/sorting/supplierSorting/supplierSortingList", r -> store.byBuyer(r));
        routes.put("/sorting/supplierSorting/getSupplierProductTypeGroups", r -> store.typeGroups(r));
        routes.put("/sorting/sortByOrder/orderCodeList", r -> store.orderCodes(r));
        routes.put("/sorting/sortByOrder/sortByOrderProductCategoryList", r -> store.dayCategories(r));
        routes.put("/sorting/areadySorting/alreadySortingSupplierOrderItemList", r -> store.sorted(r));
        routes.put("/sorting/areadySorting/selectionSupplierOrderItemList", r -> store.sortedKinds(r));
        routes.put("/sorting/orderVerification/orderVerificationList", r -> store.shipments(r));
        routes.put("/sorting/orderVerification/driverList", r -> store.db.get("drivers"));
        // order items: edits
        routes.put("/sorting/commoditySorting/commoditySortingBasketNumEdit", r -> store.weigh(r, false));
        routes.put("/sorting/commoditySorting/commoditySortingBasketNumAccumulationEdit", r -> store.weigh(r, true));
        routes.put("/sorting/areadySorting/cancellationSortingEdit", r -> store.cancel(r));
        routes.put("/sorting/commoditySorting/commoditySortingOutStockEdit", r -> store.outOfStock(r, false));
        routes.put("/sorting/areadySorting/alreadySortingSupplierOrder0utEdit", r -> store.outOfStock(r, true));
        routes.put("/sorting/commoditySorting/commoditySortingOutStockBatchEdit", r -> store.outOfStockBatch(r));
        routes.put("/sorting/commoditySorting/commoditySortingTaskEdit", r -> store.markTask(r));

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
    }

    public static SortBackendServer start(int port) {
        try {
            SortBackendServer s = new SortBackendServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot listen on port " + port, e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds a row (JSON) to a table of the data, as the backend's operators would: e.g. a newer app version. */
    public synchronized void add(String table, String json) {
        store.db.getAsJsonArray(table).add(JsonParser.parseString(json));
    }

    public static void main(String[] args) {
        SortBackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(s.url());
    }

    private Object login(Req r) {
        String account = r.p("account"), password = r.p("password");
        if (account == null || account.isEmpty() || password == null || password.isEmpty()) {
            throw new Fail(400, "请填写账号密码");
        }
        for (JsonElement e : store.db.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (account.equals(Store.s(u, "account")) && password.equals(Store.s(u, "password"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, u);
                return token;
            }
        }
        throw new Fail(500, "账号或密码错误");
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        JsonObject env = new JsonObject();
        try {
            Req r = new Req();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String kv : raw.split("&")) {
                    if (kv.isEmpty()) continue;
                    int i = kv.indexOf('=');
                    String k = decode(i < 0 ? kv : kv.substring(0, i)).toLowerCase();
                    r.query.computeIfAbsent(k, x -> new ArrayList<>()).add(i < 0 ? "" : decode(kv.substring(i + 1)));
                }
            }
            String text;
            try (InputStream in = ex.getRequestBody()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            }
            if (!text.isEmpty()) {
                try {
                    JsonElement b = JsonParser.parseString(text);
                    if (b.isJsonObject()) r.body = b.getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new Fail(400, "请求体不是JSON");
                }
            }
            String path = ex.getRequestURI().getPath();
            Handler h = routes.get(path);
            if (h == null) throw new Fail(404, "接口不存在: " + path);
            if (!path.equals("/login")) {
                r.user = tokens.get(ex.getRequestHeaders().getFirst("token"));
                if (r.user == null) throw new Fail(401, "登录已失效");
            }
            store.user = r.user;
            Object data = h.handle(r);
            env.addProperty("code", 200);
            env.addProperty("msg", "操作成功");
            env.add("data", GSON.toJsonTree(data));
        } catch (Fail f) {
            env.addProperty("code", f.code);
            env.addProperty("msg", f.getMessage());
        } catch (RuntimeException e) {
            env.addProperty("code", 500);
            env.addProperty("msg", "服务器错误: " + e);
        }
        byte[] out = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** The seed with ${TODAY}, ${TODAY-n} and ${TODAY+n} replaced by dates counted from today. */
    private static JsonObject loadSeed() throws IOException {
        String text;
        try (InputStream in = SortBackendServer.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) throw new IOException("backend/seed.json is not on the class path");
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher m = Pattern.compile("\\$\\{TODAY([+-]\\d+)?}").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            long days = m.group(1) == null ? 0 : Long.parseLong(m.group(1).replace("+", ""));
            m.appendReplacement(sb, LocalDate.now().plusDays(days).toString());
        }
        m.appendTail(sb);
        return JsonParser.parseString(sb.toString()).getAsJsonObject();
    }

    static JsonArray array(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }
}
