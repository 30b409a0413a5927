/*
 * Stand-in for the app's backend (not the real servers): one small in-memory server on a
 * localhost port, seeded from stubs/server/data.json. It answers the CMS API of
 * CTMediaCloudRequest under /m.api/v2/ and the client half's REST API (/peony, /guzzle, /cosmos)
 * of CloudBlobRequest, doing each request's work on its store.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class StandInServer {

    public static final String CMS_PATH = "/m.api/v2/";

    private final HttpServer server;
    /** The store: the seed data, changed by the requests. */
    public final JSONObject store;
    /** mobile -> the SMS code the stand-in "sent" (printed to its output; tests read it here). */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** token -> member id of the signed-in accounts. */
    public final Map<String, String> tokens = new HashMap<>();
    /** The comments posted, in order. */
    public final JSONArray comments = new JSONArray();
    /** Logs the client half posts (active, usage duration), in order. */
    public final JSONArray logs = new JSONArray();
    /** Poster impressions and clicks the app reports (poster/common), in order. */
    final JSONArray posterStats = new JSONArray();
    /** Start statistics the app reports (stat/start), in order. */
    final JSONArray startStats = new JSONArray();
    /** The modules of the other areas, each in its own class beside this one. */
    private final List<Area> areas = new ArrayList<>();

    /** The CMS modules of one area: the data of "api/module", or null when it is not one of them. */
    interface Area {
        Object cms(String apiModule, Map<String, String> params);
    }

    public StandInServer(int port, Path data) throws IOException {
        store = JSON.parseObject(new String(Files.readAllBytes(data), StandardCharsets.UTF_8));
        store.putIfAbsent("stars", new JSONObject());
        // each area's seed data stands in its own file beside data.json: data-<area>.json
        try (java.util.stream.Stream<Path> files = Files.list(data.toAbsolutePath().getParent())) {
            for (Path file : (Iterable<Path>) files.sorted()::iterator) {
                String name = file.getFileName().toString();
                if (name.startsWith("data-") && name.endsWith(".json")) {
                    store.putAll(JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)));
                }
            }
        }
        // a stream's programmes and a category's channels open as news items
        for (Object programmes : store.getJSONObject("programmes").values()) {
            store.getJSONArray("news").addAll((JSONArray) programmes);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(CMS_PATH, this::cms);
        server.createContext("/peony/", this::rest);
        server.createContext("/guzzle/", this::rest);
        server.createContext("/cosmos/", this::rest);
        server.createContext("/cape/", this::rest);
        server.createContext("/static/", this::files);
        server.createContext("/davmu/", this::files);
        areas.add(new ToolsArea(this));
        areas.add(new PoaArea(this));
        areas.add(new VideoArea(this));
        areas.add(new AccountArea(this));
        areas.add(new GroupsArea(this));
        areas.add(new MomentsArea(this));
        areas.add(new LiveArea(this));
        server.start();
    }

    /** Starts on a free port with the data file beside the sources. */
    public static StandInServer start() throws IOException {
        return new StandInServer(0, dataFile());
    }

    static Path dataFile() {
        Path path = Paths.get("stubs/server/data.json");
        return Files.exists(path) ? path : Paths.get("../stubs/server/data.json");
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String cmsBaseUrl() {
        return baseUrl() + CMS_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 8099);
        StandInServer server = new StandInServer(port, dataFile());
        System.out.println("stand-in server: CMS " + server.cmsBaseUrl() + ", REST " + server.baseUrl());
    }

    // ---- CMS API: <base><api>?modules=<name>:<ver>&... ----

    private void cms(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
        params.putAll(query(body(exchange)));
        String api = exchange.getRequestURI().getPath().substring(CMS_PATH.length());
        String modules = params.getOrDefault("modules", "");
        String module = modules.contains(":") ? modules.substring(0, modules.indexOf(':')) : modules;
        JSONObject answer;
        try {
            Object data = cmsModule(api, module, params);
            JSONObject pieces = new JSONObject();
            pieces.put(module, data);
            if ("digg".equals(api)) {
                // the short videos' like reads its answer as "digg", the articles' as "common"
                pieces.put("digg", data);
            }
            answer = new JSONObject();
            answer.put("state", true);
            answer.put("data", pieces);
        } catch (Failure f) {
            answer = new JSONObject();
            answer.put("state", false);
            answer.put("code", f.code);
            answer.put("error", f.getMessage());
        }
        send(exchange, 200, answer.toJSONString().replace("{base}", baseUrl()));
    }

    private Object cmsModule(String api, String module, Map<String, String> params) {
        switch (api + "/" + module) {
            case "start/common": {
                JSONObject start = (JSONObject) store.getJSONObject("start").clone();
                start.put("localdata", false);
                return start;
            }
            case "share/menu": {
                JSONObject indicator = (JSONObject) store.getJSONObject("indicator").clone();
                indicator.put("localdata", false);
                return indicator;
            }
            case "member/agreement":
                return store.getJSONObject("agreement");
            case "member/destroynotice":
                return store.getJSONObject("destroy_notice");
            case "pushlog/common":
                return pushLog(params);
            case "poster/common": {
                JSONObject stat = new JSONObject();
                stat.put("posterid", params.get("posterid"));
                stat.put("stat_type", params.get("stat_type"));
                posterStats.add(stat);
                return "ok";
            }
            case "app/invited/setting":
                return store.getJSONObject("invited");
            case "menudata/common":
            case "share/lbs":
                return newsList(params);
            case "special/common":
                return special(params);
            case "special/newcom":
                return lists(byContentIds(special(params).getJSONArray("items")));
            case "property/summary":
                return propertySummary(params);
            case "property/common":
                return page(propertyItems(params), params);
            case "property/follow": {
                JSONArray followers = property(params).getJSONArray("followers");
                String member = signedIn(params).getString("memberid");
                followers.remove(member);
                if ("follow".equals(params.get("action"))) {
                    followers.add(member);
                }
                JSONObject summary = propertySummary(params);
                summary.remove("propertyDetail");
                summary.remove("propertyContents");
                return summary;
            }
            case "streamradio/content": {
                // content:4 a stream's past programmes, content:5 a category's channels
                String key = params.getOrDefault("modules", "").endsWith(":5") ? "category:" + params.get("category")
                        : "stream:" + params.get("streamid");
                JSONObject result = new JSONObject();
                JSONArray list = store.getJSONObject("programmes").getJSONArray(key);
                result.put("list", list == null ? new JSONArray() : list);
                return result;
            }
            case "gallery/common": {
                JSONObject gallery = store.getJSONObject("galleries").getJSONObject(params.getOrDefault("contentid", ""));
                if (gallery == null) {
                    throw new Failure(0, "图集不存在");
                }
                return gallery;
            }
            case "article/common":
            case "audio/common":
            case "video/common":
            case "link/common":
                return detail(params.getOrDefault("contentid", ""));
            case "poster/article":
                return lists(new JSONArray());
            case "related/article":
                return related(params.getOrDefault("contentid", ""));
            case "digg/common": {
                JSONObject item = storedItem(params.getOrDefault("contentid", ""));
                item.put("digg", item.getIntValue("digg") + 1);
                JSONObject result = new JSONObject();
                result.put("digg", item.getIntValue("digg"));
                return result;
            }
            case "member/collected": {
                // a guest (no token) has collected nothing
                JSONObject result = new JSONObject();
                result.put("is_collected", !params.getOrDefault("token", "").isEmpty()
                        && collections(signedIn(params)).contains(params.get("contentid")));
                return result;
            }
            case "member/collection": {
                JSONArray collections = collections(signedIn(params));
                for (Object o : JSON.parseArray(params.getOrDefault("collections", "[]"))) {
                    String id = ((JSONObject) o).getString("contentid");
                    if (!collections.contains(id)) {
                        collections.add(id);
                    }
                }
                return "ok";
            }
            case "member/cancelcollection":
                collections(signedIn(params)).remove(params.get("contentid"));
                return "ok";
            case "comment/common": {
                String contentId = params.getOrDefault("contentid", "0");
                JSONArray itsComments = itsComments(contentId);
                JSONObject result = page(itsComments, params);
                result.put("comments", result.remove("lists"));
                result.put("topic_id", Long.parseLong(contentId));
                result.put("cmt_sum", itsComments.size());
                return result;
            }
            case "comment/report": {
                signedIn(params);
                JSONObject comment = commentById(params.getOrDefault("comment_id", ""));
                comment.put("report_count", comment.getIntValue("report_count") + 1);
                return "ok";
            }
            case "comment/support": {
                JSONObject comment = commentById(params.getOrDefault("comment_id", ""));
                comment.put("support_count", comment.getIntValue("support_count") + 1);
                return "ok";
            }
            case "comment/reply": {
                JSONObject account = signedIn(params);
                String content = params.getOrDefault("content", "");
                JSONObject comment = new JSONObject();
                comment.put("comment_id", comments.size() + 1);
                comment.put("content_id", params.get("content_id"));
                comment.put("reply_id", params.get("reply_id"));
                comment.put("memberid", account.getString("memberid"));
                comment.put("nickname", account.getString("nickname"));
                comment.put("content", content);
                comment.put("created", System.currentTimeMillis() / 1000);
                comment.put("support_count", 0);
                comments.add(comment);
                JSONObject result = new JSONObject();
                result.put("hasSensitive", containsSensitiveWord(content) ? 1 : 0);
                return result;
            }
            case "menudata/contentlist": {
                // a list's items (content_id is the list's id), paged
                String listId = params.getOrDefault("content_id", "");
                return page(newsWhere(item -> listId.equals(item.getString("list"))), params);
            }
            case "app/politics/index":
                return page(store.getJSONArray("consults"), params);
            case "stat/start": {
                JSONObject stat = new JSONObject();
                stat.put("stat_type", params.get("stat_type"));
                stat.put("device_model", params.get("device_model"));
                startStats.add(stat);
                return "ok";
            }
            case "member/cloudlogin": {
                JSONObject account = findAccount(params.get("account"));
                if (account == null || !account.getString("password").equals(params.get("password"))) {
                    throw new Failure(0, "帐号或密码错误");
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, account.getString("memberid"));
                JSONObject member = publicAccount(account);
                member.put("token", token);
                return member;
            }
            case "member/resendsms": {
                String mobile = params.getOrDefault("mobile", "");
                if (findAccount(mobile) == null) {
                    throw new Failure(0, "该手机号未注册");
                }
                sendCode(mobile);
                return "ok";
            }
            case "member/validsms": {
                String mobile = params.getOrDefault("mobile", "");
                JSONObject account = findAccount(mobile);
                if (account == null) {
                    throw new Failure(0, "该手机号未注册");
                }
                String code = smsCodes.get(mobile);
                if (code == null || !code.equals(params.get("code"))) {
                    throw new Failure(0, "验证码错误");
                }
                smsCodes.remove(mobile);
                String token = UUID.randomUUID().toString();
                tokens.put(token, account.getString("memberid"));
                JSONObject member = publicAccount(account);
                member.put("token", token);
                return member;
            }
            case "member/editbasic": {
                JSONObject account = signedIn(params);
                account.put(params.get("key"), params.get("value"));
                JSONObject result = new JSONObject();
                result.put("hasSensitive", 0);
                return result;
            }
            default:
                for (Area area : areas) {
                    Object data = area.cms(api + "/" + module, params);
                    if (data != null) {
                        return data;
                    }
                }
                throw new Failure(404, "unknown module " + api + "/" + module);
        }
    }

    /**
     * A menu's news: the items of that menu id, the slide (banner) items apart, paged by page and
     * pagesize (20 by default).
     */
    private Object newsList(Map<String, String> params) {
        String menuId = params.getOrDefault("menuid", "");
        JSONArray slides = new JSONArray();
        JSONArray items = new JSONArray();
        for (Object o : store.getJSONArray("news")) {
            JSONObject item = (JSONObject) o;
            if (!menuId.equals(item.getString("menuid"))) {
                continue;
            }
            (item.getBooleanValue("slide") ? slides : items).add(item);
        }
        JSONObject list = page(items, params);
        JSONObject result = new JSONObject();
        result.put("slide", lists(slides));
        result.put("list", list);
        return result;
    }

    private JSONObject property(Map<String, String> params) {
        JSONObject property = store.getJSONObject("properties").getJSONObject(params.getOrDefault("propertyid", ""));
        if (property == null) {
            throw new Failure(0, "分类不存在");
        }
        return property;
    }

    /** The news of the property params name. */
    private JSONArray propertyItems(Map<String, String> params) {
        return newsWhere(item -> {
            JSONObject of = item.getJSONObject("property");
            return of != null && of.getString("propertyid").equals(params.get("propertyid"));
        });
    }

    /** The store's news items that pass the test, in the store's order. */
    private JSONArray newsWhere(java.util.function.Predicate<JSONObject> test) {
        JSONArray items = new JSONArray();
        for (Object o : store.getJSONArray("news")) {
            if (test.test((JSONObject) o)) {
                items.add(o);
            }
        }
        return items;
    }

    /** A property's detail, its item count, its follower count and whether the token's member follows it. */
    private JSONObject propertySummary(Map<String, String> params) {
        JSONObject property = property(params);
        int contents = propertyItems(params).size();
        JSONArray followers = property.getJSONArray("followers");
        JSONObject summary = new JSONObject();
        summary.put("propertyDetail", property.getJSONObject("propertyDetail"));
        summary.put("propertyContents", contents);
        summary.put("propertyMembers", followers.size());
        summary.put("follow", followers.contains(tokens.get(params.get("token"))));
        return summary;
    }

    /**
     * A news item's detail: the item with its body (the store's article text, else its summary), on
     * a page whose text sizes the app sets through smallSize() to biggerSize().
     */
    private JSONObject detail(String contentId) {
        JSONObject detail = (JSONObject) storedItem(contentId).clone();
        String body = store.getJSONObject("articles").getString(contentId);
        detail.put("content", "<html><head><script>function textSize(size) {"
                + " document.getElementById('content_size').style.fontSize = size; }"
                + " function smallSize() { textSize('14px'); } function middleSize() { textSize('16px'); }"
                + " function bigSize() { textSize('18px'); } function biggerSize() { textSize('20px'); }"
                + "</script></head><body><div id=\"content_size\"><p>"
                + (body != null ? body : detail.getString("summary")) + "</p></div></body></html>");
        detail.put("share_url", "{base}/static/article-" + contentId + ".html");
        detail.put("comment_on", true);
        return detail;
    }

    private JSONObject storedItem(String contentId) {
        for (Object o : store.getJSONArray("news")) {
            if (contentId.equals(((JSONObject) o).getString("contentid"))) {
                return (JSONObject) o;
            }
        }
        throw new Failure(0, "稿件已下线");
    }

    /** The other items of the item's menu, at most five (none for an item with no menu). */
    private JSONObject related(String contentId) {
        String menuId = detail(contentId).getString("menuid");
        JSONArray items = newsWhere(item -> menuId != null && menuId.equals(item.getString("menuid"))
                && !contentId.equals(item.getString("contentid")));
        return lists(new JSONArray(items.subList(0, Math.min(5, items.size()))));
    }

    /** The items as a list answer: {"lists": items}. */
    private static JSONObject lists(JSONArray items) {
        JSONObject result = new JSONObject();
        result.put("lists", items);
        return result;
    }

    /** The contentids a member has collected. */
    private static JSONArray collections(JSONObject account) {
        JSONArray collections = account.getJSONArray("collections");
        if (collections == null) {
            collections = new JSONArray();
            account.put("collections", collections);
        }
        return collections;
    }

    /** A content's comments newest first, each with its parents: the chain of comments it answers. */
    private JSONArray itsComments(String contentId) {
        JSONArray listed = new JSONArray();
        for (int i = comments.size() - 1; i >= 0; i--) {
            JSONObject comment = comments.getJSONObject(i);
            if (!contentId.equals(comment.getString("content_id"))) {
                continue;
            }
            JSONObject item = (JSONObject) comment.clone();
            JSONArray parents = new JSONArray();
            String replyId = comment.getString("reply_id");
            while (replyId != null && !"0".equals(replyId)) {
                JSONObject parent = commentById(replyId);
                parents.add(parent);
                replyId = parent.getString("reply_id");
            }
            item.put("parents", parents);
            listed.add(item);
        }
        return listed;
    }

    private JSONObject commentById(String id) {
        for (Object o : comments) {
            if (id.equals(((JSONObject) o).getString("comment_id"))) {
                return (JSONObject) o;
            }
        }
        throw new Failure(0, "评论不存在");
    }

    private boolean containsSensitiveWord(String text) {
        for (Object word : store.getJSONArray("sensitive_words")) {
            if (text.contains((String) word)) {
                return true;
            }
        }
        return false;
    }

    /** "Sends" a new SMS code: kept in smsCodes and printed, as the README says. */
    void sendCode(String mobile) {
        String code = String.format("%06d", new java.util.Random().nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("stand-in: SMS code for " + mobile + " is " + code);
    }

    /** A special topic by its contentid; its items are the news they name. */
    private JSONObject special(Map<String, String> params) {
        JSONObject special = store.getJSONObject("specials").getJSONObject(params.getOrDefault("contentid", ""));
        if (special == null) {
            throw new Failure(0, "专题不存在");
        }
        return special;
    }

    private JSONArray byContentIds(JSONArray ids) {
        return newsWhere(item -> ids.contains(item.getString("contentid")));
    }

    /** One page (page, pagesize, 20 by default) of a list: lists, nextpage and total. */
    static JSONObject page(JSONArray all, Map<String, String> params) {
        int page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
        int pageSize = Integer.parseInt(params.getOrDefault("pagesize", "20"));
        if (pageSize <= 0) {
            pageSize = 20;
        }
        int from = Math.min(all.size(), (page - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        JSONObject list = new JSONObject();
        list.put("lists", new JSONArray(all.subList(from, to)));
        list.put("nextpage", to < all.size());
        list.put("total", all.size());
        return list;
    }

    /**
     * The push log: common:2 counts the pushes published after start_date (both in seconds),
     * common:3 lists them newest first.
     */
    private Object pushLog(Map<String, String> params) {
        JSONArray pushes = store.getJSONArray("pushlog");
        JSONObject result = new JSONObject();
        if (params.getOrDefault("modules", "").endsWith(":2")) {
            long since = Long.parseLong(params.getOrDefault("start_date", "0"));
            int count = 0;
            for (int i = 0; i < pushes.size(); i++) {
                if (pushes.getJSONObject(i).getLongValue("published") > since) {
                    count++;
                }
            }
            result.put("no_view_count", count);
        } else {
            JSONArray lists = new JSONArray();
            for (int i = pushes.size() - 1; i >= 0; i--) {
                lists.add(pushes.get(i));
            }
            result.put("lists", lists);
            result.put("total", lists.size());
            result.put("nextpage", false);
        }
        return result;
    }

    /** The account of the request's token; a token that is not signed in gets code 401. */
    JSONObject signedIn(Map<String, String> params) {
        String memberId = tokens.get(params.get("token"));
        if (memberId == null) {
            throw new Failure(401, "登录已失效，请重新登录");
        }
        for (Object o : store.getJSONArray("accounts")) {
            JSONObject account = (JSONObject) o;
            if (memberId.equals(account.getString("memberid"))) {
                return account;
            }
        }
        throw new Failure(401, "登录已失效，请重新登录");
    }

    JSONObject findAccount(String name) {
        for (Object o : store.getJSONArray("accounts")) {
            JSONObject account = (JSONObject) o;
            if (name != null && (name.equals(account.getString("account")) || name.equals(account.getString("mobile")))) {
                return account;
            }
        }
        return null;
    }

    static JSONObject publicAccount(JSONObject account) {
        JSONObject member = (JSONObject) account.clone();
        member.remove("password");
        member.remove("account");
        return member;
    }

    // ---- client REST API: {"code":0,"data":..,"message":..} ----

    private void rest(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String text = body(exchange);
        JSONObject request = text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
        String user = exchange.getRequestHeaders().getFirst("device_id");
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token != null && tokens.containsKey(token)) {
            user = tokens.get(token);
        }
        Object data;
        switch (path) {
            case "/peony/v1/star":
            case "/guzzle/v1/star": {
                JSONObject stars = store.getJSONObject("stars");
                String key = user + "/" + request.getString("media_id");
                // the state the request names (star 1 like, 2 unlike; or is_like), else the other one
                boolean liked = request.containsKey("star") ? request.getIntValue("star") == 1
                        : request.containsKey("is_like") ? request.getBooleanValue("is_like") : !stars.getBooleanValue(key);
                stars.put(key, liked);
                JSONObject result = new JSONObject();
                result.put("is_like", liked);
                data = result;
                break;
            }
            case "/peony/v3/contents/related":
            case "/guzzle/v3/content/related": {
                JSONArray contents = new JSONArray();
                JSONArray asked = request.getJSONArray("contents");
                for (int i = 0; asked != null && i < asked.size(); i++) {
                    JSONObject item = new JSONObject();
                    item.put("uid", asked.getJSONObject(i).getString("uid"));
                    item.put("is_like", store.getJSONObject("stars").getBooleanValue(user + "/" + item.getString("uid")));
                    item.put("is_collect", ClientArea.collections(this, user).contains(item.getString("uid")));
                    contents.add(item);
                }
                JSONObject result = new JSONObject();
                result.put("contents", contents);
                data = result;
                break;
            }
            case "/peony/v1/vcode": {
                sendCode(request.getString("mobile"));
                data = new JSONObject();
                break;
            }
            case "/peony/v1/account/login": {
                String mobile = request.getString("mobile");
                String code = smsCodes.get(mobile);
                if (code == null || !code.equals(request.getString("vcode"))) {
                    JSONObject wrong = new JSONObject();
                    wrong.put("code", 1001);
                    wrong.put("message", "验证码错误");
                    send(exchange, 200, wrong);
                    return;
                }
                smsCodes.remove(mobile);
                JSONObject account = findAccount(mobile);
                if (account == null) {
                    // a mobile not yet known signs up at its first login (no password of its own yet)
                    account = new JSONObject();
                    account.put("memberid", "m" + mobile);
                    account.put("nickname", mobile);
                    account.put("mobile", mobile);
                    account.put("password", UUID.randomUUID().toString());
                    account.put("thumb", "");
                    store.getJSONArray("accounts").add(account);
                }
                String newToken = UUID.randomUUID().toString();
                JSONObject member = new JSONObject();
                member.put("user_id", account.getString("memberid"));
                member.put("nickname", account.getString("nickname"));
                member.put("mobile", mobile);
                member.put("token", newToken);
                tokens.put(newToken, member.getString("user_id"));
                data = member;
                break;
            }
            case "/cosmos/app-shujushangbao/api/client_active_log":
            case "/cosmos/app-shujushangbao/api/client_usage_duration_log":
                request.put("log", path.substring(path.lastIndexOf('/') + 1));
                logs.add(request);
                data = new JSONObject();
                break;
            default:
                if ((data = ClientArea.rest(this, exchange, path, request, user)) == ClientArea.ANSWERED) return; else if (data != null) break;
                JSONObject missing = new JSONObject();
                missing.put("code", 404);
                missing.put("message", "not found: " + path);
                send(exchange, 404, missing);
                return;
        }
        JSONObject answer = new JSONObject();
        answer.put("code", 0);
        answer.put("data", data);
        answer.put("message", "success");
        send(exchange, 200, answer);
    }

    // ---- static files: the pages of the seed (also the h5 pages under /davmu/), and a plain solid picture for any .png ----

    private void files(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
        byte[] bytes;
        String type;
        if (name.endsWith(".png")) {
            boolean ad = name.startsWith("ad");
            BufferedImage image = new BufferedImage(ad ? 360 : 96, ad ? 540 : 96, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(0x3A6EA5 ^ (name.hashCode() & 0x7F7F7F)));
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            bytes = out.toByteArray();
            type = "image/png";
        } else if (store.getJSONObject("pages").containsKey(name)) {
            bytes = store.getJSONObject("pages").getString(name).getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- plumbing ----

    private static String body(HttpExchange exchange) throws IOException {
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            return "";
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty() || raw.startsWith("{")) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, JSONObject answer) throws IOException {
        send(exchange, status, answer.toJSONString());
    }

    private static void send(HttpExchange exchange, int status, String answer) throws IOException {
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A request the store refuses: state false with this code and error. */
    static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
