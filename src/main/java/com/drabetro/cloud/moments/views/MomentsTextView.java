/*
 * Renders a moment's text with inline mentions and an optional leading topic, and every part is
 * clickable. setData prepends a #topic# span when the entity has a topic id. buildContent then
 * splits the content on @{name:id} tokens: plain pieces become spans that open the moment's
 * detail, and each token becomes a drawn @name that opens that user's page. setContentNoClick
 * builds the same visible text as a plain string without spans. setTextColor is overridden to
 * store the color for the spans rather than apply it to the view.
 */
package com.drabetro.cloud.moments.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.drabetro.cloud.moments.activities.MomentsDetailActivity;
import com.drabetro.cloud.moments.activities.MomentsTopicDetailActivity;
import com.drabetro.cloud.moments.activities.MomentsUsersActivity;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.drabetro.cloud.moments.entities.UserBean;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MomentsTextView extends AppCompatTextView {
    private Context context;
    private ListItemEntity entity;
    // mentions are written as @{name:id}
    private String userPattern = "\\@\\{((?!\\}).)*\\}";
    /**
     * An equivalent pattern without the escaped @; this one is used with split, while userPattern
     * is used with find.
     */
    private String atPattern = "@\\{((?!\\}).)*\\}";
    private int textColor;
    private int linkColor;
    private boolean isHome;

    public MomentsTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The span colors start as blue and black; setTextColor later overwrites both with one
        // value.
        textColor = Color.BLUE;
        linkColor = Color.BLACK;
    }

    /**
     * Returns null for null or empty content, and the whole content as one entry when the pattern
     * is empty. Otherwise it returns every non-overlapping match in order; for example, "hi @{a:1}
     * @{b:2}" gives "@{a:1}" and "@{b:2}".
     */
    private ArrayList<String> matchAll(String content, String pattern) {
        if (content == null || content.isEmpty()) return null;

        ArrayList<String> result = new ArrayList<>();
        if (pattern == null || pattern.isEmpty()) {
            result.add(content);
            return result;
        }

        Matcher matcher = Pattern.compile(pattern).matcher(content);
        while (matcher.find()) {
            String group = matcher.group();
            result.add(group);
        }

        return result;
    }

    /**
     * Example: "@{Tom:12}" becomes "Tom:12", giving name Tom and id 12. The id follows the last
     * ":". A token without ":" or with a non-integer id is kept as plain text.
     */
    private SpannableString createUserSpan(String user) {
        String token = user;
        // Every "@{" and "}" in the token is removed, not only the outer pair.
        user = user.replace("@{", "")
                .replace("}", "");
        int colon = user.lastIndexOf(':');
        if (colon < 0) return new SpannableString(token);
        int id;
        try {
            id = Integer.parseInt(user.substring(colon + 1));
        } catch (NumberFormatException e) {
            return new SpannableString(token);
        }

        UserBean userBean = new UserBean();
        userBean.setUserName(user.substring(0, colon));
        userBean.setUserId(id);

        return createUserSpan(userBean);
    }

    /**
     * Rebuilds the raw @{name:id} text from the bean, so the span covers the same characters as
     * the matched token, except where the id was written differently; for example, an id of "007"
     * comes back as "7".
     */
    private SpannableString createUserSpan(UserBean userBean) {
        String content = "@{" + userBean.getUserName() + ":" + userBean.getUserId() + "}";
        SpannableString retSpan = new SpannableString(content);

        // A TextView that is never added to a layout holds the label's 16sp size, the current
        // textColor and the "@name" text for MentionSpan.
        TextView textView = new TextView(context);

        //设置大小
        textView.setTextSize(16);
        textView.setTextColor(textColor);

        textView.setText("@" + userBean.getUserName());

        // the raw @{name:id} text is drawn as the rendered "@name" view
        MentionSpan span = new MentionSpan(textView, Integer.MAX_VALUE);
        retSpan.setSpan(span, 0, retSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // A click span over the same range opens the user's page with the parsed id. super applies
        // the paint's link color and underline, and only the underline is then removed.
        retSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, MomentsUsersActivity.class);
                intent.putExtra("id", userBean.getUserId());
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 0, retSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return retSpan;
    }

    /**
     * UserBean is used only as a holder here: its name is the topic name and its id the topic id.
     */
    private SpannableStringBuilder createTopicSpan(UserBean userBean) {
        String content = "#" + userBean.getUserName() + "#";

        SpannableStringBuilder style = new SpannableStringBuilder(content);

        ForegroundColorSpan span = new ForegroundColorSpan(textColor);
        style.setSpan(span, 0, style.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // On the home feed the topic is still drawn as a link, but a tap does nothing.
                if (!isHome) {
                    Intent intent = new Intent(context, MomentsTopicDetailActivity.class);
                    intent.putExtra("id", userBean.getUserId());
                    context.startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        }, 0, style.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return style;
    }

    /**
     * Plain pieces are clickable too: a tap opens the moment's detail using the entity stored by
     * setData, so setData must run before this is built.
     */
    private SpannableString createContentSpan(String content) {
        SpannableString span = new SpannableString(content);

        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, MomentsDetailActivity.class);
                intent.putExtra("id", entity.getContent_id());
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // linkColor replaces the default link color so plain text is not drawn as a link;
                // it is read from the field each time the span draws.
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }
        }, 0, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        return span;
    }

    private SpannableStringBuilder buildContent(String content) {
        ArrayList<String> users = matchAll(content, userPattern);

        SpannableStringBuilder retSpan = new SpannableStringBuilder("");
        if (users != null && users.size() > 0) {
            // Example: "@{a:1} hi" splits into "" and " hi", giving "" + a + " hi". Trailing empty
            // pieces are kept by split.
            String[] splits = content.split(atPattern, -1);

            // If the split yields no pieces, only the first mention is appended.
            if (splits.length == 0) {
                retSpan.append(createUserSpan(users.get(0)));
                return retSpan;
            }

            // Normally n mentions split the text into n + 1 pieces, so a mention follows every
            // piece except the last.
            for (int i = 0; i < splits.length; ++i) {
                retSpan.append(createContentSpan(splits[i]));
                if (i <= users.size() - 1)
                    retSpan.append(createUserSpan(users.get(i)));
            }

            return retSpan;
        }

        // With no mention matches, the whole content becomes one clickable span.
        return retSpan.append(createContentSpan(content));
    }


    /**
     * isHome and entity are stored before the spans are built, because the click handlers read
     * them later, at tap time.
     */
    public void setData(ListItemEntity entity, boolean isHome) {
        this.isHome = isHome;
        this.entity = entity;
        SpannableStringBuilder retSpan = new SpannableStringBuilder("");

        // A topic id of 0 means no topic prefix; when present, the topic sits directly before the
        // content with no separator.
        if (entity.getTopic_id() != 0) {
            UserBean userBean = new UserBean();
            userBean.setUserName(entity.getTopic_name());
            userBean.setUserId(entity.getTopic_id());

            retSpan.append(createTopicSpan(userBean));
        }

        retSpan.append(buildContent(entity.getContent()));

        setText(retSpan);
    }

    public void setContentNoClick(String content) {
        ArrayList<String> users = matchAll(content, userPattern);

        if (users != null && users.size() > 0) {
            String retSpan;
            String[] splits = content.split(atPattern, -1);
            // Example: "@{a:1}" yields "@a". Trailing empty pieces are kept, so the loop adds each mention.
            if (splits.length == 0) {
                retSpan = "@" + content
                        .replace("@{", "")
                        .replace("}", "")
                        .split(":")[0];
            } else {
                retSpan = "";
            }
            for (int i = 0; i < splits.length; ++i) {
                retSpan += splits[i];
                if (i <= users.size() - 1)
                    retSpan += "@" + users.get(i)
                            .replace("@{", "")
                            .replace("}", "")
                            .split(":")[0];
            }
            setText(retSpan);
        } else {
            setText(content);
        }

    }

    /**
     * super is not called, so the view's own text color stays as it is. The topic
     * ForegroundColorSpan and the mention label take textColor when they are built, while content
     * spans read linkColor each time they draw.
     */
    @Override
    public void setTextColor(int color) {
        textColor = color;
        linkColor = color;
    }
}
