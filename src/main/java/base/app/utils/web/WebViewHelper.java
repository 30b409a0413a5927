package base.app.utils.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.webview.CmsWebView;

/**
 * The app's side of a web page: the screen and web view it is shown in and the news item it
 * belongs to. Addresses a web view cannot show (phone, mail, sms, other apps' schemes) are opened
 * in the app that handles them; the page's own "cloudjs://" messages never load as pages.
 */
public class WebViewHelper {

    protected final Activity activity;
    protected final CmsWebView webView;
    protected NewItem newItem;

    public WebViewHelper(Activity activity, CmsWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /** The news item the page shows. */
    public void setNewItem(NewItem newItem) {
        this.newItem = newItem;
    }

    /** True when the address was handled here and the web view must not load it. */
    public boolean handleUrl(String url) {
        return openOutside(activity, url);
    }

    /**
     * Web addresses (http, https, and pages of the view itself) are left to the web view. A
     * "cloudjs://" message is consumed; any other scheme goes to the app that handles it, and is
     * dropped when there is none.
     */
    public static boolean openOutside(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null) {
            return false;
        }
        scheme = scheme.toLowerCase();
        if ("http".equals(scheme) || "https".equals(scheme) || "about".equals(scheme)
                || "data".equals(scheme) || "file".equals(scheme) || "javascript".equals(scheme)
                || "blob".equals(scheme)) {
            return false;
        }
        if ("cloudjs".equals(scheme) || context == null) {
            return true;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app for the scheme: the link does nothing
        }
        return true;
    }
}
