/*
 * Shows one account row with avatar, name, description and a follow button, and changes the follow
 * state through CTMediaCloudRequest. bind fills the views from a POAInfoItemEntity and wires both
 * click listeners to that entity. A tap on the button calls subscribe or unsubscribe, depending on
 * the subscribed field. Each network callback updates subscribed, redraws the button through
 * updateSubscribeButton and shows a toast. Both requests share the requesting flag, so a tap made
 * while either request is pending is ignored.
 */
package com.drabetro.cloud.politicalofficialaccount.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.core.poa.helper.PoaAccountNavigator;
import app.base.core.utils.ImageLoaderUtils;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformCommon;
import com.drabetro.cloud.politicalofficialaccount.entity.POAInfoItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.wondertek.cj_yun.R;

public class POAListAttentionView extends RelativeLayout {
    protected ImageView avatarView;
    protected TextView nameView;
    protected TextView descView;
    protected TextView subscribeView;
    /**
     * Local copy of the follow state for the bound account. bind sets it from is_subscribed, and
     * only a successful request changes it afterwards.
     */
    protected boolean subscribed;
    /**
     * Set before a request starts and cleared in both of its callbacks. While it is true,
     * subscribe and unsubscribe return at once.
     */
    protected boolean requesting = false;

    public POAListAttentionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public POAListAttentionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void bind(POAInfoItemEntity entity) {
        // Visibility is restored first because a reused view may have been hidden by an earlier
        // bind that had a null or nameless entity.
        setVisibility(VISIBLE);
        if (entity == null || TextUtils.isEmpty(entity.getAccount_name())) {
            setVisibility(GONE);
            return;
        }
        ImageLoaderUtils.displayImage(entity.getAvatar(), avatarView, ImageOptionsUtils.getHeadOptions());
        nameView.setText(entity.getAccount_name());
        descView.setText(entity.getDescription());
        // Only the value 1 counts as followed. A value of 0, or any other number, shows the follow
        // button.
        subscribed = entity.isIs_subscribed() == 1;
        updateSubscribeButton();

        // Both listeners are replaced on every bind, so taps act on the most recently bound
        // entity.
        subscribeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!subscribed) {
                    subscribe(entity);
                } else {
                    unsubscribe(entity);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openAccount(getContext(), entity.getAccount_id());
            }
        });
    }

    /**
     * Builds a new background drawable on each call. Followed gives color_aaaaaa text and a
     * color_dedede shape; not followed gives theme-colored text and shape. Both cases use a 24dp
     * radius, white and the DIMEN_D5P border width.
     */
    protected void updateSubscribeButton() {
        int themeColor = ActivityUtils.getThemeColor(getContext());
        float radius = getResources().getDimension(R.dimen.DIMEN_24DP);
        int border = (int) getResources().getDimension(R.dimen.DIMEN_D5P);
        if (subscribed) {
            subscribeView.setTextColor(getResources().getColor(R.color.color_aaaaaa));
            subscribeView.setBackgroundDrawable(ShapeUtils.createRectangleGradientDrawableWithBorder(radius,
                    getResources().getColor(R.color.color_dedede), Color.WHITE, border));
            subscribeView.setText(getResources().getString(R.string.attentioned_label));
        } else {
            subscribeView.setBackgroundDrawable(ShapeUtils.createRectangleGradientDrawableWithBorder(radius,
                    themeColor, Color.WHITE, border));
            subscribeView.setText(getResources().getString(R.string.attention_label));
            subscribeView.setTextColor(themeColor);
        }
    }

    protected void initViews(Context context) {
        // Inflates into this view itself, so poa_view_subscribe must contain the four ids looked
        // up below.
        inflate(context, R.layout.poa_view_subscribe, this);
        avatarView = findViewById(R.id.poa_account_img);
        nameView = findViewById(R.id.poa_account_name);
        descView = findViewById(R.id.poa_desc);
        subscribeView = findViewById(R.id.tv_subscribe);
    }

    /**
     * Opens the account page through PoaAccountNavigator. A subclass can override this to change
     * what a row tap does.
     */
    protected void openAccount(Context context, String account) {
        PoaAccountNavigator.open(context, account);
    }

    protected void subscribe(final POAInfoItemEntity entity) {
        if (requesting) {
            return;
        }
        // Set before the call, so a second tap during the request returns early above.
        requesting = true;

        // Sends the member id of the current account and the account id of the bound entity.
        CTMediaCloudRequest.getInstance().subscribePOA(AccountUtils.getMemberId(getContext()), entity.getAccount_id(),
                PlatformCommon.class, new CmsSubscriber<PlatformCommon>(getContext()) {
                    @Override
                    public void onSuccess(PlatformCommon poCommon) {
                        // Any successful response is treated as followed; the response body is not
                        // inspected, unlike in unsubscribe.
                        requesting = false;
                        subscribed = true;
                        updateSubscribeButton();
                        ToastUtils.show(POAListAttentionView.this.getContext(),
                                POAListAttentionView.this.getContext().getString(R.string.attention_success));
                    }

                    @Override
                    public void onFailure(String msg) {
                        requesting = false;
                        ToastUtils.show(POAListAttentionView.this.getContext(),
                                POAListAttentionView.this.getContext().getString(R.string.attention_fail));
                    }
                });
    }

    protected void unsubscribe(final POAInfoItemEntity entity) {
        if (requesting) {
            return;
        }

        requesting = true;
        CTMediaCloudRequest.getInstance().unSubscribePOA(AccountUtils.getMemberId(getContext()),
                entity.getAccount_id(), PlatformCommon.class, new CmsSubscriber<PlatformCommon>(getContext()) {
                    @Override
                    public void onSuccess(PlatformCommon model) {
                        requesting = false;
                        // Only a data value of 1 counts as unfollowed. With any other value, for
                        // example 0, subscribed stays true, the button keeps showing followed and
                        // the failure toast appears.
                        if (model.getData() == 1) {
                            subscribed = false;
                            updateSubscribeButton();
                            ToastUtils.show(POAListAttentionView.this.getContext(),
                                    POAListAttentionView.this.getContext().getString(R.string.attention_cancel_success));
                        } else {
                            ToastUtils.show(POAListAttentionView.this.getContext(),
                                    POAListAttentionView.this.getContext().getString(R.string.attention_cancel_fail));
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // On failure, subscribed is left unchanged, so the button still shows the
                        // last confirmed state.
                        requesting = false;
                        ToastUtils.show(POAListAttentionView.this.getContext(),
                                POAListAttentionView.this.getContext().getString(R.string.attention_cancel_fail));
                    }
                });
    }

}
