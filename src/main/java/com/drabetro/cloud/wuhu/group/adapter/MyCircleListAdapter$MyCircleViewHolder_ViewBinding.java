/*
 * Binds the four view fields of a row holder in the user's circle list to views in the row layout,
 * and clears them on unbind. The constructor looks up each view by id and checks its type. unbind
 * drops its own reference before clearing the holder's fields.
 */
package com.drabetro.cloud.wuhu.group.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabetro.cloud.views.RoundImageView;
import com.zt.player.R;

public class MyCircleListAdapter$MyCircleViewHolder_ViewBinding implements Unbinder {
    private MyCircleListAdapter.MyCircleViewHolder target;

    public MyCircleListAdapter$MyCircleViewHolder_ViewBinding(MyCircleListAdapter.MyCircleViewHolder target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RoundImageView.class);
        target.count = Utils.findRequiredViewAsType(source, com.wondertek.cj_yun.R.id.count, "field 'count'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.desc = Utils.findRequiredViewAsType(source, com.wondertek.cj_yun.R.id.desc, "field 'desc'", TextView.class);
    }

    @Override
    public void unbind() {
        MyCircleListAdapter.MyCircleViewHolder target = this.target;
        if (target == null) {
            return;
        }
        // Nulling the reference first makes any later unbind return at once instead of clearing
        // fields again.
        this.target = null;

        target.image = null;
        target.count = null;
        target.title = null;
        target.desc = null;
    }
}
