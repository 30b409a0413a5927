/*
 * Variant of POAServiceView that inflates poa_service_activity_view instead of the default layout
 * and paints its divider in the theme color. Binding and item taps are inherited unchanged.
 */
package com.drabetro.cloud.politicalofficialaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.drabetro.cloud.base.ActivityUtils;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.wondertek.cj_yun.R;

public class POAServiceModuleItemView extends POAServiceView
        implements BaseRecyclerAdapter.OnItemClickListener {

    public POAServiceModuleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public POAServiceModuleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews(Context context) {
        // This runs from the parent constructor, so the parent inflates getLayoutId below first,
        // and that layout must contain a view with id line.
        super.initViews(context);
        View line = findViewById(R.id.line);
        line.setBackgroundColor(ActivityUtils.getThemeColor(context));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.poa_service_activity_view;
    }
}
