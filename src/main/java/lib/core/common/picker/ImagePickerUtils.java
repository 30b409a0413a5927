package lib.core.common.picker;

import android.app.Activity;
import android.content.Intent;

import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.MediaUtils;
import com.drabetro.cloud.activities.PicGalleryActivity;

import java.util.ArrayList;

/**
 * Picking photos: from the device's pictures (PicGalleryActivity, answered to request 104 with
 * the paths under "selectPhotos") or, when cameraEnabled, with the camera (request 103, the photo
 * at AppConfig.IMAGE_FLODER_PATH + cameraFileName).
 */
public class ImagePickerUtils {

    public static final int REQUEST_CAMERA = 103;
    public static final int REQUEST_PHOTOS = 104;

    public static boolean cameraEnabled = false;
    public static String cameraFileName = "";

    /**
     * Asks camera or pictures when the camera is enabled, else opens the pictures; multiple lets
     * nine be picked, else one. The camera's photo gets cameraFile, or a new name when null.
     */
    public static void openPicker(final Activity activity, final ArrayList<String> selected, final boolean multiple,
                                  final String cameraFile) {
        if (!cameraEnabled) {
            selectPhotos(activity, selected, multiple ? 9 : 1);
            return;
        }
        DialogUtils.getInstance(activity).showAlertDialogOption("拍照", "从相册选择", true,
                new DialogUtils.OnAlertDialogOptionListener() {
                    @Override
                    public void onClickOption(int type) {
                        if (type == 0) {
                            cameraFileName = cameraFile != null ? cameraFile : System.currentTimeMillis() + ".jpg";
                            MediaUtils.startCamera(activity, REQUEST_CAMERA, cameraFileName);
                        } else {
                            selectPhotos(activity, selected, multiple ? 9 : 1);
                        }
                    }
                });
    }

    public static void selectPhotos(Activity activity, ArrayList<String> selected, int max) {
        Intent intent = new Intent(activity, PicGalleryActivity.class);
        intent.putStringArrayListExtra("selectPhotos", selected);
        intent.putExtra("max", max);
        activity.startActivityForResult(intent, REQUEST_PHOTOS);
    }
}
