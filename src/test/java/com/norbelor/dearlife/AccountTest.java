/*
 * Drives the forgot-password and change-password screens through the UI and checks both the dialog
 * texts and the member record stored on the server. Change-password tests log in and open the
 * drawer item through openChangePassword first. Tests that expect a refusal before any request
 * checks progress dialogs (MaterialDialog). The base class treats those as marking a request that
 * has not yet answered.
 */
package com.norbelor.dearlife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.navigation.NavigationView;
import com.norbelor.dearlife.Main.ChangePwd;
import com.norbelor.dearlife.Main.ForgotPwdActivity;
import com.norbelor.dearlife.Main.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Forgot password, change password. */
public class AccountTest extends AppTestBase {

    @Test
    public void forgotPasswordShowsSuccessDialogAndReturnsToLogin() {
        host.launch(LoginActivity.class, null);
        click(R.id.login_forgotpwd_txt);
        waitFor(ForgotPwdActivity.class);
        type(R.id.forgotpwd_dist_edt, MEMBER);
        // clickForDialog returns the joined texts of the first non-progress dialog shown after the
        // click.
        String shown = clickForDialog(R.id.forgotpwd_submit_btn);
        assertTrue(shown, shown.contains("Your password has been sent to your registered mobile number ******0001"));
        // Confirming the success dialog is what takes the app back to LoginActivity.
        confirmDialog();
        waitFor(LoginActivity.class);
    }

    @Test
    public void forgotPasswordForUnknownIdShowsServerMessage() {
        host.launch(ForgotPwdActivity.class, null);
        type(R.id.forgotpwd_dist_edt, "DL999999");
        String shown = clickForDialog(R.id.forgotpwd_submit_btn);
        assertTrue(shown, shown.contains("Invalid ID"));
        // An unknown ID keeps the user on the forgot-password screen.
        assertTrue(current() instanceof ForgotPwdActivity);
    }

    @Test
    public void forgotPasswordWithEmptyIdIsRefusedBeforeAnyCall() {
        host.launch(ForgotPwdActivity.class, null);
        String shown = clickForDialog(R.id.forgotpwd_submit_btn);
        assertTrue(shown, shown.contains("Please Enter Distributor ID"));
        // No MaterialDialog was ever shown, so the empty ID was refused locally and no request was
        // made.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof MaterialDialog));
    }

    @Test
    public void changedPasswordIsStoredAndUsedByTheNextLogin() throws Exception {
        openChangePassword();
        type(R.id.exist_pwd_edt, PASSWORD);
        type(R.id.newpwd_edit, "newpass9");
        type(R.id.cnfnewpwd_edit, "newpass9");
        String shown = clickForDialog(R.id.submit_btn);
        assertTrue(shown, shown.contains("Password changed successfully"));
        // The server's member record now holds the new password.
        assertEquals("newpass9", host.server.member(MEMBER).getString("Pwd"));

        // restartApp types no credentials. Reaching MainActivity with loginCount exactly one
        // higher therefore shows that the app logged in again on its own, using the password it
        // stored.
        int logins = host.server.member(MEMBER).optInt("loginCount");
        restartApp();
        MainActivity main = (MainActivity) waitFor(MainActivity.class);
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertNotNull(nav.getMenu().findItem(R.id.nav_dashboard));
        assertEquals(logins + 1, host.server.member(MEMBER).optInt("loginCount"));
    }

    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        openChangePassword();
        type(R.id.exist_pwd_edt, "notmine1");
        type(R.id.newpwd_edit, "newpass9");
        type(R.id.cnfnewpwd_edit, "newpass9");
        String shown = clickForDialog(R.id.submit_btn);
        assertTrue(shown, shown.contains("Old password is incorrect"));
        // The refused change leaves the stored password unchanged.
        assertEquals(PASSWORD, host.server.member(MEMBER).getString("Pwd"));
    }

    @Test
    public void mismatchedConfirmationIsRefusedBeforeAnyCall() throws Exception {
        openChangePassword();
        type(R.id.exist_pwd_edt, PASSWORD);
        type(R.id.newpwd_edit, "newpass9");
        type(R.id.cnfnewpwd_edit, "newpass8");
        // Count before the click. An equal count afterwards means the mismatch was caught without
        // sending a request.
        int progress = progressDialogs();
        String shown = clickForDialog(R.id.submit_btn);
        assertTrue(shown, shown.contains("New Password and Confirm New Password didn't match"));
        assertEquals(progress, progressDialogs());
        assertEquals(PASSWORD, host.server.member(MEMBER).getString("Pwd"));
    }

    private void openChangePassword() {
        MainActivity main = loginMember();
        drawer(R.id.nav_changepassword);
        // Wait until the frame container holds ChangePwd, so that the field ids typed into next
        // belong to that form.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ChangePwd);
    }

    private static int progressDialogs() {
        // getShownDialogs keeps dismissed dialogs too, so this count only grows during a test.
        return (int) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MaterialDialog).count();
    }
}
