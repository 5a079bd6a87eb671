/*
 * Checks the member's dashboard, profile view, OTP-guarded profile update and ID card screens. It
 * compares what the fragments show with what the test server stores, read through
 * host.server.member. open selects a drawer item and waits for a new fragment instance of the
 * given type. in and textIn then read views inside that fragment's view. Refusal tests assert the
 * dialog text and that the stored field is unchanged.
 */
package com.norbelor.dearlife;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norbelor.dearlife.Main.DashboardFragment;
import com.norbelor.dearlife.Main.EditProfile;
import com.norbelor.dearlife.Main.IdcardShowFragment;
import com.norbelor.dearlife.Main.MainActivityPopUpWebview;
import com.norbelor.dearlife.Main.MyProfile;
import com.norbelor.dearlife.Main.UploadIdcardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dashboard, view and edit profile, ID card. */
public class ProfileTest extends AppTestBase {

    /**
     * Captures the current fragment of the type first, so the wait ends only when a different
     * instance appears. Reopening a screen already shown would otherwise return the old fragment
     * at once.
     */
    private Fragment open(int drawerItem, Class<? extends Fragment> type) {
        Fragment before = fragment(type);
        drawer(drawerItem);
        waitUntil(() -> fragment(type) != null && fragment(type) != before);
        return fragment(type);
    }

    /**
     * Needs the fragment's view to exist: when getView returns null, the lookup throws a
     * NullPointerException.
     */
    private static <T extends View> T in(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    private static String textIn(Fragment fragment, int id) {
        return ((TextView) in(fragment, id)).getText().toString();
    }

    @Test
    public void loginAndDashboardMenuShowTheMembersFigures() {
        loginMember();
        Fragment dashboard = open(R.id.nav_dashboard, DashboardFragment.class);
        assertEquals(" : DL100001", textIn(dashboard, R.id.distiburot_txt));
        assertEquals(" : RAVI KUMAR", textIn(dashboard, R.id.name_txt));
        assertEquals(" : DL100000", textIn(dashboard, R.id.spsr_id_txt));
        assertEquals(" : Rejected", textIn(dashboard, R.id.pan_sts));
        assertEquals("Total Login : 13", textIn(dashboard, R.id.totcount_txt));
        // Total BV is checked as self plus group within 0.001, not against fixed figures; for
        // example, self 120.5 and group 300 must show 420.5.
        double self = Double.parseDouble(textIn(dashboard, R.id.selfbv_txt));
        double group = Double.parseDouble(textIn(dashboard, R.id.grpbv_txt));
        assertEquals(self + group, Double.parseDouble(textIn(dashboard, R.id.totbv_txt)), 0.001);
    }

    @Test
    public void celebrationDobIsStoredAndShownOnTheDashboard() throws Exception {
        loginMember();
        Fragment dashboard = fragment(DashboardFragment.class);
        ((EditText) in(dashboard, R.id.dashboardcelebrationdob_edit)).setText("1/5/1990");
        in(dashboard, R.id.dashboardcelebrationdob_button).performClick();
        assertShown(newDialog(), "Celebration DOB Updated Successfully");
        confirmDialog();
        // After a successful save the entry layout is hidden, so waiting for GONE marks that the
        // screen has refreshed.
        waitUntil(() -> in(dashboard, R.id.linearlayout_celebration).getVisibility() == View.GONE);
        assertEquals("01/05/1990", textIn(dashboard, R.id.dashboard_celebration_textview));
        assertEquals("01/05/1990", host.server.member(MEMBER).getString("OriginalDOB"));
    }

    @Test
    public void emptyCelebrationDobIsRefused() throws Exception {
        loginMember();
        in(fragment(DashboardFragment.class), R.id.dashboardcelebrationdob_button).performClick();
        assertShown(newDialog(), "Please Select Celebration DOB");
        // OriginalDOB is still empty on the server, so the refused entry was never stored.
        assertEquals("", host.server.member(MEMBER).getString("OriginalDOB"));
    }

    @Test
    public void popupImageOpensItsPageInTheWebView() {
        loginMember();
        // Right after login the latest dialog is the popup holding the image that is clicked next.
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.dialog_imageview).performClick();
        host.settle();
        Activity page = waitFor(MainActivityPopUpWebview.class);
        String url = shadowOf((WebView) page.findViewById(R.id.webview_)).getLastLoadedUrl();
        // The expected URL is the server base with its API path replaced by the image's file path,
        // so it follows whichever port the test server uses.
        assertEquals(host.server.baseUrl().replace("/MobileAPI/api/MobileApp/", "/files/popup.png"), url);
    }

    @Test
    public void viewProfileShowsTheMembersDetails() {
        loginMember();
        Fragment profile = open(R.id.nav_viewprofile, MyProfile.class);
        assertEquals(" : DL100001", textIn(profile, R.id.disid_txt));
        assertEquals(" : MR RAVI KUMAR", textIn(profile, R.id.name_txt));
        assertEquals(" : HYDERABAD", textIn(profile, R.id.city_txt));
        assertEquals(" : DL100000", textIn(profile, R.id.spsrid_txt));
    }

    /** Opens the profile update, sets the city to SECUNDERABAD, sends the OTP, enters it (or a wrong one) and presses update. */
    private void updateCityWithOtp(boolean sentOtp) {
        Fragment edit = open(R.id.nav_profileupdate, EditProfile.class);
        ((EditText) in(edit, R.id.city_edt)).setText("SECUNDERABAD");
        in(edit, R.id.sendotp_btn).performClick();
        // The update button becomes visible only after the OTP send, so waiting for it keeps the
        // OTP entry after the send.
        waitUntil(() -> in(edit, R.id.update_btn).getVisibility() == View.VISIBLE);
        ((EditText) in(edit, R.id.enterotp_edit)).setText(sentOtp ? host.server.lastOtp() : "0000000");
        in(edit, R.id.update_btn).performClick();
    }

    @Test
    public void profileUpdateWithTheOtpIsStoredAndShownAgain() throws Exception {
        loginMember();
        updateCityWithOtp(true);
        assertShown(newDialog(), "Profile updated successfully");
        assertEquals("SECUNDERABAD", host.server.member(MEMBER).getString("City"));
        Fragment profile = open(R.id.nav_viewprofile, MyProfile.class);
        assertEquals(" : SECUNDERABAD", textIn(profile, R.id.city_txt));
    }

    @Test
    public void profileUpdateWithAWrongOtpIsRefused() throws Exception {
        loginMember();
        updateCityWithOtp(false);
        assertShown(newDialog(), "Please enter the correct OTP Number");
        assertEquals("HYDERABAD", host.server.member(MEMBER).getString("City"));
    }

    @Test
    public void profileUpdateWithoutANomineeRelationIsRefused() throws Exception {
        // This member is refused for a missing relation even with the correct OTP, and the stored
        // city stays as it was.
        login("DL100002", PASSWORD);
        updateCityWithOtp(true);
        assertShown(newDialog(), "Please Select Relation");
        assertEquals("VIJAYAWADA", host.server.member("DL100002").getString("City"));
    }

    @Test
    public void idCardViewOpensTheCardUrlOutsideTheApp() {
        loginMember();
        Fragment idcard = open(R.id.nav_idcard, IdcardShowFragment.class);
        // The number of outside intents is recorded first, so the wait sees the one this click
        // adds.
        int before = host.external.size();
        in(idcard, R.id.viewidcard_btn).performClick();
        waitUntil(() -> host.external.size() > before);
        Intent view = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        String url = view.getDataString();
        // Only the shape of the link is checked: an https host of lower-case letters and dots, the
        // card page, and a Regid made of letters, digits, underscores and hyphens.
        assertTrue(url, url.matches("https://[a-z.]+/Distributor/IDCard_MA\\.html\\?Regid=[A-Za-z0-9_-]+"));
    }

    @Test
    public void idCardPhotoUploadIsStored() throws Exception {
        loginMember();
        String photoBefore = host.server.member(MEMBER).getString("PhotoUrl");
        in(open(R.id.nav_idcard, IdcardShowFragment.class), R.id.uploadidcard_btn).performClick();
        host.settle();
        waitFor(UploadIdcardActivity.class);
        // The photo comes from a camera capture, and success is judged by the stored PhotoUrl
        // differing from its value before.
        takePhoto(R.id.idcard_img);
        click(R.id.idcardsubmit_btn);
        assertShown(newDialog(), "pending admin approval");
        confirmDialog();
        waitFor(MainActivity.class);
        String photo = host.server.member(MEMBER).getString("PhotoUrl");
        assertNotEquals(photoBefore, photo);
    }

    @Test
    public void idCardUploadWithoutAPhotoIsRefused() throws Exception {
        loginMember();
        String photoBefore = host.server.member(MEMBER).getString("PhotoUrl");
        in(open(R.id.nav_idcard, IdcardShowFragment.class), R.id.uploadidcard_btn).performClick();
        host.settle();
        waitFor(UploadIdcardActivity.class);
        click(R.id.idcardsubmit_btn);
        assertShown(newDialog(), "Please Upload Your Photo");
        assertEquals(UploadIdcardActivity.class, current().getClass());
        // An unchanged PhotoUrl confirms the refused submit stored nothing.
        assertEquals(photoBefore, host.server.member(MEMBER).getString("PhotoUrl"));
    }
}
