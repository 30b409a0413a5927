/*
 * Lets the user tick pictures from the device's image store and hands the ticked paths back.
 * Reading waits on the storage permission: afterViewInit first installs the permission callback,
 * and requestPhotos then either loads at once or leaves it to that callback. loadPhotos queries
 * the media store on a worker thread and posts the list to showPhotos on the main thread, which
 * fills the photos list behind GalleryAdapter. Taps toggle paths in the selected list, whose order
 * gives each cell its number and gives the submit button its count.
 */
package com.drabetro.cloud.activities;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures from the device, newest first, three to a row. "selectPhotos" (paths) are the
 * ones already picked, "max" the most that may be picked (9 when absent). The done button answers
 * RESULT_OK with the picked paths under "selectPhotos", in the order they were picked; leaving
 * otherwise changes nothing.
 */
public class PicGalleryActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    /**
     * Picked paths in pick order; a cell's number is its index here plus one, so removing a path
     * renumbers every path picked after it.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    /**
     * Filled only by showPhotos on the main thread; the adapter reads it directly.
     */
    private final List<String> photos = new ArrayList<>();
    private int maxCount = 9;
    private LoadingView loadingView;
    private Button submitButton;
    private GalleryAdapter adapter;
    private DisplayImageOptions options;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_pic_gallery;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        ArrayList<String> list = intent.getStringArrayListExtra("selectPhotos");
        if (list != null) {
            selected.addAll(list);
        }
        // A caller's "max" replaces the default of 9; updateSubmitButton treats Integer.MAX_VALUE
        // as no limit.
        maxCount = intent.getIntExtra("max", maxCount);
        options = ImageOptionsUtils.getListOptions(ImageOptionsUtils.TYPE_SMALL_SQUARE);
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitle(R.string.pic_gallery_title);
        GridView gridView = findView(R.id.pic_gallery_grid);
        adapter = new GalleryAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        loadingView = findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                requestPhotos();
            }
        });
        submitButton = findView(R.id.pic_gallery_submit);
        submitButton.setOnClickListener(this);
        // Called before any picture loads, so the button already counts the pictures handed in by
        // the caller.
        updateSubmitButton();
    }

    @Override
    protected void afterViewInit() {
        // Set before requestPhotos runs so the permission answer has somewhere to go. An empty
        // list of refused permissions means all were granted and the pictures are read; otherwise
        // the failed view is shown, and tapping it asks again.
        setPermissionCallback(new PermissionCallback() {
            @Override
            public void noPermission(List<String> permissions) {
                if (permissions.isEmpty()) {
                    loadPhotos();
                } else {
                    loadingView.showFailed(0, R.string.pic_gallery_no_permission);
                }
            }
        });
        requestPhotos();
    }

    /** Reads the pictures now when allowed, else after the user answers the permission request. */
    private void requestPhotos() {
        // Newer systems guard pictures with READ_MEDIA_IMAGES, older ones with
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE;
        // When checkPerms answers true the pictures are read at once; otherwise nothing loads here
        // and the callback decides.
        if (checkPerms(new String[]{permission})) {
            loadPhotos();
        }
    }

    private void loadPhotos() {
        // Keeps a retry tap or a second permission answer from starting another query while one is
        // running.
        if (loadingView.isLoading()) {
            return;
        }
        loadingView.startLoading();
        // The media query runs off the main thread; only its result is handed back to the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> found = queryPhotos();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A screen that is already finishing skips updating its views.
                        if (!isFinishing()) {
                            showPhotos(found);
                        }
                    }
                });
            }
        }).start();
    }

    /** The device's pictures, newest first; null when they could not be read. */
    private List<String> queryPhotos() {
        List<String> found = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(column);
                    // Rows without a path are dropped rather than shown as blank cells.
                    if (path != null) {
                        found.add(path);
                    }
                }
            }
        } catch (RuntimeException e) {
            // Any runtime failure of the query, such as a refused permission or a missing column,
            // yields null, so showPhotos shows the failed view with its retry; the finally block
            // still closes the cursor.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return found;
    }

    private void showPhotos(List<String> found) {
        // null means the query failed and the previous list stays; an empty list means the query
        // worked but found nothing.
        if (found == null) {
            loadingView.showFailed();
            return;
        }
        photos.clear();
        photos.addAll(found);
        adapter.notifyDataSetChanged();
        if (photos.isEmpty()) {
            loadingView.showEmpty(0, R.string.pic_gallery_empty);
        } else {
            loadingView.loadSuccess();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = photos.get(position);
        // Tapping a ticked cell always unticks it, even at the limit; only new ticks are refused
        // once the count reaches maxCount.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxCount) {
            ToastUtils.show(this, getString(R.string.pic_gallery_max, maxCount));
            return;
        } else {
            selected.add(path);
        }
        // Every visible cell is redrawn because unticking shifts the numbers of the later picks.
        adapter.notifyDataSetChanged();
        updateSubmitButton();
    }

    /** "完成(3/9)"; without a real limit the count alone. */
    private void updateSubmitButton() {
        // With 2 picked and a limit of 5 the count reads "2/5"; with no limit it reads just "2".
        String count = maxCount == Integer.MAX_VALUE
                ? String.valueOf(selected.size()) : selected.size() + "/" + maxCount;
        submitButton.setText(getString(R.string.pic_gallery_submit) + "(" + count + ")");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pic_gallery_submit) {
            Intent data = new Intent();
            // A copy is sent, in pick order, and it includes paths handed in by the caller even
            // when they are not in this device's list.
            data.putStringArrayListExtra("selectPhotos", new ArrayList<>(selected));
            setResult(RESULT_OK, data);
            finish();
            AnimationUtil.setActivityAnimation(this, 1);
        }
    }

    private class GalleryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public String getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Size and layout are set only when a cell is first inflated; recycled cells keep
            // them.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_pic_gallery, parent, false);
                // Square cells: the width of one of the three columns.
                int size = (parent.getWidth() > 0 ? parent.getWidth()
                        : getResources().getDisplayMetrics().widthPixels) / 3;
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            }
            ImageView thumbView = (ImageView) view.findViewById(R.id.pic_gallery_thumb);
            TextView checkView = (TextView) view.findViewById(R.id.pic_gallery_check);
            String path = getItem(position);
            imageLoader.displayImage("file://" + path, thumbView, options);
            // indexOf gives the pick order: the third path picked shows "3", and -1 means not
            // picked, so the cell gets the unticked background and no text.
            int order = selected.indexOf(path);
            if (order >= 0) {
                checkView.setText(String.valueOf(order + 1));
                checkView.setBackgroundResource(R.drawable.pic_gallery_checked);
            } else {
                checkView.setText("");
                checkView.setBackgroundResource(R.drawable.pic_gallery_unchecked);
            }
            return view;
        }
    }
}
