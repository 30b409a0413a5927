package app.core.cloud.poa.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.core.utils.ImageLoaderUtils;

import com.drabetro.cloud.adapters.ListRowAdapter;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.politicalofficialaccount.entity.POADetailEntity;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * Rows of accounts: avatar, name and introduction.
 */
public class SubscriptionAdapter extends ListRowAdapter<POADetailEntity> {

    public SubscriptionAdapter(Context context, List<POADetailEntity> list) {
        setList(context, list);
    }

    @Override
    protected int getRowLayout() {
        return R.layout.poa_account_item;
    }

    @Override
    protected void bindRow(View row, POADetailEntity account) {
        ((TextView) row.findViewById(R.id.poa_item_name)).setText(account.getAccountName());
        ((TextView) row.findViewById(R.id.poa_item_desc)).setText(account.getDesc());
        ImageLoaderUtils.displayImage(account.getAvatar(), (ImageView) row.findViewById(R.id.poa_item_avatar),
                ImageOptionsUtils.getListOptions(ImageOptionsUtils.TYPE_POA_AVATAR));
    }
}
