/*
 * Lets the user pick either up to maxCount images or a single video from the device's media store,
 * and hands the picks back to the caller. Once storage permission is granted, MediaLoadTask
 * queries images and then videos on a background thread and groups them into albums by bucket
 * name. It then puts a combined all-media album first, and on the UI thread it fills the grid and
 * the album popup. Taps go through onMediaClick, which edits selectedItems by path, and the submit
 * button returns that list as the result under the same key it was received with.
 */
package com.drabetro.cloud.moments.activities;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shared.core.helper.DialogHelper;
import app.shared.core.helper.PermissionHelper;
import app.shared.core.moments.adapter.MediaAdapter;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.moments.entities.DataEntity;
import com.drabetro.cloud.moments.entities.EditChooseEntity;
import com.drabetro.cloud.moments.views.AlbumPopupWindow;
import com.drabetro.cloud.moments.views.TitleView;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;
import com.zt.player.RecyclerViewVideoOnScrollListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChooseVideoAndImgActivity extends BaseFragmentActivity
        implements MediaAdapter.OnMediaClickListener, AlbumPopupWindow.OnAlbumSelectListener, PermissionHelper
        .PermissionListener, AdapterView.OnItemClickListener,DialogHelper.DialogListener  {

    /**
     * Current picks in tap order. This list is handed to the adapter with each data set and
     * returned on submit. onMediaClick checks new taps against the style of the first entry (0
     * image, 1 video).
     */
    private ArrayList<DataEntity> selectedItems = new ArrayList<>();
    private MediaAdapter mediaAdapter;
    private AlbumPopupWindow albumPopup;
    private ContentResolver resolver;
    /**
     * Index into albums of the album on screen. Once loading finishes, index 0 is the combined
     * album, and onMediaClick resolves grid positions against this album.
     */
    private int albumIndex;
    private TitleView titleView;
    /**
     * Rebuilt on each load: image albums per bucket, then video albums per bucket, with the
     * combined album inserted at index 0 after both queries.
     */
    private List<EditChooseEntity> albums;
    /**
     * Cap on selected images when the caller passes no max extra. Videos are capped at one
     * separately in onMediaClick and updateSubmitButton.
     */
    private int maxCount = 9;
    private Button submitButton;
    private boolean loading;

    @Override
    protected int getLayoutId() {
        return R.layout.act_choose_video_img;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        resolver = getContentResolver();
        // The caller must pass this extra, since addAll is applied to it directly. Its entries are
        // later matched to grid taps by path, so fresh instances from the caller still count as
        // selected.
        ArrayList<DataEntity> photos = getIntent().getParcelableArrayListExtra("selectPhotos");
        selectedItems.addAll(photos);
        maxCount = getIntent().getIntExtra("max",maxCount);
    }

    @Override
    protected void initView() {
        titleView = findView(R.id.title_view);
        // Tapping the title opens the album popup. The title text shows the name of the current
        // album.
        titleView.findViewById(R.id.title_middle).setOnClickListener(this);
        titleView.findViewById(R.id.title_right_icon).setVisibility(View.VISIBLE);
        albumPopup = new AlbumPopupWindow(activity);
        albumPopup.setOnAlbumSelectListener(this);

        RecyclerView recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(mediaAdapter = new MediaAdapter());
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources()
                .getDimensionPixelOffset(R.dimen.DIMEN_5DP)));

        recyclerView.addOnScrollListener(new RecyclerViewVideoOnScrollListener(recyclerView, ImageLoader.getInstance(), true, true));
        mediaAdapter.setOnMediaClickListener(this);

        submitButton = findView(R.id.gallery_submit);
        submitButton.setOnClickListener(this);
        // Sets the button's enabled state, colour and count from whatever is already selected,
        // before any media has loaded.
        updateSubmitButton();

    }

    @Override
    protected void afterViewInit() {
        setPermissionCallback(permissionCallback);
        // If the check passes, loading starts straight away. Otherwise loading only starts from
        // onPermissionResult, through permissionCallback.
        if (checkPerms(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
            new MediaLoadTask().execute();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_middle) {
            albumPopup.show();
        } else if (id == R.id.gallery_submit) {
            Intent intent = new Intent();
            // Returns the selection under the same key that initData read it from.
            intent.putParcelableArrayListExtra("selectPhotos", selectedItems);
            setResult(RESULT_OK, intent);
            finishActi(this,1);
        }
    }


    /**
     * Runs the two media store queries off the UI thread and builds the album list. albums is
     * replaced in onPreExecute, so a second run starts from an empty list.
     */
    private class MediaLoadTask extends AsyncTask<Void, Void, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            albums = new ArrayList<>();
            loading = true;
        }

        @Override
        protected Object doInBackground(Void... voids) {
            // Images are queried first, so image albums come before video albums in the list.
            queryImages();
            queryVideos();
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            loading = false;

            if (albums != null && !albums.isEmpty());

             // The combined album is built before it is inserted, so its entry list holds every
             // image and video once and does not include itself. Its cover reuses the first
             // album's bitmap and path. Example: image albums of 5 and 3 entries and a video album
             // of 2 give a combined album of 10 entries at index 0.
             if (albums.size() > 0) {
                EditChooseEntity media=new EditChooseEntity();
                media.setBitmap(albums.get(0).getBitmap());
                media.setPath(albums.get(0).getPath());
                media.setName(getString(R.string.camera_film));
                List<DataEntity> paths = new ArrayList<>();
                for (EditChooseEntity album : albums) {
                    paths.addAll(album.getPaths());
                }
                media.setPaths(paths);
                albums.add(0, media);
            }

            // 没有任何图片或视频时不再继续
            if (albums.isEmpty()) {
                return;
            }

            // The title comes from index 0 while the grid comes from albumIndex. On a first load
            // both are the combined album.
            titleView.setTitle(albums.get(0).getName());
            List<DataEntity> paths = albums.get(albumIndex).getPaths();
            // Sorted in place, so the album's own list has the same newest-first order as the
            // grid. This lets onMediaClick's lookup by position find the tapped entry.
            sortByDateDesc(paths);
            mediaAdapter.setData(activity, paths, selectedItems);

            albumPopup.setAlbums(albums);

        }

        private void queryImages() {
            List<DataEntity> paths;
            paths = new ArrayList<>();
            DataEntity dataEntity;
            EditChooseEntity album;
            // Rows come back newest first by DATE_TAKEN, so the first row of each bucket supplies
            // that album's cover path.
            Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null,null, MediaStore.MediaColumns.DATE_TAKEN + " desc");

            // Maps each bucket name to its album for this query only. Images and videos that share
            // a bucket name therefore become two separate albums.
            Map<String, EditChooseEntity> albumMap = new HashMap<>(); // 图片专辑
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    long date = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_TAKEN));
                    List<DataEntity> imgPaths = new ArrayList<>();
                    if (albumMap.containsKey(name)) {
                        // Existing bucket: the entry is appended to the album object already held
                        // in albums. The set and put then write that same object back to the same
                        // place.
                        album = albumMap.remove(name);
                        int position = 0;
                        if (albums.contains(album)) {
                            position = albums.indexOf(album);
                        }
                        // Style 0 marks an image. onMediaClick and updateSubmitButton branch on
                        // this value.
                        dataEntity = new DataEntity(0, path, date);
                        album.getPaths().add(dataEntity);
                        albums.set(position, album);
                        albumMap.put(name, album);

                    } else {
                        album = new EditChooseEntity();
                        imgPaths.clear();
                        dataEntity = new DataEntity(0, path, date);
                        imgPaths.add(dataEntity);
                        // New bucket: its first and newest image becomes the album cover path.
                        album.setPath(path);
                        album.setName(name);
                        album.setPaths(imgPaths);
                        albums.add(album);
                        albumMap.put(name, album);
                    }

                    //保存当前查询到的图片
                    paths.add(0, dataEntity);
                } while (cursor.moveToNext());
            }

            if (cursor != null) {
                cursor.close();
            }
        }

        private void queryVideos() {
            List<DataEntity> paths;
            paths = new ArrayList<>();
            DataEntity dataEntity;
            EditChooseEntity album;
            Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null,
                    null, MediaStore.MediaColumns.DATE_TAKEN + " desc");

            Map<String, EditChooseEntity> albumMap = new HashMap<>(); // 视频专辑
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                    String name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
                    // The media store id is used to fetch a thumbnail for each video row.
                    long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    long date = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_TAKEN));
                    List<DataEntity> videoPaths = new ArrayList<>();
                    dataEntity = new DataEntity();
                    if (albumMap.containsKey(name)) {
                        album = albumMap.remove(name);
                        int position = 0;
                        if (albums.contains(album)) {
                            position = albums.indexOf(album);
                        }
                        // Style 1 marks a video. The entry also stores the video's duration and
                        // thumbnail.
                        dataEntity = new DataEntity(1, path, date);
                        // Fetches a micro thumbnail for every video during the scan, on the
                        // background thread, so load time grows with the number of videos.
                        Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver, id,
                                MediaStore.Images.Thumbnails.MICRO_KIND, null);
                        dataEntity.setBitmap(bitmap);
                        dataEntity.setDuration(duration);
                        album.getPaths().add(dataEntity);
                        albums.set(position, album);
                        albumMap.put(name, album);

                    } else {
                        album = new EditChooseEntity();
                        videoPaths.clear();
                        dataEntity = new DataEntity(1, path, date);
                        Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver, id,
                                MediaStore.Images.Thumbnails.MICRO_KIND, null);
                        dataEntity.setDuration(duration);
                        dataEntity.setBitmap(bitmap);
                        videoPaths.add(dataEntity);
                        // Video albums take their cover from the first video's thumbnail bitmap
                        // rather than from a path.
                        album.setBitmap(bitmap);
                        album.setName(name);
                        album.setPaths(videoPaths);
                        albums.add(album);
                        albumMap.put(name, album);
                    }

                    // 保存当前查询到的视频
                    paths.add(dataEntity);
                } while (cursor.moveToNext());
            }

            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onMediaClick(int position) {
        // Resolves the tap against the current album's entry list, so that list must be in the
        // order the grid shows.
        DataEntity entity = albums.get(albumIndex).getPaths().get(position);
        String path = entity.getPath();
        if (selectedItems.size() != 0) {
            // Images and videos cannot be mixed: the first selected entry fixes the style. A tap
            // of the other style only shows a toast, even when the selection is full.
            if (entity.getStyle() != selectedItems.get(0).getStyle()) {
                showToast(R.string.video_img_mutex);
                return;
            }
        }
        if (selectedItems.size() < maxCount) {
            // 点击已选中的图片做删除，点击未选中的做添加
            if (!removeByPath(path)) {
                // Only one video may be picked. The style check above means the tapped entry is
                // also a video, so a second one is refused. Example: with maxCount 9 and one video
                // selected, tapping another video shows the toast and the selection stays at 1.
                if (selectedItems.size() == 1 && selectedItems.get(0).getStyle() == 1) {
                    showToast(R.string.video_not_more_one);
                    return;
                }
                selectedItems.add(entity);
            }
            updateSubmitButton();
        } else if (removeByPath(path)) {
            updateSubmitButton();
        } else {
            showMaxCountToast();
        }
    }

    @Override
    public void onAlbumSelected(int select) {
        // Stored so that later taps resolve against this album's list.
        albumIndex = select;
        mediaAdapter.clear();
        // This album's list is shown in query order, without the date sort that the initial load
        // applies.
        mediaAdapter.setData(activity, albums.get(select).getPaths(), selectedItems);
        titleView.setTitle(albums.get(select).getName());
        albumPopup.dismiss();
    }

    /**
     * Removes the first selected entry whose path equals the given one and reports whether one was
     * found. Matching by path lets caller-supplied entries and freshly queried ones count as the
     * same item.
     */
    private boolean removeByPath(String path) {
        Iterator<DataEntity> iterator = selectedItems.iterator();
        while (iterator.hasNext()) {
            String itemPath = iterator.next().getPath();
            if (itemPath.equals(path)) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * Registered in afterViewInit before permissions are checked, so the outcome of the request
     * reaches onPermissionResult.
     */
    PermissionCallback permissionCallback = list -> onPermissionResult(list);

    /**
     * An empty list starts the media load. Otherwise, if the system would no longer show a
     * rationale for the first listed permission, the read_perm_dialog_msg dialog is shown; both
     * its buttons only dismiss it. When a rationale would still be shown, nothing happens, and no
     * load starts in either of these cases.
     */
    private void onPermissionResult(List<String> grantedPerms) {
        if (grantedPerms.size() == 0) {
            // 获得授权，执行图片搜索
            new MediaLoadTask().execute();
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, grantedPerms.get(0))) {
            // 点击了禁止弹框，弹出提示框
            ActivityUtils.showPermDialog(activity, R.string.read_perm_dialog_msg, new DialogUtils.OnAlertDialogListener() {
                @Override
                public void onNegativeClick(Dialog dialog, View view) {
                    dialog.dismiss();
                }

                @Override
                public void onPositiveClick(Dialog dialog, View view) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * With an empty selection the button is disabled and uses the faint colour. Otherwise the
     * label counts picks against a limit of maxCount for images and a fixed 1 for videos. Example:
     * three images with maxCount 9 read as the certain text, the left text, 3/9, then the right
     * text.
     */
    private void updateSubmitButton() {
        if (selectedItems.isEmpty()) {
            submitButton.setEnabled(false);
            submitButton.setBackgroundColor(getResources().getColor(R.color.color_4dff0000));
            submitButton.setText(R.string.certain);
        } else {
            submitButton.setEnabled(true);
            submitButton.setBackgroundColor(getResources().getColor(R.color.color_db2023));
            if (selectedItems.get(0).getStyle() == 0) {
                submitButton.setText(getResources().getString(R.string.certain) + getResources().getString(R.string.gallery_submit_left)
                        + selectedItems.size() + "/" + maxCount + getResources().getString(R.string.gallery_submit_right));
            } else {
                submitButton.setText(getResources().getString(R.string.certain) + getResources().getString(R.string.gallery_submit_left)
                        + selectedItems.size() + "/" + "1" + getResources().getString(R.string.gallery_submit_right));
            }
        }
    }

    private void showMaxCountToast() {
        ToastUtils.show(this, getString(R.string.select_image_left) + maxCount + getString(R.string.select_image_right));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Sorts newest first, in place. Explicit comparisons avoid casting a long difference to int,
     * which could overflow. Entries with equal dates keep their order, because Collections.sort is
     * stable.
     */
    private void sortByDateDesc(List<DataEntity> paths) {
        Collections.sort(paths, new Comparator<DataEntity>() {
            @Override
            public int compare(DataEntity o1, DataEntity o2) {
                if (o1.getDate() < o2.getDate()) {
                    return 1;
                } else if (o1.getDate() > o2.getDate()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * Adds spacing only under each cell, so rows are separated vertically while columns touch.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // 只设置垂直间距
            outRect.bottom = spacing;
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

}
