package com.drabetro.cloud.interact;

import com.drabetro.cloud.activities.PicPreviewActivity;

/**
 * Full-screen pictures of a moment or group post ("photoList", from "index"): the preview
 * without deleting, whatever the intent holds.
 */
public class DetailPicPreviewActivity extends PicPreviewActivity {

    @Override
    protected boolean allowEdit() {
        return false;
    }
}
