/*
 * Presents the third-party login icons together with an agreement checkbox and links to the
 * agreement and privacy pages. Login settings are read on an io thread, and the matching icons are
 * made visible on the main thread. Each login tap first checks isAgreementChecked and shows a
 * toast if it is off. Otherwise the request goes to the ThirdLoginManager singleton, which also
 * receives the page interface and is destroyed when this view leaves the window.
 */
package com.drabetro.client.view.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.drabetro.client.R;
import com.drabetro.client.config.APPConfig;
import com.drabetro.client.config.AppData;
import com.drabetro.client.data.model.SettingEntity;
import com.drabetro.client.databinding.ThirdLoginAndPrivacyLayoutBinding;
import com.drabetro.client.ui.mine.PrivacyActivity;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.drabetro.client.utils.CustomToastUtils;
import com.drabetro.client.utils.LanguageUtils;
import com.drabetro.client.utils.ThirdLoginManager;
import com.quick.qt.analytics.autotrack.ClickTracker;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ThirdLoginAndPrivacyView extends FrameLayout implements View.OnClickListener {

    private ThirdLoginAndPrivacyLayoutBinding viewBinding;

    private ThirdLoginManager.PageManagerInterface pageManagerInterface;

    /**
     * Passes the interface to the ThirdLoginManager singleton, which handles every login request
     * made from this view.
     */
    public void setPageManagerInterface(ThirdLoginManager.PageManagerInterface pageManagerInterface) {
        ThirdLoginManager.getInstance(getContext()).setPageManagerInterface(pageManagerInterface);
    }

    /**
     * Starts false, so every login tap is refused until privacyBtnClick has toggled it on.
     */
    private boolean isAgreementChecked;

    public ThirdLoginAndPrivacyView(Context context) {
        this(context, null);
    }

    public ThirdLoginAndPrivacyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        viewBinding = ThirdLoginAndPrivacyLayoutBinding.inflate(LayoutInflater.from(context));
        addView(viewBinding.getRoot());
        setAgreementAndPrivacyView(context);
        viewBinding.imRadio.setOnClickListener(this);
        viewBinding.ivWeChat.setOnClickListener(this);
        viewBinding.ivQQ.setOnClickListener(this);
        viewBinding.ivWeiBo.setOnClickListener(this);
        viewBinding.ivAuthentication.setOnClickListener(this);

        // Exactly one of the two confirm labels is shown, chosen by whether LanguageUtils.isUg
        // reports true.
        if (LanguageUtils.isUg(context)) {
            viewBinding.tvSureUg.setVisibility(VISIBLE);
            viewBinding.tvSure.setVisibility(GONE);
        } else {
            viewBinding.tvSureUg.setVisibility(GONE);
            viewBinding.tvSure.setVisibility(VISIBLE);
        }
        checkoutJurisdiction();
    }

    /**
     * Reads the login settings on the io scheduler and delivers the single result to initView on
     * the main thread, the only thread allowed to change views.
     */
    private void checkoutJurisdiction() {
        Observable.create((Observable.OnSubscribe<SettingEntity>) subscriber -> {
                    subscriber.onNext(AppData.getInstance().getLoginSettings(getContext()));
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::initView);
    }

    /**
     * Only ever turns icons on: a false flag, or null settings, leaves each icon at the visibility
     * the layout gave it.
     */
    private void initView(SettingEntity loginSettings) {
        if (loginSettings == null) {
            return;
        }
        if (loginSettings.isWechat) {
            viewBinding.ivWeChat.setVisibility(VISIBLE);
        }
        if (loginSettings.isWeibo) {
            viewBinding.ivWeiBo.setVisibility(VISIBLE);
        }
        if (loginSettings.isQQ) {
            viewBinding.ivQQ.setVisibility(VISIBLE);
        }
        if (loginSettings.isNnia) {
            viewBinding.ivAuthentication.setVisibility(VISIBLE);
        }
    }

    /**
     * Both links are drawn in the theme color and open PrivacyActivity with a page address in the
     * linkUrl extra and a label in the title extra.
     */
    private void setAgreementAndPrivacyView(final Context context) {
        viewBinding.tvAgreement.setTextColor(Color.parseColor(AppData.getThemeColor(getContext())));
        viewBinding.tvAgreement.setOnClickListener(v -> {
            Intent intent = new Intent(context, PrivacyActivity.class);
            intent.putExtra("linkUrl", APPConfig.getAgreementUrl(context));
            intent.putExtra("title", context.getString(R.string.agreement_label));
            AnimationUtil.setActivityAnimation(context, intent, 0);
            ClickTracker.trackViewOnClick(v);
        });
        viewBinding.tvPrivacy.setTextColor(Color.parseColor(AppData.getThemeColor(getContext())));
        viewBinding.tvPrivacy.setOnClickListener(v -> {
            Intent intent = new Intent(context, PrivacyActivity.class);
            intent.putExtra("linkUrl", APPConfig.getPrivacyUrl(context));
            intent.putExtra("title", context.getString(R.string.privacy_label));
            AnimationUtil.setActivityAnimation(context, intent, 0);
            ClickTracker.trackViewOnClick(v);
        });
    }

    public void shake() {
        AnimationUtil.shake(viewBinding.llAgreementAndPrivacy);
    }

    public boolean isAgreementChecked() {
        return isAgreementChecked;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imRadio:
                privacyBtnClick();
                break;
            case R.id.ivWeChat:
                login(ShareSDK.getPlatform(Wechat.NAME));
                break;
            case R.id.ivQQ:
                login(ShareSDK.getPlatform(QQ.NAME));
                break;
            case R.id.ivWeiBo:
                login(ShareSDK.getPlatform(SinaWeibo.NAME));
                break;
            // Checks the agreement inline instead of going through login, because this icon calls
            // doAuthResult rather than authorize with a platform.
            case R.id.ivAuthentication:
                if (!isAgreementChecked) {
                    CustomToastUtils.show(getContext(), R.string.please_check_the_agreement);
                    break;
                }
                ThirdLoginManager.getInstance(getContext()).doAuthResult();
                break;
        }
        ClickTracker.trackViewOnClick(v);
    }

    /**
     * Shared gate for the three platform icons; the platform is handed to the manager to authorize
     * only when the agreement is checked.
     */
    private void login(Platform platform) {
        if (!isAgreementChecked) {
            CustomToastUtils.show(getContext(), R.string.please_check_the_agreement);
            return;
        }
        ThirdLoginManager.getInstance(getContext()).authorize(platform);
    }

    /**
     * Public, so it can be called from outside the view as well; each call flips the flag and
     * swaps the checkbox icon to match.
     */
    public void privacyBtnClick() {
        isAgreementChecked = !isAgreementChecked;
        if (isAgreementChecked) {
            viewBinding.imRadio.setImageResource(R.mipmap.icon_checked);
        } else {
            viewBinding.imRadio.setImageResource(R.mipmap.icon_unchecked);
        }
    }

    private boolean isDestroyed;

    /**
     * Releases the login manager singleton when this view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isDestroyed = true;
        ThirdLoginManager.getInstance(getContext()).destroy();
    }
}
