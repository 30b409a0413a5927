package cms.app.core.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import base.app.utils.web.WebViewHelper;

/**
 * Reads the addresses an article page asks the app to open. The page's own requests come as
 * "cloudjs://&lt;name&gt;Controller?params=&lt;JSON&gt;" and become an action for the screen:
 * share 1, praise 2, collect 3, comment 4 (the comment list), video 5 and audio 6 (the value is
 * the item's contentid, shown in place of the article), reply 8, support 9 and report 10 (the
 * value is the params JSON with replyid, nickname, user_id, index), copy 11 (params with content).
 * "openContent" opens an item (params contentid, appid, siteid, url, poster_id) in its own screen
 * here; web links open in the app's link screen, other addresses in the app that handles them.
 */
public class UrlActionHelper {

    public static final int ACTION_SHARE = 1;
    public static final int ACTION_PRAISE = 2;
    public static final int ACTION_COLLECT = 3;
    public static final int ACTION_COMMENTS = 4;
    public static final int ACTION_VIDEO = 5;
    public static final int ACTION_AUDIO = 6;
    public static final int ACTION_REPLY = 8;
    public static final int ACTION_SUPPORT = 9;
    public static final int ACTION_REPORT = 10;
    public static final int ACTION_COPY = 11;

    private static final String SCHEME = "cloudjs://";

    public interface ActionListener {
        void onAction(int action, String value);
    }

    public static void handleAction(Activity activity, NewItem item, String url, ActionListener listener) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith(SCHEME)) {
            String lower = url.toLowerCase();
            if (lower.startsWith("http://") || lower.startsWith("https://")) {
                NewItem link = new NewItem(item == null ? "" : item.getContentid(), 3);
                link.setUrl(url);
                if (item != null) {
                    link.setSiteid(item.getSiteid());
                }
                ActivityUtils.startNewsDetailActivity(activity, new Intent(), new Bundle(), link, true);
            } else {
                WebViewHelper.openOutside(activity, url);
            }
            return;
        }
        String rest = url.substring(SCHEME.length());
        int query = rest.indexOf('?');
        String name = query < 0 ? rest : rest.substring(0, query);
        if (name.endsWith("/")) {
            name = name.substring(0, name.length() - 1);
        }
        if (name.endsWith("Controller")) {
            name = name.substring(0, name.length() - "Controller".length());
        }
        String params = params(query < 0 ? "" : rest.substring(query + 1));
        switch (name) {
            case "share":
                notify(listener, ACTION_SHARE, params);
                break;
            case "praise":
                notify(listener, ACTION_PRAISE, params);
                break;
            case "collect":
                notify(listener, ACTION_COLLECT, params);
                break;
            case "comment":
                notify(listener, ACTION_COMMENTS, params);
                break;
            case "video":
                notify(listener, ACTION_VIDEO, contentId(params));
                break;
            case "audio":
                notify(listener, ACTION_AUDIO, contentId(params));
                break;
            case "openContent":
                openContent(activity, item, params);
                break;
            case "reply":
                notify(listener, ACTION_REPLY, params);
                break;
            case "support":
                notify(listener, ACTION_SUPPORT, params);
                break;
            case "report":
                notify(listener, ACTION_REPORT, params);
                break;
            case "copy":
                notify(listener, ACTION_COPY, params);
                break;
            default:
                // a request this app does not know: nothing to do
                break;
        }
    }

    private static void notify(ActionListener listener, int action, String value) {
        if (listener != null) {
            listener.onAction(action, value);
        }
    }

    /** The decoded value of "params=" in the query, or "" when there is none. */
    private static String params(String query) {
        int start = query.indexOf("params=");
        if (start < 0) {
            return "";
        }
        String value = query.substring(start + "params=".length());
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }

    private static JSONObject json(String params) {
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        try {
            return JSON.parseObject(params);
        } catch (JSONException | ClassCastException e) {
            return null;
        }
    }

    /** The params' contentid; params that are not JSON are the contentid themselves. */
    private static String contentId(String params) {
        JSONObject json = json(params);
        return json == null ? params : json.getString("contentid");
    }

    private static void openContent(Activity activity, NewItem from, String params) {
        JSONObject json = json(params);
        if (json == null) {
            return;
        }
        NewItem target = new NewItem(json.getString("contentid"), json.getIntValue("appid"));
        target.setTitle(json.getString("title"));
        target.setUrl(json.getString("url"));
        String siteId = json.getString("siteid");
        target.setSiteid(!TextUtils.isEmpty(siteId) ? siteId : from == null ? null : from.getSiteid());
        int posterId = json.getIntValue("poster_id");
        if (posterId != 0) {
            target.setPoster_id(posterId);
            ActivityUtils.getPoster(activity, posterId, false);
        }
        ActivityUtils.startNewsDetailActivity(activity, new Intent(), new Bundle(), target, true);
    }
}
