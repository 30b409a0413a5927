/*
 * Screen for composing a post of text, media and location, then uploading the media and publishing
 * it. Media arrives from a picker, a camera, a video recorder or a preview screen through
 * onActivityResult and is kept in selectedMedia. A send runs in order: onSendClick, a confirm
 * dialog, an optional Wi-Fi prompt, an image transform, one upload per file and finally
 * submitMoment. The editor text holds topic tokens like #{name:id}# and mention tokens like
 * @{name:id}, which are parsed back out when the post is sent. uploadedPaths and mediaItems record
 * finished uploads so that a later send skips those files, and they are pruned when their media is
 * dropped.
 */
package com.drabetro.cloud.moments.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import lib.app.core.moments.adapters.ImageGridAdapter;
import app.shared.core.moments.api.MomentsApi;
import cloud.app.common.upload.MediaUploadTask;
import app.core.common.util.DisplayUtils;

import com.drabetro.cloud.activities.PicPreviewActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.broken.activities.NewsBrokeMapActivity;
import com.drabetro.cloud.broken.activities.NewsBrokeVideoActivity;
import com.drabetro.cloud.entities.UploadFileEntity;
import com.drabetro.cloud.moments.entities.DataEntity;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.drabetro.cloud.moments.entities.MomentsMediaItem;
import com.drabetro.cloud.moments.entities.ReadMsgEntity;
import com.drabetro.cloud.moments.entities.UserBean;
import com.drabetro.cloud.moments.views.MentionSpan;
import com.drabetro.cloud.moments.views.MomentsDetailTitleView;
import com.drabetro.cloud.views.RoundImageView;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.base.UploadSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.cmstopcloud.librarys.utils.MediaUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The click, grid item click and image-remove callbacks all land here. The View click handler for
 * the toolbar is the onClick override further down.
 */
public class MomentsEditActivity extends BaseActivity implements AdapterView.OnItemClickListener, ImageGridAdapter.OnImageRemoveListener {
    private EditText editText;
    private TextView sendView;
    private TextView locationView;
    private TextView deleteLocationView;
    private LinearLayout locationLayout;
    private LinearLayout videoLayout;
    /**
     * Set by onSendClick and cleared by every outcome of the confirm dialog, so it only blocks a
     * second send while that dialog is open.
     */
    private boolean submitting;
    private ImageGridAdapter imageAdapter;
    /**
     * Images are style 0 and a recorded or chosen video is style 1. When the first entry is a
     * video, only the video tile is shown.
     */
    private ArrayList<DataEntity> selectedMedia = new ArrayList<>();
    private String targetName;
    /**
     * Timestamp-based JPEG name given to the camera, later joined to AppConfig.IMAGE_FLODER_PATH
     * to find the shot file.
     */
    private String cameraFileName = "";
    private String longitude;
    private String latitude;
    private String address;
    private String sourceType;
    /**
     * Seeded from the launching topic or a chosen topic, and overwritten by extractTopicText from
     * the token actually present in the text.
     */
    private int topicId;
    private UserBean topic;

    {
        /**
         * Regular expressions for topic tokens, which start with '#{' and end with '}#',
         * and for mention tokens, which start with '@{' and end with '}'.
         */
        topicRegex = "\\#\\{((?!\\}).)*\\}\\#";
        // The split variants match the same text as the plain ones. An escaped '#' or '@' is just
        // a literal in Java regex.
        topicSplitRegex = "#\\{((?!\\}).)*\\}\\#";
        atRegex = "\\@\\{((?!\\}).)*\\}";
        atSplitRegex = "@\\{((?!\\}).)*\\}";
    }

    private String topicRegex;
    private String topicSplitRegex;
    private String atRegex;
    private String atSplitRegex;
    /**
     * Queue of files still to upload, consumed from the head. It is rebuilt on each send from the
     * selected entries whose paths are not in uploadedPaths.
     */
    private List<UploadFileEntity> uploadFiles;
    /**
     * Server results for uploaded files, each tagged with its local path and type. Together they
     * become the media JSON in submitMoment.
     */
    private List<MomentsMediaItem> mediaItems;
    private Dialog progressDialog;
    /**
     * File count at the start of the upload run. The progress math measures completed files
     * against it.
     */
    private int uploadTotal;
    private Dialog horizontalProgressDialog;
    private ProgressBar progressBar;
    private TextView progressMessage;
    /**
     * Local paths whose upload has started or finished. A path is appended before its upload
     * begins and taken off again if that upload fails.
     */
    private List<String> uploadedPaths;
    private int groupId;

    /**
     * An empty list of missing permissions goes straight to the picker. Otherwise a settings-style
     * dialog appears only when the system says no rationale should be shown for the first missing
     * permission.
     */
    BaseFragmentActivity.PermissionCallback permissionCallback = new BaseFragmentActivity.PermissionCallback() {

        @Override
        public void noPermission(List<String> grantedArray) {
            if (grantedArray.size() == 0) {
                startChooseMedia();
                return;
            }
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, grantedArray.get(0))) {
                ActivityUtils.showPermDialog(activity, R.string.camera_perm_dialog_msg, new DialogUtils.OnAlertDialogListener() {

                    @Override
                    public void onNegativeClick(Dialog dialog, View v) {
                    }

                    @Override
                    public void onPositiveClick(Dialog dialog, View v) {
                        dialog.dismiss();
                    }
                });
            }
        }

    };

    /**
     * Completes the image transform. startImageTransform hands this handler and the code 3000 to
     * MediaUtils, and only that message code continues the upload.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 3000) {
                onImageTransformDone();
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.act_moments_edit;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Extras: "name" fills the title, "type" picks the opening picker, "group_id" defaults to
        // 0 and "topic" may be null.
        if (getIntent() != null) {
            targetName = getIntent().getStringExtra("name");
            sourceType = getIntent().getStringExtra("type");
            groupId = getIntent().getIntExtra("group_id", 0);
            topic = (UserBean) getIntent().getSerializableExtra("topic");
        }

        uploadedPaths = new ArrayList<>();
        mediaItems = new ArrayList<>();
        submitting = false;
        // A spinner dialog reused for the transform step and the publish request. The horizontal
        // upload bar is a separate dialog.
        progressDialog = DialogUtils.getInstance(this).createProgressDialog(null);
    }

    @Override
    protected void initView() {
        MomentsDetailTitleView titleView = (MomentsDetailTitleView) findView(R.id.title_view);
        TextView textView = (TextView) titleView.findViewById(R.id.view_overburden);
        // The title shows the send_to_moments format string filled with the target name from the
        // intent.
        textView.setText(String.format(getString(R.string.send_to_moments), targetName));
        titleView.findViewById(R.id.title_right).setVisibility(View.INVISIBLE);
        sendView = (TextView) findView(R.id.send);
        initEditText();
        bindClickListeners();
        initImageGrid();
        setPermissionCallback(permissionCallback);
        // The first refresh runs with no media, so it only sets the send button state.
        refreshMediaViews();
        // Runs after the grid and edit text exist, so a picker opened from here can return its
        // result into a fully built screen.
        handleSourceType();
        initLocation();
    }

    @Override
    protected void afterViewInit() {
    }

    /**
     * Rebuilds mention spans from raw text. For "hi @{Ann:5} there" the split gives ["hi ", "
     * there"] and the match list gives ["@{Ann:5}"]. The builder appends "hi ", then a span for
     * Ann with id 5, then " there". Text without any mention comes back unchanged as a plain
     * builder.
     */
    private SpannableStringBuilder buildAtSpannable(String content) {
        ArrayList<String> matcher = findMatches(content, atRegex);
        if (matcher != null && matcher.size() > 0) {
            // The limit of -1 keeps trailing empty pieces, so the piece count is always one more
            // than the match count. Each match then slots between its neighbouring pieces.
            String[] split = content.split(atSplitRegex, -1);
            SpannableStringBuilder builder = new SpannableStringBuilder("");
            for (int i = 0; i < split.length; i++) {
                SpannableString span = new SpannableString(split[i]);
                builder.append(span);
                // No token follows the last piece.
                if (i <= matcher.size() - 1) {
                    // "@{Ann:5}" becomes ["Ann", "5"]. A name that holds ':' shifts the id into a
                    // later slot, and the parse below then decides the outcome.
                    String[] values = matcher.get(i).replace("@{", "").replace("}", "").split(":");
                    UserBean bean = new UserBean();
                    // A token of the form "name:id" with an integer id becomes a span. Any other
                    // token is kept as plain text.
                    try {
                        bean.setUserName(values[0]);
                        bean.setUserId(Integer.parseInt(values[1]));
                        builder.append(buildAtSpan(bean));
                    } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                        builder.append(matcher.get(i));
                    }
                }
            }
            return builder;
        } else {
            return new SpannableStringBuilder(content);
        }
    }

    /**
     * The button is enabled when there is non-blank text or at least one media entry. onSendClick
     * still rejects an empty text body.
     */
    private void updateSendButton() {
        if (TextUtils.isEmpty(editText.getText().toString().trim()) && selectedMedia.size() <= 0) {
            sendView.setTextColor(getResources().getColor(R.color.color_666666));
            sendView.setEnabled(false);
        } else {
            sendView.setTextColor(getResources().getColor(R.color.color_f54b64));
            sendView.setEnabled(true);
        }
        // Reattached on every text change and media refresh. Each call replaces the previous
        // listener, so only one handler is ever active.
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendClick();
            }
        });
    }

    /**
     * Built lazily once and then reused across uploads and retries. The bar is the screen width
     * minus 50dp wide, runs from 0 to 100 and cannot be dismissed by the user.
     */
    private void showProgressDialog() {
        if (horizontalProgressDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_horizontalprogressdialog, null);
            progressBar = (ProgressBar) view.findViewById(R.id.horizontal_progressbar);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
            // The width is computed in pixels from the display width and the dimension resource.
            params.width = (int) (DisplayUtils.getScreenWidth(this) - getResources().getDimension(R.dimen.DIMEN_50DP));
            progressBar.setLayoutParams(params);
            progressBar.setMax(100);
            progressBar.setProgress(0);
            progressMessage = (TextView) view.findViewById(R.id.horizontal_progress_message);

            horizontalProgressDialog = new Dialog(this, R.style.custom_dialog);
            horizontalProgressDialog.setCancelable(false);
            horizontalProgressDialog.setCanceledOnTouchOutside(false);
            horizontalProgressDialog.setContentView(view);
        }
        horizontalProgressDialog.show();
    }

    /**
     * Every exit from this dialog clears submitting. Only the positive button goes on to
     * checkWifiAndUpload, which uses the uploadFiles list built by onSendClick.
     */
    private void showSendConfirmDialog() {
        Dialog dialog = DialogUtils.getInstance(this).createAlertDialog(
                getString(R.string.publish_dynamic), getString(R.string.sure_send_edit), null, null,
                new DialogUtils.OnAlertDialogListener() {
                    @Override
                    public void onNegativeClick(Dialog dialog, View v) {
                        dialog.dismiss();
                        submitting = false;
                    }

                    @Override
                    public void onPositiveClick(Dialog dialog, View v) {
                        dialog.dismiss();
                        // Cleared before the upload starts, so the flag does not stay set through
                        // a long upload.
                        submitting = false;
                        checkWifiAndUpload();
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        // A back-press cancel is treated like the negative button.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                submitting = false;
            }
        });
        dialog.show();
    }

    /**
     * Nine entries is the cap. Once it is reached, the picker is not opened.
     */
    private void chooseMedia() {
        // The check is equality, so a list grown past nine by the camera path would still open the
        // picker.
        if (selectedMedia.size() == 9) {
            showToast(R.string.audio_not_gt_nine);
            return;
        }
        // checkPerms returning true means the camera permission is already held. Otherwise
        // permissionCallback decides later.
        if (checkPerms(new String[]{Manifest.permission.CAMERA})) {
            startChooseMedia();
        }
    }

    /**
     * The current selection goes to the picker so it opens with those items checked. The result
     * comes back under the same extra key.
     */
    private void startChooseMedia() {
        Intent intent = new Intent(this, ChooseVideoAndImgActivity.class);
        intent.putParcelableArrayListExtra("selectPhotos", selectedMedia);
        // This request code is matched in onActivityResult, where the returned list replaces
        // selectedMedia.
        startActivityForResult(intent, 0x0bba);
        AnimationUtil.setActivityAnimation(this, 0);
    }

    /**
     * The spinner stays up until handler gets the completion message. onImageTransformDone then
     * swaps it for the progress bar.
     */
    private void startImageTransform() {
        progressDialog.show();
        // uploadFiles is handed over as is, so the transform works on the same entries the upload
        // loop later reads.
        MediaUtils.startTransformImageTask(uploadFiles, 3000, handler);
    }

    /**
     * Resets the bar to 0% before the first file starts, whether this is a first run or a later
     * send.
     */
    private void onImageTransformDone() {
        progressDialog.dismiss();
        showProgressDialog();
        progressBar.setProgress(0);
        progressMessage.setText(getString(R.string.aleady_upload) + 0 + "%");
        uploadNextFile();
    }

    /**
     * The media JSON stays an empty string when nothing was uploaded or serialization throws. The
     * request still goes out in both cases.
     */
    private void submitMoment() {
        progressDialog.show();
        String json = "";
        try {
            // Serializes the accumulated upload results, in upload order, as the attachment list.
            if (mediaItems.size() > 0) {
                json = FastJsonTools.createJsonString(mediaItems);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the first uploaded item decides the video flag: 1 if its type is "video", otherwise
        // 0.
        boolean hasVideo = mediaItems.size() > 0 && "video".equals(mediaItems.get(0).getFileType());
        String at_user_ids = getAtUserIdsJson();
        // Also sets topicId as a side effect, so it must run before topicId is passed to the
        // request on the next line.
        String content = extractTopicText();
        MomentsApi.getInstance().publishMoment(at_user_ids, groupId, topicId, content, json, hasVideo ? 1 : 0, longitude, latitude, address, new CmsSubscriber<ListItemEntity>(activity) {
            @Override
            public void onSuccess(ListItemEntity entity) {
                progressDialog.dismiss();
                // An is_audit value of 0 gets a success toast and a ReadMsgEntity event on the
                // default EventBus. Any other value gets a different toast and no event. A
                // non-zero getNum goes to the gold-coin toast.
                if (entity.getIs_audit() == 0) {
                    if (entity.getNum() != 0) {
                        ToastUtils.showForGoldCoin(activity, entity.getNum(), "发布成功");
                    } else {
                        showToast(R.string.dynamic_success);
                    }
                    EventBus.getDefault().post(new ReadMsgEntity(""));
                } else {
                    showToast(R.string.topic_publish_success);
                }
                // The screen closes after any successful publish. On failure it stays open with
                // the upload records intact.
                finishActi(activity, 1);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Uploads the head of uploadFiles, and each success calls this again until the queue is empty,
     * so files go one at a time in order. A failure stops the chain. Retrying from the dialog
     * calls this again with the same head file.
     */
    private void uploadNextFile() {
        // Recorded before the upload starts. The failure handler pops this last entry again.
        uploadedPaths.add(uploadFiles.get(0).getPath());
        MediaUploadTask task = new MediaUploadTask(this, uploadFiles.get(0), -16, new UploadSubscriber<MomentsMediaItem>() {
            @Override
            public void onSuccess(MomentsMediaItem item) {
                item.setPath(uploadFiles.get(0).getPath());
                item.setFileType(uploadFiles.get(0).getType());
                mediaItems.add(item);
                // The head is removed only after success, so during onLoading uploadFiles.size()
                // still counts the file in flight.
                uploadFiles.remove(0);
                if (uploadFiles.isEmpty()) {
                    horizontalProgressDialog.dismiss();
                    MediaUtils.deleteBakFile();
                    submitMoment();
                } else {
                    uploadNextFile();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                horizontalProgressDialog.dismiss();
                // Removes the path added at the start of this attempt, so a retry or a later send
                // uploads the file again.
                uploadedPaths.remove(uploadedPaths.size() - 1);
                showUploadFailDialog();
            }

            @Override
            public void onLoading(long current, long total) {
                // p1 is this file's share of the bar. With 4 files and 50% of the current file
                // sent, 50 / 4 is 12 in integer math.
                float p1 = (current * 100 / total) / uploadTotal;
                // p2 covers files already finished. With uploadTotal 4 and 3 files still queued,
                // (4 - 3) * 100 / 4 = 25, so the bar reads 37.
                float p2 = (uploadTotal - uploadFiles.size()) * 100 / uploadTotal;
                float percent = p1 + p2;
                progressBar.setProgress((int) percent);
                progressMessage.setText(getString(R.string.aleady_upload) + (int) (percent) + "%");
            }

        });
        task.start();
    }

    /**
     * Describes the failed head file. Its index is 1-based for the user, so the third selected
     * entry (index 2) is reported as attachment 3.
     */
    private void showUploadFailDialog() {
        String text = "";
        String type = uploadFiles.get(0).getType();
        // The index is the entry's position in selectedMedia at send time, as set in onSendClick.
        int index = uploadFiles.get(0).getIndex() + 1;
        if (type.equals("image")) {
            text = String.format(getString(R.string.image_attach_upload_fail), index);
        } else if (type.equals("audio")) {
            text = String.format(getString(R.string.audio_attach_upload_fail), index);
        } else {
            text = String.format(getString(R.string.video_attach_upload_fail), index);
        }
        Dialog dialog = DialogUtils.getInstance(this).createAlertDialog(null, text,
                getString(R.string.continue_to_upload), null, new DialogUtils.OnAlertDialogListener() {
                    @Override
                    public void onNegativeClick(Dialog dialog, View v) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveClick(Dialog dialog, View v) {
                        dialog.dismiss();
                        showProgressDialog();
                        uploadNextFile();
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Returns all substrings of {@code target} that match {@code pattern}, a list holding only
     * {@code target} if the pattern is empty, or null if {@code target} is empty.
     */
    private ArrayList<String> findMatches(String target, String pattern) {
        if (target != null && !target.isEmpty()) {
            ArrayList<String> matches = new ArrayList<>();
            if (pattern != null && !pattern.isEmpty()) {
                Pattern p = Pattern.compile(pattern);
                Matcher m = p.matcher(target);
                while (m.find()) {
                    matches.add(m.group());
                }
            } else {
                matches.add(target);
            }
            return matches;
        }
        return null;
    }

    /**
     * Collects the ids from every mention token with exactly one ':' and a non-empty id and
     * returns them as a JSON array. "@{Ann:5} @{Bo:7}" gives the strings "5" and "7". Empty text
     * returns an empty string instead of an array.
     */
    private String getAtUserIdsJson() {
        String content = editText.getText().toString();
        List idList = new ArrayList<>();
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        ArrayList<String> matches = findMatches(content, atRegex);
        // findMatches returns null only for empty text, which has already returned above, so the
        // list is never null here.
        if (matches.size() > 0) {
            for (String match : matches) {
                String[] split = match.replace("@{", "").replace("}", "").split(":");
                // Tokens like "@{Ann}" or "@{a:b:c}" are skipped instead of failing.
                if (split.length == 2 && !TextUtils.isEmpty(split[1])) {
                    idList.add(split[1]);
                }
            }
        }
        String idJson = "";
        try {
            idJson = FastJsonTools.createJsonString(idList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return idJson;
    }

    private SpannableString buildAtSpan(UserBean user) {
        SpannableString spannableString = new SpannableString("@{" + user.getUserName() + ":" + user.getUserId() + "}  ");
        TextView tempView = new TextView(activity);
        tempView.setTextSize(16);
        tempView.setTextColor(Color.BLUE);
        tempView.setText("@" + user.getUserName());
        MentionSpan mentionSpan = new MentionSpan(tempView, Integer.MAX_VALUE);
        spannableString.setSpan(mentionSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Removes the first topic token from the text and stores its id in topicId. With no token,
     * topicId is reset to 0. For "#{Sports:12}# hello", topicId becomes 12 and " hello" is
     * returned. Later topic tokens stay in the returned text.
     */
    private String extractTopicText() {
        String content = editText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        ArrayList<String> matches = findMatches(content, topicRegex);
        if (matches.size() > 0) {
            // The token is taken apart as "name:id" after its delimiters are removed. The id must
            // be the second ':'-separated piece.
            String[] split = matches.get(0).replace("#{", "").replace("}#", "").split(":");
            // A token whose id part is missing or not numeric makes this parse throw.
            topicId = Integer.valueOf(split[1]);
            content = content.replace(matches.get(0), "");
        } else {
            topicId = 0;
        }
        return content;
    }

    /**
     * The token keeps the full topic name and id followed by one space. The span's display text is
     * cut to 20 characters plus "..." when longer.
     */
    private SpannableStringBuilder buildTopicSpan(UserBean topicBean) {
        // A 25-character name shows its first 20 characters and "...". Names of up to 20
        // characters show as is.
        String text = topicBean.getUserName().length() > 20 ? topicBean.getUserName().substring(0, 20).concat("...") : topicBean.getUserName();
        // The whole token is what extractTopicText and the 3007 handler later find with
        // topicRegex.
        SpannableStringBuilder spannableString = new SpannableStringBuilder("#{" + topicBean.getUserName() + ":" + topicBean.getUserId() + "}# ");
        TextView tempView = new TextView(activity);
        tempView.setTextSize(16);
        tempView.setTextColor(Color.BLUE);
        tempView.setText("#" + text + "#");
        MentionSpan mentionSpan = new MentionSpan(tempView, Integer.MAX_VALUE);
        spannableString.setSpan(mentionSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Builds a 100dp square tile with the video's first-frame thumbnail, a centred play glyph and
     * a delete corner.
     */
    private View createVideoThumbView(DataEntity entity) {
        int size = getResources().getDimensionPixelSize(R.dimen.DIMEN_100DP);
        int iconSize = getResources().getDimensionPixelSize(R.dimen.DIMEN_30DP);
        int iconBgColor = getResources().getColor(R.color.color_66000000);
        int deleteSize = getResources().getDimensionPixelSize(R.dimen.DIMEN_18DP);
        RelativeLayout container = new RelativeLayout(this);
        container.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        RoundImageView thumbView = new RoundImageView(this);
        RelativeLayout.LayoutParams thumbLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        thumbView.setLayoutParams(thumbLp);
        thumbView.setRadius(getResources().getDimensionPixelSize(R.dimen.DIMEN_2DP));
        thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The thumbnail loads from the local file path through the image loader with the shared
        // list options.
        ImageLoader.getInstance().displayImage("file://" + entity.getPath(), thumbView, ImageOptionsUtils.getListOptions(19));
        container.addView(thumbView);
        TextView iconView = new TextView(this);
        RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconView.setLayoutParams(iconLp);
        // A solid circle, made by giving the gradient the same start and end colour, behind the
        // play glyph.
        GradientDrawable d = ShapeUtils.createCircleGradientDrawable(iconSize, iconSize, new int[]{iconBgColor, iconBgColor}, GradientDrawable.Orientation.LEFT_RIGHT);
        iconView.setBackground(d);
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP));
        iconView.setTextColor(Color.WHITE);
        iconView.setText(R.string.text_icon_play);
        iconView.setTypeface(BgTool.getTypeFace(this, true));
        iconView.setGravity(Gravity.CENTER);
        container.addView(iconView);
        ImageView deleteView = new ImageView(this);
        RelativeLayout.LayoutParams delLp = new RelativeLayout.LayoutParams(deleteSize, deleteSize);
        delLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        deleteView.setLayoutParams(delLp);
        deleteView.setImageResource(R.drawable.image_delete_feedback);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This removes the entry from selectedMedia and drops any uploaded item for its
                // path from uploadedPaths and mediaItems.
                removeMediaByPath(entity.getPath());
                // removeMediaByPath runs first, while the entity's path is still known.
                selectedMedia.remove(entity);
                refreshMediaViews();
            }
        });
        container.addView(deleteView);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, NewsBrokeVideoActivity.class);
                intent.putExtra("position", 0);
                intent.putExtra("path", entity.getPath());
                startActivityForResult(intent, 3006);
                AnimationUtil.setActivityAnimation(activity, 0);
            }
        });
        return container;
    }

    /**
     * The screen itself is the click listener. Both the location row and its label open the map
     * picker, and the delete label clears the location.
     */
    private void bindClickListeners() {
        findView(R.id.choose_video_or_img).setOnClickListener(this);
        findView(R.id.topic).setOnClickListener(this);
        findView(R.id.location).setOnClickListener(this);
        findView(R.id.tv_at).setOnClickListener(this);
        locationView = (TextView) findView(R.id.tv_location);
        deleteLocationView = (TextView) findView(R.id.tv_delete_location);
        locationLayout = (LinearLayout) findView(R.id.ll_location);
        deleteLocationView.setOnClickListener(this);
        locationView.setOnClickListener(this);
    }

    /**
     * Any text change re-evaluates the send button. A topic passed in at launch is pre-filled as a
     * topic span with the cursor at the end.
     */
    private void initEditText() {
        editText = (EditText) findView(R.id.edit_text);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSendButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // topicId is set here as well as by the span text, so it has a value before the first
        // extractTopicText call.
        if (topic != null) {
            topicId = topic.getUserId();
            editText.setText(buildTopicSpan(topic));
            editText.setSelection(editText.getText().toString().length());
        }
    }

    /**
     * The adapter reports removals through onImageRemoved. Grid taps go to onItemClick, which
     * tells the add tile from a real image.
     */
    private void initImageGrid() {
        videoLayout = (LinearLayout) findView(R.id.video_layout);
        GridView imageGrid = (GridView) findView(R.id.image_layout);
        imageAdapter = new ImageGridAdapter(activity);
        imageAdapter.setOnImageRemoveListener(this);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(this);
    }

    /**
     * Rebuilds both media areas from selectedMedia on every change. The adapter and the video
     * container are cleared first, so repeated calls never stack views.
     */
    private void refreshMediaViews() {
        imageAdapter.clearData();
        videoLayout.removeAllViews();
        if (selectedMedia == null || selectedMedia.size() == 0) {
            updateSendButton();
            return;
        }
        // A video in the first entry shows only the video tile. The image grid stays empty,
        // including its add tile.
        if (selectedMedia.get(0).getStyle() == 1) {
            LinearLayout container = new LinearLayout(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            container.setLayoutParams(lp);
            container.addView(createVideoThumbView(selectedMedia.get(0)));
            videoLayout.addView(container);
            updateSendButton();
            return;
        }
        ArrayList<DataEntity> list = new ArrayList<>();
        list.addAll(selectedMedia);
        // A sentinel entry with style -1 and path "#add#" is appended after the images.
        // onItemClick recognises it by that path, so grid positions before it match selectedMedia
        // indices.
        list.add(selectedMedia.size(), new DataEntity(-1, "#add#"));
        imageAdapter.addData(list);
        updateSendButton();
    }

    /**
     * Starts from the last known location. A 0 coordinate is treated as unknown and becomes an
     * empty string, as does an area string of only ",,".
     */
    private void initLocation() {
        longitude = LocationUtils.getInstance().getLongitude() == 0 ? "" : LocationUtils.getInstance().getLongitude() + "";
        latitude = LocationUtils.getInstance().getLatitude() == 0 ? "" : LocationUtils.getInstance().getLatitude() + "";
        // ",," is what LocationUtils returns here when all three area parts are empty.
        address = (",,").equals(LocationUtils.getInstance().getAreas()) ? "" : LocationUtils.getInstance().getAreas();
        updateLocationView();
    }

    /**
     * The location row is hidden when the address is empty or when both coordinates are empty. One
     * coordinate alone is enough to show it.
     */
    private void updateLocationView() {
        if (TextUtils.isEmpty(address) || (TextUtils.isEmpty(longitude) && TextUtils.isEmpty(latitude))) {
            locationLayout.setVisibility(View.GONE);
        } else {
            locationLayout.setVisibility(View.VISIBLE);
            locationView.setText(address);
        }
    }

    /**
     * "album" opens the media picker, "camera_video" the system video recorder, and "camera_img"
     * the camera. Other values open nothing.
     */
    private void handleSourceType() {
        if (sourceType.equals("album")) {
            startChooseMedia();
        } else if (sourceType.equals("camera_video")) {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // Asks for high quality (1) and a 15-second recording limit through the standard
            // MediaStore extras.
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
            startActivityForResult(intent, 0x0bbc);
        } else if (sourceType.equals("camera_img")) {
            // The name is kept in a field because the camera result arrives later in
            // onActivityResult.
            cameraFileName = System.currentTimeMillis() + ".jpg";
            MediaUtils.startCamera(this, 0x0bbb, cameraFileName);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed child screen leaves every state unchanged.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 0x0bba:
                if (data == null) return;
                selectedMedia.clear();
                List<DataEntity> list = data.getParcelableArrayListExtra("selectPhotos");
                // Reconciles upload records with the new picker result. Say A, B and C were
                // uploaded and the picker returns B and D. Then A and C are forgotten and B is
                // kept. An upload result of type video is never dropped here.
                List<String> toBeRemoved = new ArrayList<>(uploadedPaths);
                for (DataEntity entity : list) {
                    if (uploadedPaths.contains(entity.getPath())) {
                        toBeRemoved.remove(entity.getPath());
                    }
                }
                // Video upload results are kept even when their path is not in the returned list.
                for (MomentsMediaItem item : mediaItems) {
                    if (item.getFileType().equals("video")) {
                        toBeRemoved.remove(item.getPath());
                    }
                }
                // Clears both the path record and the matching upload result, so a re-pick uploads
                // the file again.
                for (String path : toBeRemoved) {
                    removeMediaByPath(path);
                }
                selectedMedia.addAll(list);
                refreshMediaViews();
                break;
            case 0x0bbb:
                // Hands the shot file to MediaUtils.afterCamera before it joins the selection as
                // an image.
                MediaUtils.afterCamera(this, AppConfig.IMAGE_FLODER_PATH + cameraFileName);
                selectedMedia.add(new DataEntity(0, AppConfig.IMAGE_FLODER_PATH + cameraFileName));
                refreshMediaViews();
                break;
            case 0x0bbc:
                // The recorder returns a content URI. The file path and duration are read from its
                // MediaStore row, and a missing row shows a failure toast.
                Uri uri = data.getData();
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToNext()) {
                    String videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    DataEntity entity = new DataEntity();
                    entity.setPath(videoPath);
                    entity.setDuration(duration);
                    entity.setStyle(1);
                    selectedMedia.add(entity);
                } else {
                    showToast(R.string.video_record_fail);
                }
                if (cursor != null) cursor.close();
                refreshMediaViews();
                break;
            case 0x0bbd:
                selectedMedia.clear();
                // The preview screen returns the surviving paths, which replace the selection as
                // images (style 0).
                for (String photoPath : data.getStringArrayListExtra("selectPhotos")) {
                    selectedMedia.add(new DataEntity(0, photoPath));
                }
                refreshMediaViews();
                break;
            case 3001:
                if (data == null) return;
                // Missing coordinates from the map become "0" here, while initLocation uses an
                // empty string for unknown.
                longitude = TextUtils.isEmpty(data.getStringExtra("lng")) ? "0" : data.getStringExtra("lng");
                latitude = TextUtils.isEmpty(data.getStringExtra("lat")) ? "0" : data.getStringExtra("lat");
                // A missing address keeps whatever the location label currently shows.
                address = TextUtils.isEmpty(data.getStringExtra("address")) ? locationView.getText().toString() : data.getStringExtra("address");
                updateLocationView();
                break;
            case 3006:
                if (data == null) return;
                // The video preview returns the position of the deleted entry, 0 by default.
                // Upload records for its path are dropped before the entry itself is removed.
                removeMediaByPath(selectedMedia.get(data.getIntExtra("position", 0)).getPath());
                selectedMedia.remove(data.getIntExtra("position", 0));
                refreshMediaViews();
                break;
            case 3007:
                UserBean chosenTopic = (UserBean) data.getSerializableExtra("topic");
                // The new topic replaces any existing one. The text is rebuilt as the topic span
                // followed by the body with mention spans restored.
                topicId = chosenTopic.getUserId();
                SpannableStringBuilder builder = buildTopicSpan(chosenTopic);
                String content = editText.getText().toString();
                ArrayList<String> matches = findMatches(content, topicRegex);
                if (matches != null && matches.size() > 0) {
                    // With an existing topic token, only the piece between the first token and any
                    // next one is kept as the body.
                    String atContent = content.split(topicSplitRegex, -1)[1];
                    builder.append(buildAtSpannable(atContent));
                } else {
                    builder.append(buildAtSpannable(content));
                }
                editText.setText(builder);
                editText.setSelection(editText.getText().toString().length());
                break;
            case 3008:
                Editable text = editText.getText();
                // Each chosen user becomes one mention span. The spans are inserted together at
                // the current cursor position.
                List<UserBean> atUsers = (List<UserBean>) data.getSerializableExtra("at");
                SpannableStringBuilder mentions = new SpannableStringBuilder("");
                for (UserBean userBean : atUsers) {
                    SpannableString span = buildAtSpan(userBean);
                    mentions.append(span);
                }
                // A cursor of -1 (no selection) is passed through to insert unchanged.
                text.insert(editText.getSelectionStart(), mentions);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_video_or_img:
                chooseMedia();
                break;
            case R.id.location:
            case R.id.tv_location:
                Intent locationIntent = new Intent(this, NewsBrokeMapActivity.class);
                startActivityForResult(locationIntent, 3001);
                AnimationUtil.setActivityAnimation(this, 0);
                break;
            case R.id.topic:
                startActivityForResult(new Intent(activity, ChooseTopicActivity.class), 3007);
                break;
            case R.id.tv_at:
                startActivityForResult(new Intent(activity, ChooseAtActivity.class), 3008);
                break;
            case R.id.tv_delete_location:
                longitude = "";
                latitude = "";
                address = "";
                locationLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * With nothing left to upload, this goes straight to publishing. On mobile data the user must
     * confirm before the transform and upload start, and declining leaves uploadFiles untouched
     * for the next send.
     */
    private void checkWifiAndUpload() {
        if (uploadFiles.isEmpty()) {
            submitMoment();
        } else {
            // Fixed before any file is removed, so the progress math has a stable total.
            uploadTotal = uploadFiles.size();
            if (AppUtil.isWifi(this)) {
                startImageTransform();
            } else {
                // The dialog has no negative label, and its confirm button uses the shared confirm
                // string.
                Dialog dialog = DialogUtils.getInstance(this).createAlertDialog(null,
                        getString(R.string.suggest_send_with_wifi), getString(R.string.lib_sureTitle),
                        null, new DialogUtils.OnAlertDialogListener() {
                            @Override
                            public void onNegativeClick(Dialog dialog, View v) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onPositiveClick(Dialog dialog, View v) {
                                dialog.dismiss();
                                startImageTransform();
                            }
                        });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Forgets one local path's upload. Only the first upload result with that path is removed.
     */
    private void removeMediaByPath(String path) {
        uploadedPaths.remove(path);
        // The copy is iterated while removing from the original by index. The loop stops right
        // after one removal, so the indices still line up.
        List<MomentsMediaItem> mediaItemCopy = new ArrayList<>(mediaItems);
        for (int i = 0; i < mediaItemCopy.size(); i++) {
            if (mediaItemCopy.get(i).getPath().equals(path)) {
                mediaItems.remove(i);
                break;
            }
        }
    }

    /**
     * After the topic token is stripped the text must be non-empty; selected media alone is not
     * enough here. uploadFiles is rebuilt from the selected entries not yet uploaded, and each
     * entry keeps its index for the failure message.
     */
    private void onSendClick() {
        // Blocks a second tap while the confirm dialog is open.
        if (submitting) {
            return;
        }
        String content = extractTopicText();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(activity, getResources().getString(R.string.feedback_content_isnotnull));
            return;
        }
        submitting = true;
        uploadFiles = new ArrayList<>();
        if (selectedMedia != null && selectedMedia.size() > 0) {
            for (int i = 0; i < selectedMedia.size(); i++) {
                DataEntity entity = selectedMedia.get(i);
                // Paths already uploaded are skipped, so after a partial failure only the
                // remaining files are sent again.
                if (uploadedPaths.contains(entity.getPath())) continue;
                // Style 0 is uploaded as "image" and any other style as "video". i keeps the
                // entry's place in selectedMedia for the failure message.
                uploadFiles.add(new UploadFileEntity(entity.getPath(), entity.getStyle() == 0 ? "image" : "video", i));
            }
        }
        showSendConfirmDialog();
    }

    @Override
    public void onImageRemoved(String path) {
        // The iterator removes every entry with the given path, including duplicates, without a
        // concurrent-modification error.
        Iterator<DataEntity> iterator = selectedMedia.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getPath().equals(path)) {
                iterator.remove();
            }
        }
        refreshMediaViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The add tile opens the picker under the same nine-entry cap. Any other tile opens the
        // image preview at the tapped index.
        if ("#add#".equals(imageAdapter.getItem(position).getPath())) {
            chooseMedia();
        } else {
            ArrayList<String> list = new ArrayList<>();
            for (DataEntity entity : selectedMedia) {
                list.add(entity.getPath());
            }
            Intent intent = new Intent(activity, PicPreviewActivity.class);
            intent.putStringArrayListExtra("photoList", list);
            // The grid position equals the index in the path list, because the add sentinel is
            // always last.
            intent.putExtra("index", position);
            intent.putExtra("isFromNewsBrokeEdit", true);
            startActivityForResult(intent, 0x0bbd);
            AnimationUtil.setActivityAnimation(activity, 0);
        }
    }

}
