package app.core.cloud.poa.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.core.utils.ImageLoaderUtils;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.politicalofficialaccount.entity.POADetailEntity;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * Rows of accounts: avatar, name and introduction.
 */
public class SubscriptionAdapter extends BaseAdapter {

    private final Context context;
    private final List<POADetailEntity> list;

    public SubscriptionAdapter(Context context, List<POADetailEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public POADetailEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.poa_account_item, parent, false);
        }
        POADetailEntity account = list.get(position);
        ((TextView) convertView.findViewById(R.id.poa_item_name)).setText(account.getAccountName());
        ((TextView) convertView.findViewById(R.id.poa_item_desc)).setText(account.getDesc());
        ImageLoaderUtils.displayImage(account.getAvatar(), (ImageView) convertView.findViewById(R.id.poa_item_avatar),
                ImageOptionsUtils.getListOptions(ImageOptionsUtils.TYPE_POA_AVATAR));
        return convertView;
    }
}
