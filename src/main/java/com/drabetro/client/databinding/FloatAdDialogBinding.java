/*
 * Holds the views of the floating ad dialog's layout, each looked up once by id when inflate
 * builds the binding. The root is inflated without a parent, so the code that shows the dialog
 * must add it itself.
 */
package com.drabetro.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.client.R;

/** Binding of float_ad_dialog.xml. */
public final class FloatAdDialogBinding extends InflatedBinding {
    public final ImageView ivAdClose;
    public final ImageView ivAdImg;
    public final RelativeLayout rlAdImg;
    public final TextView tvAdLabel;
    public final TextView tvAdvertiser;

    private FloatAdDialogBinding(View root) {
        super(root);
        // findViewById gives null for an id the layout lacks, and nothing here checks, so any
        // field can be null.
        ivAdClose = root.findViewById(R.id.ivAdClose);
        ivAdImg = root.findViewById(R.id.ivAdImg);
        rlAdImg = root.findViewById(R.id.rlAdImg);
        tvAdLabel = root.findViewById(R.id.tvAdLabel);
        tvAdvertiser = root.findViewById(R.id.tvAdvertiser);
    }

    public static FloatAdDialogBinding inflate(LayoutInflater inflater) {
        return new FloatAdDialogBinding(inflater.inflate(R.layout.float_ad_dialog, null, false));
    }
}
