/*
 * Bottom bar of a moment in a list: release time, like and comment counts, and comment, like and
 * share actions. setData binds the ListItemEntity that each click reads, and setState holds a
 * state string; any value other than empty or "pass" blocks every action and shows a
 * DynamicStateDialog. Likes use the same login check and DiggApi flow as the detail bar but only
 * update this view and the entity. Share builds a NewsDetailEntity whose title is the moment text
 * with an optional #topic# prefix and each @{...} mention reduced to "@" plus the text before its
 * first colon.
 */
package com.drabetro.cloud.moments.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.common.share.ShareHelper;
import app.core.common.moments.api.DiggApi;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.moments.activities.MomentsDetailActivity;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 新闻底部的布局
 */
public class MomentsNewsBottomView extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private TextView timeView;
    private TextView likeNumView, commentNumView;
    private ListItemEntity item;
    private int position;
    /**
     * Set by setState; a null or empty value is treated the same as "pass".
     */
    private String state;
    private ImageView likeIcon;

    private String atRegex = "\\@\\{((?!\\}).)*\\}";//匹配以@{开头}结尾中间不包含}的的内容
    /**
     * Same pattern as atRegex with the @ unescaped. getContent finds mentions with atRegex and
     * splits the text with this pattern, so the two must match the same spans or the pieces and
     * names fall out of step.
     */
    private String atPattern = "@\\{((?!\\}).)*\\}";

    public MomentsNewsBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentsNewsBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(context, R.layout.view_moments_news_bottom, this);
        this.timeView = (TextView) findViewById(R.id.tv_time);
        this.likeNumView = (TextView) findViewById(R.id.tv_like_num);
        this.commentNumView = (TextView) findViewById(R.id.tv_comment_num);
        commentNumView.setOnClickListener(this);
        likeNumView.setOnClickListener(this);
        likeIcon = (ImageView) findViewById(R.id.iv_like);
        likeIcon.setOnClickListener(this);
        findViewById(R.id.ll_comment).setOnClickListener(this);
        findViewById(R.id.ll_like).setOnClickListener(this);
        findViewById(R.id.iv_comment).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
    }


    /**
     * Null is ignored. The time text is set even when hidden, since showTime only toggles
     * visibility. Empty counts fall back to the thumb_up and comment labels, and the like colour
     * and icon follow is_digg.
     */
    public void setData(ListItemEntity item, boolean showTime, int position) {
        if (item == null) {
            return;
        }
        this.item = item;
        this.position = position;
        timeView.setVisibility(showTime ? VISIBLE : GONE);
        timeView.setText(item.getReleased_str());
        likeNumView.setText(TextUtils.isEmpty(item.getDigg()) ? getResources()
                .getString(R.string.thumb_up) : item.getDigg());
        commentNumView.setText(TextUtils.isEmpty(item.getComment()) ? getResources()
                .getString(R.string.comment) : item.getComment());
        if (item.getIs_digg() == 1) {
            likeNumView.setTextColor(getResources().getColor(R.color
                    .color_fb2144));
            likeIcon.setImageDrawable(getResources()
                    .getDrawable(R.drawable.video_like));
        } else {
            likeNumView.setTextColor(getResources()
                    .getColor(R.color.color_666666));
            likeIcon.setImageDrawable(getResources()
                    .getDrawable(R.drawable.moments_like));
        }
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before setData do nothing.
        if (item == null) {
            return;
        }
        // A non-empty state other than "pass" stops every action, including comment and share, and
        // shows only the state dialog.
        if (!TextUtils.isEmpty(state) && !"pass".equals(state)) {
            new DynamicStateDialog(context, state, R.string.dynamic_state).show();
            return;
        }
        switch (v.getId()) {
            case R.id.ll_comment:
            case R.id.tv_comment_num:
            case R.id.iv_comment:
                // Comments are opened on the detail screen, with the content id passed as the "id"
                // extra.
                Intent intent = new Intent(context, MomentsDetailActivity.class);
                intent.putExtra("id", item.getContent_id());
                context.startActivity(intent);
                break;
            case R.id.ll_like:
            case R.id.tv_like_num:
            case R.id.iv_like:
                if (!AccountUtils.isLogin(context)) {
                    ActivityUtils.startLoginActivity((Activity) context,
                            LoginType.WUHU_GROUP);
                    return;
                }
                toggleDigg();
                break;
            case R.id.iv_share:
                // The title comes from getContent, the type is "dynamic", the id is the content id
                // as a string, and the image is the first attachment's url or "" when the
                // attachment list is empty.
                NewsDetailEntity newsItem = new NewsDetailEntity();
                newsItem.setShare_url(item.getShare_url());
                newsItem.setTitle(getContent());
                newsItem.setType("dynamic");
                newsItem.setItemID(item.getContent_id()+"");
                newsItem.setShare_image(item.getAttachments().size() != 0 ? item.getAttachments().get(0).getUrl():"");
                ShareHelper.share(context,newsItem);
                break;
            default:
                break;
        }
    }

    /**
     * 获取内容
     */
    private String getContent() {
        // Builds the share text: "#topic#" when a topic name exists, then the text with mentions
        // rewritten. For example, topic "Rain" and text "hi @{Tom:1} ok" split into "hi " and "
        // ok" around one mention, giving "#Rain#hi @Tom ok".
        String topicName = item.getTopic_name();
        String content = "";
        if (!TextUtils.isEmpty(topicName)) {
            content += "#" + topicName + "#";
        }
        String text = item.getContent();
        ArrayList<String> list = extractMatches(text, atRegex);
        if (list != null && list.size() > 0) {
            String[] strings = text.split(atPattern, -1);
            for (int i = 0; i < strings.length; i++) {
                content += strings[i];
                // split keeps trailing empty pieces, so there is one more piece than mentions.
                // This check pairs the i-th piece with the i-th mention:
                // "hi @{Tom:1}" gives the pieces "hi " and "", with "@Tom" between them.
                if (i <= list.size() - 1) {
                    // Strips "@{" and "}" and keeps the part before the first colon, so "@{Tom:1}"
                    // gives "Tom"; a mention with no colon keeps its whole inner text.
                    String name = list.get(i).replace("@{", "").replace("}", "").split(":")[0];
                    content += "@" + name;
                }
            }
        } else {
            // Reached when there are no mentions or the text is null or empty; null is appended as
            // an empty string.
            content += text == null ? "" : text;
        }
        return content;
    }

    /**
     * Returns null for null or empty input, and a one-element list holding the input when regex is
     * null or empty. Otherwise it returns every non-overlapping match in order, where an empty
     * list means no match.
     */
    private ArrayList<String> extractMatches(String input, String regex) {
        //空的字符串不匹配什么
        if (input == null || input.isEmpty()) {
            return null;
        }
        //没有正则就直接返回
        ArrayList<String> matches = new ArrayList<>();
        if (regex == null || regex.isEmpty()) {
            matches.add(input);
            return matches;
        }
        //进行正则匹配
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(input);
        while (m.find()) {
            matches.add(m.group());
        }
        return matches;
    }

    /**
     * 点赞或取消点赞
     */
    private void toggleDigg() {
        if (!AccountUtils.isLogin(context)) {
            ActivityUtils.startLoginActivity((Activity) context,
                    LoginType.WUHU_GROUP);
            return;
        }
        // is_digg equal to 1 means the moment is already liked, so this tap unlikes it; any other
        // value likes it.
        if (item.getIs_digg() == 1) {
            cancelDigg();
        } else {
            digg();
        }
    }


    /**
     * 赞
     */
    private void digg() {
        // On success the flag becomes 1, an empty count becomes "1" and a plain number is
        // incremented, for example "9" to "10", while a count containing 万 stays as is. Unlike the
        // detail bar, no event is posted and no like list is changed.
        DiggApi.digg(item.getContent_id(), context, new DiggApi.DiggCallback() {
            @Override
            public void onSuccess() {
                item.setIs_digg(1);
                if (TextUtils.isEmpty(item.getDigg())) {
                    item.setDigg("1");
                } else {
                    String digg = item.getDigg();
                    if (!digg.contains("万")) {
                        Integer count = Integer.valueOf(digg);
                        count++;
                        item.setDigg(count + "");
                    }
                }
                likeNumView.setText(item.getDigg());
                likeNumView.setTextColor(getResources().getColor(R.color
                        .color_fb2144));
                likeIcon.setImageDrawable(getResources()
                        .getDrawable(R.drawable.video_like));
            }
        });
    }

    /**
     * 取消点赞
     */
    private void cancelDigg() {
        // On success the flag goes to 0 and a plain count drops by one, with "1" becoming empty so
        // the thumb_up label shows; a count containing 万 is kept. Colour and icon return to the
        // unliked look.
        DiggApi.cancelDigg(item.getContent_id(), context,
                new DiggApi.CancelDiggCallback() {
                    @Override
                    public void onSuccess() {
                        item.setIs_digg(0);
                        String digg = item.getDigg();
                        if (!digg.contains("万")) {
                            Integer count = Integer.valueOf(digg);
                            count--;
                            item.setDigg(count == 0 ? "" : count + "");
                        }
                        likeNumView.setText(TextUtils.isEmpty(item.getDigg()) ? getResources()
                                .getString(R.string.thumb_up) : item.getDigg());
                        likeNumView.setTextColor(getResources()
                                .getColor(R.color.color_666666));
                        likeIcon.setImageDrawable(getResources()
                                .getDrawable(R.drawable.moments_like));
                    }
                });
    }
}
