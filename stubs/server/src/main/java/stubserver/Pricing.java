// Stand-in server's cart pricing: the chosen cart entries joined with their goods, their sums and the coupon's discount.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

/**
 * A route's "cart" spec {"cart", "goods", "coupons", "pintuans" (collections), "cartIds", "goodsIds", "code"
 * (request parameters)} prices what the request names: the cart entries by id (cartIds), else the
 * newest entry holding each goods id (goodsIds). Each entry's goodsId may be a comma list; an entry
 * added for a group buy (with an activity_id) sells its goods at their pinTuanPrice in pintuans. The result,
 * which templates read as $item.*: cartList (entries with their goods), details (order lines),
 * total (list prices), sale (sale prices), discount (the coupon's, by code, among the token's user's), pay, save, and the
 * first goods' name and categories; code, a new order code.
 */
final class Pricing {

    private Pricing() {
    }

    static JsonObject price(JsonObject spec, StubServer.Req req, Function<String, List<JsonElement>> coll) {
        List<JsonElement> cart = coll.apply(spec.get("cart").getAsString());
        Set<String> cartIds = ids(req.get(str(spec, "cartIds")));
        Set<String> goodsIds = ids(req.get(str(spec, "goodsIds")));
        JsonArray rows = new JsonArray();
        JsonArray details = new JsonArray();
        Set<String> done = new LinkedHashSet<>();
        double total = 0;
        double sale = 0;
        for (JsonElement e : cart) {
            JsonObject entry = e.getAsJsonObject();
            String entryId = entry.get("id").getAsString();
            for (String g : ids(entry.has("goodsId") ? entry.get("goodsId").getAsString() : "")) {
                boolean chosen = cartIds.isEmpty() ? goodsIds.contains(g) && !done.contains(g) : cartIds.contains(entryId);
                JsonObject goods = find(coll.apply(spec.get("goods").getAsString()), g);
                if (!chosen || goods == null) {
                    continue;
                }
                done.add(g);
                int amount = entry.has("amount") ? entry.get("amount").getAsInt() : 1;
                JsonObject row = entry.deepCopy();
                row.addProperty("goodsId", goods.get("id").getAsInt());
                row.add("goods", goods);
                rows.add(row);
                double price = goods.get("price").getAsDouble() * amount;
                double disprice = salePrice(spec, entry, goods, coll) * amount;
                total += price;
                sale += disprice;
                JsonObject line = new JsonObject();
                line.addProperty("goodsId", goods.get("id").getAsInt());
                line.addProperty("goodsName", goods.get("name").getAsString());
                line.add("alias", goods.get("alias"));
                line.addProperty("buyType", 0);
                for (String f : Arrays.asList("startTime", "endTime", "firstCategory", "secondCategory", "categoryId")) {
                    line.add(f, goods.get(f));
                }
                line.add("goodsGroupId", goods.get("groupId"));
                line.addProperty("price", disprice);
                line.addProperty("oriPrice", price);
                line.addProperty("state", 0);
                line.addProperty("stateMsg", "待支付");
                details.add(line);
            }
        }
        double discount = discount(held(coll.apply(spec.get("coupons").getAsString()), req, coll), req.get(str(spec, "code")), sale);
        JsonObject out = new JsonObject();
        out.add("cartList", rows);
        out.add("details", details);
        out.addProperty("total", round(total));
        out.addProperty("sale", round(sale));
        out.addProperty("discount", discount);
        out.addProperty("pay", round(sale - discount));
        out.addProperty("save", round(total - (sale - discount)));
        out.addProperty("name", details.size() == 0 ? "" : details.get(0).getAsJsonObject().get("goodsName").getAsString());
        for (String f : Arrays.asList("firstCategory", "secondCategory", "categoryId")) {
            out.add(f, details.size() == 0 ? null : details.get(0).getAsJsonObject().get(f));
        }
        out.addProperty("code", "HQ" + System.currentTimeMillis());
        return out;
    }

    /**
     * A coupon check {"goods", "coupons" (collections), "goodsIds", "code" (request parameters)}: the chosen
     * goods' prices summed, the coupon's discount by its rule and the total left to pay; code 200 when the
     * coupon gives a discount on them, else 404.
     */
    static JsonObject coupon(JsonObject spec, StubServer.Req req, Function<String, List<JsonElement>> coll) {
        double sum = 0;
        for (String g : ids(req.get(str(spec, "goodsIds")))) {
            JsonObject goods = find(coll.apply(spec.get("goods").getAsString()), g);
            if (goods != null) {
                sum += goods.get("price").getAsDouble();
            }
        }
        double discount = discount(coll.apply(spec.get("coupons").getAsString()), req.get(str(spec, "code")), sum);
        JsonObject out = new JsonObject();
        out.addProperty("code", discount > 0 ? 200 : 404);
        out.addProperty("discount", discount);
        out.addProperty("total", round(sum - discount));
        return out;
    }

    /**
     * A points exchange {"credit", "goods", "records" (collections)} of the goods whose id the
     * request names: the user's points pay its price, its counts go up and a record is written.
     * Null when the goods is unknown, sold out, at its limit or dearer than the points held.
     */
    static JsonObject exchange(JsonObject spec, StubServer.Req req, Function<String, List<JsonElement>> coll) {
        JsonObject goods = find(coll.apply(spec.get("goods").getAsString()), String.valueOf(req.get("id")));
        List<JsonElement> credits = coll.apply(spec.get("credit").getAsString());
        if (goods == null || credits.isEmpty()) {
            return null;
        }
        JsonObject user = credits.get(0).getAsJsonObject();
        int price = goods.get("credit").getAsInt();
        if (user.get("credit").getAsInt() < price || goods.get("exchangeCount").getAsInt() >= goods.get("limit").getAsInt()
                || goods.get("totalExchange").getAsInt() >= goods.get("total").getAsInt()) {
            return null;
        }
        user.addProperty("credit", user.get("credit").getAsInt() - price);
        goods.addProperty("exchangeCount", goods.get("exchangeCount").getAsInt() + 1);
        goods.addProperty("totalExchange", goods.get("totalExchange").getAsInt() + 1);
        return record(coll.apply(spec.get("records").getAsString()), "兑换：" + goods.get("name").getAsString(), price, 2);
    }

    /** A points record (type 1 earned, 2 spent) written first in the records. */
    private static JsonObject record(List<JsonElement> records, String eventName, int credit, int type) {
        JsonObject record = new JsonObject();
        record.addProperty("id", records.size() + 1);
        record.addProperty("eventName", eventName);
        record.addProperty("credit", credit);
        record.addProperty("type", type);
        record.addProperty("createDate", System.currentTimeMillis());
        records.add(0, record);
        return record;
    }

    /** The goods' sale price, or its group-buy price when the cart entry was added for a group buy. */
    private static double salePrice(JsonObject spec, JsonObject entry, JsonObject goods, Function<String, List<JsonElement>> coll) {
        if (entry.has("activity_id") && spec.has("pintuans")) {
            for (JsonElement p : coll.apply(spec.get("pintuans").getAsString())) {
                for (JsonElement g : p.getAsJsonObject().getAsJsonArray("goods")) {
                    if (g.getAsJsonObject().get("goodsId").getAsString().equals(goods.get("id").getAsString())) {
                        return g.getAsJsonObject().get("pinTuanPrice").getAsDouble();
                    }
                }
            }
        }
        return goods.get("disprice").getAsDouble();
    }

    /**
     * A task claim {"credit", "tasks", "records" (collections), "id" (request parameter)} of the task whose
     * creditCategoryId the request names: a finished task not yet claimed (status 1) pays its credit,
     * once for each unclaimed finish as the app counts it, into the user's points, with a record. A claimed task
     * (status 2) pays nothing.
     */
    static void claim(JsonObject spec, StubServer.Req req, Function<String, List<JsonElement>> coll) {
        List<JsonElement> credits = coll.apply(spec.get("credit").getAsString());
        for (JsonElement e : coll.apply(spec.get("tasks").getAsString())) {
            JsonObject task = e.getAsJsonObject();
            if (credits.isEmpty() || task.get("status").getAsInt() != 1
                    || !task.get("creditCategoryId").getAsString().equals(req.get(str(spec, "id")))) {
                continue;
            }
            int paid = task.get("credit").getAsInt() * Math.max(task.get("unclaimedCount").getAsInt(), 1);
            JsonObject user = credits.get(0).getAsJsonObject();
            user.addProperty("credit", user.get("credit").getAsInt() + paid);
            user.addProperty("unclaimedCredit", Math.max(user.get("unclaimedCredit").getAsInt() - paid, 0));
            record(coll.apply(spec.get("records").getAsString()), task.get("name").getAsString(), paid, 1);
        }
    }

    /** The coupon of this code: a rate (couponType 0, as the app reads it), else a reduction once the sum reaches its threshold. */
    private static double discount(List<JsonElement> coupons, String code, double sum) {
        if (code == null || code.isEmpty()) {
            return 0;
        }
        for (JsonElement e : coupons) {
            JsonObject c = e.getAsJsonObject();
            if (!c.has("code") || !code.equals(c.get("code").getAsString()) || !c.has("couponRuleCondition")) {
                continue;
            }
            JsonObject rule = c.getAsJsonObject("couponRuleCondition");
            double value = rule.get("value").getAsDouble();
            if (c.has("couponType") && c.get("couponType").getAsInt() == 0) {
                return round(sum * (1 - value));
            }
            String threshold = rule.has("cond_value1") ? rule.get("cond_value1").getAsString() : "0";
            return sum >= Double.parseDouble(threshold.isEmpty() ? "0" : threshold) ? Math.min(value, sum) : 0;
        }
        return 0;
    }

    /** The coupons held by the user (passport.users) whose token the request sends. */
    private static List<JsonElement> held(List<JsonElement> coupons, StubServer.Req req, Function<String, List<JsonElement>> coll) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement u : coll.apply("passport.users")) {
            if (u.getAsJsonObject().get("token").getAsString().equals(req.get("zaltenex_token"))) {
                coupons.stream().filter(c -> u.getAsJsonObject().get("uid").equals(c.getAsJsonObject().get("uid"))).forEach(out::add);
            }
        }
        return out;
    }

    private static JsonObject find(List<JsonElement> items, String id) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Set<String> ids(String list) {
        Set<String> out = new LinkedHashSet<>();
        if (list != null) {
            for (String s : list.split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim().replaceAll("\\.0+$", ""));
                }
            }
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
