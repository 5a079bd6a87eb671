/*
 * Robolectric tests of start-up, login, logout and screen recreation. Tests launch an activity on
 * the host or log in through loginMember, then inspect MainActivity's navigation menu, fragments
 * and shown texts; which menu items exist tells logged-in from logged-out. Stored credentials are
 * read through a fresh SessionManager. Login attempts are counted through the "loginCount" field
 * host.server keeps for MEMBER, which lets a restart be checked for reusing or rejecting the
 * stored login.
 */
package com.norbelor.dearlife;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Spinner;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.navigation.NavigationView;
import com.norbelor.dearlife.Main.DashboardFragment;
import com.norbelor.dearlife.Main.HomeFragment;
import com.norbelor.dearlife.Main.LoginActivity;
import com.norbelor.dearlife.Main.SplashScreenActivity;
import com.norbelor.dearlife.Utils.SessionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Start, log in, log out. */
public class StartAndLoginTest extends AppTestBase {

    @Test
    public void startLoggedOutShowsHomeAndLoggedOutDrawer() {
        // Starts from the splash screen with a launcher intent, as a cold start would, and expects
        // it to hand over to MainActivity.
        host.launch(SplashScreenActivity.class, new Intent(Intent.ACTION_MAIN));
        MainActivity main = (MainActivity) waitFor(MainActivity.class);
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertNotNull(nav.getMenu().findItem(R.id.nav_login));
        // Logged out, the drawer offers login but no dashboard, and the first fragment is the home
        // screen.
        assertNull(nav.getMenu().findItem(R.id.nav_dashboard));
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
    }

    @Test
    public void screensComeBackAfterTheDeviceTurns() {
        host.launch(MainActivity.class, null);
        // Counts the timer threads already running on the home screen, so the count can be
        // compared after leaving it and coming back.
        long sliders = timerThreads();
        drawer(R.id.nav_contactus);
        host.back();
        waitUntil(() -> timerThreads() == sliders);   // the left slider's timer stopped with its view
        rotate();
        assertTrue(fragment(HomeFragment.class) != null);
        loginMember();
        rotate();
        // Each of these screens shows the member's id; rotating while it is open must keep that
        // text on screen.
        for (int item : new int[]{R.id.nav_viewprofile, R.id.nav_profileupdate, R.id.nav_drct_dist_rpt,
                R.id.nav_genration_printview, R.id.nav_mntly_closing_rpt}) {
            drawer(item);
            rotate();
            assertTrue(textsOf(current()).contains(" : " + MEMBER));
        }
        drawer(R.id.nav_profileupdate);
        fragmentView(R.id.dob_img).performClick();
        host.settle();
        rotate();   // with the nominee's date picker open
        assertTrue(current() instanceof MainActivity);
    }

    private static long timerThreads() {
        // java.util.Timer names its threads "Timer-" followed by a number unless given a name, so
        // this counts such timers.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void aReplyForAScreenTheDeviceTurnedAwayIsDropped() {
        loginMember();
        // Each pair is a drawer item and the button that sends its request; the device turns
        // before the reply, and the app must still be on MainActivity afterwards.
        for (int[] form : new int[][]{{R.id.nav_grievencerpt, R.id.submit_btn}, {R.id.nav_tabular_gen, R.id.submit_btn},
                {R.id.nav_transfertoteam_shopping_wallet, R.id.teamsubmit_btn}}) {
            drawer(form[0]);
            // The generation report needs a report type and the team transfer a member id before
            // their buttons pass the form checks.
            if (form[0] == R.id.nav_tabular_gen) {
                ((Spinner) fragmentView(R.id.reporttype_spr)).setSelection(1);
            } else if (form[0] == R.id.nav_transfertoteam_shopping_wallet) {
                type(R.id.teamdistid_edit, "DL100002");
            }
            fragmentView(form[1]).performClick();
            rotate();
            assertTrue(current() instanceof MainActivity);
        }
    }

    @Test
    public void dashboardThatAnswersWhileTheAppIsAwayShowsOnReturn() {
        MainActivity main = loginMember();
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_dashboard));
        // The fragment count is taken right after selecting the dashboard, before its reply is
        // handled.
        int shown = main.getSupportFragmentManager().getFragments().size();
        // Takes the activity through pause, saved state and stop, as when the app leaves the
        // screen, and lets the reply arrive while it is stopped.
        host.top().pause().saveInstanceState(new Bundle()).stop();
        waitForLoad();
        host.top().restart().resume();
        host.settle();
        // After restart and resume the dashboard has been added, one fragment more than before,
        // and is on top.
        assertEquals(shown + 1, main.getSupportFragmentManager().getFragments().size());
        assertTrue(topFragment() instanceof DashboardFragment);
    }

    @Test
    public void loginShowsMemberDrawerAndDashboard() {
        MainActivity main = loginMember();
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertNotNull(nav.getMenu().findItem(R.id.nav_dashboard));
        assertTrue(textsOf(main).contains(" : " + MEMBER));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStoresNothing() {
        host.launch(LoginActivity.class, null);
        type(R.id.login_id_edt, MEMBER);
        type(R.id.login_pwd_edt, "wrong1");
        click(R.id.login_btn);
        assertTrue(String.join(" ", waitForDialog()).contains("Invalid ID or password"));
        assertTrue(current() instanceof LoginActivity);
        // A failed login must leave both stored values empty.
        assertEquals("", session().getUserName());
        assertEquals("", session().getPwd());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyCall() {
        host.launch(LoginActivity.class, null);
        type(R.id.login_id_edt, MEMBER);
        click(R.id.login_btn);
        assertTrue(String.join(" ", waitForDialog()).contains("Please Enter Password"));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof MaterialDialog));
    }

    @Test
    public void logoutReturnsToLoggedOutDrawerAndClearsTheStoredLogin() {
        MainActivity main = loginMember();
        drawer(R.id.logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Logout recreates MainActivity, so the test waits for an instance other than the one that
        // was logged in.
        waitUntil(() -> current() instanceof MainActivity && current() != main);
        NavigationView nav = current().findViewById(R.id.nav_view);
        assertNotNull(nav.getMenu().findItem(R.id.nav_login));
        assertNull(nav.getMenu().findItem(R.id.logout));
        assertEquals("", session().getUserName());
    }

    @Test
    public void storedLoginIsReusedAtTheNextStart() {
        loginMember();
        // Logins are counted before the restart; one more afterwards shows the stored login was
        // sent again.
        int logins = loginCount();
        restartApp();
        MainActivity main = (MainActivity) waitFor(MainActivity.class);
        waitUntil(() -> main.getSupportFragmentManager().getFragments().size() > 0);
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertNotNull(nav.getMenu().findItem(R.id.nav_dashboard));
        assertEquals(logins + 1, loginCount());
    }

    @Test
    public void rejectedReloginAtTheSplashOpensLogin() throws Exception {
        loginMember();
        int logins = loginCount();
        // Changing the password on the server makes the stored one fail at the next start.
        host.server.member(MEMBER).put("Pwd", "changedElsewhere");
        restartApp();
        waitFor(LoginActivity.class);
        // The count stays the same because the rejected attempt is not counted as a login.
        assertEquals(logins, loginCount());
    }

    private int loginCount() {
        return host.server.member(MEMBER).optInt("loginCount");
    }

    private static SessionManager session() {
        // A new SessionManager over the application context is built for each read.
        return new SessionManager(RuntimeEnvironment.getApplication());
    }
}
