package com.drabetro.cloud.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Template-5 platform row (appid 309): a heading and a horizontal strip of platform accounts,
 * each an avatar over its name. The accounts are the item's lists; an item without lists shows
 * itself as the one account. Tapping an account of the list opens it.
 */
public class PlatformItemViewHolder extends RecyclerViewWithHeaderFooter.ViewHolder {

    private final Context context;
    private final TextView titleView;
    private final LinearLayout accountsLayout;

    public PlatformItemViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        titleView = (TextView) itemView.findViewById(R.id.news_row_title);
        accountsLayout = (LinearLayout) itemView.findViewById(R.id.news_row_accounts);
    }

    public void bind(NewItem item) {
        NewsRowSupport.setTextOrHide(titleView, item.getTitle());
        List<NewItem> accounts = item.getLists();
        boolean single = accounts == null || accounts.isEmpty();
        if (single) {
            accounts = new ArrayList<>();
            accounts.add(item);
        }
        // account views are reused between binds: add what is missing, drop what is left over
        while (accountsLayout.getChildCount() < accounts.size()) {
            accountsLayout.addView(LayoutInflater.from(context)
                    .inflate(R.layout.view_news_list_platform_account, accountsLayout, false));
        }
        while (accountsLayout.getChildCount() > accounts.size()) {
            accountsLayout.removeViewAt(accountsLayout.getChildCount() - 1);
        }
        for (int i = 0; i < accounts.size(); i++) {
            bindAccount(accountsLayout.getChildAt(i), accounts.get(i), !single);
        }
    }

    private void bindAccount(View view, final NewItem account, boolean clickable) {
        ImageView avatarView = (ImageView) view.findViewById(R.id.news_row_avatar);
        TextView nameView = (TextView) view.findViewById(R.id.news_row_name);
        String avatar = !TextUtils.isEmpty(account.getAvatar()) ? account.getAvatar() : NewsRowSupport.coverUrl(account);
        ImageLoader.getInstance().displayImage(avatar, avatarView, ImageOptionsUtils.getHeadOptions());
        nameView.setText(!TextUtils.isEmpty(account.getAccount_name()) ? account.getAccount_name() : account.getTitle());
        if (clickable) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startNewsDetailActivity(context, null, null, account, true);
                }
            });
        } else {
            // the lone account leaves the tap to the row, which opens the item itself
            view.setOnClickListener(null);
            view.setClickable(false);
        }
    }
}
