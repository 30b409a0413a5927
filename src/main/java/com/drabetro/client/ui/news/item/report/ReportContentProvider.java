/*
 * Binds one report item of a news list into a card and wires its taps. convert fills the title,
 * date, location, status, topic prefix, latest trace line, adoption badge, category tag, like
 * count and share button, and attaches handlers that open topic, category, reporter or detail
 * screens. menuId, fixed at construction, switches behaviour: the owner's edit/delete menu only in
 * "report_work_list", no topic prefix in "view_sum" or "created_at", and no category navigation in
 * "classify". like and modifyReport make network calls, then update the entity or open the release
 * editor. Deletions and successful likes are posted on EventBus.
 */
package com.drabetro.client.ui.news.item.report;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drabetro.client.R;
import com.drabetro.client.config.AppData;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.client.data.model.BlogWorksEntity;
import com.drabetro.client.data.model.DetailParams;
import com.drabetro.client.data.model.MenuEntity;
import com.drabetro.client.data.model.NewsItemEntity;
import com.drabetro.client.data.model.ReportDetailEntity;
import com.drabetro.client.data.model.ReportReleaseEntity;
import com.drabetro.client.event.LikeEvent;
import com.drabetro.client.matomo.MatomoUtils;
import com.drabetro.client.matomo.StatisticalUtils;
import com.drabetro.client.ui.dialog.CommonDialog;
import com.drabetro.client.ui.dialog.ThreeOptionsDialog;
import com.drabetro.client.ui.news.NewsItemStyle;
import com.drabetro.client.ui.report.ReportRequest;
import com.drabetro.client.ui.report.homepage.ReporterHomePageActivity;
import com.drabetro.client.ui.report.release.ReportReleaseActivity;
import com.drabetro.client.ui.report.topic.ReportTopicHomeActivity;
import com.drabetro.client.ui.share.ShareParams;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.drabetro.client.utils.CustomToastUtils;
import com.drabetro.client.utils.ShareHelper;
import com.drabetro.client.utils.TaskTipHelper;
import com.drabetro.client.utils.ViewUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.drabetro.ctmediacloud.CloudBlobRequest;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ReportContentProvider extends BaseItemProvider<NewsItemEntity> {
    /**
     * Names the list that hosts this provider and is compared with literal keys in convert and in
     * the category click handler. It must not be null, because equals is called on it directly.
     */
    private String menuId;

    public ReportContentProvider(String menuId) {
        this.menuId = menuId;
    }

    @Override
    public int getItemViewType() {
        // The adapter matches an item's type against this value to route the item to this
        // provider.
        return 64;
    }

    @Override
    public int getLayoutId() {
        return R.layout.report_content_provider;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(BaseViewHolder helper, final NewsItemEntity entity) {
        // The card background is applied first and the black theme last, after all other styling,
        // so the theme call sees the finished card.
        ViewUtils.setNewsItemCardStyleBackground(getContext(), helper.getView(R.id.llVertical));

        // title
        helper.setText(R.id.tvTitle, entity.title);

        // date
        NewsItemStyle.setDate((TextView) helper.getView(R.id.tvDate), entity, getContext());

        // 位置
        ImageView iconLocation = (ImageView) helper.getView(R.id.iconLocation);
        TextView tvLocation = (TextView) helper.getView(R.id.tvLocation);
        // An empty location clears the text and hides the icon. The text must be cleared because a
        // recycled holder still shows the previous item's location.
        if (!StringUtils.isEmpty(entity.geoLocation)) {
            tvLocation.setText(entity.geoLocation);
            iconLocation.setVisibility(View.VISIBLE);
        } else {
            tvLocation.setText("");
            iconLocation.setVisibility(View.GONE);
        }

        // 状态
        TextView textViewStatus = (TextView) helper.getView(R.id.tvStatus);
        // Only traceState 1 shows the status label, tinted with the theme colour. Any other value
        // hides it.
        if (1 == entity.traceState) {
            textViewStatus.setTextColor(Color.parseColor(AppData.getThemeColor(getContext())));
            textViewStatus.setVisibility(View.VISIBLE);
        } else {
            textViewStatus.setVisibility(View.GONE);
        }

        // 更多按钮
        ImageView ivReportMore = (ImageView) helper.getView(R.id.ivReportMore);
        LinearLayout rlMore = (LinearLayout) helper.getView(R.id.rlMore);
        // The more menu appears only in "report_work_list" and only for the current reporter's own
        // reports. When review is 0 both views are hidden. For any other review value the icon is
        // shown, but rlMore is shown only when review is 1.
        if (menuId.equals("report_work_list") && AccountUtils.isYourSelfReporter(getContext(), entity.uuid)) {
            if (entity.review == 0) {
                ivReportMore.setVisibility(View.GONE);
                rlMore.setVisibility(View.GONE);
            } else {
                rlMore.setVisibility(1 == entity.review ? View.VISIBLE : View.GONE);
                ivReportMore.setVisibility(View.VISIBLE);
                ivReportMore.setOnClickListener(view -> {
                    // Option one (edit) is hidden when review is 1 and option two is always
                    // hidden. With review 2, for example, the dialog offers edit and option three.
                    // Option 1 opens the editor through modifyReport; option 3 asks for
                    // confirmation before deleting.
                    new ThreeOptionsDialog(getContext()).setOneText(getContext().getString(R.string.edit)).setOneGone(entity.review == 1 || entity.review == 0).setTwoGone(true).setOptionClick(option -> {
                        if (1 == option) {
                            modifyReport(entity);
                        } else if (3 == option) {
                            CommonDialog dialog = new CommonDialog(getContext());
                            dialog.setTitle(getContext().getResources().getString(R.string.delete_confirm)).setCommonDialogClickListener(() -> {
                                // After the delete request returns, a BlogWorksEntity flagged
                                // delete and carrying the postId is posted so that listeners can
                                // drop the item. The dialog is dismissed only from this callback.
                                ReportRequest.getInstance(getContext()).delete(entity.postId, data -> {
                                    BlogWorksEntity blogWorksEntity = new BlogWorksEntity();
                                    blogWorksEntity.delete = true;
                                    blogWorksEntity.postId = entity.postId;
                                    EventBus.getDefault().post(blogWorksEntity);
                                    dialog.dismiss();
                                });
                            });
                            dialog.show();
                        }
                    }).show();
                    ClickTracker.trackViewOnClick(view);
                });
            }
        } else {
            ivReportMore.setVisibility(View.GONE);
            rlMore.setVisibility(View.GONE);
        }

        // 描述 ## 的使用
        TextView contentTextView = (TextView) helper.getView(R.id.tvContent);
        TextView contentSpanTextView = (TextView) helper.getView(R.id.tvContentSpan);
        contentSpanTextView.setTextColor(Color.parseColor(AppData.getThemeColor(getContext())));
        // The first topic becomes a prefix of "#", the topic name and two spaces. For topics
        // ["Traffic"] and brief "Road closed", tvContent reads "#Traffic  Road closed" and
        // tvContentSpan reads "#Traffic  " in the theme colour. Tapping tvContentSpan opens the
        // topic home for that topic name.
        if (!menuId.equals("view_sum") && !menuId.equals("created_at") && entity.topics != null && entity.topics.size() > 0) {
            String topic = "#" + entity.topics.get(0) + "  ";
            contentTextView.setText(topic + entity.brief);
            contentSpanTextView.setText(topic);
            contentSpanTextView.setOnClickListener(view -> {
                Intent intent = new Intent(getContext(), ReportTopicHomeActivity.class);
                intent.putExtra("topicName", entity.topics.get(0));
                AnimationUtil.setActivityAnimation(getContext(), intent, 0);
                ClickTracker.trackViewOnClick(view);
            });
        } else {
            // Without a topic, or in the "view_sum" and "created_at" lists, only the brief is
            // shown and the span text is emptied.
            contentTextView.setText(entity.brief);
            contentSpanTextView.setText("");
        }

        // 评论
        TextView tvComment = (TextView) helper.getView(R.id.tvComment);
        ViewUtils.setBackground(getContext(), tvComment, 0, R.color.sixLevelsBackground, R.color.sixLevelsBackground, 6);
        // Visibility, text and click handling for the trace line are all decided in
        // setCommentText.
        setCommentText(tvComment, entity);

        // 已采纳
        RelativeLayout rlAccepted = (RelativeLayout) helper.getView(R.id.rlApplied);
        ViewUtils.setBackground(getContext(), rlAccepted, 0, R.color.color_1AFEAD0D, R.color.color_1AFEAD0D, 20);
        TextView tvApplied = (TextView) helper.getView(R.id.tvApplied);
        // The badge needs both adopted and a non-empty adoptBonus. Its text joins the applied
        // label and the bonus with a middle dot, for example "Applied·50".
        if (true == entity.adopted && !StringUtils.isEmpty(entity.adoptBonus)) {
            tvApplied.setText(getContext().getString(R.string.applied) + "·" + entity.adoptBonus);
            rlAccepted.setVisibility(View.VISIBLE);
        } else {
            tvApplied.setText("");
            rlAccepted.setVisibility(View.GONE);
        }

        // 标签
        TextView tvType = (TextView) helper.getView(R.id.tvType);
        tvType.setText(entity.classifyName);
        ViewUtils.setBackground(getContext(), helper.getView(R.id.rlType), 0, R.color.sixLevelsBackground, R.color.sixLevelsBackground, 20);
        tvType.setOnClickListener(view -> {
            // In the "classify" list the tag does not navigate, because that list already shows a
            // category, but the click is still tracked. Elsewhere it opens a common screen (code
            // 7) with a "classify" MenuEntity that carries the item's classifyId.
            if (!menuId.equals("classify")) {
                Intent intent = new Intent();
                intent.putExtra("title", entity.classifyName);
                intent.putExtra("postId", "classify");
                MenuEntity menuEntity = new MenuEntity("classify", entity.classifyName);
                menuEntity.cid = entity.classifyId;
                intent.putExtra("menuEntity", menuEntity);
                ActivityUtils.startCommonActivity(getContext(), intent, 7);
            }
            ClickTracker.trackViewOnClick(view);
        });

        // 助力点赞
        TextView tvAssistance = (TextView) helper.getView(R.id.tvAssistance);
        ImageView ivAssistance = (ImageView) helper.getView(R.id.ivAssistance);
        // The liked state picks both the icon and the count colour. The count is shown only when
        // it is above zero, so 0 shows an empty label.
        if (true == entity.isLiked) {
            ivAssistance.setImageResource(R.mipmap.video_list_like);
            tvAssistance.setTextColor(ContextCompat.getColor(getContext(), R.color.themeColor));
        } else {
            ivAssistance.setImageResource(R.mipmap.iv_like);
            tvAssistance.setTextColor(ContextCompat.getColor(getContext(), R.color.fly_item_tx2));
        }
        tvAssistance.setText(entity.likeCount > 0 ? String.valueOf(entity.likeCount) : "");
        ivAssistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // like itself refuses a second like, so taps on an already liked item only show a
                // toast.
                like(entity);
                ClickTracker.trackViewOnClick(v);
            }
        });

        // 分享
        ImageView ivShare = (ImageView) helper.getView(R.id.ivShareIcon);
        ivShare.setOnClickListener(view -> {
            // For a null entity the tap is only tracked and no dialog is shown.
            if (entity == null) {
                ClickTracker.trackViewOnClick(view);
                return;
            }
            // The share dialog is built from the entity's link, id, track id, mp flag, content
            // type, title and image, with the report button enabled and font settings turned off.
            ShareParams shareParams = new ShareParams.Builder().shareUrl(entity.shareLink)
                    .hasReportBtn(true).noFontSet(true).id(entity.postId)
                    .trackId(entity.trackId).isMp(entity.mp).contentType(entity.contentType)
                    .title(entity.title).thumb(entity.shareImageUrl).build();
            ShareHelper.getInstance(getContext()).showShareDialog(getContext(), shareParams);
            ClickTracker.trackViewOnClick(view);
        });

        NewsItemStyle.setNewsItemCardBlackTheme(getContext(), helper.getView(R.id.llVertical), entity);
    }

    /**
     * 设置评论的文字
     */
    void setCommentText(TextView textView, final NewsItemEntity entity) {
        // A missing traceLogBean hides the line. Otherwise the view is made visible again, because
        // a recycled view may have been hidden by an earlier bind.
        if (entity.traceLogBean == null) {
            textView.setVisibility(View.GONE);
            return;
        } else {
            textView.setVisibility(View.VISIBLE);
        }
        // The old listener is cleared because a recycled view may still hold the detail-opening
        // listener from a type 4 bind.
        textView.setOnClickListener(null);
        // Types 0, 1, 3, 5 and 6 show desc as plain text. Type 2 shows a reply, type 4 shows a
        // linked title, and any other type hides the line.
        switch (entity.traceLogBean.type) {
            case 0:
            case 1:
            case 3:
            case 5:
            case 6:
                textView.setVisibility(View.VISIBLE);
                textView.setText(entity.traceLogBean.desc);
                break;
            case 2:
                // With no reply or no replyAlias, type 2 falls back to plain desc.
                if (entity.traceLogBean.reply == null || entity.traceLogBean.reply.replyAlias == null) {
                    textView.setText(entity.traceLogBean.desc);
                } else {
                    // "@某人" + "：回复内容"，@部分可点击并使用主题色
                    SpannableStringBuilder spannableString = new SpannableStringBuilder("：" + entity.traceLogBean.reply.reply);
                    // The alias is inserted in front of the reply to build "@alias：reply". With
                    // alias "Li" and reply "ok" the text is "@Li：ok". clickString has length 3, so
                    // the spans cover indices 0 to 4, which is "@Li" plus the full-width colon.
                    String clickString = "@" + entity.traceLogBean.reply.replyAlias;
                    spannableString.insert(0, clickString);
                    // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(getContext(), ReporterHomePageActivity.class);
                            intent.putExtra("uuid", entity.traceLogBean.reply.journalistUuid);
                            AnimationUtil.setActivityAnimation(getContext(), intent, 0);
                            ClickTracker.trackViewOnClick(widget);
                        }

                        @Override
                        public void updateDrawState(@NonNull final TextPaint ds) {
                            super.updateDrawState(ds);
                            // The default link look is replaced: no underline, no shadow, and the
                            // theme colour instead of the link colour.
                            ds.setUnderlineText(false);
                            ds.clearShadowLayer();
                            ds.setColor(Color.parseColor(AppData.getThemeColor(getContext())));
                        }
                    };
                    // EXCLUSIVE_INCLUSIVE lets text inserted at the span's end take the click span
                    // too. The size span is exclusive at both ends.
                    spannableString.setSpan(clickableSpan, 0, clickString.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    // 14 is in dip because the second argument is true.
                    AbsoluteSizeSpan absoluteSpan = new AbsoluteSizeSpan(14, true);
                    spannableString.setSpan(absoluteSpan, 0, clickString.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(spannableString);
                }
                break;
            case 4:
                // With no content or no titleX, type 4 falls back to plain desc.
                if (entity.traceLogBean.content == null || entity.traceLogBean.content.titleX == null) {
                    textView.setText(entity.traceLogBean.desc);
                } else {
                    // 描述中从《标题》开始的部分使用主题色，点击进入详情
                    String content = "";
                    // A null desc becomes an empty string, so indexOf and the builder are given a
                    // non-null value.
                    if (entity.traceLogBean.desc != null) {
                        content = entity.traceLogBean.desc;
                    }
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
                    String title = "《" + entity.traceLogBean.content.titleX + "》";
                    // The title is looked up in desc wrapped in 《》. The colour runs from the
                    // title's start to the end of the text, so any words after it are coloured
                    // too. For "Adopted by 《News》 today", everything from 《 onward is coloured.
                    int titleStart = content.indexOf(title);
                    if (titleStart >= 0) {
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(AppData.getThemeColor(getContext()))), titleStart, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    textView.setText(spannableString);
                    // The tap opens the detail screen even when the title was not found and
                    // nothing was coloured.
                    textView.setOnClickListener(v -> {
                        DetailParams params = new DetailParams(false, entity.traceLogBean.content.postId, entity.traceLogBean.content.contentType);
                        ActivityUtils.startDetailActivity(getContext(), new Intent(), params);
                        ClickTracker.trackViewOnClick(v);
                    });
                }
                break;
            default:
                textView.setVisibility(View.GONE);
                break;
        }
    }

    public void like(NewsItemEntity entity) {
        // An already liked item only shows a toast. The request below is sent only for items not
        // yet liked.
        if (true == entity.isLiked) {
            CustomToastUtils.showCenterToastCover(getContext(), getContext().getString(R.string.you_have_already_liked_it));
            return;
        }
        // The body names the liked item by media_id and marks the service as "clue_report".
        JSONObject jsonObject = new JSONObject();
        if (!entity.isLiked) {
            jsonObject.put("star", 1);
        } else {
            jsonObject.put("star", 2);
        }
        jsonObject.put("type", 1);
        jsonObject.put("media_id", entity.postId);
        jsonObject.put("service_type", "clue_report");
        // The liked state is saved before the request so that onSuccess flips the value the
        // request was built from.
        final boolean isLiked = entity.isLiked;
        // The mp flag chooses which service's star endpoint receives the request.
        String url = entity.mp ? "/guzzle/v1/star" : "/peony/v1/star";
        CloudBlobRequest.getInstance().postJsonData(url, jsonObject.toJSONString(), String.class, new CmsSubscriber<String>(getContext()) {
            @Override
            public void onSuccess(String json) {
                entity.isLiked = !isLiked;
                // On success the entity is flipped to liked. Analytics are recorded, a LikeEvent
                // is posted, and a success toast appears only when TaskTipHelper.TaskResult
                // returns false for the response.
                if (entity.isLiked) {
                    MatomoUtils.getInstance().MatomoTJ(ReportContentProvider.this.getContext(), MatomoUtils.MATOMO_LIKE, AccountUtils.getUserId(ReportContentProvider.this.getContext()), entity.postId);
                    StatisticalUtils.getInstance().StatisticalTJ(ReportContentProvider.this.getContext(), StatisticalUtils.STATISTICAL_LIKE, entity.trackId);
                    EventBus.getDefault().post(new LikeEvent(entity.postId, entity.isLiked));
                    if (!TaskTipHelper.TaskResult(ReportContentProvider.this.getContext(), json)) {
                        CustomToastUtils.showCenterScreen(ReportContentProvider.this.getContext(), ReportContentProvider.this.getContext().getString(R.string.like_successful));
                    }
                }
            }

            @Override
            public void onFailure(String json) {
                // On failure the entity is left unchanged and the response goes only to
                // TaskTipHelper.
                TaskTipHelper.TaskResult(ReportContentProvider.this.getContext(), json);
            }
        });
    }

    public void modifyReport(NewsItemEntity entity) {
        // The full report detail is fetched, turned into a ReportReleaseEntity and handed to
        // ReportReleaseActivity for editing.
        ReportRequest.getInstance(getContext()).getReportDetail(entity.postId, data -> {
            try {
                JSONObject jsonObject = JSON.parseObject(data);
                // The editor opens only when the response code is 0. Any other code does nothing
                // visible.
                if (jsonObject.getIntValue("code") == 0) {
                    ReportDetailEntity reportDetailEntity = ReportDetailEntity.createReportDetailEntityFromJson(jsonObject.getJSONObject("data"));
                    ReportReleaseEntity editReportEntity = new ReportReleaseEntity();
                    editReportEntity.post_id = reportDetailEntity.postId;
                    editReportEntity.title = reportDetailEntity.title;
                    editReportEntity.detail = reportDetailEntity.brief;
                    editReportEntity.medias = new ArrayList<>();
                    // Each media becomes "video" when its type is 1 and "image" otherwise. The
                    // type string and the url are each passed twice. Missing meta gives an empty
                    // thumb and a duration of 0.
                    for (int i = 0; i < reportDetailEntity.medias.size(); i++) {
                        ReportDetailEntity.MediasBean mediasBean = reportDetailEntity.medias.get(i);
                        String type = mediasBean.type == 1 ? "video" : "image";
                        String thumb = "";
                        if (mediasBean.meta != null && mediasBean.meta.thumb != null) {
                            thumb = mediasBean.meta.thumb;
                        }
                        long duration = 0;
                        if (mediasBean.meta != null && mediasBean.meta.duration != 0) {
                            duration = mediasBean.meta.duration;
                        }
                        ReportReleaseEntity.ReportMedia reportMedia = new ReportReleaseEntity.ReportMedia(type, type, mediasBean.url, mediasBean.url, thumb, duration);
                        editReportEntity.medias.add(reportMedia);
                    }
                    ReportReleaseEntity.ReportMeta reportMeta = new ReportReleaseEntity.ReportMeta();
                    // Without editFill, the classify id, topic id and public flag keep the
                    // ReportMeta defaults.
                    if (reportDetailEntity.editFill != null) {
                        reportMeta.classify_id = reportDetailEntity.editFill.classifyId;
                        reportMeta.topic_id = reportDetailEntity.editFill.topicId;
                        reportMeta.is_public = reportDetailEntity.editFill.isPublic;
                    }
                    reportMeta.classify_name = reportDetailEntity.classify_name;
                    // Only the first topic name is carried into the editor.
                    if (reportDetailEntity.topics != null && reportDetailEntity.topics.size() > 0) {
                        reportMeta.topic_name = reportDetailEntity.topics.get(0);
                    }
                    reportMeta.geo_code = reportDetailEntity.geo_code;
                    reportMeta.latitude = reportDetailEntity.latitude;
                    reportMeta.longitude = reportDetailEntity.longitude;
                    reportMeta.geo_location = reportDetailEntity.geoLocation;
                    reportMeta.reporterEntityList = reportDetailEntity.atJournalists;
                    reportMeta.contract_name = reportDetailEntity.contractName;
                    reportMeta.contract_phone = reportDetailEntity.contractPhone;
                    editReportEntity.meta = reportMeta;
                    // The review value comes from the list item, not from the fetched detail.
                    editReportEntity.review = entity.review;
                    Intent intent = new Intent(getContext(), ReportReleaseActivity.class);
                    intent.putExtra("reportReleaseEntity", editReportEntity);
                    getContext().startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
