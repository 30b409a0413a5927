/*
 * Fills the footer row of a news list item from a NewItem: publish time, source, a view count with
 * an icon chosen by appid, and a tag chosen by poster id, top flag or appid. bind must run before
 * playAudio, because playAudio reads the item that bind stores. Both methods read the shared
 * AudioHelper singleton. bind marks the row that is currently playing. playAudio either pauses
 * that row or starts playback of another item, posts the request on the default EventBus and
 * restyles the tag to match.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.AudioHelper;
import com.drabetro.cloud.entities.EBAudioItemEntity;
import com.drabetro.cloud.entities.EBAudioServiceEntity;
import com.drabetro.cloud.entities.EBLiveStateEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.listener.AudioPlayerType;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.wondertek.cj_yun.R;

import app.common.ui.utils.TagStyleUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class NewsItemBottomView extends RelativeLayout {

    private LinearLayout tagLayout;
    private TextView dateView;
    private TextView lookIcon;
    private TextView lookCountView;
    private TextView sourceView;
    private TextView tagView;
    private TextView tagIcon;
    /**
     * Last item passed to bind; playAudio takes its audio URL, title, menu id and appid from it.
     */
    private NewItem item;
    public NewsItemBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public NewsItemBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        final TypedArray typed = getContext().obtainStyledAttributes(attrs, R.styleable.NewsItemBottomView);
        inflate(getContext(), R.layout.view_news_item_style_bottom, this);
        typed.recycle();
        tagLayout = (LinearLayout) findViewById(R.id.news_item_bottom_ll_tag);
        dateView = (TextView) findViewById(R.id.news_item_date);
        lookIcon = (TextView) findViewById(R.id.news_item_look_icon);
        lookCountView = (TextView) findViewById(R.id.news_item_look);
        sourceView = (TextView) findViewById(R.id.news_item_source);
        tagView = (TextView) findViewById(R.id.news_item_tag);
        tagIcon = (TextView) findViewById(R.id.news_item_icon);
        // Every optional part starts hidden, so a view that is never bound shows an empty footer;
        // bind then decides each part.
        dateView.setVisibility(GONE);
        lookIcon.setVisibility(GONE);
        lookCountView.setVisibility(GONE);
        sourceView.setVisibility(GONE);
        tagLayout.setVisibility(GONE);
    }

    public void bind(final NewItem item, final int position, final List<NewItem> newsList) {
        this.item = item;
        // A missing publish time makes the date INVISIBLE, which keeps its space in the layout,
        // unlike the GONE used for an empty source.
        dateView.setVisibility(VISIBLE);
        if (!StringUtils.isEmpty(item.getPublished())) {
            dateView.setText(NewsRowSupport.publishTime(item));
        } else {
            dateView.setVisibility(INVISIBLE);
        }
        if (!StringUtils.isEmpty(item.getSource())) {
            sourceView.setText(item.getSource());
            sourceView.setVisibility(VISIBLE);
        } else {
            sourceView.setVisibility(GONE);
        }
        if (item.getPv() != 0) {
            lookIcon.setVisibility(VISIBLE);
            lookCountView.setVisibility(VISIBLE);
            // Appids 13, 12, 8 and 11 show a text label instead of an icon; appid 5 gets the
            // headset icon and every other appid the eye icon, both in grey. A zero count hides
            // the icon and the count but keeps their space.
            if (item.getAppid() == 13 || item.getAppid() == 12
                    || item.getAppid() == 8 || item.getAppid() == 11) {
                lookIcon.setText(R.string.take_part_in);
            } else {
                if (item.getAppid() == 5) {
                    BgTool.setTextColorAndIcon(getContext(), lookIcon, R.string.text_icon_headset, com.zt.player.R.color.color_999999, true);
                } else {
                    BgTool.setTextColorAndIcon(getContext(), lookIcon, R.string.text_icon_eye, com.zt.player.R.color.color_999999, true);
                }
            }
            // Concatenating with an empty string turns the count into a String, so setText does
            // not take the int as a resource id.
            lookCountView.setText("" + item.getPv());
        } else {
            lookIcon.setVisibility(INVISIBLE);
            lookCountView.setVisibility(INVISIBLE);
        }

        // Tag precedence: a non-zero poster id wins (styled only when has_ident, otherwise
        // hidden), then ontop == 1, and only then the appid's own style.
        if (item.getPoster_id() != 0) {
            if (item.isHas_ident())
                TagStyleUtils.setTagStyle(getContext(), tagLayout, tagView, tagIcon, -2, R.color.color_bbcffb);
            else
                tagLayout.setVisibility(GONE);
        } else if (item.getOntop() == 1) {
            TagStyleUtils.setTagStyle(getContext(), tagLayout, tagView, tagIcon, -9, R.color.color_fc001e);
        } else {
            TagStyleUtils.setTagStyle(getContext(), tagLayout, tagView, tagIcon, item.getAppid(), -1);
        }

        // Replaces the tag chosen above with the -10 style when this row's position equals
        // AudioHelper's current position while audio is playing; playAudio sets the same style
        // when it starts playback.
        if (item.getAppid() == 5 && AudioHelper.getInstance().isPlayStatus() && position == AudioHelper.getInstance().getCurPos()) {
            TagStyleUtils.setTagStyle(getContext(), tagLayout, tagView, tagIcon, -10, -1);

        }
    }


    /**
     * Pauses when the given position equals AudioHelper's previous position and audio is playing,
     * and otherwise starts this item. The pause branch sets PAUSE, posts SERVICE_PAUSE and
     * restores the appid tag. The play branch sets PREPARING, records the item's menu id, posts
     * SERVICE_PLAY_ENTRY carrying the title and audio URL plus an EBLiveStateEntity, and switches
     * the tag to -10. A null list returns before AudioHelper is touched.
     */
    public void playAudio(int position, List<NewItem> newsList) {
        if (newsList == null)
            return;

        NewsDetailEntity detailEntity = new NewsDetailEntity();
        detailEntity.setAudio(item.getAudio_url());
        detailEntity.setTitle(item.getTitle());

        NewsItemEntity newsItemEntity = new NewsItemEntity();
        newsItemEntity.setLists(newsList);
        newsItemEntity.setPosition(position);

        // The list and position reach AudioHelper in both branches, before the pause-or-play
        // check.
        AudioHelper.getInstance().setNewItemEntity(newsItemEntity);

        if (position == AudioHelper.getInstance().getPrePos() && AudioHelper.getInstance().isPlayStatus()) {

            AudioHelper.getInstance().setAudioStatus(AudioHelper.AudioStatus.PAUSE);

            EventBus.getDefault().post(new EBAudioServiceEntity(AudioPlayerType.SERVICE_PAUSE));

            TagStyleUtils.setTagStyle(getContext(), tagLayout, tagView, tagIcon, item.getAppid(), -1);
        } else {
            AudioHelper.getInstance().setAudioStatus(AudioHelper.AudioStatus.PREPARING);
            AudioHelper.getInstance().setCurMenuId(item.getMenuId());
            EBAudioItemEntity itemEntity = new EBAudioItemEntity(detailEntity, newsItemEntity);
            EventBus.getDefault().post(new EBAudioServiceEntity(AudioPlayerType.SERVICE_PLAY_ENTRY, itemEntity));
            EventBus.getDefault().post(new EBLiveStateEntity(1));

            TagStyleUtils.setTagStyle(getContext(), tagLayout, tagView, tagIcon, -10, -1);
        }

    }


}
