/*
 * Gives the floating view's two images, found by id in a root that inflate builds without a
 * parent, which leaves attaching it to the caller.
 */
package com.drabetro.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.drabetro.client.R;

/** Binding of float_view.xml. */
public final class FloatViewBinding extends InflatedBinding {
    public final ImageView ivAdClose;
    public final ImageView ivAdImg;

    private FloatViewBinding(View root) {
        super(root);
        ivAdClose = root.findViewById(R.id.ivAdClose);
        ivAdImg = root.findViewById(R.id.ivAdImg);
    }

    public static FloatViewBinding inflate(LayoutInflater inflater) {
        return new FloatViewBinding(inflater.inflate(R.layout.float_view, null, false));
    }
}
