// Stand-in server's route table and generic handlers: reads the family files and answers from their collections.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The route table. Each data/*.json file is one endpoint family:
 * {"family", "envelope": "status"|"admin"|"account"|"raw"|"jsonp" (callback(code,data): a page read as JSONP), "collections": {name: [items]}, "routes": [route]}.
 * A route is {"path" (segments may be {name}), "method"?, "when"?: {param: value}, "kind", ...}; kinds:
 * <ul>
 * <li>list: from, filter, where, whereIn, cursor, paging (default on), pluck, groupBy/groupOne, each, wrap;
 * <li>get: from, id (param to field), where, whereIn, wrap; no match answers code 30001, or the route "miss" (an add when
 * it names "to", else its data, with its code and msg when it gives them, and its "then" as a route's);
 * <li>add: to, fields (param to field), only, defaults, unique, idField, items (a param's JSON list, one item each), data;
 * <li>update: in, id (none: the first item), where, whereIn (the items it may hit), fields, only, set (a dotted key sets a nested field; {"$inc": n} adds n to its number), others (a set for the items not hit, when one is), data, miss (its data answers when none is hit); delete: in, id, where, whereIn, data;
 * <li>value: data; upload: to, data; grade: answers, from, to, wrong (where wrong answers are also kept), sheet (where the
 * hand-in is kept whole with its score and accuracy, $item and $id for data), data; page: title, text; image.
 * </ul>
 * Any route may carry "cart": its priced cart (see {@link Pricing}) is $item for the templates; "coupon"
 * checks a coupon on the chosen goods; "exchange" pays a points goods (refused with code 40003); "claim" pays a
 * finished task's points; "then": an update (in, id, only, set), or a list of them, the same request also makes.
 * "require": a $query (with code and msg) that must find an item, else the answer is that code and msg and nothing is done;
 * "refuse": the same for a $query that must find none.
 * list, get and $query: "put": {field (dotted: nested): template} is set on a copy of each answered item ($item: the stored item).
 * filter maps a request parameter to an item field ({"field", "op": "eq"|"like"|"gte"|"lte"|"gt" (numbers, or dates "yyyy-MM-dd")|"day" (dates with or without zero padding)|"exact" (the whole value as sent), "any": [values meaning all]}),
 * or to a list of fields (any of them matches);
 * a missing or empty parameter filters nothing and a comma list matches any of its values. where fixes
 * field values ("a|b": either field; a list of values: any of them); whereIn takes a field's allowed values from a query (its refused ones when the query says "not": true). A collection "family.name" is another
 * family's. Templates (wrap, data, defaults, set, each) copy JSON and replace "$list", "$total", "$item",
 * "$item.field", "$id", "$count", "$urls", "$now", "$nowSeconds", "$date" (today, "yyyy-MM-dd"), "$remote" (the caller's address), "$code" (six random
 * digits, as an SMS code), "$param:name" (also
 * as an object key) and
 * {"$query": {from, filter, where, whereIn, pluck, first, each, distinct, count, exists}} (from "$item.field": that list of the item; each: a template per item, as in list; distinct: each value once; count: how many; exists: whether any); {"$join": [parts]} is the parts' texts put together. In the data, "$now", "$now+N" / "$today-N" is a time (N ms) from loading / from that day's midnight,
 * "$date+N" the day N days from loading ("yyyy-MM-dd").
 * Paths under /img/ or ending in an image extension answer a PNG; /files/*.pdf a one-page PDF naming the file;
 * other /media/ and /files/ paths a small stand-in file.
 */
final class Routes {
    /** Parameters every client adds; they are not stored with written items. */
    private static final Set<String> COMMON = new HashSet<>(Arrays.asList(
            "_os", "_appid", "_t", "_v", "org_id", "platform", "appid", "schId", "pschId",
            "zaltenex_token", "zaltenex-token", "passport", "token"));
    /** Path prefixes of the hosts whose base URL carries a path (message centre, refund, live). */
    private static final String[] HOST_PREFIXES = {"/v1/umsgcenter", "/web/goods", "/live"};
    private static final String[] SIZE_PARAMS = {"rows", "pageSize", "page_size", "count", "limit"};
    private static final String[] PAGE_PARAMS = {"pageNo", "page", "pageIndex"};

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, String> envelopes = new HashMap<>();
    private final Map<String, List<JsonElement>> collections = new HashMap<>();
    private final Map<String, List<JsonObject>> table = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    static final class Answer {
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        String json;
        byte[] bytes = new byte[0];
    }

    Routes(File dataDir) throws IOException {
        File[] files = dataDir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            throw new IOException("no data folder: " + dataDir.getAbsolutePath());
        }
        Arrays.sort(files);
        long now = System.currentTimeMillis();
        long today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        for (File f : files) {
            JsonObject fam = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            String name = fam.get("family").getAsString();
            envelopes.put(name, fam.has("envelope") ? fam.get("envelope").getAsString() : "status");
            if (fam.has("collections")) {
                for (Map.Entry<String, JsonElement> c : fam.getAsJsonObject("collections").entrySet()) {
                    List<JsonElement> items = new ArrayList<>();
                    c.getValue().getAsJsonArray().forEach(e -> items.add(relative(e, now, today)));
                    collections.put(name + "." + c.getKey(), items);
                }
            }
            for (JsonElement r : fam.getAsJsonArray("routes")) {
                JsonObject route = r.getAsJsonObject();
                String path = route.get("path").getAsString();
                table.computeIfAbsent(path, k -> new ArrayList<>()).add(route);
                route.addProperty("_family", name);
            }
        }
    }

    /**
     * Data strings "$now", "$now+N" / "$today-N" (milliseconds) become times from when the data was read / that day's midnight,
     * "$date+N" / "$date-N" the day N days from then as "yyyy-MM-dd".
     */
    private static JsonElement relative(JsonElement e, long now, long today) {
        String v = e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() ? e.getAsString() : "";
        if (v.matches("\\$date([+-]\\d+)?")) {
            return new JsonPrimitive(java.time.LocalDate.now().plusDays(v.length() > 5 ? Long.parseLong(v.substring(5)) : 0).toString());
        }
        if (v.matches("\\$(now|today)([+-]\\d+)?")) {
            int at = Math.max(v.indexOf('+'), v.indexOf('-'));
            return new JsonPrimitive((v.startsWith("$now") ? now : today) + (at < 0 ? 0 : Long.parseLong(v.substring(at))));
        }
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(f -> f.setValue(relative(f.getValue(), now, today)));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, relative(a.get(i), now, today));
            }
        }
        return e;
    }

    synchronized Answer answer(StubServer.Req req) {
        Answer a = new Answer();
        if (req.path.startsWith("/files/") && req.path.endsWith(".pdf")) {
            a.contentType = "application/pdf";
            a.bytes = pdf("资料 " + req.path.substring(req.path.lastIndexOf('/') + 1));
            return a;
        }
        if (req.path.startsWith("/media/") || req.path.startsWith("/files/")) {
            a.contentType = "application/octet-stream";
            a.bytes = ("stand-in file " + req.path).getBytes(StandardCharsets.UTF_8);
            return a;
        }
        if (isImage(req.path)) {
            a.contentType = "image/png";
            byte[] up = uploads.get(req.path);
            a.bytes = up != null ? up : StubServer.PNG;
            return a;
        }
        JsonObject route = match(req);
        if (route == null) {
            if ("GET".equals(req.method) && looksLikePage(req)) {
                return page(req.path, "页面", "这是本地服务器的替身页面：" + req.path);
            }
            a.status = 404;
            a.json = gson.toJson(StubServer.envelope("status", 404, "no such path: " + req.path, null));
            return a;
        }
        String kind = str(route, "kind", "value");
        if ("image".equals(kind)) {
            a.contentType = "image/png";
            a.bytes = StubServer.PNG;
            return a;
        }
        if ("page".equals(kind)) {
            return page(req.path, str(route, "title", "页面"), str(route, "text", ""));
        }
        String family = route.get("_family").getAsString();
        String envelope = str(route, "envelope", envelopes.get(family));
        Ctx ctx = new Ctx(req, family);
        if (route.has("cart")) {
            ctx.item = Pricing.price(route.getAsJsonObject("cart"), req, n -> coll(n, ctx));
        }
        if (route.has("coupon")) {
            ctx.item = Pricing.coupon(route.getAsJsonObject("coupon"), req, n -> coll(n, ctx));
        }
        if (route.has("exchange")) {
            ctx.item = Pricing.exchange(route.getAsJsonObject("exchange"), req, n -> coll(n, ctx));
        }
        if (route.has("claim")) {
            Pricing.claim(route.getAsJsonObject("claim"), req, n -> coll(n, ctx));
        }
        for (String rule : new String[]{"require", "refuse"}) {
            JsonObject require = route.getAsJsonObject(rule);
            if (require != null) {
                JsonObject q = new JsonObject();
                q.add("$query", require);
                if ((fill(q, ctx).getAsJsonArray().size() == 0) == "require".equals(rule)) {
                    a.json = gson.toJson(StubServer.envelope(envelope, require.get("code").getAsInt(), str(require, "msg", ""), null));
                    return a;
                }
            }
        }
        JsonElement data;
        int code = route.has("code") ? route.get("code").getAsInt() : 0;
        String msg = str(route, "msg", "成功");
        if (route.has("exchange") && ctx.item == null) {
            code = 40003;
            msg = "积分不足或已达兑换上限";
        }
        switch (kind) {
            case "list":
                data = list(route, ctx);
                break;
            case "get":
                data = get(route, ctx);
                JsonObject miss = data == null ? route.getAsJsonObject("miss") : null;
                if (miss != null) {
                    data = miss.has("to") ? add(miss, ctx) : fill(miss.get("data"), ctx);
                    if (miss.has("then")) {
                        update(miss.getAsJsonObject("then"), new Ctx(req, family));
                    }
                    code = miss.has("code") ? miss.get("code").getAsInt() : code;
                    msg = str(miss, "msg", msg);
                } else if (data == null) {
                    code = 30001;
                    msg = "数据不存在";
                }
                break;
            case "add":
                data = add(route, ctx);
                break;
            case "update":
                data = update(route, ctx);
                break;
            case "delete":
                data = delete(route, ctx);
                break;
            case "upload":
                data = upload(route, ctx);
                break;
            case "grade":
                data = grade(route, ctx);
                break;
            default:
                data = fill(route.get("data"), ctx);
        }
        if (route.has("then")) {
            for (JsonElement then : route.get("then").isJsonArray() ? route.getAsJsonArray("then") : Arrays.asList(route.get("then"))) {
                update(then.getAsJsonObject(), new Ctx(req, family));
            }
        }
        if ("jsonp".equals(envelope)) { // callback(code,"text"), as WebContentUtils.fetchJsonpContent cuts it
            a.contentType = "application/javascript; charset=utf-8";
            a.status = code == 0 ? 200 : 404;
            a.json = req.params.getOrDefault("callback", "callback") + "(" + code + "," + gson.toJson(data) + ")";
            return a;
        }
        a.json = gson.toJson("raw".equals(envelope) ? data : StubServer.envelope(envelope, code, msg, data));
        return a;
    }

    /** Exact path first, then with a host's path prefix taken off or put on. */
    private JsonObject match(StubServer.Req req) {
        List<String> tries = new ArrayList<>();
        tries.add(req.path);
        for (String p : HOST_PREFIXES) {
            if (req.path.startsWith(p + "/")) {
                tries.add(req.path.substring(p.length()));
            }
            tries.add(p + req.path);
        }
        for (String path : tries) {
            List<JsonObject> candidates = table.get(path);
            if (candidates == null) {
                candidates = templated(path, req);
            }
            if (candidates == null) {
                continue;
            }
            JsonObject any = null;
            for (JsonObject r : candidates) {
                if (!whenMatches(r, req)) {
                    continue;
                }
                if (!r.has("method") || r.get("method").getAsString().equalsIgnoreCase(req.method)) {
                    return r;
                }
                if (any == null) {
                    any = r;
                }
            }
            if (any != null) {
                return any;
            }
        }
        return null;
    }

    /** Paths with {name} segments: the segment's value becomes a parameter. */
    private List<JsonObject> templated(String path, StubServer.Req req) {
        String[] segs = path.split("/");
        for (Map.Entry<String, List<JsonObject>> e : table.entrySet()) {
            if (!e.getKey().contains("{")) {
                continue;
            }
            String[] t = e.getKey().split("/");
            if (t.length != segs.length) {
                continue;
            }
            Map<String, String> vars = new LinkedHashMap<>();
            boolean ok = true;
            for (int i = 0; i < t.length && ok; i++) {
                if (t[i].startsWith("{") && t[i].endsWith("}")) {
                    vars.put(t[i].substring(1, t[i].length() - 1), segs[i]);
                } else {
                    ok = t[i].equals(segs[i]);
                }
            }
            if (ok) {
                req.params.putAll(vars);
                return e.getValue();
            }
        }
        return null;
    }

    private static boolean whenMatches(JsonObject route, StubServer.Req req) {
        if (!route.has("when")) {
            return true;
        }
        for (Map.Entry<String, JsonElement> w : route.getAsJsonObject("when").entrySet()) {
            if (!w.getValue().getAsString().equals(req.get(w.getKey()))) {
                return false;
            }
        }
        return true;
    }

    // ---- handlers

    private JsonElement list(JsonObject route, Ctx ctx) {
        List<JsonElement> items = where(select(coll(str(route, "from", null), ctx), route.getAsJsonObject("filter"), ctx.req), route, ctx);
        if (route.has("cursor")) {
            JsonObject c = route.getAsJsonObject("cursor");
            String v = ctx.req.get(c.get("param").getAsString());
            if (v != null && !v.isEmpty() && !"0".equals(v)) {
                double bound = Double.parseDouble(v);
                boolean lt = !"gt".equals(str(c, "op", "lt"));
                items.removeIf(it -> {
                    JsonElement f = field(it, c.get("field").getAsString());
                    if (f == null || !f.isJsonPrimitive()) {
                        return true;
                    }
                    double d = f.getAsDouble();
                    return lt ? d >= bound : d <= bound;
                });
            }
        }
        ctx.total = items.size();
        if (!route.has("paging") || route.get("paging").getAsBoolean()) {
            items = page(items, ctx.req);
        }
        String pluck = str(route, "pluck", null);
        if (route.has("groupBy")) {
            String by = route.get("groupBy").getAsString();
            boolean one = route.has("groupOne") && route.get("groupOne").getAsBoolean();
            JsonObject groups = new JsonObject();
            for (JsonElement it : items) {
                JsonElement k = field(it, by);
                String key = k == null || k.isJsonNull() ? "" : norm(k.getAsString());
                JsonElement v = pluck == null ? it : field(it, pluck);
                if (one) {
                    if (!groups.has(key)) {
                        groups.add(key, v);
                    }
                } else {
                    if (!groups.has(key)) {
                        groups.add(key, new JsonArray());
                    }
                    groups.getAsJsonArray(key).add(v);
                }
            }
            ctx.list = groups;
        } else {
            JsonArray arr = new JsonArray();
            for (JsonElement it : items) {
                if (route.has("each")) {
                    ctx.item = it;
                    arr.add(fill(route.get("each"), ctx));
                } else {
                    arr.add(pluck == null ? put(route, it, ctx) : field(it, pluck));
                }
            }
            ctx.list = arr;
        }
        return fill(route.has("wrap") ? route.get("wrap") : new JsonPrimitive("$list"), ctx);
    }

    private JsonElement get(JsonObject route, Ctx ctx) {
        List<JsonElement> items = where(select(coll(str(route, "from", null), ctx), route.getAsJsonObject("id"), ctx.req), route, ctx);
        if (items.isEmpty()) {
            return null;
        }
        ctx.item = put(route, items.get(0), ctx);
        return fill(route.has("wrap") ? route.get("wrap") : new JsonPrimitive("$item"), ctx);
    }

    private JsonElement add(JsonObject route, Ctx ctx) {
        List<JsonElement> target = coll(str(route, "to", null), ctx);
        if (route.has("items")) {
            // each element of the JSON list in that parameter is kept as an item, its fields renamed by "fields"
            String sent = ctx.req.get(route.get("items").getAsString());
            JsonObject fields = route.getAsJsonObject("fields");
            for (JsonElement e : sent == null ? new JsonArray() : JsonParser.parseString(sent).getAsJsonArray()) {
                JsonObject item = new JsonObject();
                e.getAsJsonObject().entrySet().forEach(f -> item.add(fields != null && fields.has(f.getKey())
                        ? fields.get(f.getKey()).getAsString() : f.getKey(), f.getValue()));
                item.addProperty("id", target.size() + 1);
                item.addProperty("createTime", System.currentTimeMillis());
                target.add(0, item);
            }
            return fill(route.has("data") ? route.get("data") : JsonNull.INSTANCE, ctx);
        }
        JsonObject item = route.has("defaults") ? fill(route.get("defaults"), ctx).getAsJsonObject() : new JsonObject();
        copyParams(route, ctx.req, item, null);
        String idField = str(route, "idField", "id");
        if (!item.has(idField)) {
            long max = 0;
            for (JsonElement e : target) {
                JsonElement f = field(e, idField);
                if (f != null && f.isJsonPrimitive() && f.getAsJsonPrimitive().isNumber()) {
                    max = Math.max(max, f.getAsLong());
                }
            }
            item.addProperty(idField, max + 1);
        }
        if (!item.has("createTime")) {
            item.addProperty("createTime", System.currentTimeMillis());
        }
        if (route.has("unique")) {
            String u = route.get("unique").getAsString();
            target.removeIf(e -> item.get(u) != null && item.get(u).equals(field(e, u)));
        }
        target.add(0, item);
        ctx.item = item;
        ctx.id = item.get(idField);
        return fill(route.has("data") ? route.get("data") : new JsonPrimitive("$item"), ctx);
    }

    private JsonElement update(JsonObject route, Ctx ctx) {
        List<JsonElement> items = where(new ArrayList<>(coll(str(route, "in", null), ctx)), route, ctx);
        JsonObject idSpec = route.getAsJsonObject("id");
        List<JsonElement> hit = idSpec == null ? items.subList(0, Math.min(1, items.size())) : select(items, idSpec, ctx.req);
        if (idSpec != null && !hasAny(idSpec, ctx.req)) {
            hit = new ArrayList<>();
        }
        if (hit.isEmpty() && route.has("miss")) {
            return fill(route.getAsJsonObject("miss").get("data"), ctx);
        }
        Set<String> skip = idSpec == null ? new HashSet<>() : idSpec.keySet();
        for (JsonElement e : hit) {
            JsonObject o = e.getAsJsonObject();
            copyParams(route, ctx.req, o, skip);
            if (route.has("set")) {
                set(o, fill(route.get("set"), ctx).getAsJsonObject());
            }
        }
        if (route.has("others") && !hit.isEmpty()) {
            JsonObject others = fill(route.get("others"), ctx).getAsJsonObject();
            final List<JsonElement> done = hit;
            items.stream().filter(e -> done.stream().noneMatch(h -> h == e))
                    .forEach(e -> others.entrySet().forEach(s -> e.getAsJsonObject().add(s.getKey(), s.getValue())));
        }
        ctx.count = hit.size();
        ctx.item = hit.isEmpty() ? JsonNull.INSTANCE : hit.get(0);
        return fill(route.has("data") ? route.get("data") : new JsonPrimitive("$item"), ctx);
    }

    /** Sets each field of {@code values} on {@code o}; a dotted key sets a field of a nested object; {"$inc": n} adds n to the number there. */
    private static void set(JsonObject o, JsonObject values) {
        for (Map.Entry<String, JsonElement> s : values.entrySet()) {
            int dot = s.getKey().lastIndexOf('.');
            JsonElement in = dot < 0 ? o : field(o, s.getKey().substring(0, dot));
            if (in != null && in.isJsonObject()) {
                String name = s.getKey().substring(dot + 1);
                JsonElement v = s.getValue(), cur = in.getAsJsonObject().get(name);
                if (v.isJsonObject() && v.getAsJsonObject().has("$inc")) {
                    v = new JsonPrimitive((cur == null || cur.isJsonNull() ? 0 : cur.getAsLong()) + v.getAsJsonObject().get("$inc").getAsLong());
                }
                in.getAsJsonObject().add(name, v);
            }
        }
    }

    /** A copy of the item with the route's "put" fields set from their templates ($item: the item as stored). */
    private JsonElement put(JsonObject route, JsonElement it, Ctx ctx) {
        if (!route.has("put") || !it.isJsonObject()) {
            return it;
        }
        ctx.item = it;
        JsonObject o = it.deepCopy().getAsJsonObject();
        set(o, fill(route.get("put"), ctx).getAsJsonObject());
        return o;
    }

    private JsonElement delete(JsonObject route, Ctx ctx) {
        List<JsonElement> items = coll(str(route, "in", null), ctx);
        JsonObject idSpec = route.getAsJsonObject("id");
        List<JsonElement> hit = hasAny(idSpec, ctx.req) ? where(select(items, idSpec, ctx.req), route, ctx) : new ArrayList<>();
        items.removeIf(e -> hit.stream().anyMatch(h -> h == e));
        ctx.count = hit.size();
        return fill(route.has("data") ? route.get("data") : new JsonPrimitive(true), ctx);
    }

    /**
     * Marks each sent answer (a JSON list of {answer, topicId, questionId} in the "answers" parameter)
     * against its topic's answerOption in the "from" questions: isRight 2 when the chosen options match,
     * 1 when not; each marked answer is kept in "to" and the list of them answered.
     */
    private JsonElement grade(JsonObject route, Ctx ctx) {
        Map<String, String> options = new HashMap<>();
        for (JsonElement q : coll(str(route, "from", null), ctx)) {
            for (JsonElement t : q.getAsJsonObject().getAsJsonArray("topicList")) {
                options.put(norm(t.getAsJsonObject().get("id").getAsString()), t.getAsJsonObject().get("answerOption").getAsString());
            }
        }
        List<JsonElement> kept = coll(str(route, "to", null), ctx);
        JsonArray marked = new JsonArray();
        String sent = ctx.req.get(str(route, "answers", "answers"));
        for (JsonElement a : sent == null ? new JsonArray() : JsonParser.parseString(sent).getAsJsonArray()) {
            JsonObject in = a.getAsJsonObject();
            StringBuilder chosen = new StringBuilder();
            in.getAsJsonArray("answer").forEach(x -> chosen.append(x.getAsString()));
            int right = chosen.toString().equals(options.get(norm(in.get("topicId").getAsString()))) ? 2 : 1;
            JsonObject out = new JsonObject();
            out.addProperty("id", kept.size() + 1);
            for (String[] f : new String[][]{{"questionId", "question_id"}, {"topicId", "topic_id"}}) {
                out.add(f[0], in.get(f[0]));
                out.add(f[1], in.get(f[0]));
            }
            out.add("answer", in.get("answer"));
            out.addProperty("isRight", right);
            out.addProperty("is_right", right);
            out.addProperty("score", right == 2 ? 1 : 0);
            out.add("lesson_id", value(String.valueOf(ctx.req.get("lesson_id"))));
            out.addProperty("createDate", System.currentTimeMillis());
            kept.add(0, out);
            if (right == 1 && route.has("wrong")) {
                coll(route.get("wrong").getAsString(), ctx).add(0, out);
            }
            marked.add(out);
        }
        if (route.has("sheet")) {
            // the hand-in as one item: what was sent, its marked answers, their score and the share right (accuracy, in %)
            List<JsonElement> sheets = coll(route.get("sheet").getAsString(), ctx);
            JsonObject sheet = new JsonObject();
            copyParams(route, ctx.req, sheet, null);
            sheet.addProperty("id", sheets.size() + 1);
            sheet.add("answer_detail", marked);
            int score = 0;
            for (JsonElement m : marked) {
                score += m.getAsJsonObject().get("score").getAsInt();
            }
            sheet.addProperty("score", score);
            sheet.addProperty("accuracy", marked.size() == 0 ? 0 : score * 100 / marked.size());
            sheet.addProperty("createTime", System.currentTimeMillis());
            sheets.add(0, sheet);
            ctx.item = sheet;
            ctx.id = sheet.get("id");
        }
        return route.has("data") ? fill(route.get("data"), ctx) : marked;
    }

    private JsonElement upload(JsonObject route, Ctx ctx) {
        JsonArray urls = new JsonArray();
        for (byte[] file : ctx.req.files) {
            String path = "/img/upload/" + (uploads.size() + 1) + ".png";
            uploads.put(path, file);
            urls.add("{{base}}" + path);
            if (route.has("to")) {
                JsonObject item = new JsonObject();
                item.addProperty("id", uploads.size());
                item.addProperty("url", "{{base}}" + path);
                item.addProperty("createTime", System.currentTimeMillis());
                coll(route.get("to").getAsString(), ctx).add(0, item);
            }
        }
        ctx.urls = urls;
        return fill(route.has("data") ? route.get("data") : new JsonPrimitive("$urls"), ctx);
    }

    // ---- helpers

    private static final class Ctx {
        final StubServer.Req req;
        final String family;
        JsonElement list;
        JsonArray urls;
        JsonElement item;
        JsonElement id;
        int total;
        int count;

        Ctx(StubServer.Req req, String family) {
            this.req = req;
            this.family = family;
        }
    }

    private List<JsonElement> coll(String name, Ctx ctx) {
        if (name == null) {
            return new ArrayList<>();
        }
        String key = name.contains(".") ? name : ctx.family + "." + name;
        return collections.computeIfAbsent(key, k -> new ArrayList<>());
    }

    /** Items whose fields match every filter parameter the request carries. */
    private static List<JsonElement> select(List<JsonElement> items, JsonObject filter, StubServer.Req req) {
        List<JsonElement> out = new ArrayList<>(items);
        if (filter == null) {
            return out;
        }
        for (Map.Entry<String, JsonElement> f : filter.entrySet()) {
            String value = req.get(f.getKey());
            List<String> names = new ArrayList<>();
            String op = "eq";
            Set<String> any = new HashSet<>();
            if (f.getValue().isJsonObject()) {
                JsonObject spec = f.getValue().getAsJsonObject();
                names.add(spec.get("field").getAsString());
                op = str(spec, "op", "eq");
                if (spec.has("any")) {
                    spec.getAsJsonArray("any").forEach(x -> any.add(x.getAsString()));
                }
            } else if (f.getValue().isJsonArray()) {
                // a list of fields: an item matches when any of them does
                f.getValue().getAsJsonArray().forEach(n -> names.add(n.getAsString()));
            } else {
                names.add(f.getValue().getAsString());
            }
            if (value == null || value.isEmpty() || any.contains(value)) {
                continue;
            }
            final String fop = op;
            Set<String> wanted = new HashSet<>();
            for (String w : value.split(",")) {
                wanted.add(norm(w.trim()));
            }
            out.removeIf(it -> names.stream().noneMatch(n -> fieldMatches(field(it, n), wanted, value, fop)));
        }
        return out;
    }

    /**
     * Keeps the items whose fields equal the fixed values of a "where" map, and whose fields are
     * among the values of a "whereIn" map's queries (another collection's ids).
     */
    private List<JsonElement> where(List<JsonElement> items, JsonObject spec, Ctx ctx) {
        if (spec.has("whereIn")) {
            for (Map.Entry<String, JsonElement> w : spec.getAsJsonObject("whereIn").entrySet()) {
                JsonObject q = new JsonObject();
                q.add("$query", w.getValue());
                Set<String> wanted = new HashSet<>();
                JsonElement found = fill(q, ctx);
                // a "first" query that finds nothing (null) allows no value
                (found.isJsonArray() ? found.getAsJsonArray() : new JsonArray()).forEach(v -> wanted.add(norm(v.getAsString())));
                boolean not = w.getValue().getAsJsonObject().has("not") && w.getValue().getAsJsonObject().get("not").getAsBoolean();
                items.removeIf(it -> not == fieldMatches(field(it, w.getKey()), wanted, "", "eq"));
            }
        }
        if (spec.has("where")) {
            for (Map.Entry<String, JsonElement> w : spec.getAsJsonObject("where").entrySet()) {
                Set<String> wanted = new HashSet<>();
                JsonElement v = fill(w.getValue(), ctx);
                (v.isJsonArray() ? v.getAsJsonArray() : Arrays.asList(v)).forEach(x -> wanted.add(norm(x.getAsString())));
                items.removeIf(it -> Arrays.stream(w.getKey().split("\\|")).noneMatch(k -> fieldMatches(field(it, k), wanted, "", "eq")));
            }
        }
        return items;
    }

    private static boolean fieldMatches(JsonElement f, Set<String> wanted, String raw, String op) {
        if (f == null || f.isJsonNull()) {
            return false;
        }
        if (f.isJsonArray()) {
            for (JsonElement e : f.getAsJsonArray()) {
                if (fieldMatches(e, wanted, raw, op)) {
                    return true;
                }
            }
            return false;
        }
        String s = f.isJsonPrimitive() ? norm(f.getAsString()) : f.toString();
        if ("gte".equals(op) || "lte".equals(op) || "gt".equals(op)) {
            // numbers by value, other values (dates "yyyy-MM-dd") by their text
            double d = s.matches("-?[\\d.]+") && raw.matches("-?[\\d.]+") ? Double.parseDouble(s) - Double.parseDouble(raw) : s.compareTo(raw);
            return "gte".equals(op) ? d >= 0 : "gt".equals(op) ? d > 0 : d <= 0;
        }
        if ("day".equals(op)) {
            return s.replace("-0", "-").equals(raw.replace("-0", "-"));
        }
        return "like".equals(op) ? s.contains(raw) : "exact".equals(op) ? f.getAsString().equals(raw) : wanted.contains(s);
    }

    private static boolean hasAny(JsonObject spec, StubServer.Req req) {
        if (spec == null) {
            return false;
        }
        for (String p : spec.keySet()) {
            String v = req.get(p);
            if (v != null && !v.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** "5", "5.0" and 5 compare equal. */
    private static String norm(String s) {
        if (s.matches("-?\\d+\\.0+")) {
            return s.substring(0, s.indexOf('.'));
        }
        return s;
    }

    /** A field by name, or a dotted path into nested objects (through arrays: every element's value). */
    private static JsonElement field(JsonElement item, String name) {
        int dot = name.indexOf('.');
        String part = dot < 0 ? name : name.substring(0, dot);
        if (item == null || !item.isJsonObject()) {
            return null;
        }
        JsonElement cur = item.getAsJsonObject().get(part);
        if (dot < 0 || cur == null) {
            return cur;
        }
        String rest = name.substring(dot + 1);
        if (cur.isJsonArray()) {
            JsonArray values = new JsonArray();
            for (JsonElement e : cur.getAsJsonArray()) {
                JsonElement v = field(e, rest);
                if (v != null) {
                    values.add(v);
                }
            }
            return values;
        }
        return field(cur, rest);
    }

    /** Offset paging (from + rows) or page numbers from 1 (pageNo/page + pageSize/rows/count). */
    private static List<JsonElement> page(List<JsonElement> items, StubServer.Req req) {
        Integer size = firstInt(req, SIZE_PARAMS);
        Integer from = firstInt(req, "from", "offset", "start");
        int offset = 0;
        if (from != null) {
            offset = from;
        } else {
            Integer p = firstInt(req, PAGE_PARAMS);
            if (p != null && size != null) {
                offset = Math.max(p - 1, 0) * size;
            }
        }
        if (offset >= items.size()) {
            return new ArrayList<>();
        }
        int end = size == null || size <= 0 ? items.size() : Math.min(items.size(), offset + size);
        return new ArrayList<>(items.subList(Math.max(offset, 0), end));
    }

    private static Integer firstInt(StubServer.Req req, String... names) {
        for (String n : names) {
            String v = req.get(n);
            if (v != null && v.matches("-?\\d+")) {
                return Integer.parseInt(v);
            }
        }
        return null;
    }

    /** Copies the request's own parameters into an item, renamed by the route's "fields" map. */
    private static void copyParams(JsonObject route, StubServer.Req req, JsonObject into, Set<String> skip) {
        JsonObject fields = route.getAsJsonObject("fields");
        boolean only = route.has("only") && route.get("only").getAsBoolean();
        for (Map.Entry<String, String> p : req.params.entrySet()) {
            String key = p.getKey();
            if (COMMON.contains(key) || (skip != null && skip.contains(key) && (fields == null || !fields.has(key)))) {
                continue;
            }
            if (fields != null && fields.has(key)) {
                into.add(fields.get(key).getAsString(), value(p.getValue()));
            } else if (!only) {
                into.add(key, value(p.getValue()));
            }
        }
    }

    /**
     * Whole numbers (without leading zeros) are stored as numbers; everything else, JSON text too,
     * stays the string that was sent (CSProStudyScheduleBean, for one, reads such fields as strings).
     */
    private static JsonElement value(String v) {
        if (v.matches("-?(0|[1-9]\\d{0,16})")) {
            return new JsonPrimitive(Long.parseLong(v));
        }
        return new JsonPrimitive(v);
    }

    /** Copies a template, putting the request's results in place of the $ words. */
    private JsonElement fill(JsonElement t, Ctx ctx) {
        if (t == null || t.isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        if (t.isJsonObject() && t.getAsJsonObject().has("$query")) {
            JsonObject q = t.getAsJsonObject().getAsJsonObject("$query");
            JsonArray a = new JsonArray();
            String pluck = str(q, "pluck", null);
            JsonElement outer = ctx.item;
            String from = str(q, "from", null);
            List<JsonElement> src = new ArrayList<>();
            if (from != null && from.startsWith("$item.")) {
                JsonElement f = field(outer, from.substring(6));
                (f != null && f.isJsonArray() ? f.getAsJsonArray() : new JsonArray()).forEach(src::add);
            } else {
                src = coll(from, ctx);
            }
            for (JsonElement it : where(select(src, q.getAsJsonObject("filter"), ctx.req), q, ctx)) {
                ctx.item = it;
                JsonElement v = q.has("each") ? fill(q.get("each"), ctx) : pluck == null ? put(q, it, ctx) : field(it, pluck);
                if (!q.has("distinct") || !a.contains(v)) {
                    a.add(v);
                }
            }
            ctx.item = outer;
            if (q.has("count")) {
                return new JsonPrimitive(a.size());
            }
            if (q.has("exists")) {
                return new JsonPrimitive(a.size() > 0);
            }
            if (q.has("first") && q.get("first").getAsBoolean()) {
                return a.size() == 0 ? JsonNull.INSTANCE : a.get(0);
            }
            return a;
        }
        if (t.isJsonObject() && t.getAsJsonObject().has("$join")) {
            StringBuilder joined = new StringBuilder();
            for (JsonElement part : t.getAsJsonObject().getAsJsonArray("$join")) {
                JsonElement v = fill(part, ctx);
                joined.append(v.isJsonNull() ? "" : v.getAsString());
            }
            return new JsonPrimitive(joined.toString());
        }
        if (t.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> e : t.getAsJsonObject().entrySet()) {
                String key = e.getKey();
                if (key.startsWith("$param:")) {
                    key = String.valueOf(ctx.req.get(key.substring(7)));
                }
                o.add(key, fill(e.getValue(), ctx));
            }
            return o;
        }
        if (t.isJsonArray()) {
            JsonArray a = new JsonArray();
            t.getAsJsonArray().forEach(e -> a.add(fill(e, ctx)));
            return a;
        }
        if (!t.getAsJsonPrimitive().isString()) {
            return t;
        }
        String s = t.getAsString();
        switch (s) {
            case "$list":
                return ctx.list;
            case "$total":
                return new JsonPrimitive(ctx.total);
            case "$item":
                return ctx.item == null ? JsonNull.INSTANCE : ctx.item;
            case "$id":
                return ctx.id == null ? JsonNull.INSTANCE : ctx.id;
            case "$count":
                return new JsonPrimitive(ctx.count);
            case "$urls":
                return ctx.urls;
            case "$now":
                return new JsonPrimitive(System.currentTimeMillis());
            case "$nowSeconds":
                return new JsonPrimitive(System.currentTimeMillis() / 1000);
            case "$date":
                return new JsonPrimitive(java.time.LocalDate.now().toString());
            case "$remote":
                return new JsonPrimitive(ctx.req.remote);
            case "$code":
                return new JsonPrimitive(String.format("%06d", new java.util.Random().nextInt(1000000)));
            default:
                if (s.startsWith("$item.")) {
                    JsonElement f = ctx.item == null ? null : field(ctx.item, s.substring(6));
                    return f == null ? JsonNull.INSTANCE : f;
                }
                if (s.startsWith("$param:")) {
                    String v = ctx.req.get(s.substring(7));
                    return v == null ? JsonNull.INSTANCE : value(v);
                }
                return t;
        }
    }

    private static String str(JsonObject o, String key, String def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : def;
    }

    /** A one-page PDF showing {@code text} in the standard Chinese font (STSong-Light, UCS-2 codes). */
    static byte[] pdf(String text) {
        StringBuilder hex = new StringBuilder();
        for (char c : text.toCharArray()) {
            hex.append(String.format("%04X", (int) c));
        }
        String stream = "BT /F1 24 Tf 72 720 Td <" + hex + "> Tj ET";
        String[] objs = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
            "<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [6 0 R] >>",
            "<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light "
                + "/CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            out.append(String.format("%010d 00000 n \n", off));
        }
        out.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static boolean isImage(String path) {
        String p = path.toLowerCase();
        return p.startsWith("/img/") || p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg")
                || p.endsWith(".gif") || p.endsWith(".webp");
    }

    private static boolean looksLikePage(StubServer.Req req) {
        String p = req.path.toLowerCase();
        return req.accept.contains("text/html") || p.endsWith(".html") || p.endsWith(".htm") || p.endsWith(".jsp")
                || p.startsWith("/h5/") || p.contains("/statics/") || p.contains("/wap/") || p.contains("/mobile/goodspush/");
    }

    private static Answer page(String path, String title, String text) {
        Answer a = new Answer();
        a.contentType = "text/html; charset=utf-8";
        a.bytes = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        return a;
    }
}
