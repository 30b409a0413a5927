/*
 * Offers sharing for a news detail. The two-argument share opens the ShareSDK share card with the
 * entity's thumb, summary, share URL and title. The three-argument share opens a three-entry
 * dialog whose entries go to that share, to the bottom bar's collect toggle, or to copying the
 * link. showMoreMenu works the same way, with a font-size picker in the middle that stores the
 * chosen size and asks the top view to apply it.
 */
package app.core.common.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.cmstopcloud.librarys.utils.ShareSDKUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.views.FiveNewsDetailBottomView;
import com.drabetro.cloud.views.FiveNewsDetailTopView;
import com.wondertek.cj_yun.R;

/**
 * Shares a news item's share card, and the detail screens' share and more menus.
 */
public class ShareHelper {

    /**
     * Does nothing unless the context is an Activity and the entity is non-null. The share URL is
     * passed twice, once for each URL argument of showShare.
     */
    public static void share(Context context, NewsDetailEntity entity) {
        if (context instanceof Activity && entity != null) {
            ShareSDKUtils.showShare((Activity) context, entity.appId, entity.getThumb(), entity.getSummary(),
                    entity.getShare_url(), entity.getShare_url(), entity.getTitle());
        }
    }

    /**
     * The share menu of a detail screen: share through the system, collect or uncollect through the
     * screen's bottom bar, copy the link.
     */
    public static void share(final Context context, final NewsDetailEntity entity,
                             final FiveNewsDetailBottomView bottomView) {
        if (!(context instanceof Activity) || entity == null) {
            return;
        }
        // The middle label follows the bottom bar's collected state at the moment the menu opens.
        // With no bottom bar it reads collect, and tapping it then does nothing.
        CharSequence[] items = {
                context.getString(R.string.share_dialog_system),
                context.getString(bottomView != null && bottomView.isCollected() ? R.string.share_menu_uncollect
                        : R.string.share_menu_collect),
                context.getString(R.string.share_dialog_copy_link)
        };
        new AlertDialog.Builder(context)
                .setTitle(R.string.share)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into items, so the order of the array above and of
                        // these branches must match. Index 2 copies the link.
                        if (which == 0) {
                            share(context, entity);
                        } else if (which == 1) {
                            if (bottomView != null) {
                                bottomView.onCollectClick();
                            }
                        } else {
                            copyLink(context, entity);
                        }
                    }
                })
                .setNegativeButton(R.string.utils_cancel, null)
                .show();
    }

    /**
     * The more menu of a detail screen's top bar: share, the article's font size (kept for every
     * article, applied to the page at once), copy the link.
     */
    public static void showMoreMenu(final Context context, final FiveNewsDetailTopView topView) {
        if (!(context instanceof Activity) || topView == null) {
            return;
        }
        CharSequence[] items = {
                context.getString(R.string.share_dialog_system),
                context.getString(R.string.article_textsize),
                context.getString(R.string.share_dialog_copy_link)
        };
        new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The entity is read from the top view at tap time, so it can be null;
                        // share and copyLink both return without acting on null.
                        NewsDetailEntity entity = topView.getNewsDetailEntity();
                        if (which == 0) {
                            share(context, entity);
                        } else if (which == 1) {
                            showFontSize(context, topView);
                        } else {
                            copyLink(context, entity);
                        }
                    }
                })
                .setNegativeButton(R.string.utils_cancel, null)
                .show();
    }

    /**
     * The checked entry is the stored size index, and a pick stores its own index, so the four
     * labels' order is what indexes 0 to 3 mean.
     */
    private static void showFontSize(Context context, final FiveNewsDetailTopView topView) {
        CharSequence[] sizes = {
                context.getString(R.string.setting_text_size_small),
                context.getString(R.string.setting_text_size_middle),
                context.getString(R.string.setting_text_size_big),
                context.getString(R.string.setting_text_size_huge)
        };
        // The listener below writes the preference through the application context rather than the
        // dialog's activity context.
        final Context appContext = context.getApplicationContext();
        new AlertDialog.Builder(context)
                .setTitle(R.string.article_textsize)
                .setSingleChoiceItems(sizes, SharePreferenceHelper.getNewsDetailFontSize(context),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The size is stored before updateFontSize runs, so the top view
                                // applies the new value. The dialog closes on the first pick.
                                SharePreferenceHelper.setNewsDetailFontSize(appContext, which);
                                topView.updateFontSize();
                                dialog.dismiss();
                            }
                        })
                .show();
    }

    private static void copyLink(Context context, NewsDetailEntity entity) {
        // Nothing is copied and no toast is shown when there is no entity or its share URL is
        // empty.
        if (entity == null || TextUtils.isEmpty(entity.getShare_url())) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The title becomes the clip's label and the share URL its text.
        clipboard.setPrimaryClip(ClipData.newPlainText(entity.getTitle(), entity.getShare_url()));
        ToastUtils.show(context, R.string.share_dialog_link_copied);
    }
}
