package cloud.app.core.helper;

import android.app.Activity;

import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.OldNewsDetailBottomView;
import com.drabetro.cloud.webview.CmsWebView;

/**
 * Sets up the page of the older article screen (DetailNewsItemActivity) once it has loaded: tells
 * the page that it runs in the app (client, template and navigation keys), keeps its links in the
 * same web view, sizes its text as the user chose in the bottom bar, and shows on it the item's
 * like and collect state. The requests the page sends back (cloudjs://...) are read by
 * cms.app.core.utils.UrlActionHelper.
 */
public class UrlActionHandler {

    /** The key the CMS pages know this app by (the template-5 screen sends the same). */
    private static final String CLIENT_KEY = "510001";

    /** The page's text size scripts, by the size saved under "FIVE_TEXT_SIZE" (0 to 3). */
    private static final String[] TEXT_SIZE_SCRIPTS = {
            "javascript:smallSize()", "javascript:middleSize()", "javascript:bigSize()", "javascript:biggerSize()"
    };

    public static void setupPage(Activity activity, NewItem item, CmsWebView webView, OldNewsDetailBottomView bottomView) {
        if (activity == null || webView == null) {
            return;
        }
        webView.executeJs("javascript:setClientKey('" + CLIENT_KEY + "')");
        webView.executeJs("javascript:setTemplateKey(" + TemplateManager.getTemplates(activity) + ")");
        webView.executeJs("javascript:setLayoutNavKey(" + TemplateManager.getNavType(activity) + ")");
        // links with target _blank would leave the page's web view: they open in place instead
        webView.executeJs("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.setAttribute('target','_self');}}}");
        int textSize = XmlUtils.getInstance(activity).getKeyIntValue("FIVE_TEXT_SIZE", 1);
        if (textSize >= 0 && textSize < TEXT_SIZE_SCRIPTS.length) {
            webView.executeJs(TEXT_SIZE_SCRIPTS[textSize]);
        }
        // the state belongs to the screen's item; a page without one shows none
        if (item != null && bottomView != null) {
            webView.executeJs(bottomView.isLiked() ? "javascript:praised()" : "javascript:unpraise()");
            webView.executeJs(bottomView.isCollected() ? "javascript:collected()" : "javascript:uncollect()");
        }
    }
}
