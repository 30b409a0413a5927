/*
 * Composes a topic post for a group and publishes it: text, photos (the pickers stop at nine) or a
 * video, an optional topic tag and a location. Media picked in other activities comes back through
 * onActivityResult into photoPaths or videoEntities, and refreshMediaLayout then rebuilds the
 * thumbnail grid and the send button state. Sending runs prepareUpload, a confirm dialog,
 * confirmAndSend, an optional Wi-Fi warning, the image transform task (which reports back to
 * messageHandler), a chain of uploadNextFile calls and finally submitTopic. uploadingPaths and
 * mediaItems outlive a single send, so a retry after a failed upload or failed publish skips files
 * that were already uploaded. Picking a topic first checks group membership, and a joinGroup event
 * then confirms or clears the choice.
 */
package com.drabetro.cloud.wuhu.group.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.app.ActivityCompat;

import cloud.app.common.upload.MediaUploadTask;
import app.core.common.util.DisplayUtils;
import app.common.core.feature.group.navigation.GroupNavigator;
import app.common.core.feature.group.network.GroupApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabetro.cloud.activities.PicGalleryActivity;
import com.drabetro.cloud.activities.PicPreviewActivity;
import com.drabetro.cloud.activities.VideoUploadActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.broken.activities.NewsBrokeMapActivity;
import com.drabetro.cloud.broken.activities.NewsBrokeVideoActivity;
import com.drabetro.cloud.entities.UploadFileEntity;
import com.drabetro.cloud.entities.VideoEntity;
import com.drabetro.cloud.views.MultipleTextView;
import com.drabetro.cloud.views.RoundImageView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.cloud.wuhu.group.entity.EBGroupJoinEntity;
import com.drabetro.cloud.wuhu.group.entity.GroupMediaItem;
import com.drabetro.cloud.wuhu.group.entity.TopicBaseItem;
import com.drabetro.cloud.wuhu.group.entity.TopicTitleListEntity;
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
import java.util.List;

/**
 * The screen's own state lives in the fields below; views bound by ButterKnife are used only after
 * initView runs.
 */
public class TopicPublishActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.topic_content)
    EditText topicContent;
    @BindView(R.id.image_video_layout)
    LinearLayout imageVideoLayout;

    @BindView(R.id.topic_name)
    TextView topicName;
    /**
     * Clickable chip list of topic titles filled by showTopicTitles; a click on chip n selects
     * title n of the loaded list.
     */
    @BindView(R.id.topic_name_list)
    MultipleTextView topicNameList;

    /**
     * The icon view uses the icon typeface set in refreshLocationView, so its text is a glyph
     * rather than a word.
     */
    @BindView(R.id.location_icon)
    TextView locationIcon;
    @BindView(R.id.location_text)
    TextView locationText;
    @BindView(R.id.location_right)
    TextView locationRight;

    /**
     * Read from the "groupId" intent extra, -1 when it is absent; used only to load the topic
     * titles, while publishing takes the group id from selectedTopic.
     */
    private int groupId;
    /**
     * The title bar's right view, found in initView; it must be assigned before refreshSendButton
     * runs, and refreshMediaLayout also calls that method.
     */
    private TextView sendButton;
    /**
     * Replaced as a whole by the video picker result (request 304); refreshMediaLayout shows only
     * its first element.
     */
    private ArrayList<VideoEntity> videoEntities = new ArrayList<>();
    /**
     * Local file paths of the selected photos; list positions are the indexes captured by photo
     * tiles and stored in each UploadFileEntity.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Set by selectTopic even before membership is confirmed; the joinGroup event clears it when
     * the user did not join.
     */
    private TopicBaseItem selectedTopic;

    /**
     * Empty strings mean no location; a map result with blank coordinates stores "0" instead.
     */
    private String longitude, latitude, address;

    /**
     * Upload queue for the current send, rebuilt by prepareUpload; element 0 is always the file
     * being uploaded or about to be retried.
     */
    private List<UploadFileEntity> uploadFiles;
    /**
     * Paths whose upload has started and not failed; prepareUpload skips them, so a resend does
     * not upload them again.
     */
    private List<String> uploadingPaths;
    /**
     * Server results for uploaded files in upload order, each tagged with its local path and type;
     * serialized as the media JSON of the publish request.
     */
    private List<GroupMediaItem> mediaItems;
    /**
     * Blocks a second prepareUpload while the confirm dialog is open; every way of closing that
     * dialog resets it.
     */
    private boolean isPublishing;

    /**
     * Spinner shown during the image transform and during the publish request.
     */
    private Dialog progressDialog;

    /**
     * Built once by showUploadProgressDialog and reused on every later upload attempt.
     */
    private Dialog uploadProgressDialog;
    private ProgressBar uploadProgressBar;
    private TextView uploadProgressMessage;

    /**
     * Queue size when the upload started, used as the progress denominator; a retry after a
     * failure keeps the same value.
     */
    private int totalUploadCount;

    /**
     * 0 means a pending photo action and 1 a pending video action; with cameraCapture and
     * videoRecord it lets permissionCallback resume the right action.
     */
    private int permissionRequestType;
    private boolean cameraCapture;
    private boolean videoRecord;
    /**
     * Timestamp-based file name for the camera shot; it must survive until the 302 result arrives,
     * where the full path is rebuilt from it.
     */
    private String cameraImageName = "";

    /**
     * Receives the permissions that were denied; an empty list means everything was granted and
     * the remembered photo or video action starts.
     */
    BaseFragmentActivity.PermissionCallback permissionCallback = new BaseFragmentActivity.PermissionCallback() {
        @Override
        public void noPermission(List<String> permissions) {
            if (permissions.size() == 0) {
                if (permissionRequestType == 0) {
                    startPhotoCapture(cameraCapture);
                } else if (permissionRequestType == 1) {
                    startVideoRecord(videoRecord);
                }
            } else {
                // Only the first denied permission is checked; both callers request just the
                // camera. The rationale check returns false when the system will no longer prompt,
                // and in that case a dialog asks the user to grant the permission in settings.
                boolean jurisdiction = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions.get(0));
                if (!jurisdiction) {
                    ActivityUtils.showPermDialog(activity, R.string.camera_perm_dialog_msg, new DialogUtils.OnAlertDialogListener() {
                        @Override
                        public void onNegativeClick(Dialog dialog, View view) {

                        }

                        @Override
                        public void onPositiveClick(Dialog dialog, View view) {
                            // The dialog only informs; neither button starts the pending action.
                            dialog.dismiss();
                        }
                    });
                }
            }
        }
    };


    /**
     * Created as a field while the activity is constructed on the main thread, so the no-argument
     * Handler posts to the main looper and the completion runs on the UI thread.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // image transform task finished
                case 300:
                    onImageTransformDone();
                    break;
            }
        }
    };

    /**
     * The failed file is still at the head of uploadFiles. The number in the message is its
     * position within its own media type, plus one: a third photo has index 2 and is reported as
     * 3.
     */
    private void showUploadFailDialog() {
        String fileType;
        String message;

        fileType = uploadFiles.get(0).getType();
        int index = uploadFiles.get(0).getIndex() + 1;

        // Any type other than "image" or "audio" gets the video message.
        if (fileType.equals("image")) {
            message = String.format(getString(R.string.image_attach_upload_fail), index);
        } else if (fileType.equals("audio")) {
            message = String.format(getString(R.string.audio_attach_upload_fail), index);
        } else {
            message = String.format(getString(R.string.video_attach_upload_fail), index);
        }

        Dialog alertDialog = DialogUtils.getInstance(this).createAlertDialog(null, message,
                getString(R.string.continue_to_upload), null,
                new DialogUtils.OnAlertDialogListener() {
                    @Override
                    public void onNegativeClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }

                    // Retrying reopens the progress dialog and uploads the head of the queue
                    // again; dismissing leaves the queue as it is, and the next send rebuilds it
                    // while skipping files already uploaded.
                    @Override
                    public void onPositiveClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        showUploadProgressDialog();
                        uploadNextFile();
                    }
                });
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Square 100dp tile drawn with the icon typeface and a bordered rounded background; it opens
     * the media chooser.
     */
    private View createAddMediaView() {
        TextView addView = new TextView(this);
        int size = getResources().getDimensionPixelSize(R.dimen.DIMEN_100DP);
        int borderColor = getResources().getColor(R.color.color_dedede),
                solidColor = getResources().getColor(R.color.color_f4f4f4);
        int radius = getResources().getDimensionPixelSize(R.dimen.DIMEN_D5P);
        int margin = getResources().getDimensionPixelSize(R.dimen.DIMEN_8DP);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(0, 0, margin, 0);
        addView.setLayoutParams(params);
        addView.setBackground(ShapeUtils.createRectangleGradientDrawableWithBorder(0, borderColor, solidColor, radius));
        addView.setTextColor(borderColor);
        addView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.DIMEN_16DP));
        addView.setGravity(Gravity.CENTER);
        addView.setText(R.string.text_icon_five_add);
        addView.setTypeface(BgTool.getTypeFace(this, true));
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once photos exist, only more photos can be added. A video row never contains
                // this tile, so it appears only when no video is selected.
                if (photoPaths != null && photoPaths.size() > 0) {
                    showPhotoPicker();
                } else {
                    showAddMediaOptions();
                }
            }
        });
        return addView;
    }

    /**
     * The index is captured by both listeners; it stays valid because every change to photoPaths
     * is followed by refreshMediaLayout, which builds fresh tiles.
     */
    private View createPhotoView(int index) {
        int size = getResources().getDimensionPixelSize(R.dimen.DIMEN_100DP);
        int closeSize = getResources().getDimensionPixelSize(R.dimen.DIMEN_18DP);
        int margin = getResources().getDimensionPixelSize(R.dimen.DIMEN_8DP);

        RelativeLayout photoLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams params
                = new LinearLayout.LayoutParams(size, size);
        params.setMargins(0, 0, margin, 0);
        photoLayout.setLayoutParams(params);

        final RoundImageView imageView = new RoundImageView(this);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setRadius(getResources().getDimensionPixelSize(R.dimen.DIMEN_2DP));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage("file://" + photoPaths.get(index),
                imageView, ImageOptionsUtils.getListOptions(19));
        photoLayout.addView(imageView);

        final ImageView closeView = new ImageView(this);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeView.setLayoutParams(closeParams);
        closeView.setImageResource(R.drawable.image_delete_feedback);
        closeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removes by position, not by value, and then rebuilds the grid so the remaining
                // tiles get new indexes.
                photoPaths.remove(index);
                refreshMediaLayout();
            }
        });
        photoLayout.addView(closeView);
        photoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview returns its selection as "selectPhotos" under the same request code
                // 303 as the gallery, so one branch of onActivityResult handles both.
                Intent intent = new Intent(activity, PicPreviewActivity.class);
                intent.putStringArrayListExtra("photoList", photoPaths);
                intent.putExtra("index", index);
                intent.putExtra("isFromNewsBrokeEdit", true);
                startActivityForResult(intent, 303);
                AnimationUtil.setActivityAnimation(activity, 0);
            }
        });
        return photoLayout;
    }

    /**
     * Thumbnail, centered play glyph on a translucent circle, and a delete badge in the top-right
     * corner.
     */
    private View createVideoView(VideoEntity video) {
        int size = getResources().getDimensionPixelSize(R.dimen.DIMEN_100DP);
        int playSize = getResources().getDimensionPixelSize(R.dimen.DIMEN_30DP);
        int playColor = getResources().getColor(R.color.color_66000000);
        int closeSize = getResources().getDimensionPixelSize(R.dimen.DIMEN_18DP);

        RelativeLayout videoLayout = new RelativeLayout(this);
        videoLayout.setLayoutParams(new LinearLayout.LayoutParams(size, size));

        final RoundImageView imageView = new RoundImageView(this);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setRadius(getResources().getDimensionPixelSize(R.dimen.DIMEN_2DP));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage("file://" + video.getPath(), imageView, ImageOptionsUtils.getListOptions(19));

        videoLayout.addView(imageView);
        TextView playView = new TextView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(playSize, playSize);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        playView.setLayoutParams(params);
        // The circle helper takes a gradient; two equal colors give a solid fill.
        int[] playColors = new int[]{
                playColor,
                playColor,
        };
        playView.setBackground(ShapeUtils.createCircleGradientDrawable(playSize, playSize, playColors, GradientDrawable.Orientation.LEFT_RIGHT));
        playView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP));
        playView.setTextColor(Color.WHITE);
        playView.setText(R.string.text_icon_play);
        playView.setTypeface(BgTool.getTypeFace(this, true));
        playView.setGravity(Gravity.CENTER);
        videoLayout.addView(playView);

        final ImageView closeView = new ImageView(this);
        params = new RelativeLayout.LayoutParams(closeSize, closeSize);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        closeView.setLayoutParams(params);
        closeView.setImageResource(R.drawable.image_delete_feedback);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by object; the preview path below instead removes by the position
                // returned in the result.
                videoEntities.remove(video);
                refreshMediaLayout();
            }
        });
        videoLayout.addView(closeView);
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, NewsBrokeVideoActivity.class);
                // The tile always sends position 0, matching the single video that the layout
                // shows.
                intent.putExtra("position", 0);
                intent.putExtra("path", video.getPath());
                startActivityForResult(intent, 305);
                AnimationUtil.setActivityAnimation(activity, 0);
            }
        });
        return videoLayout;
    }

    /**
     * Clears and rebuilds the media area in one of three shapes (one video, a photo grid or a lone
     * add tile); each shape ends by refreshing the send button.
     */
    private void refreshMediaLayout() {
        imageVideoLayout.removeAllViews();
        LinearLayout row = null;
        if (photoPaths != null && photoPaths.size() != 0 || videoEntities != null && videoEntities.size() != 0) {
            // A video takes priority over photos, and only the first entry is shown.
            if (videoEntities != null && videoEntities.size() > 0) {
                row = new LinearLayout(this);
                row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                row.addView(createVideoView(videoEntities.get(0)));
                imageVideoLayout.addView(row);
                refreshSendButton();
                return;
            } else {
                // rows of three; the add button takes the first cell while fewer than nine photos
                for (int i = 0; i < photoPaths.size(); i++) {
                    // With fewer than nine photos the add tile fills the first cell, so photo i
                    // sits in cell i+1 and new rows start at i = 0, 2 and 5. Four photos give rows
                    // [add, p0, p1] and [p2, p3]; with exactly nine there is no add tile and rows
                    // start at i = 0, 3 and 6.
                    if ((photoPaths.size() == 9 && (i) % 3 == 0)
                            || (photoPaths.size() < 9 && (i == 0 || (i + 1) % 3 == 0))) {
                        row = new LinearLayout(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        params.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.DIMEN_8DP));
                        row.setLayoutParams(params);
                        imageVideoLayout.addView(row);
                    }
                    // The add tile goes in ahead of photo 0, on the row created in the same pass.
                    if (i == 0 && photoPaths.size() < 9) {
                        row.addView(createAddMediaView());
                        row.addView(createPhotoView(i));
                    } else {
                        row.addView(createPhotoView(i));
                    }
                }
                refreshSendButton();
                return;
            }
        } else {
            row = new LinearLayout(this);
            row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(createAddMediaView());
            imageVideoLayout.addView(row);
            refreshSendButton();
            return;
        }
    }

    /**
     * Gray placeholder only when both coordinates are empty; after a map pick they hold at least
     * "0", so the label turns blue.
     */
    private void refreshLocationView() {
        locationIcon.setTypeface(BgTool.getTypeFace(this, true));
        if (TextUtils.isEmpty(longitude) && TextUtils.isEmpty(latitude)) {
            locationText.setText(R.string.location_where);
            locationText.setTextColor(getResources().getColor(com.zt.player.R.color.color_999999));
            locationIcon.setTextColor(getResources().getColor(com.zt.player.R.color.color_999999));
        } else {
            locationText.setText(address);
            locationText.setTextColor(getResources().getColor(R.color.color_4a90e2));
            locationIcon.setTextColor(getResources().getColor(R.color.color_4a90e2));
        }
        locationRight.setTypeface(BgTool.getTypeFace(this, true));
    }

    /**
     * Uses the last fix held by LocationUtils; a coordinate of exactly 0 counts as unknown, and an
     * areas string of ",," counts as no address.
     */
    private void loadLocation() {
        longitude = LocationUtils.getInstance().getLongitude() == 0 ? "" : LocationUtils.getInstance().getLongitude() + "";
        latitude = LocationUtils.getInstance().getLatitude() == 0 ? "" : LocationUtils.getInstance().getLatitude() + "";
        address = !",,".equals(LocationUtils.getInstance().getAreas()) ? LocationUtils.getInstance().getAreas() : "";
    }

    /**
     * The touch listener lets the multi-line text box scroll its own text inside a scrolling
     * parent.
     */
    private void setupContentListeners() {
        topicContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down the parent may not steal the gesture; the lock is
                // released on ACTION_UP. ACTION_MASK strips the pointer index bits so multi-touch
                // releases match too.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false leaves normal EditText handling such as the cursor and selection
                // intact.
                return false;
            }
        });
        topicContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshSendButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Builds the chip labels; a null or empty list returns early and leaves the chips as they
     * were.
     */
    private void showTopicTitles(final TopicTitleListEntity titles) {
        if (titles == null || titles.getList() == null || titles.getList().size() == 0)
            return;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < titles.getList().size(); i++) {
            String title = titles.getList().get(i).getTitle();
            // Titles longer than 8 characters are cut to 8 and followed by "...", so a
            // 10-character title shows its first 8 characters plus the ellipsis, wrapped in #...#.
            if (!TextUtils.isEmpty(title) && title.length() > 8) {
               title = title.substring(0, 8) + "...";
            }
            list.add("#" + title + "#");
        }
        topicNameList.setTextViews(list);
        topicNameList.setOnItemClickListener(new MultipleTextView.OnItemClickListener() {
            @Override
            public void onItemClick(String data, final int position) {
                // The chip position maps back to the same index of the original list because
                // labels are added in list order.
                selectTopic(titles.getList().get(position));
            }
        });
    }

    /**
     * Shows the full, untruncated title; when nothing is selected the label is left unchanged.
     */
    private void refreshTopicName() {
        if (selectedTopic != null) {
            topicName.setText("#" + selectedTopic.getTitle() + "#");
        }
        refreshSendButton();
    }

    /**
     * An empty queue (no media, or everything already uploaded in an earlier attempt) goes
     * straight to publishing.
     */
    private void confirmAndSend() {
        if (uploadFiles.isEmpty()) {
            submitTopic();
        } else {
            totalUploadCount = uploadFiles.size();
            // On a non-Wi-Fi connection the user must confirm before the upload; cancelling drops
            // the send, and isPublishing was already reset by the confirm dialog.
            if (AppUtil.isWifi(TopicPublishActivity.this)) {
                startImageTransform();
            } else {
                Dialog dialog = DialogUtils.getInstance(TopicPublishActivity.this).createAlertDialog(null, getString(R.string.suggest_send_with_wifi),
                        getString(R.string.lib_sureTitle), null, new DialogUtils.OnAlertDialogListener() {
                            @Override
                            public void onNegativeClick(Dialog dialog, View view) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onPositiveClick(Dialog dialog, View view) {
                                dialog.dismiss();
                                startImageTransform();
                            }
                        });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
    }

    private void loadTopicTitles() {
        // Fetches the topic titles of the group passed in the intent; a failure only shows the
        // server message as a toast.
        GroupApi.getInstance().getTopicTitles(groupId, new CmsSubscriber<TopicTitleListEntity>(this) {
            @Override
            public void onSuccess(TopicTitleListEntity topicTitleListEntity) {
                showTopicTitles(topicTitleListEntity);
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(activity, error);
            }
        });
    }

    /**
     * Forgets an uploaded file so that a later send neither skips it nor publishes it. Only the
     * first media item with that path is removed; the copy is only read, and its indexes match
     * mediaItems until the single removal.
     */
    private void removeMediaPath(String path) {
        uploadingPaths.remove(path);
        List<GroupMediaItem> list = new ArrayList<>(mediaItems);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPath().equals(path)) {
                mediaItems.remove(i);
                return;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_topic_publish_layout;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Builds the queue with videos first and then photos, each carrying its index within its own
     * list. Paths in uploadingPaths are skipped: with three photos of which the first two are
     * already uploaded, the queue holds only the third, with index 2.
     */
    private void prepareUpload() {
        if (isPublishing)
            return;
        // Set before the dialog opens, so a quick second tap returns at the check above.
        isPublishing = true;
        uploadFiles = new ArrayList<>();
        if (videoEntities != null && videoEntities.size() > 0) {
            for (int j = 0; j < videoEntities.size(); j++) {
                UploadFileEntity entity = new UploadFileEntity(videoEntities.get(j).getPath(), "video", j);
                if (!uploadingPaths.contains(entity.getPath())) {
                    uploadFiles.add(entity);
                }
            }
        }
        if (photoPaths != null && photoPaths.size() > 0) {
            for (int i = 0; i < photoPaths.size(); i++) {
                UploadFileEntity entity = new UploadFileEntity(photoPaths.get(i), "image", i);
                if (!uploadingPaths.contains(entity.getPath())) {
                    uploadFiles.add(entity);
                }
            }
        }
        showConfirmPublishDialog();
    }

    /**
     * Enabled when there is text or any media. setOnClickListener replaces the earlier listener,
     * so repeated calls still leave a single handler.
     */
    private void refreshSendButton() {
        if (!TextUtils.isEmpty(topicContent.getText()) || videoEntities.size() > 0 || photoPaths.size() > 0) {
            sendButton.setTextColor(Color.WHITE);
            sendButton.setEnabled(true);
        } else {
            sendButton.setTextColor(getResources().getColor(R.color.color_7fffffff));
            sendButton.setEnabled(false);
        }
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareUpload();
            }
        });
    }

    /**
     * The bar spans the screen width minus 50dp and counts 0 to 100. The dialog cannot be
     * cancelled, so back or an outside touch cannot hide it mid-upload.
     */
    private void showUploadProgressDialog() {
        if (uploadProgressDialog == null) {
            LayoutInflater inflater = LayoutInflater.from(TopicPublishActivity.this);
            View view = inflater.inflate(R.layout.view_horizontalprogressdialog, null);

            uploadProgressBar = (ProgressBar) view.findViewById(R.id.horizontal_progressbar);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) uploadProgressBar.getLayoutParams();
            layoutParams.width = (int) (DisplayUtils.getScreenWidth(this) - this.getResources().getDimension(R.dimen.DIMEN_50DP));
            uploadProgressBar.setLayoutParams(layoutParams);
            uploadProgressBar.setMax(100);
            uploadProgressBar.setProgress(0);
            uploadProgressMessage = (TextView) view.findViewById(R.id.horizontal_progress_message);
            uploadProgressDialog = new Dialog(TopicPublishActivity.this, R.style.custom_dialog);
            uploadProgressDialog.setCancelable(false);
            uploadProgressDialog.setCanceledOnTouchOutside(false);
            uploadProgressDialog.setContentView(view);
        }
        uploadProgressDialog.show();
    }

    private void showPhotoPicker() {
        // Nine is the photo limit; the gallery is also opened with max 9.
        if (photoPaths.size() == 9) {
            showToast(R.string.audio_not_gt_nine);
            return;
        }
        DialogUtils.getInstance(this).showAlertDialogOption(getString(R.string.open_camera), getString(R.string.open_gallery),
                true, new DialogUtils.OnAlertDialogOptionListener() {
                    @Override
                    public void onClickOption(int type) {
                        // Option 0 is the camera and option 1 the gallery; any other value does
                        // nothing.
                        switch (type) {
                            case 0:
                                requestPhoto(true);
                                break;
                            case 1:
                                requestPhoto(false);
                        }

                    }
                });
    }


    private void showAddMediaOptions() {
        DialogUtils.getInstance(this).showAlertDialogOption(getString(R.string.add_pic), getString(R.string.add_video),
                true, new DialogUtils.OnAlertDialogOptionListener() {
                    @Override
                    public void onClickOption(int type) {
                        switch (type) {
                            case 0:
                                showPhotoPicker();
                                break;
                            case 1:
                                showVideoPicker();
                        }

                    }
                });
    }

    private void showVideoPicker() {
        // One video is the limit, which matches the "videoCount" of 1 sent to the video screen;
        // the shared message text is formatted with that count.
        if (videoEntities.size() == 1) {
            ToastUtils.show(this, String.format(getString(R.string.video_not_gt_three), 1));
            return;
        }
        DialogUtils.getInstance(this).showAlertDialogOption(getString(R.string.open_video), getString(R.string.open_video_gallery),
                true, new DialogUtils.OnAlertDialogOptionListener() {
                    @Override
                    public void onClickOption(int type) {
                        switch (type) {
                            case 0:
                                requestVideo(true);
                                break;
                            case 1:
                                requestVideo(false);
                        }

                    }
                });
    }

    /**
     * Every way of closing this dialog (negative, positive, back-cancel) resets isPublishing;
     * outside touches are disabled so the dialog cannot be closed any other way.
     */
    private void showConfirmPublishDialog() {
        Dialog dialog = DialogUtils.getInstance(this).createAlertDialog(getString(R.string.publish_topic_dynamic), getString(R.string.sure_send_edit)
                , null, null, new DialogUtils.OnAlertDialogListener() {
                    @Override
                    public void onNegativeClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        isPublishing = false;
                    }

                    @Override
                    public void onPositiveClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        // Reset before sending, so the guard covers only the time the dialog is
                        // open; the upload itself is protected by its non-cancelable dialogs.
                        isPublishing = false;
                        confirmAndSend();
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                isPublishing = false;
            }
        });
        dialog.show();
    }

    /**
     * The choice is stored first so that permissionCallback can start the same action once
     * permissions are granted.
     */
    private void requestPhoto(boolean isCamera) {
        cameraCapture = isCamera;
        permissionRequestType = 0;
        // When checkPerms returns false the capture is not started here; permissionCallback starts
        // it only if the result lists no denied permissions.
        if (checkPerms(new String[]{Manifest.permission.CAMERA})) {
            startPhotoCapture(isCamera);
        }
    }

    private void startPhotoCapture(boolean isCamera) {
        if (isCamera) {
            // The result for 302 rebuilds the full path from AppConfig.IMAGE_FLODER_PATH and this
            // name, so the name must not change until that result arrives.
            cameraImageName = System.currentTimeMillis() + ".jpg";
            MediaUtils.startCamera(TopicPublishActivity.this, 302, cameraImageName);
        } else {
            Intent intent = new Intent(TopicPublishActivity.this, PicGalleryActivity.class);
            intent.putExtra("max", 9);
            // The gallery gets the current selection and returns the full new selection, which
            // replaces photoPaths in onActivityResult.
            intent.putStringArrayListExtra("selectPhotos", photoPaths);
            startActivityForResult(intent, 303);
            AnimationUtil.setActivityAnimation(TopicPublishActivity.this, 0);
        }
    }

    private void requestVideo(boolean isRecord) {
        permissionRequestType = 1;
        videoRecord = isRecord;
        if (checkPerms(new String[]{Manifest.permission.CAMERA})) {
            startVideoRecord(isRecord);
        }
    }

    private void startVideoRecord(boolean isRecord) {
        Intent intent;
        intent = new Intent(TopicPublishActivity.this, VideoUploadActivity.class);
        intent.putExtra("isRecord", isRecord);
        // Passes the current videos so the picker can show them; the returned "list" replaces
        // videoEntities as a whole.
        intent.putParcelableArrayListExtra("list", videoEntities);
        intent.putExtra("videoCount", 1);
        intent.putExtra("isFromNewsBrokeEdit", true);
        startActivityForResult(intent, 304);
        AnimationUtil.setActivityAnimation(TopicPublishActivity.this, 0);
    }

    /**
     * The spinner stays up until the task posts message 300 to messageHandler, which leads to
     * onImageTransformDone.
     */
    private void startImageTransform() {
        progressDialog.show();
        MediaUtils.startTransformImageTask(uploadFiles, 300, messageHandler);
    }

    /**
     * The progress dialog is reused, so the bar and text are reset to 0% before the first file
     * starts.
     */
    private void onImageTransformDone() {
        progressDialog.dismiss();
        showUploadProgressDialog();
        uploadProgressBar.setProgress(0);
        uploadProgressMessage.setText(getString(R.string.aleady_upload) + "0%");
        uploadNextFile();
    }

    /**
     * Publishes the post with the uploaded media; a JSON serialization failure leaves json null
     * and the request is still sent.
     */
    private void submitTopic() {
        progressDialog.show();
        String json = null;
        try {
            json = FastJsonTools.createJsonString(mediaItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Type 1 when the first uploaded item is a video, else 0 (photos or text only).
        int type = mediaItems.size() > 0 && "video".equals(mediaItems.get(0).getFileType()) ? 1 : 0;
        // Without a selected topic the request sends 0 for the topic id, 0 for the group id and an
        // empty title.
        GroupApi.getInstance().publishTopic(selectedTopic != null ? selectedTopic.getId() : 0,
                selectedTopic != null ? selectedTopic.getGroup_id() : 0,
                selectedTopic != null ? selectedTopic.getTitle() : "", topicContent.getText().toString(), json, type, longitude, latitude, address, new CmsSubscriber<String>(this) {
                    @Override
                    public void onFailure(String error) {
                        // On failure the uploaded media is kept, so the next send skips those
                        // files and can publish again.
                        showToast(R.string.topic_publish_fail);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String response) {
                        progressDialog.dismiss();
                        showToast(R.string.topic_publish_success);
                        finishActi(activity, 1);
                    }
                });
    }

    /**
     * Uploads the head of the queue; each success removes it and calls this method again, so files
     * go up one at a time in queue order.
     */
    private void uploadNextFile() {
        // Added before the upload starts, which makes it the last entry; the failure handler
        // removes that last entry again.
        uploadingPaths.add(uploadFiles.get(0).getPath());
        new MediaUploadTask(TopicPublishActivity.this, uploadFiles.get(0), -15, new UploadSubscriber<GroupMediaItem>() {
            @Override
            public void onSuccess(GroupMediaItem groupMediaItem) {
                // The local path and type are stored on the result so that removeMediaPath and the
                // 303 handling can match server items to local files.
                groupMediaItem.setPath(uploadFiles.get(0).getPath());
                groupMediaItem.setFileType(uploadFiles.get(0).getType());
                mediaItems.add(groupMediaItem);
                uploadFiles.remove(0);
                // After the last file the progress dialog closes, MediaUtils.deleteBakFile runs
                // and the post is published.
                if (uploadFiles.isEmpty()) {
                    uploadProgressDialog.dismiss();
                    MediaUtils.deleteBakFile();
                    submitTopic();
                } else {
                    uploadNextFile();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                uploadProgressDialog.dismiss();
                uploadingPaths.remove(uploadingPaths.size() - 1);
                showUploadFailDialog();
            }

            @Override
            public void onLoading(long current, long total) {
                // progress of the current file plus the files already uploaded
                float progress = (current * 100 / (total * totalUploadCount))
                        + (totalUploadCount - uploadFiles.size()) * 100 / totalUploadCount;
                uploadProgressBar.setProgress((int) progress);
                uploadProgressMessage.setText(getString(R.string.aleady_upload) + (int) progress + "%");
            }
        }).start();
    }

    /**
     * A successful membership check selects the topic right away. On failure the topic is stored
     * for now and the join screen opens with request 101; the joinGroup event then confirms the
     * choice or clears it.
     */
    private void selectTopic(final TopicBaseItem item) {
        GroupApi.getInstance().checkJoinGroup(item.getGroup_id(), new CmsSubscriber<String>(this) {
            @Override
            public void onSuccess(String response) {
                selectedTopic = item;
                refreshTopicName();
            }

            @Override
            public void onFailure(String error) {
                selectedTopic = item;
                GroupNavigator.startJoinGroup(activity, item.getGroup_id(), 101);
            }
        });
    }

    @Override
    protected void afterViewInit() {
        // Topic titles load only after the views exist, since the result fills topicNameList.
        loadTopicTitles();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The lists created here must exist before prepareUpload or any activity result touches
        // them.
        if (getIntent() != null) {
            groupId = getIntent().getIntExtra("groupId", -1);
        }
        uploadingPaths = new ArrayList<>();
        mediaItems = new ArrayList<>();
        isPublishing = false;
        progressDialog = DialogUtils.getInstance(this).createProgressDialog(null);
        // Registers the method named "joinGroup" for EBGroupJoinEntity events; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this, "joinGroup", EBGroupJoinEntity.class);
    }

    @Override
    protected void initView() {
        // The order matters: sendButton must be found before refreshSendButton and
        // refreshMediaLayout use it, and loadLocation must fill the fields before
        // refreshLocationView reads them.
        TextView leftView = (TextView) titleView.findViewById(R.id.title_left);
        leftView.setText(R.string.cancel);
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP));

        sendButton = (TextView) titleView.findViewById(R.id.title_right);
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setText(R.string.send_to);
        sendButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP));
        refreshSendButton();
        refreshMediaLayout();
        loadLocation();
        refreshLocationView();
        setupContentListeners();
        setPermissionCallback(permissionCallback);
    }

    @Keep
    public void joinGroup(EBGroupJoinEntity event) {
        if (event.isJoined) {
            refreshTopicName();
        } else {
            // A topic chosen without joining is dropped, but the label keeps whatever it showed
            // before.
            selectedTopic = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or preview leaves the current media and location unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // camera capture
            case 302:
                // The camera writes to the file named in startPhotoCapture; its full path is added
                // to the photo list.
                MediaUtils.afterCamera(this, AppConfig.IMAGE_FLODER_PATH + cameraImageName);
                photoPaths.add(AppConfig.IMAGE_FLODER_PATH + cameraImageName);
                refreshMediaLayout();
                break;
            // gallery selection or photo preview
            case 303:
                if (data == null) {
                    return;
                }

                // Starts from all uploaded paths, then removes those still selected and those of
                // videos. What remains are uploaded photos the user deselected: if a.jpg, b.jpg
                // and v.mp4 were uploaded and the selection is now [b.jpg, c.jpg], only a.jpg is
                // dropped from the publish data.
                List<String> deletePaths = new ArrayList<>(uploadingPaths);
                ArrayList<String> list = data.getStringArrayListExtra("selectPhotos");
                for (String path : list) {
                    if (uploadingPaths.contains(path)) {
                        deletePaths.remove(path);
                    }
                }

                for (GroupMediaItem item : mediaItems) {
                    if (item.getFileType().equals("video")) {
                        deletePaths.remove(item.getPath());
                    }
                }

                for (String path : deletePaths) {
                    removeMediaPath(path);
                }

                photoPaths.clear();
                photoPaths.addAll(data.getStringArrayListExtra("selectPhotos"));
                refreshMediaLayout();
                break;
            // video selection
            case 304:
                if (data == null) {
                    return;
                }

                // The picker result replaces the list; the layout then shows at most its first
                // video.
                videoEntities = data.getParcelableArrayListExtra("list");
                refreshMediaLayout();
                break;
            // video preview
            case 305:
                if (data == null) {
                    return;
                }

                // The uploaded record is dropped before the entity is removed, because the path is
                // read from the entity at that position.
                removeMediaPath(videoEntities.get(data.getIntExtra("position", 0)).getPath());
                videoEntities.remove(data.getIntExtra("position", 0));
                refreshMediaLayout();
                break;
            // map location
            case 301:
                if (data == null) {
                    return;
                }

                // Blank coordinates become "0", so refreshLocationView treats the result as a
                // chosen location.
                longitude = TextUtils.isEmpty(data.getStringExtra("lng")) ? "0" : data.getStringExtra("lng");
                latitude = TextUtils.isEmpty(data.getStringExtra("lat")) ? "0" : data.getStringExtra("lat");
                // A blank address keeps whatever the location label currently shows.
                address = TextUtils.isEmpty(data.getStringExtra("address")) ? locationText.getText().toString()
                        : data.getStringExtra("address");
                refreshLocationView();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.location_layout)
    public void onLocationClick() {
        // The map screen returns "lng", "lat" and "address" under request code 301.
        Intent intent = new Intent(this, NewsBrokeMapActivity.class);
        startActivityForResult(intent, 301);
        AnimationUtil.setActivityAnimation(this, 0);
    }

    @SuppressLint("Override")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 100 is handled. Every permission whose result is not granted is
        // collected, and an empty list tells the callback that all were granted.
        if (requestCode == 100) {
            List<String> permissionArray = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionArray.add(permissions[i]);
                }
            }
            if (permissionCallback != null) {
                permissionCallback.noPermission(permissionArray);
            }
        }
    }
}
