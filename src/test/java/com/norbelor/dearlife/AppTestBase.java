package com.norbelor.dearlife;

import android.app.Activity;
import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.navigation.NavigationView;
import com.norbelor.dearlife.Main.LoginActivity;

import java.util.List;
import java.util.function.BooleanSupplier;

import host.AppHost;

import static org.junit.Assert.assertEquals;

/** Runs the app on the stand-in device and server, as a user drives it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The seeded member (shared/API.md §5). */
    protected static final String MEMBER = "DL100001";
    protected static final String PASSWORD = "pass123";

    protected AppHost host;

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
    }

    protected Activity waitFor(Class<? extends Activity> activityClass) {
        Activity a = host.waitFor(() -> activityClass.isInstance(host.current()));
        assertEquals(activityClass, a == null ? null : a.getClass());
        return a;
    }

    protected void waitUntil(BooleanSupplier condition) {
        host.waitFor(condition);
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out; screen shows " + textsOf(current()));
        }
    }

    /** The texts of the dialog on top, once one shows. */
    protected List<String> waitForDialog() {
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && !(d instanceof MaterialDialog);
        });
        return dialogTexts();
    }

    protected List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return AppHost.texts(dialog.getWindow().getDecorView());
    }

    protected static List<String> textsOf(Activity activity) {
        return AppHost.texts(activity.getWindow().getDecorView());
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }
}
