/*
 * Binds MemberEntity items from the base adapter's list into rows inflated from
 * item_moments_member, loading each avatar with ImageOptionsUtils' head options and writing the
 * member name.
 */
package app.shared.core.moments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.core.utils.ImageLoaderUtils;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.moments.entities.MemberEntity;
import com.wondertek.cj_yun.R;

/**
 * Rows of members (avatar and name): those who liked a post, or a group's members.
 */
public class DiggListAdapter extends BaseRecyclerAdapter<MemberEntity> {

    public DiggListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_moments_member, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The base binding runs first, then this row's avatar and name are set.
        super.onBindViewHolder(holder, position);
        MemberEntity member = items.get(position);
        // Views are looked up by id on every bind rather than held in the holder; the avatar
        // view's id is account_power.
        ImageLoaderUtils.displayImage(member.getAvatar(), (ImageView) holder.itemView.findViewById(R.id.account_power), ImageOptionsUtils.getHeadOptions());
        ((TextView) holder.itemView.findViewById(R.id.account_name)).setText(member.getMember_name());
    }
}
