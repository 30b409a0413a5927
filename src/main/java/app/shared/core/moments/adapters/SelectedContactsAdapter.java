/*
 * Shows each ContactsBean as a round avatar in a RecyclerView, with no layout file. Taps go to the
 * listener passed to the constructor.
 */
package app.shared.core.moments.adapters;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.moments.entities.ContactsEntity;
import com.drabetro.cloud.views.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

/**
 * The avatars of the members chosen to mention; a tap takes one out.
 */
public class SelectedContactsAdapter extends BaseRecyclerAdapter<ContactsEntity.ContactsBean> {

    public SelectedContactsAdapter(Activity activity, OnItemClickListener listener) {
        super(activity);
        setOnItemClickListener(listener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The avatar view is built in code with a fixed square size taken from the 30dp dimension.
        int size = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_30DP);
        RoundImageView avatar = new RoundImageView(context);
        avatar.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        return new ViewHolder(avatar);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cast works because the row view is always the RoundImageView made in
        // onCreateViewHolder; the head image options are used for every avatar.
        ImageLoader.getInstance().displayImage(getItem(position).getAvatar(), (ImageView) holder.itemView,
                ImageOptionsUtils.getHeadOptions());
    }
}
