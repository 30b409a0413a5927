/*
 * Bottom bar of a moment's detail screen: like and comment counts, a like toggle, and a row of
 * avatars of members who liked the moment. setData stores the ListItemEntity that every click
 * handler, API callback and the avatar row read and change in place. A like tap checks login, then
 * calls DiggApi to like or unlike. On success the callback updates the entity's flag, count and
 * like list, repaints the bar, posts a DiggStateEntity on the default EventBus and rebuilds the
 * avatars. The avatar row opens the like list, and the comment icon or count opens a comment
 * dialog.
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

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.moments.activities.DiggListActivity;
import com.drabetro.cloud.moments.entities.DiggStateEntity;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.drabetro.cloud.moments.entities.MemberEntity;
import com.drabetro.cloud.views.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

import app.core.common.moments.api.DiggApi;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MomentsDetailBottomView extends RelativeLayout {
    /**
     * Context from the constructor; the login path casts it to Activity, so that path needs the
     * view to be hosted directly by an Activity.
     */
    private Context context;
    private TextView likeNumView, commentNumView;
    /**
     * Set by setData and shared by the listeners and API callbacks, which change it in place, so
     * the caller's object also sees the new like state.
     */
    private ListItemEntity item;
    private RelativeLayout accountLayout;
    private ImageView likeIcon;

    public MomentsDetailBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentsDetailBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Icon and count of each action share one listener, so tapping either does the same thing.
        inflate(context, R.layout.view_moments_detail_bottom, this);
        this.accountLayout = (RelativeLayout)findViewById(R.id.account_layout);
        this.commentNumView = (TextView)findViewById(R.id.tv_comment_num);
        this.likeNumView = (TextView)findViewById(R.id.tv_like_num);
        likeNumView.setOnClickListener(likeClickListener);
        likeIcon = (ImageView)findViewById(R.id.iv_like);
        likeIcon.setOnClickListener(likeClickListener);
        accountLayout.setOnClickListener(diggListClickListener);
        findViewById(R.id.iv_comment).setOnClickListener(commentClickListener);
        commentNumView.setOnClickListener(commentClickListener);
    }

    /**
     * 喜欢的事件
     */
    private void onLikeClicked() {
        // A user who is not logged in is sent to login, and nothing is toggled by this tap.
        if (!AccountUtils.isLogin(context)) {
            ActivityUtils.startLoginActivity((Activity)context,
                    LoginType.WUHU_GROUP);
            return;
        }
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
        // The entity and the views change only inside onSuccess, so the screen shows no change
        // before the request succeeds.
        DiggApi.digg(item.getContent_id(), context, new DiggApi.DiggCallback() {
            @Override
            public void onSuccess() {
                item.setIs_digg(1);
                // An empty count becomes "1" and a plain number is incremented, for example "41"
                // to "42". A count containing 万 is left unchanged, because Integer.valueOf cannot
                // parse it.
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
                //通知列表更新喜欢的数量和状态
                EventBus.getDefault().post(new DiggStateEntity(item.getContent_id(), 1));
                //更新数据源，把自己加入点赞列表
                MemberEntity entity = new MemberEntity();
                // The new entry holds only the current account's avatar and nickname, and
                // cancelDigg later removes entries by matching that nickname. A null list is
                // replaced by a new one holding just this entry; otherwise the entry is appended.
                entity.setAvatar(AccountUtils.getMemberAvator(context));
                entity.setMember_name(AccountUtils.getNickName(context));
                if (item.getDiggList() == null) {
                    List<MemberEntity> list = new ArrayList<>();
                    list.add(entity);
                    item.setDiggList(list);
                } else {
                    item.getDiggList().add(entity);
                }
                refreshDiggAvatars(item);
            }
        });
    }

    /**
     * 取消点赞
     */
    private void cancelDigg() {
        // Mirrors digg. On success the flag goes to 0 and a plain count drops by one, for example
        // "42" to "41", while "1" becomes empty so the label falls back to the thumb_up string. A
        // count containing 万 is kept.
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
                        //通知列表更新喜欢的数量和状态
                        EventBus.getDefault().post(new DiggStateEntity(item.getContent_id(), 0));
                        //更新数据源，从点赞列表中移除自己
                        for (Iterator<MemberEntity> iterator = item.getDiggList() == null
                                ? new ArrayList<MemberEntity>().iterator()
                                : item.getDiggList().iterator();
                             iterator.hasNext(); ) {
                            MemberEntity value = iterator.next();
                            // Every entry whose member name equals the current nickname is
                            // removed, so duplicates go too. Removing through the iterator keeps
                            // the loop valid, and a null list is walked as an empty one.
                            if (value.getMember_name().equals(AccountUtils.getNickName(context))) {
                                iterator.remove();
                            }
                        }
                        refreshDiggAvatars(item);
                    }
                });
    }

    /**
     * Null is ignored and the earlier item is kept. Empty digg or comment strings show the
     * thumb_up or comment label instead of a number, the like colour and icon follow is_digg, and
     * the avatars are rebuilt, so the view can be rebound to another item.
     */
    public void setData(ListItemEntity item) {
        if (item == null) {
            return;
        }
        this.item = item;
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
        refreshDiggAvatars(item);

    }

    /**
     * Zero shows the comment label rather than "0". Only the text changes; the item's comment
     * field is not updated.
     */
    public void setCommentNum(int number){
        commentNumView.setText(number == 0 ? getResources().getString(R.string.comment):number+"");
    }

    /**
     * Reads the item field when clicked and hands it to a new CommentDialog.
     */
    private OnClickListener commentClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            CommentDialog commentDialog = new CommentDialog(context);
            commentDialog.setData(item);
            commentDialog.show();
        }
    };

    /**
     * Passes the item's content id as the "id" extra to the like list screen.
     */
    private OnClickListener diggListClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, DiggListActivity.class);
            intent.putExtra("id", item.getContent_id());
            context.startActivity(intent);
        }
    };

    private OnClickListener likeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            onLikeClicked();
        }
    };

    /**
     * Clears the container, then adds an image for each of the first five like entries, with the
     * fifth slot (index 4) showing a fixed more-people icon. Entry i gets a left margin of i ×
     * 16dp and is inserted at child index 0, so later entries are drawn beneath earlier ones. With
     * three likes, the offsets are 0, 16dp and 32dp and the first like is drawn on top. A null
     * entity, a null list or an empty list just leaves the container empty.
     */
    private void refreshDiggAvatars(ListItemEntity entity) {
        if (entity == null || entity.getDiggList() == null || entity.getDiggList().size() == 0) {
            accountLayout.removeAllViews();
            return;
        }
        accountLayout.removeAllViews();
        int margin = getResources().getDimensionPixelSize(R.dimen.DIMEN_16DP);
        for (int i = 0; i < entity.getDiggList().size(); i++) {
            if (i >= 5) {
                break;
            }
            MemberEntity item = entity.getDiggList().get(i);
            ImageView imageView = createAvatarView(item, i * margin, i == 4);
            accountLayout.addView(imageView, 0);
        }
    }

    /**
     * Builds a round 28dp square placed by the given left margin. isMore selects the fixed
     * drawable; otherwise Universal Image Loader loads the avatar URL into it asynchronously with
     * the head image options.
     */
    private ImageView createAvatarView(MemberEntity item, int margin, boolean isMore) {
        int size = getResources().getDimensionPixelSize(R.dimen.DIMEN_28DP);
        RoundImageView imageView = new RoundImageView(context);
        LayoutParams params = new LayoutParams(size, size);
        params.leftMargin = margin;
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (isMore) {
            imageView.setImageResource(R.drawable.icon_more_person);
        } else {
            ImageLoader.getInstance().displayImage(item.getAvatar(),
                    imageView, ImageOptionsUtils.getHeadOptions());
        }
        return imageView;
    }
}
