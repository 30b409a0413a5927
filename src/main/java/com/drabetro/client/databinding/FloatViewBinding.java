package com.drabetro.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.drabetro.client.R;

/** Binding of float_view.xml. */
public final class FloatViewBinding implements ViewBinding {
    private final View rootView;
    public final ImageView ivAdClose;
    public final ImageView ivAdImg;

    private FloatViewBinding(View root) {
        rootView = root;
        ivAdClose = root.findViewById(R.id.ivAdClose);
        ivAdImg = root.findViewById(R.id.ivAdImg);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FloatViewBinding inflate(LayoutInflater inflater) {
        return new FloatViewBinding(inflater.inflate(R.layout.float_view, null, false));
    }
}
