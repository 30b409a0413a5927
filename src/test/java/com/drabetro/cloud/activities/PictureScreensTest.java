/*
 * Drives the picture screens under Robolectric: a picture set opened from an album row, the same
 * set under the older template, the read-only and editable previews, and the gallery picker. Each
 * test builds its activity from an Intent, either one captured from a tap or one assembled with
 * the extras the screen reads. It then asserts on views or on the result the activity's shadow
 * records. The template test changes the shared configuration held by AppData and sets it back to
 * 5 in a finally block, so later tests in the same process see template 5 again.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.drabetro.cloud.StandInAppTest;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.interact.DetailPicPreviewActivity;
import com.wondertek.cj_yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** A picture set opened from its list, and the picture previews (with the delete of the edit one). */
@RunWith(RobolectricTestRunner.class)
public class PictureScreensTest extends StandInAppTest {

    @Test
    public void aPictureSetFromTheAlbumListShowsItsPicturesTheirTextsAndTheRecommendedSets() throws Exception {
        // The Intent the row tap started is reused to build the detail screen, so the screen gets
        // the same extras the app itself sends.
        Intent started = tapRow(5, 0);
        assertEquals(DetailPicItemFiveActivity.class.getName(), started.getComponent().getClassName());

        // setup() runs create, start and resume, so the pager exists once get() returns, though
        // its adapter may still be filled later.
        DetailPicItemFiveActivity pictures = Robolectric.buildActivity(DetailPicItemFiveActivity.class, started).setup().get();
        ViewPager pager = pictures.findViewById(R.id.pic_pager);
        // two pictures, then the page of recommended sets
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // The note follows the current page, which starts at page 0, the first picture.
        assertEquals("圣索菲亚教堂的灯光", ((TextView) pictures.findViewById(R.id.pic_note)).getText().toString());
        // The note is checked right after switching without any await, so the screen must update
        // it synchronously on the page change.
        pager.setCurrentItem(1);
        assertEquals("中央大街的冰雕", ((TextView) pictures.findViewById(R.id.pic_note)).getText().toString());
    }

    @Test
    public void theOlderTemplatesOpenAPictureSetOnTheirPictureScreen() throws Exception {
        // The config object is shared app state, so changing it here changes which detail screen
        // the row tap routes to.
        SplashStartEntity.Config config = AppData.getInstance().getSplashStartEntity(app).getConfig();
        config.setTemplate(2);
        // The finally block restores the template even when an assertion fails, so no other test
        // runs under template 2.
        try {
            Intent started = tapRow(5, 0);
            assertEquals(DetailPicItemActivity.class.getName(), started.getComponent().getClassName());
            DetailPicItemActivity pictures = Robolectric.buildActivity(DetailPicItemActivity.class, started).setup().get();
            ViewPager pager = pictures.findViewById(R.id.pic_pager);
            await(() -> pager.getAdapter().getCount() == 3);
            assertEquals("圣索菲亚教堂的灯光", text(pictures, R.id.pic_note));
        } finally {
            config.setTemplate(5);
        }
    }

    @Test
    public void aPostsPreviewShowsThePictureTappedAndNeverDeletes() {
        // The read-only preview gets the same extras as the edit preview, including
        // isFromNewsBrokeEdit true, yet must still hide its delete button.
        Intent intent = new Intent(app, DetailPicPreviewActivity.class);
        intent.putStringArrayListExtra("photoList", new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")));
        intent.putExtra("index", 1);
        intent.putExtra("isFromNewsBrokeEdit", true);
        DetailPicPreviewActivity preview = Robolectric.buildActivity(DetailPicPreviewActivity.class, intent).setup().get();
        // The counter is 1-based: index 1 of a 2-photo list shows "2/2".
        assertEquals("2/2", text(preview, R.id.pic_counter));
        assertEquals(View.GONE, preview.findViewById(R.id.pic_delete).getVisibility());
    }

    @Test
    public void deletingInTheEditPreviewAnswersThePhotosLeft() throws Exception {
        Intent intent = new Intent(app, PicPreviewActivity.class);
        intent.putStringArrayListExtra("photoList", new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")));
        intent.putExtra("index", 0);
        intent.putExtra("isFromNewsBrokeEdit", true);
        PicPreviewActivity preview = Robolectric.buildActivity(PicPreviewActivity.class, intent).setup().get();
        // The first delete removes the shown photo a.jpg, leaving only b.jpg; the result is
        // recorded while the screen stays open.
        preview.findViewById(R.id.pic_delete).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals(Arrays.asList("/sdcard/b.jpg"), shadowOf(preview).getResultIntent().getStringArrayListExtra("selectPhotos"));
        // deleting the last one closes the screen; the pager's next frame still draws
        preview.findViewById(R.id.pic_delete).performClick();
        runLooper(5);
        assertTrue(preview.isFinishing());
        // With every photo deleted, the result carries an empty list rather than dropping the
        // extra.
        assertEquals(new ArrayList<String>(), shadowOf(preview).getResultIntent().getStringArrayListExtra("selectPhotos"));
    }

    @Test
    public void thePickerAnswersThePicturesChosen() {
        // Both the newer and the older image-read permission are granted, so the picker finds
        // access granted on either platform level.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_EXTERNAL_STORAGE");
        Intent intent = new Intent(app, PicGalleryActivity.class);
        intent.putExtra("max", 9);
        // One photo is preselected and max 9 leaves room, so submitting without any tap must hand
        // back exactly that list.
        intent.putStringArrayListExtra("selectPhotos", new ArrayList<>(Arrays.asList("/sdcard/a.jpg")));
        PicGalleryActivity picker = Robolectric.buildActivity(PicGalleryActivity.class, intent).setup().get();
        picker.findViewById(R.id.pic_gallery_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList("/sdcard/a.jpg"), shadowOf(picker).getResultIntent().getStringArrayListExtra("selectPhotos"));
    }
}
