/*
 * Builds the settings list and keeps each row's visibility in step with the login state and with
 * which activity classes the package manager can resolve. Screens are addressed by class name
 * under one package prefix, so a row whose screen is not in the app hides itself, and a tap on it
 * does nothing. initData reads the host flag and registers for cancellation events before any view
 * exists; initView wires the clicks; afterViewInit and each later onResume call refreshRows. A
 * confirmed logout or a cancellation event clears the stored account and posts a LogoutEntity for
 * other listeners; onDestroy unregisters from the event bus.
 */
package app.core.modules.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.entities.CancelAccountEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.moments.entities.LogoutEntity;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.wondertek.cj_yun.R;

import java.io.File;

/**
 * 设置页面: personal center, font size, image cache, agreements, version, account cancellation
 * and logout. Hosted by SettingActivity and ServerActivity (argument "isSettingActi" true) and by
 * the home's settings menu.
 */
public class SettingContentFragment extends BaseFragment {

    /**
     * Prefix joined to a simple class name in screen(); because intents name their target by
     * string, a target class need not exist in the build, and canStart decides at run time.
     */
    private static final String ACTIVITIES = "com.drabetro.cloud.activities.";

    /** UserAgreementPrivacyActivity's page types, passed as "title". */
    private static final int PAGE_USER_AGREEMENT = 1;
    private static final int PAGE_PRIVACY_POLICY = 2;
    private static final int PAGE_CANCELLATION_NOTICE = 3;
    private static final int PAGE_THIRD_PRIVACY = 4;

    /**
     * Read once in initData; false when there are no arguments or the key is missing.
     */
    private boolean isSettingActi;
    private View accountLayout;
    private TextView accountName;
    private View textSizeLayout;
    private TextView textSizeValue;
    private TextView cacheSize;
    private View agreementLayout;
    private View privacyLayout;
    private View thirdPrivacyLayout;
    private TextView versionValue;
    private View cancelAccountLayout;
    private View logoutButton;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_content;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        isSettingActi = args != null && args.getBoolean("isSettingActi", false);
        // Registers this fragment with the handler named onCancelAccount for CancelAccountEntity
        // events; the registration lasts until onDestroy, so events also arrive while the page is
        // not on screen.
        de.greenrobot.event.EventBus.getDefault().register(this, "onCancelAccount", CancelAccountEntity.class);
    }

    @Override
    protected void initView(View view) {
        View scroll = findView(view, R.id.setting_scroll);
        // In a screen of its own a swipe to the right closes it; on the home it does not.
        if (isSettingActi) {
            scroll.setOnTouchListener(this);
        }
        accountLayout = findView(view, R.id.setting_account_layout);
        accountLayout.setOnClickListener(this);
        accountName = findView(view, R.id.setting_account_name);
        textSizeLayout = findView(view, R.id.setting_textsize_layout);
        textSizeLayout.setOnClickListener(this);
        textSizeValue = findView(view, R.id.setting_textsize_value);
        findView(view, R.id.setting_cache_layout).setOnClickListener(this);
        cacheSize = findView(view, R.id.setting_cache_size);
        agreementLayout = findView(view, R.id.setting_agreement_layout);
        agreementLayout.setOnClickListener(this);
        privacyLayout = findView(view, R.id.setting_privacy_layout);
        privacyLayout.setOnClickListener(this);
        thirdPrivacyLayout = findView(view, R.id.setting_third_privacy_layout);
        thirdPrivacyLayout.setOnClickListener(this);
        versionValue = findView(view, R.id.setting_version_value);
        cancelAccountLayout = findView(view, R.id.setting_cancel_account_layout);
        cancelAccountLayout.setOnClickListener(this);
        logoutButton = findView(view, R.id.setting_logout);
        logoutButton.setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        // Set once here, unlike the rows, which refreshRows updates again on each resume.
        versionValue.setText(AppUtil.getAppCodeName(currentActivity));
        refreshRows();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login, font size and cache may have changed on the screens opened from here.
        if (mViewLoaded) {
            // Skipped until BaseFragment reports the views loaded, because refreshRows writes to
            // every row view.
            refreshRows();
        }
    }

    /**
     * Rows that open a screen show only when that screen can be started; account rows only when
     * logged in.
     */
    private void refreshRows() {
        boolean login = AccountUtils.isLogin(currentActivity);
        // Both conditions must hold: logged in but with MineActivity not resolvable, for example,
        // the row stays hidden.
        accountLayout.setVisibility(login && canStart(screen("MineActivity")) ? View.VISIBLE : View.GONE);
        // The nickname is written even when logged out and the row is hidden.
        accountName.setText(AccountUtils.getNickName(currentActivity));
        textSizeLayout.setVisibility(canStart(screen("TextSizeActivity")) ? View.VISIBLE : View.GONE);
        // The stored size goes through getTextSizeLabel; a value outside 0 to 3 shows empty text.
        textSizeValue.setText(getTextSizeLabel(SharePreferenceHelper.getNewsDetailFontSize(currentActivity)));
        // getCacheSize walks the whole disk cache directory each time refreshRows runs.
        cacheSize.setText(Formatter.formatFileSize(currentActivity, getCacheSize()));
        boolean agreements = canStart(screen("UserAgreementPrivacyActivity"));
        agreementLayout.setVisibility(agreements ? View.VISIBLE : View.GONE);
        privacyLayout.setVisibility(agreements ? View.VISIBLE : View.GONE);
        // The third-party row needs both a resolvable agreement screen and non-empty HTML in the
        // start data.
        thirdPrivacyLayout.setVisibility(agreements && hasThirdPrivacyPolicy() ? View.VISIBLE : View.GONE);
        // Cancellation starts on the agreement screen's notice page, so this row needs that screen
        // as well as a login.
        cancelAccountLayout.setVisibility(agreements && login ? View.VISIBLE : View.GONE);
        logoutButton.setVisibility(login ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the listed ids act; any other view sent here falls to the default case and is
        // ignored.
        switch (v.getId()) {
            case R.id.setting_account_layout:
                startScreen(screen("MineActivity"));
                break;
            case R.id.setting_textsize_layout:
                startScreen(screen("TextSizeActivity"));
                break;
            case R.id.setting_cache_layout:
                clearCache();
                break;
            case R.id.setting_agreement_layout:
                startScreen(agreementScreen(PAGE_USER_AGREEMENT));
                break;
            case R.id.setting_privacy_layout:
                startScreen(agreementScreen(PAGE_PRIVACY_POLICY));
                break;
            case R.id.setting_third_privacy_layout:
                startScreen(agreementScreen(PAGE_THIRD_PRIVACY));
                break;
            case R.id.setting_cancel_account_layout:
                // The cancellation notice leads on to the identity check that cancels the account.
                startScreen(agreementScreen(PAGE_CANCELLATION_NOTICE));
                break;
            case R.id.setting_logout:
                confirmLogout();
                break;
            default:
                break;
        }
    }

    private Intent screen(String name) {
        // setClassName uses the current activity's package with the full class name; whether such
        // an activity exists is only checked by canStart.
        return new Intent().setClassName(currentActivity, ACTIVITIES + name);
    }

    private Intent agreementScreen(int pageType) {
        // The "title" extra carries the int page type, not text: PAGE_PRIVACY_POLICY, for example,
        // sends 2.
        return screen("UserAgreementPrivacyActivity").putExtra("title", pageType);
    }

    private boolean canStart(Intent intent) {
        // resolveActivity returns null when no activity in the package matches the named
        // component, which turns into false here.
        return currentActivity.getPackageManager().resolveActivity(intent, 0) != null;
    }

    private void startScreen(Intent intent) {
        // Checked again at tap time, so a missing screen is a no-op instead of startActivity
        // throwing ActivityNotFoundException.
        if (canStart(intent)) {
            startActivity(intent);
        }
    }

    /** The label of a stored font size, 0 (small) to 3 (huge) as TextSizeActivity saves it. */
    private String getTextSizeLabel(int size) {
        // For example, a stored 2 gives the setting_text_size_big string.
        switch (size) {
            case 0:
                return getString(R.string.setting_text_size_small);
            case 1:
                return getString(R.string.setting_text_size_middle);
            case 2:
                return getString(R.string.setting_text_size_big);
            case 3:
                return getString(R.string.setting_text_size_huge);
            default:
                return "";
        }
    }

    /** The third-party list page shows the start data's HTML, so it needs some. */
    private boolean hasThirdPrivacyPolicy() {
        SplashStartEntity splash = AppData.getInstance().getSplashStartEntity(currentActivity);
        // Each step of the chain is checked for null, and an empty policy string counts as absent.
        return splash != null && splash.getAbout() != null
                && !TextUtils.isEmpty(splash.getAbout().getThirdPrivacyPolicy());
    }

    /** Bytes in the image loader's disk cache; 0 before the loader is set up. */
    private long getCacheSize() {
        // Before the loader is set up, the disk cache is not touched and the row shows a size of
        // zero.
        if (!imageLoader.isInited() || imageLoader.getDiskCache() == null) {
            return 0;
        }
        return sizeOf(imageLoader.getDiskCache().getDirectory());
    }

    private long sizeOf(File file) {
        // Base cases of the recursion: a null or missing path counts 0, and a regular file counts
        // its length.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles can return null (for example on an I/O error), which is treated as an empty
        // directory; a folder with files of 100 and 200 bytes plus a subfolder holding 50 bytes
        // sums to 350.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private void clearCache() {
        // Nothing is cleared unless the loader is set up, yet the size is still recomputed and the
        // toast still shows.
        if (imageLoader.isInited()) {
            imageLoader.clearMemoryCache();
            imageLoader.clearDiskCache();
        }
        // Recomputed instead of set to zero, so the row shows whatever the loader leaves on disk.
        cacheSize.setText(Formatter.formatFileSize(currentActivity, getCacheSize()));
        showToast(R.string.setting_cache_cleared);
    }

    private void confirmLogout() {
        // An alert with no title; only the positive button acts, and the negative callback is
        // empty.
        DialogUtils.getInstance(currentActivity).createAlertDialog(null, getString(R.string.setting_logout_confirm),
                null, null, new DialogUtils.OnAlertDialogListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog, View view) {
                        logout();
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog, View view) {
                    }
                }).show();
    }

    private void logout() {
        // The dialog may be confirmed after the fragment is detached, or after a cancellation
        // event has already signed out; either way nothing is cleared or posted a second time.
        if (!isAdded() || !AccountUtils.isLogin(currentActivity)) {
            return;
        }
        // The account is cleared before the event is posted, so listeners that read the login
        // state see a logged-out user.
        AccountUtils.clearAccount(currentActivity);
        de.greenrobot.event.EventBus.getDefault().post(new LogoutEntity(true));
        showToast(R.string.setting_logout_success);
        // Hides the account rows and the logout button at once, without waiting for a resume.
        refreshRows();
    }

    /** A cancelled account (LogoutAuthenticationAty) is signed out as a logout does; the rows follow on resume. */
    public void onCancelAccount(CancelAccountEntity entity) {
        // Acts only when the entity reports cancellation and a login still exists; unlike logout
        // it has no isAdded check, no toast and no row refresh.
        if (entity.isCancelled() && AccountUtils.isLogin(currentActivity)) {
            AccountUtils.clearAccount(currentActivity);
            de.greenrobot.event.EventBus.getDefault().post(new LogoutEntity(true));
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in initData, before the base teardown runs.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
