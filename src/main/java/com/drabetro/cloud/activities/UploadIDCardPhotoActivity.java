/*
 * Collects front and back photos of an identity card, checks each picked image off the UI thread,
 * shows it in its slot and uploads both before moving to the handheld-photo step. The picker opens
 * as soon as the views are ready. Clicking a slot sets currentSide and reopens the picker, and
 * onActivityResult stores the returned path in positivePhotoPath or negativePhotoPath for that
 * side. checkPhotoValid decodes the file on a worker thread and posts the result to handler, which
 * calls showPositivePhoto or showNegativePhoto on the main thread. The next-step button turns the
 * theme color once both paths are set, and submitIdCard sends both paths with the account's member
 * id.
 */
package com.drabetro.cloud.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.core.common.picker.ImagePickerUtils;
import app.base.core.utils.ImageLoaderUtils;
import app.common.ui.utils.TagStyleUtils;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.UploadSubscriber;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.MediaUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

public class UploadIDCardPhotoActivity extends BaseActivity {

    private TextView titleRightView;
    private RelativeLayout positiveLayout;
    private ImageView positivePhotoView;
    private ImageView positiveCenterIv;
    private TextView positiveCenterTv;
    private RelativeLayout negativeLayout;
    private ImageView negativePhotoView;
    private ImageView negativeCenterIv;
    private TextView negativeCenterTv;
    private Button nextStepButton;

    /**
     * Local file paths of the chosen images; empty or null means that side is not picked yet,
     * which keeps the next-step button grey and makes onClick show a toast instead of submitting.
     */
    private String positivePhotoPath;
    private String negativePhotoPath;
    /**
     * Set on slot click before the picker opens; onActivityResult and handler both read it to
     * decide which side a result belongs to.
     */
    private int currentSide;// 正面0，反面1
    private AccountEntity account;
    /**
     * Created once in initData; whether it is showing also serves as the guard against a second
     * upload in submitIdCard.
     */
    private Dialog progressDialog;
    /**
     * Message what code shared by checkPhotoValid and handler; handler ignores any other message.
     */
    private final int photoCheckedWhat = 123456;

    @Override
    protected void afterViewInit() {
        // The flag is set through the class, so it is static and stays enabled for later pickers
        // in the process.
        ImagePickerUtils.cameraEnabled = true;
        // Opens the picker right away with no preselected photos; currentSide still holds its
        // default 0, so the first result is stored as the front photo.
        ImagePickerUtils.openPicker(UploadIDCardPhotoActivity.this,
                new ArrayList<String>(), false, null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        account = AccountUtils.getAccountEntity(this);
        progressDialog = DialogUtils.getInstance(this).createProgressDialog(null);
        // Registers afterVerified for AccountEntity events, so posting the account from another
        // verification screen closes this one; onDestroy unregisters.
        EventBus.getDefault().register(this, "afterVerified", AccountEntity.class);
    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(R.string.Verified);
        titleRightView = (TextView) findView(R.id.title_right);
        titleRightView.setOnClickListener(this);
        BgTool.setTextBgIcon(this, titleRightView, R.string.txicon_top_back_48);
        BgTool.setTextColorAndIcon(this, titleRightView, R.string.text_icon_common_problem,
                R.color.color_ffffff, true);

        positiveLayout = (RelativeLayout) findView(R.id.rl_id_card_photo_positive);
        positivePhotoView = (ImageView) findView(R.id.id_card_photo_positive);
        positiveCenterIv = (ImageView) findView(R.id.id_card_photo_positive_center_iv);
        positiveCenterTv = (TextView) findView(R.id.id_card_photo_positive_center_tv);
        negativeLayout = (RelativeLayout) findView(R.id.rl_id_card_photo_negative);
        negativeCenterIv = (ImageView) findView(R.id.id_card_photo_negative_center_iv);
        negativeCenterTv = (TextView) findView(R.id.id_card_photo_negative_center_tv);
        negativePhotoView = (ImageView) findView(R.id.id_card_photo_negative);
        positiveLayout.setOnClickListener(this);
        negativeLayout.setOnClickListener(this);

        nextStepButton = (Button) findView(R.id.next_step);
        nextStepButton.setOnClickListener(this);
        // The button starts grey and is recolored each time a photo is shown.
        TagStyleUtils.setDrawableColor((GradientDrawable) nextStepButton.getBackground(),
                getResources().getColor(R.color.color_bdbdbd));
    }

    /**
     * Bound to the main looper so the worker thread in checkPhotoValid can hand its result back
     * for view updates.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == photoCheckedWhat) {
                boolean isValid = (boolean) msg.obj;
                if (currentSide == 0) {
                    showPositivePhoto("file://" + positivePhotoPath, isValid);
                } else {
                    showNegativePhoto("file://" + negativePhotoPath, isValid);
                }
            }
        }
    };

    /**
     * Decodes the full bitmap on a new thread to learn its shape and posts exactly one message,
     * carrying false when the file is missing or cannot be decoded.
     */
    private void checkPhotoValid(final String filePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isValid = false;
                File file = new File(filePath);
                if (file.exists()) {
                    Bitmap originBitmap = BitmapFactory.decodeFile(filePath);
                    if (originBitmap != null) {
                        int width = originBitmap.getWidth();
                        int height = originBitmap.getHeight();
                        // Integer division is nonzero only when width is at least height, so this
                        // is a landscape test: 4000x3000 gives 1 (true), 3000x4000 gives 0
                        // (false).
                        if (width / height != 0) {
                            isValid = true;
                        }
                    }
                }

                Message message = Message.obtain();
                message.what = photoCheckedWhat;
                message.obj = isValid;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Sizes the photo view and centers it in its slot: 204dp by 153dp for a landscape image, 115dp
     * by 153dp otherwise, so the height stays the same.
     */
    private void setPhotoLayout(ImageView photoView, boolean isHorizontalPhoto) {
        if (isHorizontalPhoto) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    getResources().getDimensionPixelOffset(R.dimen.DIMEN_204DP),
                    getResources().getDimensionPixelOffset(R.dimen.DIMEN_153DP));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            photoView.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    getResources().getDimensionPixelOffset(R.dimen.DIMEN_115DP),
                    getResources().getDimensionPixelOffset(R.dimen.DIMEN_153DP));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            photoView.setLayoutParams(params);
        }
    }

    /**
     * Shows the back photo with the back placeholder drawable, hides the slot's prompt icon and
     * text, then recolors the next-step button from both paths.
     */
    private void showNegativePhoto(String photoPath, boolean isHorizontalPhoto) {
        setPhotoLayout(negativePhotoView, isHorizontalPhoto);
        negativeLayout.setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
        ImageLoaderUtils.displayImage(activity,
                photoPath, negativePhotoView, R.drawable.id_card_photo_negative,
                ImageOptionsUtils.getListOptions(12));

        negativeCenterIv.setVisibility(View.GONE);
        negativeCenterTv.setVisibility(View.GONE);

        // Theme color only when both paths are non-empty, otherwise grey, matching the checks
        // onClick makes before submitIdCard.
        if (!StringUtils.isEmpty(positivePhotoPath) && !StringUtils.isEmpty(negativePhotoPath)) {
            TagStyleUtils.setDrawableColor((GradientDrawable) nextStepButton.getBackground(),
                    ActivityUtils.getThemeColor(this));
        } else {
            TagStyleUtils.setDrawableColor((GradientDrawable) nextStepButton.getBackground(),
                    getResources().getColor(R.color.color_bdbdbd));
        }
    }

    /**
     * Same steps as showNegativePhoto for the front slot, with a different placeholder drawable
     * and list-options argument.
     */
    private void showPositivePhoto(String photoPath, boolean isHorizontalPhoto) {
        setPhotoLayout(positivePhotoView, isHorizontalPhoto);
        positiveLayout.setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
        ImageLoaderUtils.displayImage(activity,
                photoPath, positivePhotoView, R.drawable.loading_default_bg,
                ImageOptionsUtils.getListOptions(9));

        positiveCenterIv.setVisibility(View.GONE);
        positiveCenterTv.setVisibility(View.GONE);

        if (!StringUtils.isEmpty(positivePhotoPath) && !StringUtils.isEmpty(negativePhotoPath)) {
            TagStyleUtils.setDrawableColor((GradientDrawable) nextStepButton.getBackground(),
                    ActivityUtils.getThemeColor(this));
        } else {
            TagStyleUtils.setDrawableColor((GradientDrawable) nextStepButton.getBackground(),
                    getResources().getColor(R.color.color_bdbdbd));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker, leaves both paths and the
        // slots unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 103:
                // The camera branch builds the path from AppConfig.IMAGE_FLODER_PATH and the file
                // name ImagePickerUtils recorded for the camera, hands it to
                // MediaUtils.afterCamera, then stores it for the current side.
                MediaUtils.afterCamera(this, AppConfig.IMAGE_FLODER_PATH + ImagePickerUtils.cameraFileName);
                if (currentSide == 0) {
                    positivePhotoPath = AppConfig.IMAGE_FLODER_PATH + ImagePickerUtils.cameraFileName;
                    checkPhotoValid(positivePhotoPath);
                } else {
                    negativePhotoPath = AppConfig.IMAGE_FLODER_PATH + ImagePickerUtils.cameraFileName;
                    checkPhotoValid(negativePhotoPath);
                }
                break;
            case 104:
                // The picker branch needs the returned Intent; only the first entry of the
                // selectPhotos list is kept.
                if (data == null) {
                    return;
                }
                ArrayList<String> mPassList = data.getStringArrayListExtra("selectPhotos");
                if (mPassList.size() > 0) {
                    if (currentSide == 0) {
                        positivePhotoPath = mPassList.get(0);
                        checkPhotoValid(positivePhotoPath);
                    } else {
                        negativePhotoPath = mPassList.get(0);
                        checkPhotoValid(negativePhotoPath);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:
                Intent intent = new Intent(this, LinkActivity.class);
                intent.putExtra("isShareVisi", false);
                intent.putExtra("html", account.getCert_html());
                intent.putExtra("title", getResources().getString(R.string.verified_common_problem));
                startActivity(intent);
                break;
            case R.id.rl_id_card_photo_positive:
                // Passes the side's current path, if any, as the preselected list for the picker.
                currentSide = 0;
                ArrayList<String> idPhotoListN = new ArrayList<>();
                if (!TextUtils.isEmpty(positivePhotoPath)) {
                    idPhotoListN.add(positivePhotoPath);
                }
                ImagePickerUtils.selectPhotos(this, idPhotoListN, 1);
                break;
            case R.id.rl_id_card_photo_negative:
                currentSide = 1;
                ArrayList<String> idPhotoListF = new ArrayList<>();
                if (!TextUtils.isEmpty(negativePhotoPath)) {
                    idPhotoListF.add(negativePhotoPath);
                }
                ImagePickerUtils.selectPhotos(this, idPhotoListF, 1);
                break;
            case R.id.next_step:
                // The front is checked before the back, so with neither picked only the
                // front-photo toast appears.
                if (StringUtils.isEmpty(positivePhotoPath)) {
                    ToastUtils.show(activity,
                            getResources().getString(R.string.upload_id_card_photo_positive));
                    return;
                }
                if (StringUtils.isEmpty(negativePhotoPath)) {
                    ToastUtils.show(activity,
                            getResources().getString(R.string.upload_id_card_photo_negative));
                    return;
                }
                submitIdCard();
                break;
            default:
                break;
        }
    }

    private void submitIdCard() {
        // Returns early while the dialog is showing, so repeated taps during an upload start no
        // second request.
        if (progressDialog.isShowing()) {
            return;
        }
        progressDialog.show();
        // Uploads both local files for the account's member id; on success the dialog closes and
        // the handheld-card screen opens, on failure a request-failed toast appears and both paths
        // stay set for another try.
        CTMediaCloudRequest.getInstance().uploadIDCardPhoto(
                account.getMemberid(), positivePhotoPath, negativePhotoPath, null,
                new UploadSubscriber() {
                    @Override
                    public void onLoading(long current, long count) {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        progressDialog.dismiss();
                        startActivity(new Intent(UploadIDCardPhotoActivity.this, UploadHandheldIDCardActivity.class));
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        progressDialog.dismiss();
                        ToastUtils.show(activity, getResources().getString(R.string.requestfail));
                    }
                });
    }

    /**
     * The posted account is not read; any AccountEntity event on the default EventBus closes this
     * screen.
     */
    public void afterVerified(AccountEntity account) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_upload_id_card_photo;
    }
}
