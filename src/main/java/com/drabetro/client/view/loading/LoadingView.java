/*
 * Shows a full-size overlay that covers content while a page loads and afterwards shows an empty
 * or error placeholder made of an icon, a hint and an optional button. Callers switch states with
 * setLoadingLayout, setLoadSuccessLayout and setLoadViewStyle. The Type-based setLoadViewStyle
 * resolves an icon, hint and button text for each case and hands them to the four-argument
 * overload, which writes them into the views. The type last chosen is kept in type and passed back
 * through OnLoadClickListener when the button or the second hint is tapped.
 */
package com.drabetro.client.view.loading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.drabetro.client.R;
import com.drabetro.client.config.AppData;
import com.drabetro.client.databinding.LoadingViewBinding;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.client.utils.ViewUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.quick.qt.analytics.autotrack.ClickTracker;

public class LoadingView extends FrameLayout {

    private LoadingViewBinding viewBinding;

    /**
     * True only between setLoadingLayout and the next setLoadSuccessLayout or Type-based
     * setLoadViewStyle call; the four-argument overload leaves it untouched.
     */
    public boolean isLoading;

    /**
     * Set only by the Type-based setLoadViewStyle and null until that runs, so a tap before then
     * reports null to the listener.
     */
    public Type type;
    private OnLoadClickListener loadClickListener;

    public void setLoadClickListener(OnLoadClickListener loadClickListener) {
        this.loadClickListener = loadClickListener;
    }

    public enum Type {
        NO_NETWORK,
        ATTENTION,
        CONTENT_DELETE,
        COLLECT,
        MY_BOOKING,
        LIKE,
        COMMENT,
        COMMENT_DIALOG,
        MY_COMMENT,
        NO_CONTENT,
        NO_CONTENT_BTN,
        REPORTER_OVERDUE,
        NO_PROGRAM,
        LOGIN,
    }

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates the child layout, picks the spinner image, styles the button, wires the two tap
     * targets, then attaches the layout as the only child.
     */
    private void init(Context context) {
        // Any click listener makes the overlay clickable, so taps on it are consumed instead of
        // reaching views behind it; this one only reports the tap to the analytics tracker.
        setOnClickListener(ClickTracker::trackViewOnClick);
        viewBinding = LoadingViewBinding.inflate(LayoutInflater.from(context));
        String pageLoadingIcon = AppData.getPageLoadingIcon(getContext());
        // A configured loading image address is used when present; if it is null or empty, the
        // bundled animation resource is used instead.
        if (!StringUtils.isEmpty(pageLoadingIcon)) {
            Glide.with(getContext()).load(pageLoadingIcon).into(viewBinding.ivLoading);
        } else {
            Glide.with(getContext()).load(R.mipmap.loading_animation).into(viewBinding.ivLoading);
        }
        ViewUtils.setBackground(getContext(), viewBinding.tvBtn, 0,
                AppData.getThemeColor(getContext()),
                AppData.getThemeColor(getContext()), getResources()
                        .getDimensionPixelSize(R.dimen.qb_px_32));
        // The button and the second hint line both report the current type, so one listener can
        // tell a refresh tap from a login tap; nothing is called when no listener is set.
        viewBinding.tvBtn.setOnClickListener(v -> {
            if (loadClickListener != null) {
                loadClickListener.onLoadClick(type);
            }
            ClickTracker.trackViewOnClick(v);
        });
        viewBinding.tvHint2.setOnClickListener(v -> {
            if (loadClickListener != null) {
                loadClickListener.onLoadClick(type);
            }
            ClickTracker.trackViewOnClick(v);
        });
        setBackgroundColor(ContextCompat.getColor(context, R.color.fiveLevelsBackground));
        addView(viewBinding.getRoot());
    }

    /**
     * Shows the spinner and hides the placeholder block; the overlay is made visible again because
     * setLoadSuccessLayout hides it.
     */
    public void setLoadingLayout() {
        setVisibility(View.VISIBLE);
        viewBinding.ivLoading.setVisibility(View.VISIBLE);
        viewBinding.llOccupy.setVisibility(View.GONE);
        isLoading = true;
    }

    public void setLoadSuccessLayout() {
        isLoading = false;
        setVisibility(GONE);
    }

    /**
     * Edits the placeholder block's existing layout params in place and resets the other three
     * margins to zero.
     */
    public void setLlOccupyTop(int top) {
        FrameLayout.LayoutParams params = (LayoutParams) viewBinding.llOccupy.getLayoutParams();
        params.setMargins(0, top, 0, 0);
    }

    public void setBtnText(int resId) {
        viewBinding.tvBtn.setText(resId);
    }

    public void setHintColorWhite() {
        viewBinding.tvHint.setTextColor(Color.WHITE);
    }

    /**
     * Resolves the defaults for a type, then delegates; a nonzero hint or btnText resource id
     * overrides the chosen default, while zero keeps it. Example:
     * setLoadViewStyle(Type.NO_NETWORK) passes 0 and 0, so the no-internet icon, the no_network
     * hint and a visible click_to_refresh button are shown.
     */
    public void setLoadViewStyle(Type type, int hint, int btnText) {
        // Hidden up front so that only REPORTER_OVERDUE, which turns it back on, shows the title
        // row.
        viewBinding.titleView.setVisibility(GONE);
        int iconResId;
        int hintId;
        int btnResId;
        boolean showBtn;
        isLoading = false;
        this.type = type;
        viewBinding.ivLoading.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
        viewBinding.llOccupy.setVisibility(View.VISIBLE);
        // Margin changes below are made on these live params, so they stay in place for later
        // calls that do not set them again.
        LayoutParams params = (LayoutParams) viewBinding.llOccupy.getLayoutParams();
        // Defaults for branches that leave them alone: no button, and the comment-list icon, which
        // COMMENT and COMMENT_DIALOG end up using.
        showBtn = false;
        iconResId = R.mipmap.icon_comment_list_default;
        switch (type) {
            case NO_NETWORK:
                iconResId = R.mipmap.icon_no_internet;
                hintId = R.string.no_network;
                showBtn = true;
                btnResId = R.string.click_to_refresh;
                break;
            // Logged-in users get a plain empty hint, and guests get a login prompt with a button;
            // in both cases the block is pushed down and the background is switched to the primary
            // color.
            case ATTENTION:
                iconResId = R.mipmap.oa_empty;
                params.setMargins(0, getContext().getResources()
                        .getDimensionPixelSize(R.dimen.qb_px_180), 0, 0);
                if (AccountUtils.isLogin(getContext())) {
                    hintId = R.string.no_attention;
                } else {
                    hintId = R.string.login_to_attention_content;
                    showBtn = true;
                }
                setBackgroundColor(ContextCompat.getColor(getContext(), R.color.primaryBackground));
                btnResId = R.string.login;
                break;
            case CONTENT_DELETE:
                iconResId = R.mipmap.icon_content_delete_default;
                hintId = R.string.content_delete;
                btnResId = R.string.login;
                break;
            case COLLECT:
                if (AccountUtils.isLogin(getContext())) {
                    iconResId = R.mipmap.icon_collect_default;
                    hintId = R.string.no_collect;
                    btnResId = R.string.login;
                } else {
                    iconResId = R.mipmap.icon_collect_default;
                    showBtn = true;
                    hintId = R.string.login_to_collect;
                    btnResId = R.string.login;
                }
                break;
            case LIKE:
                iconResId = R.mipmap.icon_like_default;
                hintId = R.string.no_like;
                btnResId = R.string.login;
                break;
            // Turns off nested scrolling for the inner scroll view and adds a bottom margin; the
            // second hint line gets the theme color and also reports taps.
            case COMMENT:
                viewBinding.nestedScrollViewOccupy.setNestedScrollingEnabled(false);
                params.setMargins(0, 0, 0, getContext().getResources()
                        .getDimensionPixelSize(R.dimen.qb_px_16));
                viewBinding.tvHint2.setText(R.string.no_comment_grab_the_sofa2);
                viewBinding.tvHint2.setTextColor(Color.parseColor(AppData.getThemeColor(getContext())));
                btnResId = R.string.login;
                hintId = R.string.no_comment_grab_the_sofa1;
                break;
            case COMMENT_DIALOG:
                params.setMargins(0, getContext().getResources()
                        .getDimensionPixelSize(R.dimen.qb_px_70), 0, 0);
                viewBinding.tvHint2.setText(R.string.no_comment_grab_the_sofa2);
                viewBinding.tvHint2.setTextColor(Color.parseColor(AppData.getThemeColor(getContext())));
                btnResId = R.string.login;
                hintId = R.string.no_comment_grab_the_sofa1;
                break;
            case MY_COMMENT:
                iconResId = R.mipmap.icon_my_comment;
                if (AccountUtils.isLogin(getContext())) {
                    hintId = R.string.no_comment;
                } else {
                    hintId = R.string.login_to_comment;
                    showBtn = true;
                }
                btnResId = R.string.login;
                break;
            case NO_CONTENT_BTN:
                hintId = R.string.no_content;
                showBtn = true;
                iconResId = R.mipmap.icon_no_content;
                btnResId = R.string.click_to_refresh;
                break;
            case LOGIN:
                hintId = R.string.login_to_view;
                showBtn = true;
                btnResId = R.string.login;
                iconResId = R.mipmap.icon_no_content;
                break;
            // Calls the overload and returns early, as the default branch does, using the collect
            // icon and the no_content hint.
            case MY_BOOKING:
                btnResId = R.string.login;
                iconResId = R.mipmap.icon_collect_default;
                hintId = R.string.no_content;
                setLoadViewStyle(iconResId, hint == 0 ?
                        hintId : hint, btnText == 0 ? btnResId : btnText, showBtn);
                return;
            case NO_PROGRAM:
                iconResId = R.mipmap.empty_program;
                hintId = R.string.no_program;
                btnResId = R.string.login;
                break;
            case REPORTER_OVERDUE:
                viewBinding.titleView.setVisibility(VISIBLE);
                iconResId = R.mipmap.icon_reporter_overdue;
                hintId = R.string.reporter_overdue;
                btnResId = R.string.login;
                break;
            // NO_CONTENT and any other type without its own case land here, with the no_content
            // hint, the no-content icon and no button.
            default:
                btnResId = R.string.login;
                hintId = R.string.no_content;
                iconResId = R.mipmap.icon_no_content;
                setLoadViewStyle(iconResId, hint == 0 ? hintId : hint, btnText == 0 ?
                        btnResId : btnText, showBtn);
                return;
        }
        setLoadViewStyle(iconResId, hint == 0 ? hintId : hint, btnText == 0 ?
                btnResId : btnText, showBtn);
    }

    public void setLoadViewStyle(Type type) {
        setLoadViewStyle(type, 0, 0);
    }

    /**
     * Writes an already resolved style: btnText is applied only when hasBtn is true, and otherwise
     * the button is hidden and btnText is ignored. It does not change the spinner, the placeholder
     * block's visibility or isLoading.
     */
    public void setLoadViewStyle(int icon, int hint, int btnText, boolean hasBtn) {
        setVisibility(View.VISIBLE);
        if (hasBtn) {
            viewBinding.tvBtn.setVisibility(View.VISIBLE);
            viewBinding.tvBtn.setText(btnText);
        } else {
            viewBinding.tvBtn.setVisibility(View.GONE);
        }
        viewBinding.tvHint.setText(hint);
        viewBinding.ivOccupy.setImageResource(icon);
    }

    public interface OnLoadClickListener {
        void onLoadClick(Type type);
    }
}
