package com.drabetro.client.event.invoker;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.drabetro.client.data.model.MenuEntity;
import com.drabetro.cloud.base.ActivityUtils;

/**
 * Opens the list of one category, as a tap on a report card's category does: the common screen's
 * page 7 with the "classify" menu of that category. Params: "cid", "title".
 */
public class JsSdkOpenCategoryEntity {

    private static final int TYPE_CATEGORY_LIST = 7;

    /** With animate the list slides in. False without a category or when the screen is not there. */
    public boolean openCategoryList(Context context, String params, boolean animate) {
        JSONObject json = JSONObject.parseObject(params);
        String cid = json != null ? json.getString("cid") : null;
        if (TextUtils.isEmpty(cid)) {
            return false;
        }
        String title = json.getString("title");
        MenuEntity menuEntity = new MenuEntity("classify", title);
        menuEntity.cid = cid;
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("postId", "classify");
        intent.putExtra("menuEntity", menuEntity);
        boolean started = ActivityUtils.startCommonActivity(context, intent, TYPE_CATEGORY_LIST);
        if (started && animate) {
            AnimationUtil.setActivityAnimation(context, 0);
        }
        return started;
    }
}
