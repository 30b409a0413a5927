/*
 * Stand-in for the moments part of the app's backend (CMS API "moments"): posts, comments, likes,
 * follows, groups, topics, notices and uploads, kept in the stand-in's store.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The moments modules of the CMS API (api "moments") and the media upload (upload/common): topics,
 * search, contacts, publishing a post. Posts, topics and contacts live in the store
 * (data-moments.json: moments_topics, moments_posts, moments_contacts, moments_uploads).
 */
class MomentsArea implements StandInServer.Area {
    private final StandInServer server;
    private int recommendCalls;

    MomentsArea(StandInServer server) {
        this.server = server;
    }

    private JSONArray list(String key) {
        if (!server.store.containsKey(key)) {
            server.store.put(key, new JSONArray());
        }
        return server.store.getJSONArray(key);
    }

    @Override
    public Object cms(String apiModule, Map<String, String> params) {
        switch (apiModule) {
            case "moments/topiclist":
                return StandInServer.page(ofType("moments_topics", params.getOrDefault("topic_type", "0")), params);
            case "moments/grouplist":
                return StandInServer.page(ofType("moments_groups", params.getOrDefault("type_id", "0")), params);
            case "moments/topichead":
            case "moments/grouplisthead": {
                JSONObject head = new JSONObject();
                head.put("slide_list", list("moments_slides"));
                head.put("type_list", list(apiModule.endsWith("topichead") ? "moments_topic_types" : "moments_group_types"));
                return head;
            }
            case "moments/search": {
                String keyword = params.getOrDefault("keyword", "");
                JSONArray found = new JSONArray();
                String type = params.getOrDefault("search_type", "topic");
                for (String key : new String[]{"moments_topics", "moments_groups"}) {
                    if (!"all".equals(type) && !key.equals("moments_" + type + "s")) {
                        continue;
                    }
                    for (Object o : list(key)) {
                        if (((JSONObject) o).getString("name").contains(keyword)) {
                            found.add(o);
                        }
                    }
                }
                return StandInServer.page(found, params);
            }
            case "moments/contacts":
                server.signedIn(params);
                return StandInServer.page(list("moments_contacts"), params);
            case "moments/publish":
                return publish(params);
            case "upload/common": {
                server.signedIn(params);
                JSONArray uploads = list("moments_uploads");
                // The upload request's file is never read in this stub: only the `file_type`
                // parameter is used, so each call returns a new name under /static/ that no sent
                // data backs, and it always reports 96 by 96 whatever was sent. An upload service
                // that returns a URL for the file stores the sent file at that URL.
                String name = "upload-" + (uploads.size() + 1) + ("video".equals(params.get("file_type")) ? ".mp4" : ".png");
                JSONObject file = new JSONObject();
                file.put("url", "{base}/static/" + name);
                if (name.endsWith(".mp4")) {
                    file.put("thumb", "{base}/static/" + name.replace(".mp4", ".png"));
                }
                file.put("fileType", params.get("file_type"));
                file.put("width", 96);
                file.put("height", 96);
                uploads.add(file);
                return file;
            }
            case "moments/list":
                return posts(params, null, null);
            case "moments/detail":
                return view(post(params.get("id")), viewer(params));
            case "moments/commentlist":
                return comments(params);
            case "moments/comment":
                return comment(params);
            case "moments/digg":
            case "moments/undigg": {
                JSONObject post = post(params.get("content_id"));
                JSONArray diggs = post.getJSONArray("digg_members");
                Integer me = memberId(server.signedIn(params));
                if (apiModule.endsWith("/digg") == diggs.contains(me)) {
                    throw new StandInServer.Failure(0, diggs.contains(me) ? "已经赞过了" : "还没有赞过");
                }
                if (diggs.contains(me)) {
                    diggs.remove(me);
                } else {
                    diggs.add(me);
                    notify(post.getIntValue("member_id"), "like", me, post, null);
                }
                return diggs.size();
            }
            case "moments/digglist": {
                JSONArray members = new JSONArray();
                for (Object id : post(params.get("content_id")).getJSONArray("digg_members")) {
                    members.add(member((Integer) id));
                }
                return StandInServer.page(members, params);
            }
            case "moments/follow":
            case "moments/unfollow": {
                JSONArray follows = list("moments_follows");
                JSONObject follow = new JSONObject();
                follow.put("from", memberId(server.signedIn(params)));
                follow.put("to", Integer.parseInt(params.get("member_id")));
                if (apiModule.endsWith("/follow")) {
                    if (!follows.contains(follow)) {
                        follows.add(follow);
                    }
                } else {
                    follows.remove(follow);
                }
                return follow;
            }
            case "moments/grouphead":
                return groupHead(group(params.get("group_id")), viewer(params));
            case "moments/joingroup":
            case "moments/quitgroup": {
                JSONObject group = group(params.get("group_id"));
                Integer me = memberId(server.signedIn(params));
                JSONArray members = group.getJSONArray("members");
                members.remove(me);
                if (apiModule.endsWith("/joingroup")) {
                    members.add(me);
                }
                return groupHead(group, me);
            }
            case "moments/minedynamic": {
                params.put("member_id", String.valueOf(memberId(server.signedIn(params))));
                JSONArray mine = new JSONArray();
                for (Object o : matching(params, "member_id", params.get("member_id"))) {
                    if (params.getOrDefault("state", "pass").equals(((JSONObject) o).getString("state"))) {
                        mine.add(o);
                    }
                }
                return StandInServer.page(mine, params);
            }
            case "moments/delete": {
                JSONObject post = post(params.get("content_id"));
                if (post.getIntValue("member_id") != memberId(server.signedIn(params))) {
                    throw new StandInServer.Failure(0, "只能删除自己的动态");
                }
                list("moments_posts").remove(post);
                return post.getIntValue("content_id");
            }
            case "moments/minetopics": {
                Integer me = memberId(server.signedIn(params));
                JSONArray topics = new JSONArray();
                for (Object o : list("moments_topics")) {
                    for (Object p : list("moments_posts")) {
                        if (((JSONObject) p).getIntValue("member_id") == me
                                && ((JSONObject) p).getIntValue("topic_id") == ((JSONObject) o).getIntValue("topic_id")) {
                            topics.add(o);
                            break;
                        }
                    }
                }
                return StandInServer.page(topics, params);
            }
            case "moments/notifylist": {
                Integer me = memberId(server.signedIn(params));
                JSONArray notices = new JSONArray();
                for (Object o : list("moments_notices")) {
                    JSONObject notice = (JSONObject) o;
                    if (notice.getIntValue("to") == me && ("all".equals(params.get("tab")) || notice.getString("tab").equals(params.get("tab")))) {
                        notices.add(notice);
                    }
                }
                JSONObject page = StandInServer.page(notices, params);
                // a kind's list reads its notices; the list of all leaves the counts of each kind
                for (Object o : "all".equals(params.get("tab")) ? new JSONArray() : notices) {
                    ((JSONObject) o).put("read", true);
                }
                return page;
            }
            case "moments/mycomments": {
                Integer me = memberId(server.signedIn(params));
                int status = Integer.parseInt(params.getOrDefault("status", "-1"));
                JSONArray mine = new JSONArray();
                for (Object o : list("moments_comments")) {
                    JSONObject comment = (JSONObject) o;
                    if (comment.getJSONObject("member_info").getIntValue("member_id") == me
                            && (status == -1 || comment.getIntValue("status") == status)) {
                        JSONObject row = (JSONObject) comment.clone();
                        JSONObject reply = new JSONObject();
                        reply.put("id", comment.getIntValue("content_id"));
                        // a comment outlives its post: the post's text while it is there
                        for (Object p : list("moments_posts")) {
                            if (((JSONObject) p).getIntValue("content_id") == comment.getIntValue("content_id")) {
                                reply.put("content", ((JSONObject) p).getString("content"));
                            }
                        }
                        row.put("reply", reply);
                        mine.add(row);
                    }
                }
                // the comments entry reads the comment notices, as a kind's notice list reads its own
                for (Object o : list("moments_notices")) {
                    if (((JSONObject) o).getIntValue("to") == me && "comment".equals(((JSONObject) o).getString("tab"))) {
                        ((JSONObject) o).put("read", true);
                    }
                }
                return StandInServer.page(mine, params);
            }
            case "moments/deletecomment": {
                JSONObject comment = find("moments_comments", "id", params.get("id"), "评论不存在");
                if (comment.getJSONObject("member_info").getIntValue("member_id") != memberId(server.signedIn(params))) {
                    throw new StandInServer.Failure(0, "只能删除自己的评论");
                }
                list("moments_comments").remove(comment);
                return comment.getIntValue("id");
            }
            case "moments/userinfo": {
                Integer me = memberId(server.signedIn(params));
                JSONObject info = memberInfo(me, me);
                JSONObject message = new JSONObject();
                for (String tab : new String[]{"at", "like", "audit", "comments"}) {
                    int unread = 0;
                    for (Object o : list("moments_notices")) {
                        JSONObject notice = (JSONObject) o;
                        unread += notice.getIntValue("to") == me && !notice.getBooleanValue("read")
                                && tab.startsWith(notice.getString("tab")) ? 1 : 0;
                    }
                    JSONObject count = new JSONObject();
                    count.put("count", unread);
                    message.put(tab, count);
                }
                info.put("message", message);
                return info;
            }
            case "moments/recommend": {
                int me = viewer(params);
                JSONArray members = new JSONArray();
                for (Object o : list("moments_contacts")) {
                    JSONObject member = memberInfo(((JSONObject) o).getIntValue("member_id"), me);
                    if (member.getIntValue("is_follow") == 0 && member.getIntValue("member_id") != me) {
                        members.add(member);
                    }
                }
                // each call starts one further along, so "change" shows others first
                if (!members.isEmpty()) {
                    java.util.Collections.rotate(members, -(recommendCalls++ % members.size()));
                }
                JSONObject result = new JSONObject();
                result.put("lists", members);
                return result;
            }
            case "moments/groupmoments":
                return posts(params, "group_id", params.get("group_id"));
            case "moments/groupmembers": {
                JSONArray members = new JSONArray();
                for (Object id : group(params.get("group_id")).getJSONArray("members")) {
                    members.add(member((Integer) id));
                }
                return StandInServer.page(members, params);
            }
            case "moments/memberinfo":
                return memberInfo(Integer.parseInt(params.get("member_id")), viewer(params));
            case "moments/membermoments":
                return posts(params, "member_id", params.get("member_id"));
            case "moments/topicdetail": {
                JSONObject topic = find("moments_topics", "topic_id", params.get("topic_id"), "话题不存在");
                JSONObject detail = posts(params, "topic_id", params.get("topic_id"));
                detail.put("topic", topic);
                return detail;
            }
            default:
                return null;
        }
    }

    /** The member id of the signed-in request, or 0. */
    private int viewer(Map<String, String> params) {
        try {
            return memberId(server.signedIn(params));
        } catch (StandInServer.Failure e) {
            return 0;
        }
    }

    private static Integer memberId(JSONObject account) {
        return account.getInteger("memberid");
    }

    private JSONObject find(String key, String field, String value, String missing) {
        for (Object o : list(key)) {
            if (String.valueOf(((JSONObject) o).get(field)).equals(value)) {
                return (JSONObject) o;
            }
        }
        throw new StandInServer.Failure(0, missing);
    }

    private JSONObject post(String id) {
        return find("moments_posts", "content_id", id, "动态不存在");
    }

    private JSONObject group(String id) {
        return find("moments_groups", "group_id", id, "圈子不存在");
    }

    /** A member as the app shows one: an account of the app or one of the seeded members. */
    private JSONObject member(int id) {
        JSONObject member = new JSONObject();
        member.put("member_id", id);
        for (Object o : server.store.getJSONArray("accounts")) {
            JSONObject account = (JSONObject) o;
            if (String.valueOf(id).equals(account.getString("memberid"))) {
                member.put("member_name", account.getString("nickname"));
                member.put("avatar", account.getString("thumb"));
                return member;
            }
        }
        for (Object o : list("moments_contacts")) {
            if (((JSONObject) o).getIntValue("member_id") == id) {
                return (JSONObject) ((JSONObject) o).clone();
            }
        }
        return member;
    }

    private JSONObject memberInfo(int id, int viewer) {
        JSONObject member = member(id);
        member.put("name", member.getString("member_name"));
        member.put("share_url", "{base}/static/moments-member-" + id + ".html");
        int follows = 0;
        int fans = 0;
        boolean followed = false;
        for (Object o : list("moments_follows")) {
            JSONObject follow = (JSONObject) o;
            follows += follow.getIntValue("from") == id ? 1 : 0;
            if (follow.getIntValue("to") == id) {
                fans++;
                followed |= follow.getIntValue("from") == viewer;
            }
        }
        int groups = 0;
        for (Object o : list("moments_groups")) {
            groups += ((JSONObject) o).getJSONArray("members").contains(id) ? 1 : 0;
        }
        member.put("follow_count", String.valueOf(follows));
        member.put("fans_count", String.valueOf(fans));
        member.put("group_count", groups);
        member.put("is_follow", followed ? 1 : 0);
        return member;
    }

    /** is_join: 1 a member of the group, -1 not; member_list: its members. */
    private JSONObject groupHead(JSONObject group, int viewer) {
        JSONObject head = (JSONObject) group.clone();
        head.remove("members");
        head.put("id", group.getIntValue("group_id"));
        head.put("member_count", String.valueOf(group.getJSONArray("members").size()));
        JSONArray members = new JSONArray();
        for (Object id : group.getJSONArray("members")) {
            members.add(member((Integer) id));
        }
        head.put("member_list", members);
        int posts = 0;
        for (Object o : list("moments_posts")) {
            posts += ((JSONObject) o).getIntValue("group_id") == group.getIntValue("group_id") ? 1 : 0;
        }
        head.put("dynamic_count", String.valueOf(posts));
        head.put("is_join", group.getJSONArray("members").contains(viewer) ? 1 : -1);
        return head;
    }

    /** A post as the viewer sees it: like state and count, comment count, likers, author, group. */
    private JSONObject view(JSONObject post, int viewer) {
        JSONObject view = (JSONObject) post.clone();
        JSONArray diggs = post.getJSONArray("digg_members");
        view.remove("digg_members");
        view.put("is_digg", diggs.contains(viewer) ? 1 : 0);
        view.put("digg", diggs.isEmpty() ? "" : String.valueOf(diggs.size()));
        JSONArray diggList = new JSONArray();
        for (Object id : diggs) {
            diggList.add(member((Integer) id));
        }
        view.put("diggList", diggList);
        int comments = 0;
        for (Object o : list("moments_comments")) {
            comments += ((JSONObject) o).getIntValue("content_id") == post.getIntValue("content_id") ? 1 : 0;
        }
        view.put("comment", comments == 0 ? "" : String.valueOf(comments));
        JSONObject author = memberInfo(post.getIntValue("member_id"), viewer);
        view.put("avatar", author.getString("avatar"));
        view.put("is_follow", author.getIntValue("is_follow"));
        for (Object o : list("moments_groups")) {
            if (((JSONObject) o).getIntValue("group_id") == post.getIntValue("group_id")) {
                view.put("group", groupHead((JSONObject) o, viewer));
            }
        }
        return view;
    }

    /** A page of the posts, newest first, of those whose field has the value (all when null). */
    private JSONObject posts(Map<String, String> params, String field, String value) {
        return StandInServer.page(matching(params, field, value), params);
    }

    /** The posts, newest first, of those whose field has the value (all when null), as the viewer sees them. */
    private JSONArray matching(Map<String, String> params, String field, String value) {
        String type = params.getOrDefault("list_type", "");
        int viewer = viewer(params);
        JSONArray found = new JSONArray();
        for (Object o : list("moments_posts")) {
            JSONObject post = (JSONObject) o;
            boolean video = post.getIntValue("has_video") == 1;
            boolean media = !post.getJSONArray("attachments").isEmpty();
            if ((field == null || String.valueOf(post.get(field)).equals(value))
                    && !("pic".equals(type) && (video || !media)) && !("video".equals(type) && !video)
                    && !("recommend".equals(type) && post.getIntValue("is_recommend") != 1)) {
                found.add(view(post, viewer));
            }
        }
        if ("hot".equals(type)) {
            found.sort((a, b) -> ((JSONObject) b).getIntValue("digg") - ((JSONObject) a).getIntValue("digg"));
        }
        return found;
    }

    /** A page of a post's comments, newest first, each with its replies (oldest first). */
    private JSONObject comments(Map<String, String> params) {
        int contentId = post(params.get("content_id")).getIntValue("content_id");
        JSONArray roots = new JSONArray();
        for (Object o : list("moments_comments")) {
            JSONObject comment = (JSONObject) o;
            if (comment.getIntValue("content_id") == contentId && comment.getIntValue("root_id") == 0) {
                JSONObject row = (JSONObject) comment.clone();
                JSONArray replies = new JSONArray();
                for (Object r : list("moments_comments")) {
                    if (((JSONObject) r).getIntValue("root_id") == comment.getIntValue("id")) {
                        replies.add(0, r);
                    }
                }
                JSONObject lists = new JSONObject();
                lists.put("lists", replies);
                row.put("comments", lists);
                roots.add(row);
            }
        }
        JSONObject page = StandInServer.page(roots, params);
        page.put("hotlist", new JSONArray());
        return page;
    }

    /** Adds the signed-in member's comment on a post, or reply (reply_id) to one of its comments. */
    private JSONObject comment(Map<String, String> params) {
        JSONObject account = server.signedIn(params);
        int contentId = post(params.get("content_id")).getIntValue("content_id");
        String content = params.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            throw new StandInServer.Failure(0, "评论内容不能为空");
        }
        JSONArray comments = list("moments_comments");
        JSONObject comment = new JSONObject();
        comment.put("id", comments.size() + 1);
        comment.put("content_id", contentId);
        comment.put("content", content);
        comment.put("member_info", member(memberId(account)));
        comment.put("created_str", "刚刚");
        int replyId = Integer.parseInt(params.getOrDefault("reply_id", "0"));
        comment.put("reply_id", replyId);
        comment.put("root_id", 0);
        if (replyId != 0) {
            JSONObject replied = find("moments_comments", "id", String.valueOf(replyId), "评论不存在");
            comment.put("root_id", replied.getIntValue("root_id") == 0 ? replyId : replied.getIntValue("root_id"));
            comment.put("reply_member_info", replied.getJSONObject("member_info"));
        }
        comment.put("status", 1);
        comments.add(0, comment);
        JSONObject post = post(params.get("content_id"));
        notify(post.getIntValue("member_id"), "comment", memberId(account), post, content);
        return comment;
    }

    /** Adds the signed-in member's post (newest first); a post without text and media is refused. */
    private JSONObject publish(Map<String, String> params) {
        JSONObject account = server.signedIn(params);
        String content = params.getOrDefault("content", "").trim();
        String attachments = params.getOrDefault("attachments", "");
        JSONArray media = attachments.isEmpty() ? new JSONArray() : JSON.parseArray(attachments);
        if (content.isEmpty() && media.isEmpty()) {
            throw new StandInServer.Failure(0, "内容不能为空");
        }
        JSONArray posts = list("moments_posts");
        JSONObject post = new JSONObject();
        post.put("id", posts.size() + 1);
        post.put("content_id", posts.size() + 1);
        post.put("share_url", "{base}/static/moments-" + post.getIntValue("content_id") + ".html");
        post.put("content", content);
        post.put("attachments", media);
        post.put("has_video", Integer.parseInt(params.getOrDefault("has_video", "0")));
        post.put("topic_id", Integer.parseInt(params.getOrDefault("topic_id", "0")));
        post.put("group_id", Integer.parseInt(params.getOrDefault("group_id", "0")));
        post.put("address", params.get("address"));
        post.put("member_id", account.getIntValue("memberid"));
        post.put("member_name", account.getString("nickname"));
        post.put("is_audit", 0);
        post.put("released_str", "刚刚");
        post.put("state", "pass");
        post.put("digg_members", new JSONArray());
        for (Object o : list("moments_topics")) {
            if (((JSONObject) o).getIntValue("topic_id") == post.getIntValue("topic_id")) {
                post.put("topic_name", ((JSONObject) o).getString("name"));
            }
        }
        posts.add(0, post);
        String atUsers = params.getOrDefault("at_user_ids", "");
        for (Object id : atUsers.isEmpty() ? new JSONArray() : JSON.parseArray(atUsers)) {
            notify(Integer.parseInt(String.valueOf(id)), "at", memberId(account), post, null);
        }
        return post;
    }

    /** A notice to a member that another liked (like), commented on (comment) or mentioned (at) a post. */
    private void notify(int to, String tab, int from, JSONObject post, String comment) {
        if (to == from) {
            return;
        }
        JSONObject notice = new JSONObject();
        notice.put("to", to);
        notice.put("tab", tab);
        notice.put("member_info", member(from));
        JSONObject about = new JSONObject();
        about.put("content_id", post.getIntValue("content_id"));
        about.put("content", post.getString("content"));
        notice.put("notify", about);
        notice.put("comment", comment);
        notice.put("title", "like".equals(tab) ? "赞了你的动态" : "at".equals(tab) ? "在动态中提到了你" : "评论了你的动态");
        notice.put("created_str", "刚刚");
        list("moments_notices").add(0, notice);
    }

    /** The items of a list of the kind type_id ("0" for all). */
    private JSONArray ofType(String key, String typeId) {
        JSONArray found = new JSONArray();
        for (Object o : list(key)) {
            if ("0".equals(typeId) || typeId.equals(((JSONObject) o).getString("type_id"))) {
                found.add(o);
            }
        }
        return found;
    }
}
