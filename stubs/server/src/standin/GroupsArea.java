/*
 * Stand-in for the circles' part of the app's backend (CMS API "group"): circles, their members
 * and topics, comments on topics and friends, kept in the stand-in's store.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class GroupsArea implements StandInServer.Area {

    private final StandInServer server;

    GroupsArea(StandInServer server) {
        this.server = server;
    }

    @Override
    public Object cms(String apiModule, Map<String, String> params) {
        if (!apiModule.startsWith("group/")) {
            return null;
        }
        switch (apiModule.substring("group/".length())) {
            case "circlehome":
                return circleHome(params);
            case "topiclist":
                return topicList(params);
            case "join":
                return join(params, true);
            case "exit":
                return join(params, false);
            case "checkjoin": {
                JSONObject group = group(params);
                if (!members(group).contains(memberId(params))) {
                    throw new StandInServer.Failure(0, "请先加入圈子");
                }
                return "ok";
            }
            case "topictitles": {
                JSONObject titles = new JSONObject();
                titles.put("list", group(params).getJSONArray("topics"));
                return titles;
            }
            case "publish":
                return publish(params);
            default:
                return null;
        }
    }

    private String memberId(Map<String, String> params) {
        return server.signedIn(params).getString("memberid");
    }

    private JSONObject group(Map<String, String> params) {
        for (Object o : server.store.getJSONArray("groups")) {
            JSONObject group = (JSONObject) o;
            if (group.getString("id").equals(params.get("groupid"))) {
                return group;
            }
        }
        throw new StandInServer.Failure(0, "圈子不存在");
    }

    private static JSONArray members(JSONObject group) {
        return group.getJSONArray("members");
    }

    private JSONObject member(String memberId) {
        for (Object o : server.store.getJSONArray("accounts")) {
            JSONObject account = (JSONObject) o;
            if (account.getString("memberid").equals(memberId)) {
                JSONObject member = new JSONObject();
                member.put("id", Integer.parseInt(memberId));
                member.put("name", account.getString("nickname"));
                member.put("avatar", account.getString("thumb"));
                return member;
            }
        }
        return null;
    }

    /** The circle's header; "joined" is whether the signed-in member (if any) is in it. */
    private JSONObject circleHome(Map<String, String> params) {
        JSONObject group = group(params);
        String token = params.get("token");
        String memberId = token == null ? null : server.tokens.get(token);
        JSONArray memberList = new JSONArray();
        for (Object id : members(group)) {
            JSONObject member = member(String.valueOf(id));
            if (member != null) {
                memberList.add(member);
            }
        }
        JSONObject home = new JSONObject();
        home.put("title", group.getString("title"));
        home.put("description", group.getString("description"));
        home.put("thumb", group.getString("thumb"));
        home.put("background", group.getString("background"));
        home.put("joined", memberId != null && members(group).contains(memberId));
        home.put("memberList", memberList);
        home.put("memberTotal", members(group).size());
        home.put("topicList", group.getJSONArray("topics"));
        home.put("topicTotal", group.getJSONArray("topics").size());
        return home;
    }

    /** The circle's topics, newest first, paged by page and pagesize. */
    private JSONObject topicList(Map<String, String> params) {
        String groupId = params.getOrDefault("groupid", "");
        JSONArray all = new JSONArray();
        JSONArray topics = server.store.getJSONArray("groupTopics");
        for (int i = topics.size() - 1; i >= 0; i--) {
            if (groupId.equals(topics.getJSONObject(i).getString("group_id"))) {
                all.add(topics.get(i));
            }
        }
        JSONObject page = StandInServer.page(all, params);
        JSONObject result = new JSONObject();
        result.put("list", page.getJSONArray("lists"));
        result.put("total", all.size());
        return result;
    }

    private String join(Map<String, String> params, boolean join) {
        String memberId = memberId(params);
        JSONArray members = members(group(params));
        if (join && !members.contains(memberId)) {
            members.add(memberId);
        } else if (!join && !members.remove(memberId)) {
            throw new StandInServer.Failure(0, "未加入该圈子");
        }
        return "ok";
    }

    /** A topic of the signed-in member in the circle of its topic title; the member must have joined. */
    private String publish(Map<String, String> params) {
        JSONObject account = server.signedIn(params);
        String content = params.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            throw new StandInServer.Failure(0, "内容不能为空");
        }
        params.put("groupid", params.getOrDefault("group_id", ""));
        JSONObject group = group(params);
        if (!members(group).contains(account.getString("memberid"))) {
            throw new StandInServer.Failure(0, "请先加入圈子");
        }
        JSONArray topics = server.store.getJSONArray("groupTopics");
        JSONObject topic = new JSONObject();
        topic.put("id", topics.size() + 1);
        topic.put("group_id", group.getIntValue("id"));
        topic.put("group_title", group.getString("title"));
        topic.put("parent_id", Integer.parseInt(params.getOrDefault("topic_id", "0")));
        topic.put("title", params.get("title"));
        topic.put("member_id", account.getIntValue("memberid"));
        topic.put("name", account.getString("nickname"));
        topic.put("avatar", account.getString("thumb"));
        topic.put("content", content);
        topic.put("attachments", JSONArray.parse(params.getOrDefault("attachments", "[]")));
        topic.put("address", params.get("address"));
        topic.put("updated_at", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        topics.add(topic);
        return "ok";
    }
}
