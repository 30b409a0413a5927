/*
 * Shows a titled grid of service entries taken from a POAHomeItemEntity. The constructor calls
 * initViews, which inflates getLayoutId and sets up a GridLayoutManager and the adapter from
 * getAdapter; subclasses can override these hooks to change the layout or adapter. bind fills the
 * title and the list. itemClick opens a single service through ServiceNavigator or, for positions
 * past the last entry, a full service screen chosen by moduleId.
 */
package com.drabetro.cloud.politicalofficialaccount.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.core.poa.adapter.ServiceAdapter;
import app.base.core.poa.helper.ServiceNavigator;

import com.drabetro.cloud.politicalofficialaccount.activity.POAMoreServiceActivity;
import com.drabetro.cloud.politicalofficialaccount.activity.POAServiceActivity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAHomeItemEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAServiceEntity;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.wondertek.cj_yun.R;

public class POAServiceView extends LinearLayout
        implements BaseRecyclerAdapter.OnItemClickListener {
    protected TextView titleView;
    protected RecyclerView recyclerView;
    protected ServiceAdapter adapter;
    protected View bottomLine;

    /**
     * Field initializers run after the super constructor but before initViews, so the grid is
     * built with 2 columns.
     */
    protected int spanCount = 2;
    protected String moduleTitle;
    /**
     * -1 means no module id was given through bindWithId.
     */
    protected int moduleId = -1;

    public POAServiceView(Context context) {
        this(context, null);
    }


    public POAServiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public POAServiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    protected int getLayoutId() {
        return R.layout.poa_service_view;
    }

    public void bind(POAHomeItemEntity entity) {

        // A null entity, a null service list or an empty list hides the whole view.
        if (entity == null || entity.getService() == null || entity.getService().size() <= 0) {
            setVisibility(View.GONE);
            return;
        }

        moduleTitle = entity.getTitle();
        titleView.setText(moduleTitle);
        adapter.setList(entity.getService());
        bottomLine.setVisibility(entity.isIsBottomVisible() ? View.VISIBLE : View.GONE);
    }

    public void bindWithId(POAHomeItemEntity entity, int moduleId) {
        bind(entity);
        // Set after bind, so it is stored even when bind hid the view.
        this.moduleId = moduleId;
    }

    protected void initViews(Context context) {
        inflate(context, getLayoutId(), this);
        titleView = findViewById(R.id.module_name);

        recyclerView = findViewById(R.id.module_recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Created through the overridable getAdapter, so a subclass can supply another
        // ServiceAdapter.
        adapter = getAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        bottomLine = findViewById(R.id.bottom_line);
    }

    protected ServiceAdapter getAdapter() {
        return new ServiceAdapter(getContext());
    }

    @Override
    public void itemClick(int position, View view) {

        // Taps do nothing while the adapter has no entries.
        if (adapter == null || adapter.getList() == null || adapter.getList().size() <= 0)
            return;

        // Positions at or past the list size open a full list; for example, position 4 with 4
        // services. That opens POAServiceActivity when moduleId is -1, otherwise
        // POAMoreServiceActivity with typeId and title extras for the module.
        if (position > adapter.getList().size() - 1) {
            Intent intent;
            if (this.moduleId == -1) {
                intent = new Intent(getContext(), POAServiceActivity.class);
            } else {
                intent = new Intent(getContext(), POAMoreServiceActivity.class);
                intent.putExtra("typeId", moduleId);
                intent.putExtra("title", moduleTitle);
            }
            getContext().startActivity(intent);
            AnimationUtil.setActivityAnimation(getContext(), 0);
        } else {
            // A position inside the list opens that one service through ServiceNavigator.
            POAServiceEntity service = adapter.getItem(position);
            ServiceNavigator.open(getContext(), service);
        }
    }
}
