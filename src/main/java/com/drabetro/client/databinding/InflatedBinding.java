package com.drabetro.client.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** A binding of a layout inflated on its own (the view that shows it adds the root): holds the root. */
public abstract class InflatedBinding implements ViewBinding {

    private final View rootView;

    protected InflatedBinding(View root) {
        rootView = root;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
