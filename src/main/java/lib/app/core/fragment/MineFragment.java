/*
 * Shows the stored account (avatar, nickname, mobile, address and real-name state) and sends taps
 * on its rows to the matching screens. showAccount reads the account from AccountUtils each time
 * it runs. It runs after the views are set up, on every resume, and on the UI thread when EventBus
 * delivers a LoginAccountEntity. Nickname and address edits come back through onActivityResult,
 * which writes the returned value into the stored account and draws again. The EventBus
 * registration made in initData is removed in onDestroy.
 */
package lib.app.core.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.activities.EditAddressActivity;
import com.drabetro.cloud.activities.EditNickNameActivity;
import com.drabetro.cloud.activities.LogoutAuthenticationAty;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

/**
 * The personal center's page: the member's avatar, nickname, mobile, address and real-name state.
 * The nickname and address rows open their edit screens, whose answers are stored and shown; the
 * password row opens the SMS check before the password edit; the real-name row the verification.
 * The page shows the stored account again when a login (or MineActivity's refresh) is posted and
 * when it comes back to the front (after the real-name steps).
 */
public class MineFragment extends BaseFragment {

    /**
     * Request codes that tell onActivityResult which field the returned intent carries.
     */
    private static final int REQUEST_NICKNAME = 1;
    private static final int REQUEST_ADDRESS = 2;

    private ImageView avatarView;
    private TextView nicknameView;
    private TextView mobileView;
    private TextView addressView;
    private TextView verifiedView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registers onLogin by name for LoginAccountEntity events; the unregister in onDestroy
        // pairs with this.
        EventBus.getDefault().register(this, "onLogin", LoginAccountEntity.class);
    }

    @Override
    protected void initView(View view) {
        avatarView = findView(view, R.id.mine_avatar);
        nicknameView = findView(view, R.id.mine_nickname);
        mobileView = findView(view, R.id.mine_mobile);
        addressView = findView(view, R.id.mine_address);
        verifiedView = findView(view, R.id.mine_verified);
        findView(view, R.id.mine_nickname_layout).setOnClickListener(this);
        findView(view, R.id.mine_address_layout).setOnClickListener(this);
        findView(view, R.id.mine_password_layout).setOnClickListener(this);
        findView(view, R.id.mine_verified_layout).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        showAccount();
    }

    private void showAccount() {
        AccountEntity account = AccountUtils.getAccountEntity(currentActivity);
        // The view check skips drawing when the views have not been found yet, for example when an
        // event arrives before initView.
        if (account == null || nicknameView == null) {
            return;
        }
        imageLoader.displayImage(account.getThumb(), avatarView, ImageOptionsUtils.getAccountOptions());
        nicknameView.setText(account.getNickname());
        mobileView.setText(account.getMobile());
        addressView.setText(account.getAddress());
        // Index 0 is used when no ID card number is stored; otherwise the entry is cert_state + 2,
        // so cert_state 0 reads index 2, and the array must be long enough for the largest state
        // plus two.
        String[] states = getResources().getStringArray(R.array.mine_cert_states);
        verifiedView.setText(account.getId_card_number() == null ? states[0] : states[account.getCert_state() + 2]);
    }

    @Override
    public void onResume() {
        super.onResume();
        showAccount();
    }

    public void onLogin(LoginAccountEntity event) {
        // isAdded drops events that arrive once the fragment has left its activity; the post makes
        // sure the views are only touched on the UI thread, whatever thread delivers the event.
        if (isAdded()) {
            currentActivity.runOnUiThread(this::showAccount);
        }
    }

    @Override
    public void onClick(View v) {
        // The account is read fresh for each tap and passed as the "accountEntity" extra; it may
        // be null when none is stored.
        AccountEntity account = AccountUtils.getAccountEntity(currentActivity);
        switch (v.getId()) {
            case R.id.mine_nickname_layout:
                startActivityForResult(new Intent(currentActivity, EditNickNameActivity.class)
                        .putExtra("accountEntity", account), REQUEST_NICKNAME);
                break;
            case R.id.mine_address_layout:
                startActivityForResult(new Intent(currentActivity, EditAddressActivity.class)
                        .putExtra("accountEntity", account), REQUEST_ADDRESS);
                break;
            case R.id.mine_password_layout:
                // type 2: the SMS check of an in-app password change, then EditPasswordActivity
                startActivity(new Intent(currentActivity, LogoutAuthenticationAty.class).putExtra("authentication_type", 2));
                break;
            case R.id.mine_verified_layout:
                ActivityUtils.startVerifiedActivity(currentActivity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AccountEntity account = AccountUtils.getAccountEntity(currentActivity);
        // A cancelled edit, a missing result intent or no stored account leaves everything
        // unchanged.
        if (resultCode != Activity.RESULT_OK || data == null || account == null) {
            return;
        }
        if (requestCode == REQUEST_NICKNAME) {
            account.setNickname(data.getStringExtra("nickName"));
        } else if (requestCode == REQUEST_ADDRESS) {
            account.setAddress(data.getStringExtra("address"));
        }
        // Stored before showAccount because showAccount reads from storage, not from this object;
        // any other request code still writes back the unchanged account and draws again.
        AccountUtils.setAccountEntity(currentActivity, account);
        showAccount();
    }

    @Override
    public void onDestroy() {
        // Ends onLogin's event delivery once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
