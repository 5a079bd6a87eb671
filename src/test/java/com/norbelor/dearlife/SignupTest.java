/*
 * Robolectric tests of member registration: a sponsor id is checked, the sponsor's details are
 * confirmed, the form is filled, the mobile number is verified by OTP inside the terms dialog, and
 * the preview is submitted. openSponsorCheck, openForm, fillForm and verifyMobileWithOtp build on
 * one another in that order, each starting from the screen the previous one leaves open. The
 * full-path test then logs in with the id and password the server stored for MOBILE and checks the
 * sponsor's direct list. The other tests stop at the first refusal and check the dialog or toast
 * and that the screen stayed.
 */
package com.norbelor.dearlife;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.afollestad.materialdialogs.MaterialDialog;
import com.norbelor.dearlife.Main.LoginActivity;
import com.norbelor.dearlife.Main.SignUpFormpreivew;
import com.norbelor.dearlife.Main.SignupFormActivity;
import com.norbelor.dearlife.Main.SignupSponsorCheck;
import com.norbelor.dearlife.Main.SignupSpnsrDetails;
import com.norbelor.dearlife.Main.WebviewforAcnolegment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign up a member. */
public class SignupTest extends AppTestBase {
    /**
     * Sponsor of the new member; the full-path test also logs in as this id to find the new member
     * in its direct list.
     */
    private static final String SPONSOR = "DL100009";
    /**
     * Mobile number of the applicant, also the key used to read the stored member back from
     * host.server.
     */
    private static final String MOBILE = "9123456780";

    @Test
    public void newMemberIsRegisteredCanLogInAndShowsInSponsorsDirectList() throws Exception {
        openForm(SPONSOR);
        // A 1990 birth date keeps the applicant over 18; the under-18 test passes a 2015 date
        // instead.
        fillForm("01/15/1990");
        verifyMobileWithOtp(true);
        click(R.id.next_btn_reg);
        waitFor(SignUpFormpreivew.class);
        assertTrue(textsOf(current()).contains(" : MR RAVI KUMAR"));
        click(R.id.reg_submit_btn);

        WebviewforAcnolegment ack = (WebviewforAcnolegment) waitFor(WebviewforAcnolegment.class);
        // The acknowledgement must be the only screen left on the host's stack, so Back from it
        // leads to login rather than to the form.
        assertEquals(1, host.stack.size());
        String url = shadowOf((WebView) ack.findViewById(R.id.webview_reportsfor)).getLastLoadedUrl();
        // Only the page and the Regid parameter name are checked, not the parameter's value.
        assertTrue(url, url.contains("ma_confirmationnote.html?Regid="));
        host.back();
        waitFor(LoginActivity.class);

        // Id and password are read from what the server stored under the mobile number, so a
        // successful login proves the registration was saved.
        String idno = host.server.member(MOBILE).getString("Idno");
        type(R.id.login_id_edt, idno);
        type(R.id.login_pwd_edt, host.server.member(MOBILE).getString("Pwd"));
        click(R.id.login_btn);
        MainActivity main = (MainActivity) waitFor(MainActivity.class);
        waitUntil(() -> textsOf(main).contains(" : " + idno));

        // Logging in as the sponsor afterwards must list the new id with the applicant's name in
        // the direct members report.
        MainActivity sponsor = login(SPONSOR, PASSWORD);
        drawer(R.id.nav_drct_dist_rpt);
        waitUntil(() -> textsOf(sponsor).contains(" : " + idno));
        assertTrue(textsOf(sponsor).contains(" : RAVI KUMAR"));
    }

    @Test
    public void unknownSponsorShowsServerMessageAndStays() {
        openSponsorCheck();
        type(R.id.spsrid_edit, "DL999999");
        String shown = clickForDialog(R.id.signup_submit_btn);
        assertTrue(shown, shown.contains("Invalid sponsor ID"));
        assertTrue(current() instanceof SignupSponsorCheck);
    }

    @Test
    public void emptySponsorIsRefusedBeforeAnyCall() {
        openSponsorCheck();
        // Nothing is typed, so the empty-field check is the one expected to refuse.
        String shown = clickForDialog(R.id.signup_submit_btn);
        assertTrue(shown, shown.contains("Please Enter SponsorID"));
        // The absence of any MaterialDialog is how the test tells that no request was started.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof MaterialDialog));
    }

    @Test
    public void registeredMobileIsClearedWithServerMessage() {
        openForm(SPONSOR);
        // The current dialog is noted first so dialogAfter waits for a new one raised by typing,
        // not the one already open.
        Dialog before = ShadowDialog.getLatestDialog();
        // Typing a number the server already holds raises the refusal without any button press.
        type(R.id.mobile_edit, "9876500002");
        String shown = String.join(" ", dialogAfter(before));
        assertTrue(shown, shown.contains("This mobile number is already registered"));
        // The refused number is also removed from the field.
        assertEquals("", text(R.id.mobile_edit));
    }

    @Test
    public void wrongOtpKeepsTermsOpenAndNextHidden() {
        openForm(SPONSOR);
        fillForm("01/15/1990");
        // false makes verifyMobileWithOtp enter a code that differs from the sent one.
        AlertDialog terms = verifyMobileWithOtp(false);
        assertEquals("Please Enter Valid OTP", ShadowToast.getTextOfLatestToast());
        assertTrue(terms.isShowing());
        // Next stays hidden while the OTP has not been accepted.
        assertEquals(View.GONE, view(R.id.next_btn_reg).getVisibility());
    }

    @Test
    public void mobileChangedAfterTheOtpNeedsTheTermsAndOtpAgain() {
        openForm(SPONSOR);
        fillForm("01/15/1990");
        verifyMobileWithOtp(true);
        // Changing the mobile after verification undoes it, so Next asks for the terms again.
        type(R.id.mobile_edit, "9123456781");
        // Typing a mobile number starts a server check, so the test waits for it before pressing
        // Next, as fillForm does.
        waitForLoad();
        String shown = clickForDialog(R.id.next_btn_reg);
        assertTrue(shown, shown.contains("Please Check Terms and Conditions"));
        assertTrue(current() instanceof SignupFormActivity);
    }

    @Test
    public void applicantUnder18IsRefusedAtNext() {
        openForm(SPONSOR);
        fillForm("01/15/2015");
        verifyMobileWithOtp(true);
        String shown = clickForDialog(R.id.next_btn_reg);
        // The 2015 birth date is only caught at Next, after the OTP has already been accepted.
        assertTrue(shown, shown.contains("Date Of Birth must be greater than or equal to 18 years"));
        assertTrue(current() instanceof SignupFormActivity);
    }

    private void openSponsorCheck() {
        host.launch(MainActivity.class, null);
        drawer(R.id.nav_register);
        waitFor(SignupSponsorCheck.class);
    }

    private void openForm(String sponsor) {
        openSponsorCheck();
        type(R.id.spsrid_edit, sponsor);
        click(R.id.signup_submit_btn);
        waitFor(SignupSpnsrDetails.class);
        // The details screen must echo the sponsor id before the form can be opened.
        assertTrue(textsOf(current()).contains(" : " + sponsor));
        click(R.id.signup_submitform_btn);
        waitFor(SignupFormActivity.class);
    }

    private void fillForm(String dob) {
        select(R.id.title_spr, 1);
        type(R.id.applicantname_edit, "RAVI KUMAR");
        type(R.id.fathersname_edit, "MOHAN KUMAR");
        select(R.id.gender_spr, 1);
        type(R.id.dob_edit, dob);
        type(R.id.mobile_edit, MOBILE);
        // The wait follows the mobile number so its server check has finished before the rest of
        // the form is filled.
        waitForLoad();
        select(R.id.martialsts_spr, 1);
        type(R.id.paddress_edt, "12 MG ROAD");
        type(R.id.pcity_edt, "HYDERABAD");
        type(R.id.pdistct_edt, "HYDERABAD");
        select(R.id.pstate_spr, 1);
        type(R.id.ppincode_edit, "500001");
        click(R.id.checkbox_smaeasadd);
        type(R.id.nomiee_edit, "SITA KUMAR");
        type(R.id.nomieedob_edit, "03/10/1970");
        select(R.id.relation_spr, 1);
    }

    /** Opens the terms, agrees, sends the OTP, enters the sent one (or another) and presses Ok; returns the terms dialog. */
    private AlertDialog verifyMobileWithOtp(boolean sentOtp) {
        click(R.id.termsandcond);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        terms.findViewById(R.id.signup_checkboxterms).performClick();
        terms.findViewById(R.id.sendotp_btn).performClick();
        // The send button's label turns to "Resend OTP" once the send completes, which is when
        // lastOtp holds the new code.
        waitUntil(() -> "Resend OTP".equals(((Button) terms.findViewById(R.id.sendotp_btn)).getText().toString()));
        String otp = host.server.lastOtp();
        ((EditText) terms.findViewById(R.id.enterotp_edit)).setText(sentOtp ? otp : otp.equals("000000") ? "111111" : "000000");
        terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The host settles so the Ok handler's effects (toast, dialog state, Next visibility) are
        // in place for the caller's checks.
        host.settle();
        return terms;
    }

    private void select(int spinnerId, int position) {
        Spinner spinner = view(spinnerId);
        spinner.setSelection(position);
        // Fails at once if the spinner has no item at that position, such as when its adapter has
        // not loaded.
        assertNotNull(spinner.getSelectedItem());
    }
}
