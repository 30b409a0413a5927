package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.StandInAppTest;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.CheckCodeEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The personal center and the account screens it and the settings open, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends StandInAppTest {

    private static final String MOBILE = "13800000001";

    private JSONObject stored;
    private SettingActivity setting;

    @Before
    public void signInAndOpenTheSettings() {
        stored = server.store.getJSONArray("accounts").getJSONObject(0);
        AccountEntity account = JSON.parseObject(JSON.toJSONString(stored), AccountEntity.class);
        account.setToken("token-1001");
        server.tokens.put("token-1001", "1001");
        AccountUtils.setAccountEntity(app, account);
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Clicks the view, takes (and so consumes) the next intent started on the application, checks
     * that it names the expected class, and builds that screen. If the click started nothing,
     * started is null and the assertion line throws.
     */
    private <T extends Activity> T open(Class<T> type, Activity from, int clicked) {
        from.findViewById(clicked).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The picture code, then the SMS code the stand-in sent to the member's mobile. */
    private String smsCode(LogoutAuthenticationAty check) throws Exception {
        // Cleared so that the wait below only ends on a code sent for this request.
        server.smsCodes.clear();
        check.findViewById(R.id.txt_get_verification_code).performClick();
        await(() -> server.store.getJSONObject("captchas").containsKey(MOBILE));
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((EditText) captcha.findViewById(R.id.captcha_edit)).setText(server.store.getJSONObject("captchas").getString(MOBILE));
        captcha.findViewById(R.id.captcha_confirm).performClick();
        await(() -> server.smsCodes.containsKey(MOBILE));
        await(() -> text(check, R.id.txt_verification_code_tips).contains("138****0001"));
        return server.smsCodes.get(MOBILE);
    }

    @Test
    public void aNewNicknameAndAddressAreSavedAndShownOnMine() throws Exception {
        MineActivity mine = open(MineActivity.class, setting, R.id.setting_account_layout);
        assertEquals("冰城读者", text(mine, R.id.mine_nickname));
        mine.findViewById(R.id.mine_nickname_layout).performClick();
        Intent started = shadowOf(mine).getNextStartedActivity();
        EditNickNameActivity edit = Robolectric.buildActivity(EditNickNameActivity.class, started).setup().get();
        type(edit, R.id.editnickname_nickname, "江畔Reader");
        edit.findViewById(R.id.editnickname_edit).performClick();
        await(edit::isFinishing);
        assertEquals("江畔Reader", stored.getString("nickname"));
        // The edit screen's result is handed to the personal center by hand, since the two
        // activities were built separately.
        shadowOf(mine).receiveResult(started, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("江畔Reader", text(mine, R.id.mine_nickname));
        assertEquals("江畔Reader", AccountUtils.getNickName(app));

        mine.findViewById(R.id.mine_address_layout).performClick();
        started = shadowOf(mine).getNextStartedActivity();
        EditAddressActivity address = Robolectric.buildActivity(EditAddressActivity.class, started).setup().get();
        type(address, R.id.editaddress_address, "中央大街1号");
        address.findViewById(R.id.editaddress_edit).performClick();
        await(address::isFinishing);
        shadowOf(mine).receiveResult(started, Activity.RESULT_OK, shadowOf(address).getResultIntent());
        assertEquals("中央大街1号 中央大街1号", stored.getString("address") + " " + text(mine, R.id.mine_address));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCheck() throws Exception {
        // nothing starts the reset screen: its caller's step, the SMS code checked for a check, is played here
        server.smsCodes.put(MOBILE, "2468");
        // A one-slot array, so the anonymous subscriber can hand its entity back to the test.
        CheckCodeEntity[] checked = new CheckCodeEntity[1];
        CTMediaCloudRequest.getInstance().checkNewPswCode(null, MOBILE, 1, "2468", null, CheckCodeEntity.class,
                new CmsSubscriber<CheckCodeEntity>(app) {
                    public void onSuccess(CheckCodeEntity entity) {
                        checked[0] = entity;
                    }

                    public void onFailure(String error) {
                    }
                });
        await(() -> checked[0] != null);
        NewPasswordActivity reset = Robolectric.buildActivity(NewPasswordActivity.class, new Intent(app, NewPasswordActivity.class)
                .putExtra("account", MOBILE).putExtra("code", "2468").putExtra("check", checked[0].getCheck())).setup().get();
        type(reset, R.id.newpassword_password, "reset2024");
        type(reset, R.id.newpassword_password_confirm, "reset2024");
        reset.findViewById(R.id.newpassword_complete).performClick();
        await(reset::isFinishing);
        assertEquals("reset2024", stored.getString("password"));
    }

    @Test
    public void aNicknameOverSixteenUnitsIsRefused() throws Exception {
        MineActivity mine = open(MineActivity.class, setting, R.id.setting_account_layout);
        EditNickNameActivity edit = open(EditNickNameActivity.class, mine, R.id.mine_nickname_layout);
        // wide characters count two: eight pass, nine (18 units) do not
        type(edit, R.id.editnickname_nickname, "松花江畔冰城读者们");
        edit.findViewById(R.id.editnickname_edit).performClick();
        // This is asserted right after the click with no waiting, so the refusal happens before
        // any request.
        assertEquals("昵称不能超过16个字符", ShadowToast.getTextOfLatestToast());
        assertTrue(!edit.isFinishing());
        assertEquals("冰城读者", stored.getString("nickname"));
    }

    @Test
    public void aChangedPasswordSignsInAndTheOldOneIsRefused() throws Exception {
        MineActivity mine = open(MineActivity.class, setting, R.id.setting_account_layout);
        // The password row first opens the SMS check; once that check finishes, it starts the
        // password editor, taken below from the application's started list.
        LogoutAuthenticationAty check = open(LogoutAuthenticationAty.class, mine, R.id.mine_password_layout);
        type(check, R.id.et_verification_code, smsCode(check));
        check.findViewById(R.id.txt_agree).performClick();
        await(check::isFinishing);
        EditPasswordActivity edit = Robolectric.buildActivity(EditPasswordActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        type(edit, R.id.editpassword_old, "wrong-one");
        type(edit, R.id.editpassword_new, "newSecret9");
        edit.findViewById(R.id.editpassword_complete).performClick();
        // A wrong old password gives a toast, and the same screen is then used with the right one.
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(edit, R.id.editpassword_old, "secret123");
        edit.findViewById(R.id.editpassword_complete).performClick();
        await(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        LoginCloudActivity login = Robolectric.buildActivity(LoginCloudActivity.class).setup().get();
        type(login, R.id.login_cloud_account, MOBILE);
        type(login, R.id.login_cloud_password, "secret123");
        login.findViewById(R.id.login_cloud_submit).performClick();
        await(() -> "帐号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.login_cloud_password, "newSecret9");
        login.findViewById(R.id.login_cloud_submit).performClick();
        await(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAccountIsCancelledAfterTheNoticePasswordAndSmsCode() throws Exception {
        UserAgreementPrivacyActivity notice = open(UserAgreementPrivacyActivity.class, setting, R.id.setting_cancel_account_layout);
        LogoutAuthenticationAty check = open(LogoutAuthenticationAty.class, notice, R.id.txt_agree);
        type(check, R.id.et_password, "secret123");
        type(check, R.id.et_verification_code, smsCode(check));
        check.findViewById(R.id.txt_agree).performClick();
        // The check screen asks for a confirmation in a dialog before it cancels the account.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
        await(() -> "您的账号已被注销".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.getJSONArray("accounts").isEmpty());
        assertNull(server.tokens.get("token-1001"));
        assertEquals(HomeAppFiveActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!AccountUtils.isLogin(app));
    }

    @Test
    public void aWrongPasswordDoesNotCancelTheAccount() throws Exception {
        UserAgreementPrivacyActivity notice = open(UserAgreementPrivacyActivity.class, setting, R.id.setting_cancel_account_layout);
        LogoutAuthenticationAty check = open(LogoutAuthenticationAty.class, notice, R.id.txt_agree);
        // The password is one character short of the stored one.
        type(check, R.id.et_password, "secret12");
        type(check, R.id.et_verification_code, smsCode(check));
        check.findViewById(R.id.txt_agree).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the wrong password, the account record is still there.
        assertEquals(1, server.store.getJSONArray("accounts").size());
    }

    @Test
    public void aRefusedTokenOpensTheSignedInElsewhereDialog() throws Exception {
        server.tokens.clear();
        open(MineActivity.class, setting, R.id.setting_account_layout);
        await(() -> {
            // peek leaves the intent in place so it can be taken and built below.
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && DialogActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // The app has signed out before the dialog screen is even built.
        assertTrue(!AccountUtils.isLogin(app));
        Robolectric.buildActivity(DialogActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("登录已失效，请重新登录", ((TextView) dialog.findViewById(R.id.txt_content_ensure_cancel)).getText().toString());
        assertEquals("重新登录", ((TextView) dialog.findViewById(R.id.txt_right)).getText().toString());
    }

    @Test
    public void aConfirmedLogoutSignsOutAndHidesTheAccountRows() throws Exception {
        setting.findViewById(R.id.setting_logout).performClick();
        // The dialog's positive button, under the platform's button1 id.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // One tick runs the work the confirmation posted.
        runLooper(1);
        assertTrue(!AccountUtils.isLogin(app));
        assertEquals(View.GONE, setting.findViewById(R.id.setting_account_layout).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.setting_logout).getVisibility());
    }

    @Test
    public void theChosenTextSizeIsKeptForTheArticles() {
        TextSizeActivity sizes = open(TextSizeActivity.class, setting, R.id.setting_textsize_layout);
        assertEquals(View.VISIBLE, sizes.findViewById(R.id.textsize_middle).getVisibility());
        sizes.findViewById(R.id.textsize_big_layout).performClick();
        // Choosing big moves the check mark from middle to big and stores font size 2.
        assertEquals(View.VISIBLE, sizes.findViewById(R.id.textsize_big).getVisibility());
        assertEquals(View.GONE, sizes.findViewById(R.id.textsize_middle).getVisibility());
        assertEquals(2, SharePreferenceHelper.getNewsDetailFontSize(app));
    }

    @Test
    public void aMobileIsBoundWithItsSmsCode() throws Exception {
        // The record starts without a mobile so the binding can be seen to set it.
        stored.remove("mobile");
        // The binding screen gets the app's signed-in account as its accountEntity extra.
        BoundMobileActivity bind = Robolectric.buildActivity(BoundMobileActivity.class, new Intent(app, BoundMobileActivity.class)
                .putExtra("accountEntity", AccountUtils.getAccountEntity(app))).setup().get();
        type(bind, R.id.bound_mobile_number, "13900000002");
        bind.findViewById(R.id.bound_mobile_get_code).performClick();
        await(() -> server.smsCodes.containsKey("13900000002"));
        type(bind, R.id.bound_mobile_code, server.smsCodes.get("13900000002"));
        bind.findViewById(R.id.bound_mobile_submit).performClick();
        await(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("13900000002", stored.getString("mobile"));
        assertEquals("13900000002", AccountUtils.getAccountEntity(app).getMobile());
    }

    @Test
    public void theRealNameIsSentThenTheIdCardPhotosAreAsked() throws Exception {
        setting.findViewById(R.id.setting_account_layout).performClick();
        // The controller is kept so that pause().resume() can later re-run the screen's resume and
        // refresh its labels.
        ActivityController<MineActivity> mineScreen = Robolectric.buildActivity(MineActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        MineActivity mine = mineScreen.get();
        assertEquals("未认证", text(mine, R.id.mine_verified));
        EditVerifiedActivity form = open(EditVerifiedActivity.class, mine, R.id.mine_verified_layout);
        type(form, R.id.verified_real_name, "张三");
        // Ten digits are refused right away; the eighteen-digit number below is accepted.
        type(form, R.id.verified_id_number, "2301021990");
        form.findViewById(R.id.next_step).performClick();
        assertEquals("请输入15或18位身份证号", ShadowToast.getTextOfLatestToast());
        type(form, R.id.verified_id_number, "230102199001011234");
        form.findViewById(R.id.next_step).performClick();
        // peek waits without consuming; the next line then takes the intent and checks its class.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(UploadIDCardPhotoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("230102199001011234", stored.getString("id_card_number"));
        assertEquals(0, stored.getIntValue("cert_state"));
        mineScreen.pause().resume();
        assertEquals("审核中", text(mine, R.id.mine_verified));

        // passed: the ID number shows with its middle hidden
        stored.put("cert_state", 1);
        // The app's stored account is replaced from the record so that the personal center reads
        // cert_state 1 when its row is clicked.
        AccountUtils.setAccountEntity(app, JSON.parseObject(JSON.toJSONString(stored), AccountEntity.class));
        VerifiedEndingActivity ending = open(VerifiedEndingActivity.class, mine, R.id.mine_verified_layout);
        // Only the ID number's first digit and its last three are shown; the rest are stars.
        assertEquals("2*************234", text(ending, R.id.identity_num));
    }

    /** Picks a photo on the screen's picker (clicked) as the gallery answers it. */
    private void pick(Activity screen, int clicked) throws Exception {
        screen.findViewById(clicked).performClick();
        File photo = new File(app.getCacheDir(), clicked + ".jpg");
        Files.write(photo.toPath(), new byte[] {1});
        ArrayList<String> picked = new ArrayList<>(List.of(photo.getPath()));
        shadowOf(screen).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectPhotos", picked));
        runLooper(5);
    }

    @Test
    public void theIdCardPhotosAreUploadedAndTheVerificationIsUnderReview() throws Exception {
        // Built directly, with no intent extras.
        UploadIDCardPhotoActivity card = Robolectric.buildActivity(UploadIDCardPhotoActivity.class).setup().get();
        pick(card, R.id.rl_id_card_photo_positive);
        card.findViewById(R.id.next_step).performClick();
        // With only the front photo, next step refuses and asks for the back.
        assertEquals("请上传身份证反面照", ShadowToast.getTextOfLatestToast());
        pick(card, R.id.rl_id_card_photo_negative);
        card.findViewById(R.id.next_step).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        UploadHandheldIDCardActivity hand = Robolectric.buildActivity(UploadHandheldIDCardActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        pick(hand, R.id.id_card_photo_handheld);
        hand.findViewById(R.id.next_step).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(2, stored.getIntValue("cert_photos"));
        VerifiedEndingActivity ending = Robolectric.buildActivity(VerifiedEndingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, ending.findViewById(R.id.ll_submitted).getVisibility());
        ending.findViewById(R.id.submitted).performClick();
        // Tapping submitted closes all three screens of the flow.
        assertTrue(card.isFinishing() && hand.isFinishing() && ending.isFinishing());
    }
}
