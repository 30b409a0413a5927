package com.drabetro.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.drabetro.client.CloudBlobApplication;
import com.drabetro.client.utils.SwitchServerUtils;
import com.wondertek.cj_yun.AppSettings;
import com.wondertek.cj_yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * Starts the app the way a user does, under Robolectric (the host), against the server stand-in:
 * the launcher intent of the manifest, then every screen the app starts. It prints each screen
 * (activity and the texts on it, and the texts of a dialog it shows) and saves a PNG of it in
 * target/screens where the host's native graphics give one. Playing the user, it accepts a
 * dialog's terms and, on the guide pages, goes to the last one and enters.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Counts pictures over the whole run; it is raised before formatting, so the first file starts
     * with 01.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        AppSettings.baseUrl = server.cmsBaseUrl();
        AppSettings.liveBaseUrl = server.store.getString("live_base_url");
        Application app = RuntimeEnvironment.getApplication();
        // the client API (active log, usage time) at the stand-in too
        String base = server.baseUrl();
        SwitchServerUtils.saveServerInfo(app, base, base, base, base, base);
        CloudBlobApplication.initNetwork(app);
        // This can be null when the package has no launcher activity, and then the loop below
        // never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Dialog seenDialog = null;
        // The loop stops after ten screens, or as soon as a screen ends without starting another
        // of the app's screens.
        for (int screen = 0; intent != null && screen < 10; screen++) {
            // asSubclass throws if the intent's component class is not an Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            Intent next = null;
            boolean shown = false;
            // A screen is waited on for at most 1000 ticks, about ten seconds of looper time and
            // real time, and the wait ends early once a next screen is known or the activity is
            // finishing.
            for (int tick = 0; tick < 1000 && next == null && !activity.isFinishing(); tick++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
                // Tick 150 comes about 1.5 s in; a screen that ends sooner is drawn after the loop
                // instead, through shown.
                if (tick == 150) {
                    show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
                    shown = true;
                }
                Dialog dialog = ShadowDialog.getLatestDialog();
                // seenDialog persists across screens and ticks, so a dialog that getLatestDialog
                // keeps returning is printed and answered just once.
                if (dialog != null && dialog != seenDialog && dialog.isShowing()) {
                    seenDialog = dialog;
                    show(activity.getClass().getSimpleName() + " dialog", dialog.getWindow().getDecorView());
                    // Only a dialog whose layout has this button gets tapped; other dialogs are
                    // only printed.
                    View agree = dialog.findViewById(R.id.privacy_agree);
                    if (agree != null) {
                        agree.performClick();
                    }
                }
                ViewPager guide = activity.findViewById(R.id.vp_startslide);
                if (guide != null && guide.getVisibility() == View.VISIBLE && guide.getAdapter() != null) {
                    show(activity.getClass().getSimpleName() + " guide", activity.getWindow().getDecorView());
                    // The pager's last page is its adapter count minus one; for example, with 3
                    // guide pages the test moves to item 2 and then taps enter.
                    guide.setCurrentItem(guide.getAdapter().getCount() - 1);
                    activity.findViewById(R.id.btn_enterapp).performClick();
                }
                // Each call takes the next intent off the activity's started list, so an intent is
                // never seen twice.
                next = shadowOf(activity).getNextStartedActivity();
                // An intent without a component is implicit, not a screen of this app.
                if (next != null && next.getComponent() == null) {
                    // not one of the app's screens (a permission request, another app): the host
                    // leaves it unanswered
                    System.out.println("   host: " + next.getAction());
                    next = null;
                }
            }
            if (!shown) {
                show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
            }
            // The next screen's intent, or null, which ends the outer loop.
            intent = next;
        }
        server.stop();
    }

    /**
     * Prints the view tree's visible texts, then tries to draw the tree into a PNG. When the root
     * has no size yet, the bitmap falls back to 1080 by 1920. Every failure while drawing or
     * writing is caught and printed, so a host without native graphics still gets the texts.
     */
    private void show(String name, View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== screen: " + name);
        System.out.println("   texts: " + texts);
        try {
            int width = root.getWidth() > 0 ? root.getWidth() : 1080;
            int height = root.getHeight() > 0 ? root.getHeight() : 1920;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            // Spaces become dashes; for example, the third picture, named "X guide", is saved as
            // 03-X-guide.png.
            File png = new File(dir, String.format("%02d-%s.png", ++shot, name.replace(' ', '-')));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   picture: " + png.getPath());
        } catch (Throwable e) {
            System.out.println("   no picture: " + e);
        }
    }

    /**
     * Walks the tree depth first in child order. A view that is not VISIBLE is skipped together
     * with its whole subtree. TextViews, including buttons and edit fields, add their text only
     * when it is not empty.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && !(view instanceof Button && ((TextView) view).getText().length() == 0)) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
