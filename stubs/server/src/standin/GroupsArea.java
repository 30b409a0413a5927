/*
 * Stand-in for the circles' part of the app's backend (CMS API "group"): circles, their members
 * and topics, comments on topics and friends, kept in the stand-in's store.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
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
            case "topicdetail":
                return topicDetail(params);
            case "comments":
                return comments(params);
            case "reply":
                return reply(params);
            case "topicaction":
                return digg(params);
            case "friendinfo":
                return friendInfo(params);
            case "addfriend":
                return friend(params, true);
            case "deletefriend":
                return friend(params, false);
            case "membertopics":
                return memberTopics(params);
            case "topiccircle":
                return topicCircle(params);
            case "circlelist":
                return circleList(params);
            case "deletetopic": {
                String memberId = memberId(params);
                JSONObject topic = topic(params);
                if (!memberId.equals(topic.getString("member_id"))) {
                    throw new StandInServer.Failure(0, "只能删除自己的动态");
                }
                server.store.getJSONArray("groupTopics").remove(topic);
                return "ok";
            }
            case "mygroups":
                return myGroups(params);
            case "friends": {
                JSONArray friends = new JSONArray();
                for (Object id : friends(memberId(params))) {
                    friends.add(member(String.valueOf(id)));
                }
                JSONObject result = new JSONObject();
                result.put("list", friends);
                return result;
            }
            case "notices":
                return notices(params);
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

    /** A member (an account or one of the circles' seeded members) as FriendItem reads it. */
    private JSONObject member(String memberId) {
        JSONArray people = new JSONArray();
        people.addAll(server.store.getJSONArray("accounts"));
        people.addAll(server.store.getJSONArray("groupMembers"));
        for (Object o : people) {
            JSONObject account = (JSONObject) o;
            if (account.getString("memberid").equals(memberId)) {
                JSONObject member = new JSONObject();
                member.put("id", Integer.parseInt(memberId));
                member.put("name", account.getString("nickname"));
                member.put("avatar", account.getString("thumb"));
                member.put("background", account.getString("background"));
                member.put("created_at", account.getString("created_at"));
                return member;
            }
        }
        return null;
    }

    private JSONObject topic(Map<String, String> params) {
        for (Object o : server.store.getJSONArray("groupTopics")) {
            JSONObject topic = (JSONObject) o;
            if (topic.getString("id").equals(params.get("topicid"))) {
                return topic;
            }
        }
        throw new StandInServer.Failure(0, "话题不存在");
    }

    private String viewer(Map<String, String> params) {
        String token = params.get("token");
        return token == null ? null : server.tokens.get(token);
    }

    private static JSONArray list(JSONObject object, String key) {
        if (object.getJSONArray(key) == null) {
            object.put(key, new JSONArray());
        }
        return object.getJSONArray(key);
    }

    /** A topic with its circle, who liked it and whether the viewer liked it and is in the circle; each look counts a read. */
    private JSONObject topicDetail(Map<String, String> params) {
        JSONObject topic = topic(params);
        topic.put("pv", topic.getIntValue("pv") + 1);
        params.put("groupid", topic.getString("group_id"));
        JSONObject group = group(params);
        String viewer = viewer(params);
        JSONArray attachments = list(topic, "attachments");
        JSONObject info = new JSONObject();
        for (String key : new String[]{"id", "group_id", "parent_id", "member_id", "avatar", "title", "content", "pv", "digg", "share_url"}) {
            info.put(key, topic.get(key));
        }
        info.put("nickname", topic.getString("name"));
        info.put("created_at", topic.getString("updated_at"));
        info.put("attachments", attachments);
        info.put("has_video", !attachments.isEmpty() && "video".equals(attachments.getJSONObject(0).getString("fileType")));
        info.put("digged", viewer != null && list(topic, "diggers").contains(viewer));
        info.put("joined", viewer != null && members(group).contains(viewer));
        info.put("group_title", group.getString("title"));
        info.put("group_thumb", group.getString("thumb"));
        info.put("group_description", group.getString("description"));
        JSONArray names = new JSONArray();
        for (Object id : list(topic, "diggers")) {
            JSONObject member = member(String.valueOf(id));
            names.add(member == null ? "" : member.getString("name"));
        }
        JSONObject detail = new JSONObject();
        detail.put("topic_info", info);
        detail.put("digg_name_list", names);
        return detail;
    }

    /** A topic's comments, newest first, paged. */
    private JSONObject comments(Map<String, String> params) {
        String topicId = topic(params).getString("id");
        JSONArray all = new JSONArray();
        JSONArray comments = server.store.getJSONArray("groupComments");
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (topicId.equals(comments.getJSONObject(i).getString("topic_id"))) {
                all.add(comments.get(i));
            }
        }
        JSONObject result = new JSONObject();
        result.put("list", StandInServer.page(all, params).getJSONArray("lists"));
        result.put("total", all.size());
        return result;
    }

    /** A comment of the signed-in member on a topic; only members of the topic's circle may comment (code 701). */
    private String reply(Map<String, String> params) {
        JSONObject account = server.signedIn(params);
        String content = params.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            throw new StandInServer.Failure(0, "评论内容不能为空");
        }
        JSONObject topic = topic(params);
        params.put("groupid", topic.getString("group_id"));
        if (!members(group(params)).contains(account.getString("memberid"))) {
            throw new StandInServer.Failure(701, "请先加入圈子");
        }
        JSONArray comments = server.store.getJSONArray("groupComments");
        JSONObject comment = new JSONObject();
        comment.put("id", comments.size() + 1);
        comment.put("topic_id", topic.getIntValue("id"));
        comment.put("name", account.getString("nickname"));
        comment.put("avatar", account.getString("thumb"));
        comment.put("content", content);
        comment.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        comments.add(comment);
        topic.put("comment", topic.getIntValue("comment") + 1);
        return "ok";
    }

    /** A like of the signed-in member, once per topic. */
    private JSONObject digg(Map<String, String> params) {
        String memberId = memberId(params);
        JSONObject topic = topic(params);
        JSONArray diggers = list(topic, "diggers");
        if (diggers.contains(memberId)) {
            throw new StandInServer.Failure(0, "已经赞过了");
        }
        diggers.add(memberId);
        topic.put("digg", diggers.size());
        JSONObject result = new JSONObject();
        result.put("digg", diggers.size());
        result.put("msg", "");
        return result;
    }

    private JSONArray friends(String memberId) {
        return list(server.store.getJSONObject("groupFriends"), memberId);
    }

    /** A member's card; "friend" is whether the signed-in viewer has them as a friend. */
    private JSONObject friendInfo(Map<String, String> params) {
        JSONObject member = member(params.getOrDefault("friendid", ""));
        if (member == null) {
            throw new StandInServer.Failure(0, "用户不存在");
        }
        String viewer = viewer(params);
        member.put("friend", viewer != null && friends(viewer).contains(params.get("friendid")));
        return member;
    }

    private String friend(Map<String, String> params, boolean add) {
        JSONArray friends = friends(memberId(params));
        String friendId = params.getOrDefault("friendid", "");
        if (member(friendId) == null) {
            throw new StandInServer.Failure(0, "用户不存在");
        }
        if (add && !friends.contains(friendId)) {
            friends.add(friendId);
        } else if (!add && !friends.remove(friendId)) {
            throw new StandInServer.Failure(0, "对方不是你的好友");
        }
        return "ok";
    }

    /** The topics of one member ("friend": memberid) or of the signed-in member ("mine"), newest first, paged. */
    private JSONObject memberTopics(Map<String, String> params) {
        String memberId = "mine".equals(params.get("type")) ? memberId(params) : params.getOrDefault("memberid", "");
        JSONArray all = new JSONArray();
        JSONArray topics = server.store.getJSONArray("groupTopics");
        for (int i = topics.size() - 1; i >= 0; i--) {
            if (memberId.equals(topics.getJSONObject(i).getString("member_id"))) {
                all.add(row(topics.getJSONObject(i), params));
            }
        }
        JSONObject result = new JSONObject();
        result.put("list", StandInServer.page(all, params).getJSONArray("lists"));
        result.put("total", all.size());
        return result;
    }

    /** A topic as a list row: "digged" is whether the signed-in viewer (if any) liked it. */
    private JSONObject row(JSONObject topic, Map<String, String> params) {
        JSONObject row = (JSONObject) topic.clone();
        row.put("digged", viewer(params) != null && list(topic, "diggers").contains(viewer(params)));
        return row;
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

    /**
     * The circle's posts (or, with topicid, those under that topic title), newest first or, with
     * order "digg", most liked first; paged by page and pagesize.
     */
    private JSONObject topicList(Map<String, String> params) {
        String groupId = params.getOrDefault("groupid", "");
        String parentId = params.get("topicid");
        List<JSONObject> all = new ArrayList<>();
        JSONArray topics = server.store.getJSONArray("groupTopics");
        for (int i = topics.size() - 1; i >= 0; i--) {
            JSONObject topic = topics.getJSONObject(i);
            if (groupId.equals(topic.getString("group_id")) && (parentId == null || parentId.equals(topic.getString("parent_id")))) {
                all.add(row(topic, params));
            }
        }
        if ("digg".equals(params.get("order"))) {
            all.sort((a, b) -> b.getIntValue("digg") - a.getIntValue("digg"));
        }
        JSONObject result = new JSONObject();
        result.put("list", StandInServer.page(new JSONArray(new ArrayList<>(all)), params).getJSONArray("lists"));
        result.put("total", all.size());
        return result;
    }

    /** A topic title of a circle: its reads (each look counts), posts and distinct posters. */
    private JSONObject topicCircle(Map<String, String> params) {
        JSONObject title = null;
        for (Object o : group(params).getJSONArray("topics")) {
            if (((JSONObject) o).getString("id").equals(params.get("topicid"))) {
                title = (JSONObject) o;
            }
        }
        if (title == null) {
            throw new StandInServer.Failure(0, "话题不存在");
        }
        title.put("pv", title.getIntValue("pv") + 1);
        JSONArray posters = new JSONArray();
        int posts = 0;
        for (Object o : server.store.getJSONArray("groupTopics")) {
            JSONObject topic = (JSONObject) o;
            if (title.getString("id").equals(topic.getString("parent_id"))) {
                posts++;
                if (!posters.contains(topic.getString("member_id"))) {
                    posters.add(topic.getString("member_id"));
                }
            }
        }
        JSONObject info = new JSONObject();
        info.put("title", title.getString("title"));
        info.put("content", title.getString("content"));
        info.put("pv", title.getIntValue("pv"));
        info.put("dynamic", posts);
        info.put("participate", posters.size());
        JSONObject result = new JSONObject();
        result.put("topic_info", info);
        return result;
    }

    /** The circles whose title holds the keyword, paged, each with whether the viewer is in it. */
    private JSONObject circleList(Map<String, String> params) {
        String keyword = params.getOrDefault("keyword", "");
        String viewer = viewer(params);
        JSONArray all = new JSONArray();
        for (Object o : server.store.getJSONArray("groups")) {
            JSONObject group = (JSONObject) o;
            if (group.getString("title").contains(keyword)) {
                all.add(circleItem(group, viewer != null && members(group).contains(viewer)));
            }
        }
        JSONObject result = new JSONObject();
        result.put("list", StandInServer.page(all, params).getJSONArray("lists"));
        result.put("total", all.size());
        return result;
    }

    private static JSONObject circleItem(JSONObject group, boolean joined) {
        JSONObject item = new JSONObject();
        item.put("id", group.getIntValue("id"));
        item.put("title", group.getString("title"));
        item.put("description", group.getString("description"));
        item.put("thumb", group.getString("thumb"));
        item.put("total", members(group).size());
        item.put("joined", joined);
        return item;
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
        int id = 0;
        for (Object o : topics) {
            id = Math.max(id, ((JSONObject) o).getIntValue("id"));
        }
        topic.put("id", id + 1);
        topic.put("share_url", "{base}/static/group-topic-" + (id + 1) + ".html");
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

    /** The circles the signed-in member is in, with their member counts. */
    private JSONObject myGroups(Map<String, String> params) {
        String memberId = memberId(params);
        JSONArray list = new JSONArray();
        for (Object o : server.store.getJSONArray("groups")) {
            JSONObject group = (JSONObject) o;
            if (members(group).contains(memberId)) {
                list.add(circleItem(group, true));
            }
        }
        JSONObject result = new JSONObject();
        result.put("list", list);
        result.put("total", list.size());
        return result;
    }

    /** The comments on the signed-in member's topics, newest first. */
    private JSONObject notices(Map<String, String> params) {
        String memberId = memberId(params);
        JSONArray mine = new JSONArray();
        for (Object o : server.store.getJSONArray("groupTopics")) {
            JSONObject topic = (JSONObject) o;
            if (memberId.equals(topic.getString("member_id"))) {
                mine.add(topic.getString("id"));
            }
        }
        JSONArray list = new JSONArray();
        JSONArray comments = server.store.getJSONArray("groupComments");
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (mine.contains(comments.getJSONObject(i).getString("topic_id"))) {
                list.add(comments.get(i));
            }
        }
        JSONObject result = new JSONObject();
        result.put("list", list);
        result.put("total", list.size());
        return result;
    }
}
