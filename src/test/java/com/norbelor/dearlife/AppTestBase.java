package com.norbelor.dearlife;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.navigation.NavigationView;
import com.norbelor.dearlife.Main.LoginActivity;
import com.norbelor.dearlife.Main.SplashScreenActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app on the stand-in device and server, as a user drives it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The seeded member (the seeded logins are in stubs/server/README.md). */
    protected static final String MEMBER = "DL100001";
    protected static final String PASSWORD = "pass123";

    protected AppHost host;
    /** The latest dialog at the last login or newDialog(). */
    private Dialog seen;

    @Before
    public void startHost() {
        host = new AppHost();
    }

    @After
    public void stopHost() {
        host.stop();
    }

    /** Logs in through LoginActivity and waits for MainActivity's dashboard. */
    protected MainActivity login(String idno, String password) {
        host.launch(LoginActivity.class, null);
        type(R.id.login_id_edt, idno);
        type(R.id.login_pwd_edt, password);
        click(R.id.login_btn);
        MainActivity main = (MainActivity) waitFor(MainActivity.class);
        waitUntil(() -> !textsOf(main).isEmpty() && main.getSupportFragmentManager().getFragments().size() > 0);
        waitForLoad();
        seen = ShadowDialog.getLatestDialog();
        return main;
    }

    protected MainActivity loginMember() {
        return login(MEMBER, PASSWORD);
    }

    protected Activity current() {
        return host.current();
    }

    protected <T extends View> T view(int id) {
        T v = current().findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + current().getResources().getResourceEntryName(id) + " in " + current());
        }
        return v;
    }

    protected void type(int id, String text) {
        EditText edit = view(id);
        edit.setText(text);
    }

    protected void click(int id) {
        view(id).performClick();
        host.settle();
    }

    /** Taps a drawer item of MainActivity. */
    protected void drawer(int itemId) {
        MainActivity main = (MainActivity) current();
        NavigationView nav = main.findViewById(R.id.nav_view);
        MenuItem item = nav.getMenu().findItem(itemId);
        main.onNavigationItemSelected(item);
        host.settle();
        waitForLoad();
    }

    /** Waits for the screen, then, as a user does, for its first load to answer. */
    protected Activity waitFor(Class<? extends Activity> activityClass) {
        Activity a = host.waitFor(() -> activityClass.isInstance(host.current()));
        assertEquals(activityClass, a == null ? null : a.getClass());
        waitForLoad();
        return a;
    }

    /** Waits until no "Please wait..." dialog of a live screen shows: every request it sent has answered. */
    protected void waitForLoad() {
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof MaterialDialog && d.isShowing() && !screenGone(d)));
    }

    /** Whether the screen a dialog was shown on has been destroyed, as one the device turned away from. */
    private static boolean screenGone(Dialog dialog) {
        Context c = dialog.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity && ((Activity) c).isDestroyed();
    }

    protected void waitUntil(BooleanSupplier condition) {
        host.waitFor(condition);
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out; screen shows " + textsOf(current()));
        }
    }

    /** Turns the device: the top screen is recreated from its saved state; waits, as a user does, for its first load. */
    protected void rotate() {
        host.top().recreate();
        host.settle();
        waitForLoad();
    }

    /** Closes every screen, then starts the app again from the splash. */
    protected void restartApp() {
        for (int i = host.stack.size() - 1; i >= 0; i--) {
            host.stack.get(i).get().finish();
        }
        host.settle();
        assertNull(current());
        host.launch(SplashScreenActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    /** MainActivity's top fragment. */
    protected Fragment topFragment() {
        List<Fragment> fragments = ((MainActivity) current()).getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    protected <T extends View> T fragmentView(int id) {
        return topFragment().getView().findViewById(id);
    }

    /** Taps the submit button of MainActivity's top fragment. */
    protected void submitForm() {
        fragmentView(R.id.submit_btn).performClick();
        host.settle();
    }

    /** The top-most fragment of type that has a view, or null. */
    protected Fragment fragment(Class<? extends Fragment> type) {
        List<Fragment> fragments = ((MainActivity) current()).getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (type.isInstance(fragments.get(i)) && fragments.get(i).getView() != null) {
                return fragments.get(i);
            }
        }
        return null;
    }

    protected <T extends View> T inFragment(Class<? extends Fragment> type, int id) {
        return fragment(type).getView().findViewById(id);
    }

    /** Picks a real JPEG from the gallery for the photo field imageViewId of the current screen. */
    protected void pickPhoto(int imageViewId) throws Exception {
        File jpeg = File.createTempFile("photo", ".jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        click(imageViewId);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        host.settle();
        Intent pick = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(current()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        host.settle();
    }

    /** Takes a photo with the camera for the picture field imageViewId. */
    protected void takePhoto(int imageViewId) throws IOException {
        click(imageViewId);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        host.settle();
        Intent camera = host.external.get(host.external.size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
        shadowOf(current()).receiveResult(camera, Activity.RESULT_OK, null);
        host.settle();
    }

    /** The texts of the first non-progress dialog shown after before (null: any). */
    protected List<String> dialogAfter(Dialog before) {
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d != before && d.isShowing() && !(d instanceof MaterialDialog);
        });
        return AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The texts of the dialog on top, once one shows. */
    protected List<String> waitForDialog() {
        return dialogAfter(null);
    }

    /** The texts of the first dialog newer than the one on top at the last login or newDialog(). */
    protected List<String> newDialog() {
        List<String> texts = dialogAfter(seen);
        seen = ShadowDialog.getLatestDialog();
        return texts;
    }

    /** Clicks, then returns the texts, joined, of the next non-progress dialog. */
    protected String clickForDialog(int id) {
        Dialog before = ShadowDialog.getLatestDialog();
        click(id);
        return String.join(" ", dialogAfter(before));
    }

    /** Presses the confirm button of the SweetAlert dialog on top. */
    protected void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        host.settle();
    }

    protected static void assertShown(List<String> texts, String part) {
        assertTrue(part + " not in " + texts, texts.stream().anyMatch(t -> t.contains(part)));
    }

    protected static List<String> textsOf(Activity activity) {
        return AppHost.texts(activity.getWindow().getDecorView());
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }
}
