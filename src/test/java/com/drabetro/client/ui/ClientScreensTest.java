/*
 * Robolectric tests of the client screens against the test server. They cover permission status
 * and the system settings link, withdrawing consent, the personal collection page signed out and
 * signed in, and the atlas detail with like, collect, comments and a failing like. Before each
 * test, pointClientAtStandIn sends every server address to the test server, clears the account and
 * rebuilds the network. signInClient then registers a token with the server, saves the member and
 * rebuilds the network again. Any test that needs a member calls it before building its screen.
 */
package com.drabetro.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.client.CloudBlobApplication;
import com.drabetro.client.R;
import com.drabetro.client.data.model.DetailParams;
import com.drabetro.client.data.model.UserInfo;
import com.drabetro.client.ui.atlas.AtlasActivity;
import com.drabetro.client.ui.login.PhoneLoginActivity;
import com.drabetro.client.ui.setting.PermissionSettingActivity;
import com.drabetro.client.ui.setting.PersonalCollectionActivity;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.client.utils.SwitchServerUtils;
import com.drabetro.cloud.StandInAppTest;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.common.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import java.security.Permission;

/** The client half's screens against the stand-in's REST API. */
@RunWith(RobolectricTestRunner.class)
public class ClientScreensTest extends StandInAppTest {

    /**
     * initNetwork comes last, so the network is set up only after the addresses are saved and the
     * account is cleared.
     */
    @Before
    public void pointClientAtStandIn() {
        String base = server.baseUrl();
        SwitchServerUtils.saveServerInfo(app, base, base, base, base, base);
        AccountUtils.clearUserInfo(app);
        CloudBlobApplication.initNetwork(app);
    }

    /** Signs member 1001 in on the client half, with a token the stand-in knows. */
    protected void signInClient() {
        UserInfo user = new UserInfo();
        user.userId = "1001";
        user.token = "client-token-1001";
        // The token goes into the server's tokens map under member 1001, so the server can tie
        // requests carrying it to that member.
        server.tokens.put(user.token, "1001");
        AccountUtils.saveUserInfo(app, user);
        // The network is rebuilt after saving the member; otherwise the setup from
        // pointClientAtStandIn, made while signed out, would stay in use.
        CloudBlobApplication.initNetwork(app);
    }

    @Test
    public void permissionsShowTheirStatusAndAGrantedOneOpensTheSystemSettings() {
        // Only the camera is granted, so its operator text differs from the microphone's. Clicking
        // the camera row must start the app-details settings action.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PermissionSettingActivity screen = Robolectric.buildActivity(PermissionSettingActivity.class).setup().get();
        assertEquals("已开启", ((TextView) screen.findViewById(R.id.tvCameraOperator)).getText().toString());
        assertEquals("去设置", ((TextView) screen.findViewById(R.id.tvMicrophoneOperator)).getText().toString());
        screen.findViewById(R.id.llSettingCameraPermission).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void withdrawingConsentClearsItAndEndsTheApp() {
        // The agreement flag is set true first, so that reading false afterwards proves the
        // withdrawal wrote it.
        SharedPreferencesHelper.getInstance(app).saveKey("user_agreement", true);
        PermissionSettingActivity screen = Robolectric.buildActivity(PermissionSettingActivity.class).setup().get();
        screen.findViewById(R.id.llSettingWithdrawPrivacy).performClick();
        SecurityManager before = System.getSecurityManager();
        // System.exit would end the test process. This manager's checkExit throws instead,
        // carrying the status in the message. checkPermission is overridden empty, so installing
        // the manager blocks nothing else.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The right button of the latest dialog confirms the withdrawal. Reaching fail means
            // no exit was attempted.
            ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogRight).performClick();
            fail("the app did not exit");
        } catch (SecurityException exited) {
            assertEquals("exit 0", exited.getMessage());
        } finally {
            // The previous manager is restored even on failure, so later tests run without the
            // exit guard.
            System.setSecurityManager(before);
        }
        assertFalse(SharedPreferencesHelper.getInstance(app).getKeyBooleanValue("user_agreement", true));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void personalCollectionSignedOutAsksToLogInWhereANewMobileSignsUp() throws Exception {
        // Signed out, the button shows the login text, and tapping it must start
        // PhoneLoginActivity.
        PersonalCollectionActivity screen = Robolectric.buildActivity(PersonalCollectionActivity.class).setup().get();
        TextView button = screen.findViewById(R.id.tvBtn);
        assertEquals("登录", button.getText().toString());
        button.performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), started.getComponent().getClassName());

        // The login screen is built from the very intent the collection screen started, so it
        // opens with the same extras.
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class, started).setup().get();
        ((EditText) login.findViewById(R.id.etPhone)).setText("13900000009");
        login.findViewById(R.id.tvGetCode).performClick();
        // await polls until the server has recorded a code for the number. That code is then typed
        // back into the code field.
        await(() -> server.smsCodes.containsKey("13900000009"));
        ((EditText) login.findViewById(R.id.etCode)).setText(server.smsCodes.get("13900000009"));
        login.findViewById(R.id.btnLogin).performClick();
        // The login screen finishing marks the sign-in as done. The collection screen, still open,
        // must then load page data containing the new member's number.
        await(login::isFinishing);
        // the page reloads for the new member
        WebView page = screen.findViewById(R.id.webView);
        await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("13900000009"));
    }

    @Test
    public void personalCollectionSignedInShowsTheStandInsPage() throws Exception {
        signInClient();
        PersonalCollectionActivity screen = Robolectric.buildActivity(PersonalCollectionActivity.class).setup().get();
        WebView page = screen.findViewById(R.id.webView);
        // The page arrives through loadDataWithBaseURL, so the shadow's last call holds the HTML
        // the screen built.
        await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("13800000001"));
        // the page's own navbar is hidden
        assertTrue(html.contains(".navbar{display:none!important}"));
    }

    @Test
    public void theAtlasShowsTheStandInsPicturesAndItsLikeAndCollectReachTheStandIn() throws Exception {
        signInClient();
        // startDetailActivity chooses the screen from the params. For an atlas it must be
        // AtlasActivity, started from the application context, which is why the application's
        // shadow is read.
        ActivityUtils.startDetailActivity(app, null, new DetailParams(false, "a100", "atlas"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AtlasActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<AtlasActivity> controller = Robolectric.buildActivity(AtlasActivity.class, started).setup();
        AtlasActivity atlas = controller.get();
        TextView total = atlas.findViewById(R.id.tvTotalSize);
        // The total reads "/3" once the three pictures have arrived. Moving the pager to index 1
        // then shows position "2", since positions count from one.
        await(() -> "/3".equals(total.getText().toString()));
        assertEquals("冰雪大世界夜景", ((TextView) atlas.findViewById(R.id.tvAtlasTitle)).getText().toString());
        ((ViewPager) atlas.findViewById(R.id.photoViewPager)).setCurrentItem(1);
        assertEquals("2", ((TextView) atlas.findViewById(R.id.tvCurrentSize)).getText().toString());

        atlas.findViewById(R.id.ivBottomLikeIcon).performClick();
        // The like is stored under member/post in the server's stars, and the shown count rises
        // from 3 to 4.
        await(() -> server.store.getJSONObject("stars").getBooleanValue("1001/a100"));
        TextView likes = atlas.findViewById(R.id.tvBottomLikeCount);
        await(() -> "4".equals(likes.getText().toString()));

        atlas.findViewById(R.id.llCollect).performClick();
        // Collecting adds the post id to the member's array in client_collections. The array may
        // not exist yet, hence the null check.
        await(() -> server.store.getJSONObject("client_collections").getJSONArray("1001") != null
                && server.store.getJSONObject("client_collections").getJSONArray("1001").contains("a100"));

        // the comments open in a dialog, which a rotation makes again with its list
        atlas.findViewById(R.id.tvCommentIcon).performClick();
        // recreate rebuilds the activity as a rotation would. The dialog is found again in the new
        // activity's fragment manager by the post id used as its tag.
        controller.recreate();
        DialogFragment comments = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("a100");
        // The comment list is the first child of the dialog's custom frame, and it must load its
        // one comment again after the rebuild.
        ListView list = (ListView) ((ViewGroup) comments.requireDialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        await(() -> list.getCount() == 1);
        assertEquals("冰城读者：太美了", list.getItemAtPosition(0));
    }

    @Test
    public void aLikeThatFailsLeavesTheAtlasLikeCountAsItWas() throws Exception {
        signInClient();
        ActivityUtils.startDetailActivity(app, null, new DetailParams(false, "a100", "atlas"));
        AtlasActivity atlas = Robolectric.buildActivity(AtlasActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView likes = atlas.findViewById(R.id.tvBottomLikeCount);
        // The test waits for the loaded count of 3 first, so the final check compares against a
        // value the server gave.
        await(() -> "3".equals(likes.getText().toString()));
        // the server cannot be reached: the like does not happen
        String gone = "http://127.0.0.1:9";
        // All addresses now point where no server answers, and the network is rebuilt so the like
        // request goes there.
        SwitchServerUtils.saveServerInfo(app, gone, gone, gone, gone, gone);
        CloudBlobApplication.initNetwork(app);
        atlas.findViewById(R.id.ivBottomLikeIcon).performClick();
        // runLooper gives the failing request time to finish. The count must still read 3
        // afterwards, so no raised count may remain.
        runLooper(100);
        assertEquals("3", likes.getText().toString());
    }
}
