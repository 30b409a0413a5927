/*
 * Stand-in for the client half's backend (not the real servers): the REST paths of the client
 * screens (personal information page, picture articles with their likes and collections, start ad
 * and poster reports, clue reports, the sign-ins offered, the uni-app module's file uploads), on the
 * StandInServer's store.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

class ClientArea {

    /** rest's answer when it has sent the response itself. */
    static final Object ANSWERED = new Object();

    /** The "data" of a client REST path, ANSWERED when sent here, or null when the path is not one of these. */
    static Object rest(StandInServer server, HttpExchange exchange, String path, JSONObject request, String user) throws IOException {
        switch (path) {
            case "/peony/v3/personal-collection": {
                JSONObject account = member(server, user);
                if (account == null) {
                    send(exchange, "application/json", "{\"code\":401,\"message\":\"请先登录\"}");
                    return ANSWERED;
                }
                StringBuilder rows = new StringBuilder();
                for (Object o : server.store.getJSONArray("personal_collection")) {
                    JSONObject item = (JSONObject) o;
                    String value = account.getString(item.getString("field"));
                    rows.append("<tr><td>").append(item.getString("name")).append("</td><td>")
                            .append(value == null ? "" : value).append("</td><td>")
                            .append(item.getString("purpose")).append("</td></tr>");
                }
                send(exchange, "text/html; charset=utf-8", "<html><head><title>个人信息收集清单</title></head><body>"
                        + "<div class=\"navbar\">个人信息收集清单</div><table>" + rows + "</table></body></html>");
                return ANSWERED;
            }
            case "/peony/v1/content/detail":
            case "/guzzle/v1/content/detail": {
                JSONObject post = post(server, request.getString("uid"));
                if (post == null) {
                    return null;
                }
                JSONObject detail = JSONObject.parseObject(post.toJSONString().replace("{base}", server.baseUrl()));
                detail.put("likeCount", detail.getIntValue("likeCount") + likes(server, detail.getString("postId")));
                detail.put("commentCount", comments(server, detail.getString("postId")).size());
                detail.put("isCollection", collections(server, user).contains(detail.getString("postId")));
                return detail;
            }
            case "/peony/v1/collection":
            case "/guzzle/v1/collection": {
                JSONArray mine = collections(server, user);
                String id = request.getString("media_id");
                mine.remove(id);
                if (request.getBooleanValue("is_collect")) {
                    mine.add(id);
                }
                JSONObject result = new JSONObject();
                result.put("is_collect", mine.contains(id));
                return result;
            }
            case "/peony/v1/comment":
            case "/guzzle/v1/comment": {
                JSONObject account = member(server, user);
                if (account == null) {
                    send(exchange, "application/json", "{\"code\":401,\"message\":\"请先登录\"}");
                    return ANSWERED;
                }
                JSONObject comment = new JSONObject();
                comment.put("content_id", request.getString("content_id"));
                comment.put("content", request.getString("content"));
                comment.put("nickname", account.getString("nickname"));
                server.store.getJSONArray("client_comments").add(0, comment);
                return comment;
            }
            case "/peony/v1/comment/list":
            case "/guzzle/v1/comment/list": {
                JSONObject result = new JSONObject();
                result.put("list", comments(server, request.getString("content_id")));
                return result;
            }
            case "/peony/v3/ad/stat":
            case "/peony/v3/ad/click": {
                String id = path.endsWith("stat") ? request.getString("ad_id")
                        : StandInServer.query(exchange.getRequestURI().getRawQuery()).get("ad_id");
                JSONObject stats = server.store.getJSONObject("client_ad_stats");
                JSONObject stat = stats.containsKey(id) ? stats.getJSONObject(id) : new JSONObject();
                String counter = path.endsWith("stat") ? "shows" : "clicks";
                stat.put(counter, stat.getIntValue(counter) + 1);
                stats.put(id, stat);
                return stat;
            }
            case "/peony/v3/clue_report/user":
            case "/peony/v3/clue_report/topic": {
                JSONArray list = new JSONArray();
                for (Object o : server.store.getJSONArray("client_reports")) {
                    JSONObject report = (JSONObject) o;
                    if (path.endsWith("user") ? report.getString("uuid").equals(request.getString("uuid"))
                            : report.getJSONArray("topics").contains(request.getString("topic_name"))) {
                        JSONObject item = (JSONObject) report.clone();
                        item.put("isLiked", server.store.getJSONObject("stars").getBooleanValue(user + "/" + report.getString("postId")));
                        item.put("likeCount", report.getIntValue("likeCount") + likes(server, report.getString("postId")));
                        list.add(item);
                    }
                }
                JSONObject result = new JSONObject();
                result.put("list", list);
                return result;
            }
            case "/peony/v3/clue_report/detail":
                return report(server, request.getString("post_id"));
            case "/peony/v3/clue_report/delete":
            case "/peony/v3/clue_report/edit": {
                JSONObject report = report(server, request.getString("post_id"));
                if (report == null || !report.getString("uuid").equals(user) || member(server, user) == null) {
                    send(exchange, 403, "{\"code\":403,\"message\":\"只能修改自己的报料\"}");
                    return ANSWERED;
                }
                if (path.endsWith("delete")) {
                    server.store.getJSONArray("client_reports").remove(report);
                } else {
                    report.put("title", request.getString("title"));
                    report.put("brief", request.getString("detail"));
                }
                return new JSONObject();
            }
            case "/cape/v1/upload/": {
                // the file part is not kept (multipart bodies are dropped): the upload gets the next name
                JSONArray uploads = server.store.getJSONArray("client_uploads");
                JSONObject file = new JSONObject();
                file.put("url", server.baseUrl() + "/static/client-upload-" + (uploads.size() + 1) + ".png");
                uploads.add(file);
                return file;
            }
            case "/peony/v1/system/loginsetting":
                return server.store.getJSONObject("client_login_setting");
            default:
                return null;
        }
    }

    private static JSONObject post(StandInServer server, String id) {
        for (Object o : server.store.getJSONArray("client_posts")) {
            if (((JSONObject) o).getString("postId").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject report(StandInServer server, String id) {
        for (Object o : server.store.getJSONArray("client_reports")) {
            if (((JSONObject) o).getString("postId").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONArray comments(StandInServer server, String contentId) {
        JSONArray found = new JSONArray();
        for (Object o : server.store.getJSONArray("client_comments")) {
            if (((JSONObject) o).getString("content_id").equals(contentId)) {
                found.add(o);
            }
        }
        return found;
    }

    /** The likes users have added to a post (its seeded likeCount is counted apart). */
    private static int likes(StandInServer server, String postId) {
        int likes = 0;
        for (java.util.Map.Entry<String, Object> star : server.store.getJSONObject("stars").entrySet()) {
            if (star.getKey().endsWith("/" + postId) && Boolean.TRUE.equals(star.getValue())) {
                likes++;
            }
        }
        return likes;
    }

    /** The content ids the user (member or device) has collected. */
    static JSONArray collections(StandInServer server, String user) {
        JSONObject all = server.store.getJSONObject("client_collections");
        if (!all.containsKey(user)) {
            all.put(user, new JSONArray());
        }
        return all.getJSONArray(user);
    }

    /** The account of a signed-in member id, or null for a device. */
    private static JSONObject member(StandInServer server, String user) {
        if (user == null || !server.tokens.containsValue(user)) {
            return null;
        }
        return account(server, user);
    }

    /** The stored account of a member id, or null. */
    static JSONObject account(StandInServer server, String memberId) {
        for (Object o : server.store.getJSONArray("accounts")) {
            if (memberId.equals(((JSONObject) o).getString("memberid"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, String type, String body) throws IOException {
        send(exchange, 200, type, body);
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, "application/json", body);
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
