package common.app.module.officialaccount.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabetro.cloud.officialaccount.entity.PlatformTypeListEntity;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The official accounts' categories as a grid of names.
 */
public class HotCategoryAdapter extends BaseAdapter {

    private final Activity activity;
    private List<PlatformTypeListEntity.PlatformTypeEntity> data;

    public HotCategoryAdapter(Activity activity, List<PlatformTypeListEntity.PlatformTypeEntity> data) {
        this.activity = activity;
        setData(data);
    }

    public void setData(List<PlatformTypeListEntity.PlatformTypeEntity> data) {
        this.data = data == null ? new ArrayList<PlatformTypeListEntity.PlatformTypeEntity>() : data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.hot_category_item, parent, false));
        view.setText(data.get(position).getName());
        return view;
    }
}
