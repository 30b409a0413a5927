/*
 * Renders a list of comment entries as a vertical stack of TextViews, one per entry, each built
 * from spannable text. refreshViews rebuilds every child from the list given to setList, so
 * setList must come first, and a later change to the list only shows after another refreshViews.
 * Each row joins a clickable author name, an optional clickable name of the replied-to member, and
 * the content; content holding @{...} mentions is split around them and each mention becomes its
 * own span, while content without mentions becomes one span that reports the row position. Name
 * taps open MomentsUsersActivity with the member id, and row taps go to the item click listener.
 */
package com.drabetro.cloud.moments.views;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetro.cloud.moments.activities.MomentsUsersActivity;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.drabetro.cloud.moments.entities.MemberEntity;
import com.drabetro.cloud.moments.entities.UserBean;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.cloud.core.moments.widget.SpanTouchMovementMethod;

public class CommentsView extends LinearLayout {
    /**评论项列表*/
    private List<ListItemEntity> items;
    /**点击事件监听*/
    private OnCommentItemClickListener itemClickListener;
    /** 点击事件监听*/
    private OnCommentClickListener commentClickListener;
    /**
     * Matches "@{" up to the first "}": the (?!\}) guard stops the inner part from crossing a "}",
     * so "@{a}@{b}" yields two matches, not one spanning both.
     */
    String mentionRegex = "\\@\\{((?!\\}).)*\\}";
    /**
     * Same pattern as mentionRegex without the escaped @, so the pieces String.split leaves
     * between matches line up with the mentions extractMentions finds.
     */
    String mentionSplitRegex = "@\\{((?!\\}).)*\\}";
    /**
     * Kept for creating row TextViews, showing toasts and starting activities from span clicks.
     */
    private Context context;
    /**
     * 列表项 点击事件
     */
    public interface OnCommentItemClickListener {

        /**
         * 评论项 点击事件
         *
         * @param position 列表项位置
         * @param item     当前点击项的参数
         */
        void onCommentItemClick(int position, ListItemEntity item);

    }
    /**
     * 评论项点击事件
     */
    public interface OnCommentClickListener {

        /**
         * 内容项点击事件
         *
         * @param position 列表位置
         */
        void onCommentClick(int position);

    }
    public CommentsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Vertical orientation makes the rows added by refreshViews stack top to bottom.
     */
    public CommentsView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOrientation(LinearLayout.VERTICAL);
        this.context = context;
    }
    /**
     * 刷新评论项视图
     * <p>一个评论项对应一个[文字控件]
     */
    public void refreshViews() {
        // Old rows are removed first, so repeated refreshes never duplicate them; a null or empty
        // list leaves the view with no children.
        this.removeAllViews();
        if (null != items && items.size() > 0) {
            // One LayoutParams instance is shared by every row, giving each 10px above and below.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0,10,0,10); //给列表item view 一个间距
            for (int i = 0; i < items.size(); i++) {
                final View v = createCommentView(i);
                Objects.requireNonNull(v, "listview item layout is null, please check getView()...");
                // Passing index i keeps the rows in the same order as the list.
                this.addView(v, i, params);
            }
        }
    }
    /**
     * getMember_name is called on the author without a check, so every item needs a non-null
     * member info; a reply row is built only when the reply member is non-null.
     */
    private View createCommentView(final int position) {
        final ListItemEntity item = items.get(position);
        final MemberEntity fromMember = item.getMember_info();

        final MemberEntity replyMember = item.getReply_member_info();
        final boolean hasReply = replyMember != null;

        final TextView textView = new TextView(context);
        textView.setTextSize(15);
        textView.setTextColor(0xff686868);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        final String fromName = fromMember.getMember_name();

        // With a reply the row reads "author, separator, replied member : content"; without one it
        // is "author : content".
        if (hasReply) { //有回复人
            String atName = replyMember.getMember_name();
            spannableString.append(buildNameSpan(fromName,fromMember));// INDEX 0 ~ fromName.length-1
            // Fixed separator text between the two names, padded with spaces and carrying no span,
            // so tapping it does not open a profile.
            spannableString.append(" \u56de\u590d ");
            spannableString.append(buildNameSpan(atName,item.getReply_member_info()));
            spannableString.append(" : ");
            // The row position is handed on so that content taps can tell the listener which row
            // was hit.
            spannableString.append(buildContentSpan(textView, item.getContent(), position));
            textView.setText(spannableString);

        } else {
            spannableString.append(buildNameSpan(fromName,fromMember));
            spannableString.append(" : ");
            spannableString.append(buildContentSpan(textView, item.getContent(), position));
            textView.setText(spannableString);
        }

        // Sets the pressed-span background to opaque white.
        textView.setHighlightColor(0xffffffff);//设置Span按下状态的背景色
        //使textView可点击,并拦截点击事件
        textView.setMovementMethod(new SpanTouchMovementMethod(-1,-1));
        // Tapping the row outside a span reports the row position and its item to the item
        // listener, if one is set.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    itemClickListener.onCommentItemClick(position,item);
                }
            }
        });
        return textView;
    }

    /**
     * 创建发表人评论信息
     * @param name 发表人名
     * @param bean  Member
     * @return
     */
    public SpannableString buildNameSpan(String name,final MemberEntity bean) {
        SpannableString spanString = new SpannableString(name);
        int startIndex = 0;
        int endIndex = spanString.length();
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent momentUserIntent = new Intent(context, MomentsUsersActivity.class);
                momentUserIntent.putExtra("id",bean.getMember_id());
                context.startActivity(momentUserIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Name color comes from a color resource, and the underline ClickableSpan draws by
                // default is switched off.
                ds.setColor(getResources().getColor(R.color.color_f55164));
                ds.setUnderlineText(false);
            }
        };
        spanString.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanString;
    }

    /**
     * 解析评论内容
     * @param textView  当前View
     * @param content   评论内容
     * @return          spannableStringBuilder
     */
    public SpannableStringBuilder buildContentSpan(final TextView textView,String content, final int position) {

        // extractMentions returns null for null or empty content, which sends such content to the
        // plain branch below.
        ArrayList<String> mentions = extractMentions(content);
        SpannableStringBuilder builder;
        //解析带@用户的评论内容
        if (mentions != null && mentions.size() > 0) {

            //根据@{}来把内容拆为字符串数组
            String[] splits = content.split(mentionSplitRegex, -1);
            builder = new SpannableStringBuilder("");
            for (int h = 0; h < splits.length; h++) {
                SpannableStringBuilder spb = new SpannableStringBuilder(splits[h]);
                int userEnd = spb.length();
                // Plain text between mentions gets its own span that shows a toast; it does not
                // call commentClickListener, so rows with mentions never report a content click.
                spb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {

                        Toast.makeText(context, "\u666e\u901a\u6587\u5b57", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(0xff686868);
                        ds.setUnderlineText(false);
                    }
                }, 0, userEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(spb);
                // Mention h sits right after piece h, and the final piece has no mention after it,
                // hence the bound check.
                if (h <= mentions.size() - 1) {
                    //把@{}中的内容转为用户对象
                    String mention = mentions.get(h);
                    // "@{Tom:12}" becomes "Tom:12", so split[0] = "Tom" and split[1] = "12". A
                    // mention without ":" or with a non-integer id is shown as plain text.
                    mention = mention.replace("@{", "").replace("}", "");
                    String[] split = mention.split(":");
                    UserBean bean = new UserBean();
                    try {
                        bean.setUserName(split[0]);
                        bean.setUserId(Integer.parseInt(split[1]));
                        builder.append(buildMentionSpan(bean));
                    } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                        // On a parse failure the raw "@{...}" text is appended unchanged.
                        builder.append(mentions.get(h));
                    }
                }
            }
        } else {//无解析，直接添加点击事件
            // Without mentions, one span covers the whole content and forwards taps to
            // commentClickListener with this row's position.
            builder = new SpannableStringBuilder(content);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (commentClickListener != null) {
                        commentClickListener.onCommentClick(position);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(0xff686868);
                    ds.setUnderlineText(false);
                }
            }, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }
    /**
     * The backing characters are "@{name,id}", and two spans cover them all: a MentionSpan built
     * from a separate TextView showing "@" plus the name with the argument 300, and a
     * ClickableSpan that only writes a log line.
     */
    private SpannableString buildMentionSpan(UserBean bean) {
        SpannableString spanString = new SpannableString("@{" + bean.getUserName() + "," + bean.getUserId() + "}");

        TextView textView = new TextView(context);
        textView.setTextColor(getResources().getColor(R.color.color_f55164));
        textView.setTextSize(15);
        textView.setText("@" + bean.getUserName());
        spanString.setSpan(new MentionSpan(textView, 300), 0, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.e("sssssssssssssss", "\u70b9\u51fb\u4e86");
            }
        }, 0, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 根据正则表达式获取评论中的用户
     * @param content 	评论内容
     * @return			[用户1的文字,用户2的文字 ...]
     */
    private ArrayList<String> extractMentions(String content) {

        if (content == null || content.isEmpty()) {
            return null;
        }
        ArrayList<String> output = new ArrayList<String>();
        if (this.mentionRegex == null || this.mentionRegex.isEmpty()) {
            output.add(content);
        } else {
            Pattern pattern = Pattern.compile(mentionRegex);
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) {
                output.add(matcher.group());
            }
        }

        return output;
    }
    /**
     * 设置列表的项数据列表
     *
     * @param items 评论数据列表
     */
    public void setList(List<ListItemEntity> items) {
        // Only the reference is stored; nothing is redrawn until refreshViews is called.
        this.items = items;
    }

    /**
     * 设置评论内容的点击事件
     *
     * @param listener OnCommentClickListener
     */
    public void setOnCommentClickListener(OnCommentClickListener listener) {
        this.commentClickListener = listener;
    }

    /**
     * 设置评论项的点击事件
     *
     * @param itemClickListener  OnCommentItemClickListener
     */
    public void setOnItemClickListener(OnCommentItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
