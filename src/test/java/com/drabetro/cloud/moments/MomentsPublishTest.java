/*
 * Robolectric tests of the moment editor. Each opens MomentsEditActivity for group 1 and drives
 * the topic, media and contact pickers it starts. Each picker is built from the intent the editor
 * started, so it must be taken from the started-activity queue right after the click that started
 * it. Its result intent is then handed back to the editor with receiveResult. The tests check what
 * the send button writes to the server store, or that it writes nothing and shows a toast. The
 * nested Pictures provider gives the media picker a fixed set of one picture and two videos.
 */
package com.drabetro.cloud.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.StandInAppTest;
import com.drabetro.cloud.moments.activities.ChooseAtActivity;
import com.drabetro.cloud.moments.activities.ChooseTopicActivity;
import com.drabetro.cloud.moments.activities.ChooseVideoAndImgActivity;
import com.drabetro.cloud.moments.activities.MomentsEditActivity;
import com.wondertek.cj_yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MomentsPublishTest extends StandInAppTest {

    /**
     * Every test edits for group 1, named 冰城跑友, with type text. The published post's group_id must
     * come from this extra.
     */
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
        // Camera permission is granted before the editor is built.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MomentsEditActivity editor = openEditor();

        // the topic button opens the topic search; searching "冰雪" finds the one topic, a tap picks it
        editor.findViewById(R.id.topic).performClick();
        Intent topicRequest = shadowOf(editor).getNextStartedActivity();
        ChooseTopicActivity topics = Robolectric.buildActivity(ChooseTopicActivity.class, topicRequest).setup().get();
        ListView list = topics.findViewById(R.id.listview);
        // Unfiltered, the topic list holds 3 entries. Searching 冰雪 leaves 1, topic id 2, which the
        // post must carry.
        await(() -> list.getAdapter().getCount() == 3);
        EditText search = topics.findViewById(R.id.et_search);
        search.setText("冰雪");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        // The topic screen's result intent is delivered to the editor as the answer to its own
        // request.
        shadowOf(editor).receiveResult(topicRequest, Activity.RESULT_OK, shadowOf(topics).getResultIntent());

        // a picture chosen in the picker
        File picture = new File(app.getCacheDir(), "run.png");
        // A real 200 by 100 PNG is written to the cache directory, so the picture path the
        // provider returns points at an existing file.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Pictures is registered under the authority media, so the picker's media queries are
        // answered by it.
        Robolectric.setupContentProvider(Pictures.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.findViewById(R.id.choose_video_or_img).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        ChooseVideoAndImgActivity picker = Robolectric.buildActivity(ChooseVideoAndImgActivity.class, pick).setup().get();
        // The grid has three cells, one picture and two videos.
        RecyclerView grid = laidOutList(picker, R.id.recycler_view, 3);
        // newest first: the two videos, then the picture
        grid.getChildAt(2).performClick();
        picker.findViewById(R.id.gallery_submit).performClick();
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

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
        // The attachment's url is the server's address for the uploaded picture. The post is saved
        // only after the upload finishes.
        assertTrue(post.getJSONArray("attachments").getJSONObject(0).getString("url").endsWith("/static/upload-1.png"));
        // Once the post is published, the editor closes itself.
        await(editor::isFinishing);
    }

    /** The device's media store: the picture run.png, and two newer videos. */
    public static class Pictures extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Column names follow the media store's. The same columns serve both queries, and
            // images get a duration of 0.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "bucket_display_name", "datetaken", "duration"});
            // The URI path decides the rows. Image URIs get the picture, video URIs the two
            // videos, and any other path gets an empty cursor.
            if (uri.getPath().contains("images")) {
                cursor.addRow(new Object[]{1, new File(getContext().getCacheDir(), "run.png").getPath(), "Camera", 1L, 0});
            } else if (uri.getPath().contains("video")) {
                cursor.addRow(new Object[]{2, "/sdcard/b.mp4", "Camera", 3L, 5000});
                cursor.addRow(new Object[]{3, "/sdcard/a.mp4", "Camera", 2L, 5000});
            }
            return cursor;
        }

        /**
         * Returning true lets the provider load. The editing operations below return empty
         * results.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void mentionsAContactChosenFromTheList() throws Exception {
        signIn();
        MomentsEditActivity editor = openEditor();
        editor.findViewById(R.id.tv_at).performClick();
        Intent request = shadowOf(editor).getNextStartedActivity();
        ChooseAtActivity contacts = Robolectric.buildActivity(ChooseAtActivity.class, request).setup().get();
        // The contact list holds two members. Picking the first and completing returns it to the
        // editor.
        laidOutList(contacts, R.id.at_recyclerview, 2).getChildAt(0).performClick();
        contacts.findViewById(R.id.complete).performClick();
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, shadowOf(contacts).getResultIntent());
        editor.findViewById(R.id.send).performClick();
        // Only the confirmation is answered here; the post has no media attached.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the mentioned member gets an "at" notice of the post
        await(() -> !server.store.getJSONArray("moments_notices").isEmpty());
        // The mentioned contact, member 1002, gets the notice, not the author.
        assertEquals(1002, server.store.getJSONArray("moments_notices").getJSONObject(0).getIntValue("to"));
    }

    @Test
    public void emptyPostIsRefused() {
        signIn();
        MomentsEditActivity editor = openEditor();
        // With no text, the send button starts out disabled.
        assertFalse(editor.findViewById(R.id.send).isEnabled());
        // performClick calls the click listener even on a disabled view, so the editor's own check
        // shows the toast and keeps the store empty.
        editor.findViewById(R.id.send).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(posts().isEmpty());
    }
}
