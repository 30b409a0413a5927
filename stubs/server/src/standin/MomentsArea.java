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
                return StandInServer.page(list("moments_topics"), params);
            case "moments/search": {
                String keyword = params.getOrDefault("keyword", "");
                JSONArray found = new JSONArray();
                String key = "group".equals(params.get("search_type")) ? "moments_groups" : "moments_topics";
                for (Object o : list(key)) {
                    if (((JSONObject) o).getString("name").contains(keyword)) {
                        found.add(o);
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
                String name = "upload-" + (uploads.size() + 1) + ("video".equals(params.get("file_type")) ? ".mp4" : ".png");
                JSONObject file = new JSONObject();
                file.put("url", "{base}/static/" + name);
                file.put("fileType", params.get("file_type"));
                file.put("width", 96);
                file.put("height", 96);
                uploads.add(file);
                return file;
            }
            default:
                return null;
        }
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
        post.put("content", content);
        post.put("attachments", media);
        post.put("has_video", Integer.parseInt(params.getOrDefault("has_video", "0")));
        post.put("topic_id", Integer.parseInt(params.getOrDefault("topic_id", "0")));
        post.put("group_id", Integer.parseInt(params.getOrDefault("group_id", "0")));
        post.put("address", params.get("address"));
        post.put("member_id", account.getIntValue("memberid"));
        post.put("member_name", account.getString("nickname"));
        post.put("is_audit", 0);
        posts.add(0, post);
        return post;
    }
}
