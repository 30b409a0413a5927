package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.drabetro.cloud.StandInAppTest;
import com.wondertek.cj_yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** A picture set opened from its list, and the picture preview with its delete. */
@RunWith(RobolectricTestRunner.class)
public class PictureScreensTest extends StandInAppTest {

    @Test
    public void aPictureSetFromTheAlbumListShowsItsPicturesTheirTextsAndTheRecommendedSets() throws Exception {
        Intent started = tapRow(5, 0);
        assertEquals(DetailPicItemFiveActivity.class.getName(), started.getComponent().getClassName());

        DetailPicItemFiveActivity pictures = Robolectric.buildActivity(DetailPicItemFiveActivity.class, started).setup().get();
        ViewPager pager = pictures.findViewById(R.id.pic_pager);
        // two pictures, then the page of recommended sets
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("圣索菲亚教堂的灯光", ((TextView) pictures.findViewById(R.id.pic_note)).getText().toString());
        pager.setCurrentItem(1);
        assertEquals("中央大街的冰雕", ((TextView) pictures.findViewById(R.id.pic_note)).getText().toString());
    }

    @Test
    public void deletingInTheEditPreviewAnswersThePhotosLeft() throws Exception {
        Intent intent = new Intent(app, PicPreviewActivity.class);
        intent.putStringArrayListExtra("photoList", new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")));
        intent.putExtra("index", 0);
        intent.putExtra("isFromNewsBrokeEdit", true);
        PicPreviewActivity preview = Robolectric.buildActivity(PicPreviewActivity.class, intent).setup().get();
        preview.findViewById(R.id.pic_delete).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals(Arrays.asList("/sdcard/b.jpg"), shadowOf(preview).getResultIntent().getStringArrayListExtra("selectPhotos"));
        // deleting the last one closes the screen; the pager's next frame still draws
        preview.findViewById(R.id.pic_delete).performClick();
        runLooper(5);
        assertTrue(preview.isFinishing());
        assertEquals(new ArrayList<String>(), shadowOf(preview).getResultIntent().getStringArrayListExtra("selectPhotos"));
    }

    @Test
    public void thePickerAnswersThePicturesChosen() {
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_EXTERNAL_STORAGE");
        Intent intent = new Intent(app, PicGalleryActivity.class);
        intent.putExtra("max", 9);
        intent.putStringArrayListExtra("selectPhotos", new ArrayList<>(Arrays.asList("/sdcard/a.jpg")));
        PicGalleryActivity picker = Robolectric.buildActivity(PicGalleryActivity.class, intent).setup().get();
        picker.findViewById(R.id.pic_gallery_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList("/sdcard/a.jpg"), shadowOf(picker).getResultIntent().getStringArrayListExtra("selectPhotos"));
    }
}
