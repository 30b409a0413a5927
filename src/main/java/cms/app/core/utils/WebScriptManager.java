package cms.app.core.utils;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * The scripts an article page gets besides its own content: at its head the article's poster (an
 * ad picture that opens its target), at its foot the list of related items. Both are loaded from
 * the CMS when a screen binds an item and handed to the screen, which injects them once its page
 * has loaded. Their links are "cloudjs://openContentController" requests (see UrlActionHelper).
 */
public class WebScriptManager {

    private static final String HEAD_ID = "cloud_article_head";
    private static final String FOOT_ID = "cloud_article_foot";
    private static WebScriptManager instance;

    private ScriptListener listener;
    private OpenCmsClient posterClient;
    private OpenCmsClient relatedClient;

    public interface ScriptListener {
        void onHeadScript(String headScript);

        void onFootScript(String footScript);

        /** The address of the item's original page, when it has one. */
        void onSourceUrl(String url);
    }

    public static synchronized WebScriptManager getInstance() {
        if (instance == null) {
            instance = new WebScriptManager();
        }
        return instance;
    }

    /**
     * Loads the item's head and foot scripts for the listener; a previous binding is let go first.
     * An item without poster or related items gets no script.
     */
    public void bind(Context context, NewItem item, ScriptListener scriptListener) {
        release();
        this.listener = scriptListener;
        if (item == null || TextUtils.isEmpty(item.getContentid())) {
            return;
        }
        if (!TextUtils.isEmpty(item.getUrl())) {
            scriptListener.onSourceUrl(item.getUrl());
        }
        final String title = context.getString(R.string.article_related_title);
        CTMediaCloudRequest request = CTMediaCloudRequest.getInstance();
        posterClient = request.requestArticlePoster(item.getContentid(), item.getSiteid(), null, NewsItemEntity.class,
                new CmsBackgroundSubscriber<NewsItemEntity>(context) {
                    @Override
                    public void onSuccess(NewsItemEntity result) {
                        String script = posterScript(result == null ? null : result.getLists());
                        if (script != null && listener != null) {
                            listener.onHeadScript(script);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                });
        relatedClient = request.requestArticleRelatived(item.getContentid(), item.getSiteid(), null, NewsItemEntity.class,
                new CmsBackgroundSubscriber<NewsItemEntity>(context) {
                    @Override
                    public void onSuccess(NewsItemEntity result) {
                        String script = relatedScript(title, result == null ? null : result.getLists());
                        if (script != null && listener != null) {
                            listener.onFootScript(script);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                });
    }

    /** Runs the head script in the page; a page that already has the head block is left as it is. */
    public void injectHeadScript(CmsWebView webView, String script) {
        if (webView != null && !TextUtils.isEmpty(script)) {
            webView.executeJs(script);
        }
    }

    /** Runs the foot script in the page; a page that already has the foot block is left as it is. */
    public void injectFootScript(CmsWebView webView, String script) {
        if (webView != null && !TextUtils.isEmpty(script)) {
            webView.executeJs(script);
        }
    }

    /** Cancels the loads and forgets the listener. */
    public void release() {
        listener = null;
        if (posterClient != null) {
            posterClient.cancelRequests();
            posterClient = null;
        }
        if (relatedClient != null) {
            relatedClient.cancelRequests();
            relatedClient = null;
        }
    }

    /** The first poster as a picture at the top of the page. */
    static String posterScript(List<NewItem> posters) {
        if (posters == null || posters.isEmpty() || posters.get(0) == null) {
            return null;
        }
        NewItem poster = posters.get(0);
        String picture = poster.getThumb();
        if (TextUtils.isEmpty(picture)) {
            return null;
        }
        String html = "<a href=\"" + openUrl(poster) + "\"><img src=\"" + escape(picture)
                + "\" style=\"width:100%;display:block\" alt=\"" + escape(poster.getTitle()) + "\"/></a>";
        return blockScript(HEAD_ID, html, true);
    }

    /** The related items as a titled list of links at the end of the page. */
    static String relatedScript(String title, List<NewItem> items) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        StringBuilder html = new StringBuilder("<h3>").append(escape(title)).append("</h3><ul>");
        for (NewItem item : items) {
            if (item == null || TextUtils.isEmpty(item.getTitle())) {
                continue;
            }
            html.append("<li><a href=\"").append(openUrl(item)).append("\">").append(escape(item.getTitle()))
                    .append("</a></li>");
        }
        html.append("</ul>");
        return blockScript(FOOT_ID, html.toString(), false);
    }

    private static String openUrl(NewItem item) {
        JSONObject params = new JSONObject();
        params.put("contentid", item.getContentid());
        params.put("appid", item.getAppid());
        params.put("siteid", item.getSiteid());
        params.put("title", item.getTitle());
        params.put("url", item.getUrl());
        params.put("poster_id", item.getPoster_id());
        return "cloudjs://openContentController?params=" + android.net.Uri.encode(params.toJSONString());
    }

    /** A script that adds the HTML once, as a block at the start or the end of the body. */
    private static String blockScript(String id, String html, boolean atStart) {
        return "(function(){if(!document.body||document.getElementById('" + id + "'))return;"
                + "var d=document.createElement('div');d.id='" + id + "';d.innerHTML=" + JSON.toJSONString(html) + ";"
                + (atStart ? "document.body.insertBefore(d,document.body.firstChild);" : "document.body.appendChild(d);")
                + "})()";
    }

    private static String escape(String text) {
        return text == null ? "" : Html.escapeHtml(text);
    }
}
