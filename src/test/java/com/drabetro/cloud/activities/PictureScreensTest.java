package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.StandInAppTest;
import com.drabetro.cloud.base.ActivityUtils;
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
        ActivityUtils.startActivityForMenu(app, 5);
        Activity album = Robolectric.buildActivity(ServerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        PullToRefreshRecyclerView refresh = album.findViewById(R.id.channel_refresh_view);
        await(() -> refresh.getRefreshableView().getLayoutManager().findViewByPosition(0) != null);
        refresh.getRefreshableView().getLayoutManager().findViewByPosition(0).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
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
    public void deletingInTheEditPreviewAnswersThePhotosLeft() {
        Intent intent = new Intent(app, PicPreviewActivity.class);
        intent.putStringArrayListExtra("photoList", new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")));
        intent.putExtra("index", 0);
        intent.putExtra("isFromNewsBrokeEdit", true);
        PicPreviewActivity preview = Robolectric.buildActivity(PicPreviewActivity.class, intent).setup().get();
        preview.findViewById(R.id.pic_delete).performClick();
        preview.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals(Arrays.asList("/sdcard/b.jpg"), shadowOf(preview).getResultIntent().getStringArrayListExtra("selectPhotos"));
    }
}
