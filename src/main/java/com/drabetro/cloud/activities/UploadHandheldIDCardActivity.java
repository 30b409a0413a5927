/*
 * Last step of the real-name flow: the member picks one photo and sends it to the server. Tapping
 * the photo opens the image picker with room for one picture, with the current one preselected;
 * onActivityResult keeps the first returned path and shows it. The next-step button refuses to go
 * on without a photo. Otherwise it uploads the photo under the member id and, on success, updates
 * the stored account and opens VerifiedEndingActivity.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.UploadSubscriber;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;

import lib.core.common.picker.ImagePickerUtils;

/**
 * Real-name verification, last step: a photo of the member holding the ID card is picked and
 * uploaded (certappend "sc"); the verification is then under review (VerifiedEndingActivity).
 * Closes when the verification is done (afterVerified).
 */
public class UploadHandheldIDCardActivity extends VerifiedStepActivity {

    private ImageView photoView;
    /**
     * Local file path of the chosen photo; empty or null means none has been picked yet.
     */
    private String photoPath;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_upload_handheld_id_card;
    }

    @Override
    protected void initView() {
        super.initView();
        photoView = findView(R.id.id_card_photo_handheld);
        photoView.setOnClickListener(this);
        findView(R.id.next_step).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_card_photo_handheld:
                // The current photo is handed to the picker as already picked, so a second pick
                // starts from it.
                ArrayList<String> selected = new ArrayList<>();
                if (!TextUtils.isEmpty(photoPath)) {
                    selected.add(photoPath);
                }
                ImagePickerUtils.selectPhotos(this, selected, 1);
                break;
            case R.id.next_step:
                if (TextUtils.isEmpty(photoPath)) {
                    showToast(R.string.upload_id_card_photo_handheld);
                    return;
                }
                upload();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed answer to this screen's picker request is used; a cancelled pick keeps
        // the earlier photo.
        if (requestCode != ImagePickerUtils.REQUEST_PHOTOS || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> photos = data.getStringArrayListExtra("selectPhotos");
        if (photos != null && !photos.isEmpty()) {
            // With a limit of 1 only the first path matters.
            photoPath = photos.get(0);
            imageLoader.displayImage("file://" + photoPath, photoView);
        }
    }

    private void upload() {
        progressDialog.show();
        // Sent under the member id from the stored account; the progress dialog stays up until one
        // of the callbacks below closes it.
        CTMediaCloudRequest.getInstance().uploadIDCardPhoto(AccountUtils.getMemberId(this), null, null, photoPath,
                new UploadSubscriber<String>() {
                    @Override
                    public void onLoading(long current, long count) {
                    }

                    @Override
                    public void onSuccess(String response) {
                        progressDialog.dismiss();
                        AccountEntity account = AccountUtils.getAccountEntity(UploadHandheldIDCardActivity.this);
                        // The stored account's cert_state is set to 0 and saved back, so code that
                        // reads the stored account sees the change without asking the server.
                        account.setCert_state(0);
                        AccountUtils.setAccountEntity(UploadHandheldIDCardActivity.this, account);
                        startActivity(new Intent(UploadHandheldIDCardActivity.this, VerifiedEndingActivity.class)
                                .putExtra("isFromUploadHandheldIDCardActivity", true));
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        progressDialog.dismiss();
                        // A failure only shows the generic request-failed text; photoPath is kept,
                        // so the button can be tapped again to retry.
                        showToast(R.string.requestfail);
                    }
                });
    }
}
