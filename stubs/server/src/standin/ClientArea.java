/*
 * Stand-in for the client half's backend (not the real servers): the REST paths of the client
 * screens (personal information page, picture articles with their likes and collections), on the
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
            default:
                return null;
        }
    }

    /** The account of a signed-in member id, or null for a device. */
    private static JSONObject member(StandInServer server, String user) {
        if (user == null || !server.tokens.containsValue(user)) {
            return null;
        }
        for (Object o : server.store.getJSONArray("accounts")) {
            if (user.equals(((JSONObject) o).getString("memberid"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
