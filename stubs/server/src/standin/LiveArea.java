/*
 * Stand-in for the backend's live-shopping server (part of the app's backend, see StandInServer):
 * its HTTP API under /v1/ (`{"state":true,"data":..}`: a live's detail, likes, goods, chat,
 * comments, view logs and share notices) and its web socket at /ws, which pushes a live's notices
 * and comment refreshes to the apps watching it. Both share one localhost port (the app makes the
 * socket address from the live API address): a front reads each connection's request head and
 * passes the connection to the JDK HttpServer or to the Java-WebSocket server. Seeded from
 * data-live.json; the address is kept in the store as "live_base_url". The servers behind the
 * front start on its first connection.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;

class LiveArea implements StandInServer.Area {

    private final StandInServer server;
    private final ServerSocket front;
    private HttpServer http;
    private WebSocketServer socket;

    LiveArea(StandInServer server) throws IOException {
        this.server = server;
        front = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "live stand-in");
        accept.setDaemon(true);
        accept.start();
        server.store.put("live_base_url", "http://127.0.0.1:" + front.getLocalPort() + "/v1/");
    }

    /** The HTTP and socket servers behind the front, started on the first connection. */
    private synchronized void startServers() throws IOException {
        if (http != null) {
            return;
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/v1/", this::api);
        http.start();
        socket = new WebSocketServer(new InetSocketAddress(loopback, 0), 1) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                conn.setAttachment(StandInServer.query(URI.create(handshake.getResourceDescriptor()).getRawQuery()).get("live_id"));
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
                synchronized (LiveArea.this) {
                    LiveArea.this.notifyAll();
                }
            }
        };
        socket.setReuseAddr(true);
        socket.start();
        try {
            while (socket.getPort() == 0) {
                wait(100);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    @Override
    public Object cms(String apiModule, Map<String, String> params) {
        return null;
    }

    /** Sends a notice to the sockets watching the live. */
    void push(String liveId, JSONObject notice) {
        if (socket == null) {
            return;
        }
        for (WebSocket conn : socket.getConnections()) {
            if (liveId.equals(conn.getAttachment())) {
                conn.send(notice.toJSONString());
            }
        }
    }

    private void api(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.query(exchange.getRequestURI().getRawQuery());
        params.putAll(StandInServer.query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        JSONObject answer = new JSONObject();
        try {
            answer.put("data", data(exchange.getRequestURI().getPath().substring("/v1/".length()), params));
            answer.put("state", true);
        } catch (StandInServer.Failure failure) {
            answer.put("state", false);
            answer.put("code", failure.code);
            answer.put("error", failure.getMessage());
        }
        byte[] bytes = answer.toJSONString().replace("{base}", server.baseUrl()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object data(String path, Map<String, String> params) {
        switch (path) {
            case "mobile/live/detail": {
                JSONObject live = (JSONObject) live(params.get("live_id")).clone();
                live.put("liked", live.getJSONArray("likers").contains(params.getOrDefault("member_id", "")) ? 1 : 0);
                live.remove("likers");
                live.remove("goods");
                live.remove("chat");
                return live;
            }
            case "mobile/live/like": {
                // a like counts once for a member (or a device when signed out)
                JSONObject live = live(params.get("obj_id"));
                String member = params.getOrDefault("member_id", "");
                String liker = member.isEmpty() || "0".equals(member) ? params.getOrDefault("device_id", "") : member;
                if (live.getJSONArray("likers").contains(liker)) {
                    throw new StandInServer.Failure(0, "已经赞过了");
                }
                live.getJSONArray("likers").add(liker);
                live.put("like_count", live.getIntValue("like_count") + 1);
                return live.getIntValue("like_count");
            }
            case "mobile/goods/list":
                return StandInServer.page(live(params.get("live_id")).getJSONArray("goods"), params);
            case "mobile/chat/list": {
                // the host's posts, newest first unless ordered by created_at (oldest first)
                JSONArray posts = (JSONArray) live(params.get("live_id")).getJSONArray("chat").clone();
                if (!"created_at".equals(params.get("order_by"))) {
                    java.util.Collections.reverse(posts);
                }
                JSONObject page = StandInServer.page(posts, params);
                page.put("data", page.remove("lists"));
                return page;
            }
            case "mobile/comment/list":
                return comments(params);
            case "mobile/comment/add":
                return addComment(params);
            case "mobile/log/set": {
                JSONObject log = new JSONObject();
                log.put("live_id", params.get("live_id"));
                log.put("view_length", params.get("view_length"));
                server.logs.add(log);
                return "ok";
            }
            case "mobile/notify": {
                JSONObject live = live(params.get("live_id"));
                if ("share".equals(params.get("notify_type"))) {
                    live.put("share_count", live.getIntValue("share_count") + 1);
                }
                return "ok";
            }
            default:
                throw new StandInServer.Failure(404, "unknown path " + path);
        }
    }

    private JSONObject live(String liveId) {
        JSONObject live = server.store.getJSONObject("live_shopping").getJSONObject(liveId == null ? "" : liveId);
        if (live == null) {
            throw new StandInServer.Failure(0, "直播不存在");
        }
        return live;
    }

    /** The comments of a live (of any kind: the old lives post here too), kept by live id. */
    private JSONArray commentsOf(String liveId) {
        JSONObject all = server.store.getJSONObject("live_shopping_comments");
        if (!all.containsKey(liveId)) {
            all.put(liveId, new JSONArray());
        }
        return all.getJSONArray(liveId);
    }

    /**
     * The live's comments, newest first (order 1: oldest first), older than published when it is
     * given (the next page), 20 at a time; the top ones apart.
     */
    private JSONObject comments(Map<String, String> params) {
        JSONArray all = commentsOf(params.getOrDefault("live_id", ""));
        long published = Long.parseLong(params.getOrDefault("published", "0"));
        boolean oldestFirst = "1".equals(params.get("order"));
        JSONArray top = new JSONArray();
        JSONArray lists = new JSONArray();
        for (int i = 0; i < all.size(); i++) {
            JSONObject comment = all.getJSONObject(oldestFirst ? i : all.size() - 1 - i);
            if (comment.getIntValue("is_top") == 1) {
                if (published == 0) {
                    top.add(comment);
                }
            } else if (published == 0 || (oldestFirst ? comment.getLongValue("published") > published
                    : comment.getLongValue("published") < published)) {
                if (lists.size() < 20) {
                    lists.add(comment);
                }
            }
        }
        JSONObject data = new JSONObject();
        data.put("top", top);
        data.put("lists", lists);
        data.put("total", all.size());
        return data;
    }

    /** A member's comment: kept on the live, then pushed to its watchers as a comment refresh. */
    private JSONObject addComment(Map<String, String> params) {
        String memberId = params.getOrDefault("member_id", "");
        JSONObject account = ClientArea.account(server, memberId);
        if (account == null) {
            throw new StandInServer.Failure(401, "请先登录");
        }
        String content = params.getOrDefault("content", "");
        if (content.trim().isEmpty()) {
            throw new StandInServer.Failure(0, "评论内容不能为空");
        }
        String liveId = params.getOrDefault("live_id", "");
        JSONArray all = commentsOf(liveId);
        JSONObject comment = new JSONObject();
        comment.put("id", String.valueOf(all.size() + 1));
        comment.put("name", account.getString("nickname"));
        comment.put("avatar", account.getString("thumb"));
        comment.put("content", content);
        long now = System.currentTimeMillis() / 1000;
        comment.put("published", Math.max(now, all.isEmpty() ? 0 : all.getJSONObject(all.size() - 1).getLongValue("published") + 1));
        comment.put("published_format", "刚刚");
        for (Object o : all) {
            if (((JSONObject) o).getString("id").equals(params.get("reply_id"))) {
                comment.put("replied", o);
            }
        }
        all.add(comment);
        JSONObject data = new JSONObject();
        data.put("comment", comment);
        JSONObject notice = new JSONObject();
        notice.put("notice", "comment_refresh");
        notice.put("data", data);
        push(liveId, notice);
        JSONObject result = new JSONObject();
        result.put("hasSensitive", 0);
        for (Object word : server.store.getJSONArray("sensitive_words")) {
            if (content.contains((String) word)) {
                result.put("hasSensitive", 1);
            }
        }
        return result;
    }

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                new Thread(() -> pass(client)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads the request head and joins the connection to the socket server (an upgrade) or the HTTP one. */
    private void pass(Socket client) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    client.close();
                    return;
                }
                head.write(b);
            }
            boolean upgrade = head.toString(StandardCharsets.ISO_8859_1).toLowerCase().contains("upgrade: websocket");
            startServers();
            Socket target = new Socket(InetAddress.getLoopbackAddress(),
                    upgrade ? socket.getPort() : http.getAddress().getPort());
            target.getOutputStream().write(head.toByteArray());
            Thread back = new Thread(() -> copy(target, client));
            back.start();
            copy(client, target);
        } catch (IOException e) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void copy(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        }
        try {
            from.close();
            to.close();
        } catch (IOException ignored) {
        }
    }
}
