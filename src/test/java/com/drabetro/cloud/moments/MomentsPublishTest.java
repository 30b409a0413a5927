package com.drabetro.cloud.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.StandInAppTest;
import com.drabetro.cloud.moments.activities.ChooseTopicActivity;
import com.drabetro.cloud.moments.activities.MomentsEditActivity;
import com.drabetro.cloud.moments.entities.DataEntity;
import com.wondertek.cj_yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MomentsPublishTest extends StandInAppTest {

    private MomentsEditActivity openEditor() {
        Intent intent = new Intent(app, MomentsEditActivity.class);
        intent.putExtra("name", "冰城跑友");
        intent.putExtra("type", "text");
        intent.putExtra("group_id", 1);
        return Robolectric.buildActivity(MomentsEditActivity.class, intent).setup().get();
    }

    private JSONArray posts() {
        return server.store.getJSONArray("moments_posts");
    }

    @Test
    public void publishesTextAndPictureWithTopicFoundBySearch() throws Exception {
        signIn();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MomentsEditActivity editor = openEditor();

        // the topic button opens the topic search; searching "冰雪" finds the one topic, a tap picks it
        editor.findViewById(R.id.topic).performClick();
        Intent topicRequest = shadowOf(editor).getNextStartedActivity();
        ChooseTopicActivity topics = Robolectric.buildActivity(ChooseTopicActivity.class, topicRequest).setup().get();
        ListView list = topics.findViewById(R.id.listview);
        await(() -> list.getAdapter().getCount() == 3);
        EditText search = topics.findViewById(R.id.et_search);
        search.setText("冰雪");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        shadowOf(editor).receiveResult(topicRequest, Activity.RESULT_OK, shadowOf(topics).getResultIntent());

        // a picture chosen in the picker
        File picture = new File(app.getCacheDir(), "run.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor.findViewById(R.id.choose_video_or_img).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        ArrayList<DataEntity> picked = new ArrayList<>();
        picked.add(new DataEntity(0, picture.getPath()));
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectPhotos", picked));

        EditText text = editor.findViewById(R.id.edit_text);
        text.append("江边晨跑打卡");
        editor.findViewById(R.id.send).performClick();
        // confirm, then the not-on-WiFi question
        for (int i = 0; i < 2; i++) {
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        await(() -> !posts().isEmpty());
        JSONObject post = posts().getJSONObject(0);
        assertEquals("江边晨跑打卡", post.getString("content"));
        assertEquals(2, post.getIntValue("topic_id"));
        assertEquals(1, post.getIntValue("group_id"));
        assertTrue(post.getJSONArray("attachments").getJSONObject(0).getString("url").endsWith("/static/upload-1.png"));
        await(editor::isFinishing);
    }

    @Test
    public void emptyPostIsRefused() {
        signIn();
        MomentsEditActivity editor = openEditor();
        assertFalse(editor.findViewById(R.id.send).isEnabled());
        editor.findViewById(R.id.send).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(posts().isEmpty());
    }
}
