package com.drabetro.client.event.invoker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.ui.share.ShareDialogActivity;
import com.drabetro.client.ui.share.ShareParams;

/**
 * Opens the app's share dialog for a page, as ShareHelper.showShareDialog does. Params: "title",
 * "desc", "share_url" (the page), "thumb" (its picture). A mini program has no article text, so
 * the dialog's font setting is left out.
 */
public class JsSdkShareEntity {

    /** False when the params give neither a title nor a link. */
    public boolean share(Context context, String params) {
        JSONObject json = JSONObject.parseObject(params);
        if (json == null || (TextUtils.isEmpty(json.getString("title")) && TextUtils.isEmpty(json.getString("share_url")))) {
            return false;
        }
        ShareParams shareParams = new ShareParams.Builder()
                .title(json.getString("title"))
                .desc(json.getString("desc"))
                .shareUrl(json.getString("share_url"))
                .thumb(json.getString("thumb"))
                .noFontSet(true)
                .build();
        Intent intent = new Intent(context, ShareDialogActivity.class);
        intent.putExtra("shareParams", shareParams);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
