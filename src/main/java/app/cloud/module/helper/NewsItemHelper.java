package app.cloud.module.helper;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cloud.app.common.db.DbManager;
import cloud.app.common.db.DbRequest;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ReadedItemUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewReadedItem;
import com.wondertek.cj_yun.R;

import java.util.List;
import java.util.Locale;

/**
 * The news items the user has read, kept in the local database, and how a read item looks in a
 * list.
 */
public class NewsItemHelper {

    public static List<NewReadedItem> getReadedItems(Context context) {
        return new DbRequest<NewReadedItem>(context).query(NewReadedItem.class, null);
    }

    /**
     * Greys the title of a read item (isReaded 1); any other value gives the plain title colour,
     * so a reused row loses the grey of its previous item.
     */
    public static void applyReadState(Context context, int isReaded, TextView titleView) {
        if (titleView == null) {
            return;
        }
        int colorRes = isReaded == 1 ? R.color.color_999999 : R.color.color_222222;
        titleView.setTextColor(context.getResources().getColor(colorRes));
    }

    /**
     * Shows every occurrence of word in the title (case ignored) in the theme colour. An empty word
     * leaves the title as it is.
     */
    public static void highlightTitle(TextView titleView, String word) {
        if (titleView == null || TextUtils.isEmpty(word) || TextUtils.isEmpty(titleView.getText())) {
            return;
        }
        String text = titleView.getText().toString();
        String lowerText = text.toLowerCase(Locale.getDefault());
        String lowerWord = word.toLowerCase(Locale.getDefault());
        int color = ActivityUtils.getThemeColor(titleView.getContext());
        SpannableString spannable = new SpannableString(text);
        int start = lowerText.indexOf(lowerWord);
        while (start >= 0) {
            int end = start + lowerWord.length();
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = lowerText.indexOf(lowerWord, end);
        }
        titleView.setText(spannable);
    }

    /**
     * A list item was tapped: it is marked read (item, database and the in-memory read list) and
     * the title in the tapped row is greyed at once.
     */
    public static void handleItemClick(Activity activity, View view, NewItem item) {
        if (item == null) {
            return;
        }
        item.setIsReaded(1);
        String contentid = item.getContentid();
        if (!TextUtils.isEmpty(contentid)) {
            DbRequest<NewReadedItem> request = new DbRequest<NewReadedItem>(activity);
            List<NewReadedItem> stored = request.query(NewReadedItem.class, "contentid=?", contentid);
            if (stored == null || stored.isEmpty()) {
                DbManager.getInstance(activity).save(request, new NewReadedItem(contentid, 1));
                ReadedItemUtils.getInstance().addItemReadStrs(contentid);
            }
        }
        if (view != null) {
            View titleView = view.findViewById(R.id.news_item_title);
            if (titleView instanceof TextView) {
                applyReadState(activity, 1, (TextView) titleView);
            }
        }
    }
}
