/*
 * Adapts platform categories for ListRowAdapter, inflating hot_category_item for each row and
 * writing the category's name as the row's text.
 */
package common.app.module.officialaccount.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.adapters.ListRowAdapter;
import com.drabetro.cloud.officialaccount.entity.PlatformTypeListEntity;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * The official accounts' categories as a grid of names.
 */
public class HotCategoryAdapter extends ListRowAdapter<PlatformTypeListEntity.PlatformTypeEntity> {

    public HotCategoryAdapter(Activity activity, List<PlatformTypeListEntity.PlatformTypeEntity> data) {
        setList(activity, data);
    }

    public void setData(List<PlatformTypeListEntity.PlatformTypeEntity> data) {
        // Hands setList the inherited context field rather than a new one.
        setList(context, data);
    }

    @Override
    protected int getRowLayout() {
        return R.layout.hot_category_item;
    }

    /**
     * The whole row is cast to TextView, so the row layout's root must be a TextView.
     */
    @Override
    protected void bindRow(View row, PlatformTypeListEntity.PlatformTypeEntity category) {
        ((TextView) row).setText(category.getName());
    }
}
