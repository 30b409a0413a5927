/*
 * Stand-in for the backend's live modules (part of the app's backend, see StandInServer): a live's
 * detail, its likes and shares, its chat, its host's posts and its related news, on the store
 * seeded from data-video.json (the chat: the live's comments of data-live.json).
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

class VideoArea implements StandInServer.Area {

    private final StandInServer server;

    VideoArea(StandInServer server) {
        this.server = server;
        // the lives' items stand in the news lists
        server.store.getJSONArray("news").addAll(server.store.getJSONArray("live_news"));
    }

    @Override
    public Object cms(String apiModule, Map<String, String> params) {
        switch (apiModule) {
            case "live/common": {
                JSONObject detail = (JSONObject) live(params.get("contentid")).clone();
                detail.remove("diggers");
                detail.remove("related_ids");
                return detail;
            }
            case "live/digg": {
                // a like counts once for a member (the token's; the app's memberid is not sent)
                JSONObject live = live(params.get("contentid"));
                JSONArray diggers = live.getJSONArray("diggers");
                String member = server.tokens.getOrDefault(params.get("token"), "");
                if (!member.isEmpty() && diggers.contains(member)) {
                    throw new StandInServer.Failure(0, "已经赞过了");
                }
                diggers.add(member);
                live.put("digg", live.getIntValue("digg") + 1);
                return stat(live);
            }
            case "live/share": {
                JSONObject live = live(params.get("contentid"));
                live.put("share", live.getIntValue("share") + 1);
                return stat(live);
            }
            case "live/comment":
                // the chat is the live's comments, kept by the live server (LiveArea) its reply screen posts to
                return lines("live_shopping_comments", params);
            case "live/post":
                return lines("live_posts", params);
            case "live/related": {
                JSONArray ids = liveById(params.get("liveid")).getJSONArray("related_ids");
                JSONArray items = new JSONArray();
                for (Object o : server.store.getJSONArray("news")) {
                    if (ids.contains(((JSONObject) o).getString("contentid"))) {
                        items.add(o);
                    }
                }
                return StandInServer.page(items, params);
            }
            default:
                return null;
        }
    }

    private JSONObject live(String contentId) {
        JSONObject live = server.store.getJSONObject("lives").getJSONObject(contentId == null ? "" : contentId);
        if (live == null) {
            throw new StandInServer.Failure(0, "直播不存在");
        }
        return live;
    }

    private JSONObject liveById(String liveId) {
        for (Object o : server.store.getJSONObject("lives").values()) {
            if (((JSONObject) o).getString("liveid").equals(liveId)) {
                return (JSONObject) o;
            }
        }
        throw new StandInServer.Failure(0, "直播不存在");
    }

    private static JSONObject stat(JSONObject live) {
        JSONObject result = new JSONObject();
        result.put("staturl", live.getString("staturl"));
        result.put("digg", live.getIntValue("digg"));
        result.put("share", live.getIntValue("share"));
        return result;
    }

    /** A live's chat or posts newer than lastid, newest first. */
    private JSONObject lines(String key, Map<String, String> params) {
        JSONArray all = server.store.getJSONObject(key).getJSONArray(params.getOrDefault("liveid", ""));
        int lastId = Integer.parseInt(params.getOrDefault("lastid", "0"));
        JSONArray lists = new JSONArray();
        for (int i = all == null ? -1 : all.size() - 1; i >= 0; i--) {
            if (all.getJSONObject(i).getIntValue("id") > lastId) {
                JSONObject line = (JSONObject) all.getJSONObject(i).clone();
                // the live server's comments name their writer "name"
                line.putIfAbsent("nickname", line.getString("name"));
                lists.add(line);
            }
        }
        JSONObject result = new JSONObject();
        result.put("lists", lists);
        return result;
    }
}
