/*
 * Exercises the KYC upload screens for PAN, bank details and address proof. Each is filled, given
 * a picked photo, sent through submitUpload, and then reopened from the drawer to see what a
 * second visit does. For PAN and address proof, the second visit is answered by a PENDING dialog
 * while the app stays on MainActivity. The bank screen instead opens again and shows PENDING in
 * its status line along with the stored account number. A submit without a photo and the drawer
 * menu for DL100004 cover refusal and visibility.
 */
package com.norbelor.dearlife;

import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.norbelor.dearlife.Main.DashboardFragment;
import com.norbelor.dearlife.Main.PanActivity;
import com.norbelor.dearlife.Main.UploadAddressProofActivity;
import com.norbelor.dearlife.Main.UploadNeft;
import com.norbelor.dearlife.Main.UploadNeftPreview;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** KYC uploads (PAN, bank/NEFT, address proof) and their pending status. */
public class KycTest extends AppTestBase {

    /**
     * Shared by the dialog checks and by the NEFT status line, which prefixes it with 'Status : '.
     */
    private static final String PENDING = "Your Request already pending for Admin Approval";

    /** Submits the current upload screen and closes its success dialog, back to MainActivity. */
    private void submitUpload(int submitId) {
        // Expects a dialog containing 'pending admin approval' and confirms it. Callers rely on
        // being back on MainActivity before they open the drawer again.
        click(submitId);
        assertShown(newDialog(), "pending admin approval");
        confirmDialog();
        waitFor(MainActivity.class);
    }

    @Test
    public void panUploadIsStoredAndTheNextPanCheckSaysPending() throws Exception {
        loginMember();
        drawer(R.id.nav_uploadpan);
        waitFor(PanActivity.class);
        // The PAN status before upload is a rejection, so the ' : Pending' later seen on the
        // dashboard can only come from this submission.
        assertEquals("Status : Rejected: Image not clear, please upload again", text(R.id.pansts_txt));
        type(R.id.pan_edit, "ABCPK1234F");
        pickPhoto(R.id.pan_img);
        submitUpload(R.id.pansubmit_btn);

        drawer(R.id.nav_uploadpan);
        // On the second visit no PanActivity opens. The pending request is reported by a dialog,
        // and the current screen stays MainActivity.
        assertShown(newDialog(), PENDING);
        assertEquals(MainActivity.class, current().getClass());
        drawer(R.id.nav_dashboard);
        // The dashboard fragment may not be shown or laid out at once, so dashboardPanStatus
        // returns '' until it is and the wait keeps polling.
        waitUntil(() -> dashboardPanStatus().equals(" : Pending"));
    }

    @Test
    public void panWithoutAPhotoIsRefused() {
        loginMember();
        drawer(R.id.nav_uploadpan);
        waitFor(PanActivity.class);
        type(R.id.pan_edit, "ABCPK1234F");
        click(R.id.pansubmit_btn);
        assertShown(newDialog(), "Please Upload PAN Card Photo");
        assertEquals(PanActivity.class, current().getClass());
    }

    @Test
    public void neftUploadGoesThroughThePreviewAndShowsPendingNextTime() throws Exception {
        loginMember();
        drawer(R.id.nav_uploadneft);
        waitFor(UploadNeft.class);
        // Bank name and account type are already filled in before the member types anything.
        assertEquals("STATE BANK OF INDIA", text(R.id.bankname_edit));
        assertEquals("Savings", ((Spinner) view(R.id.typeofac_spr)).getSelectedItem());
        type(R.id.acno_edit, "30999888777");
        type(R.id.address_edit, "H.NO 4-12, AYYAPPA SOCIETY");
        type(R.id.district_edit, "RANGAREDDY");
        type(R.id.city_edit, "HYDERABAD");
        type(R.id.state_edit, "TELANGANA");
        type(R.id.remarks_edit, "New account");
        pickPhoto(R.id.cheque_img);
        // The next button leads to a preview screen, and the actual submit happens there rather
        // than on UploadNeft.
        click(R.id.neftnext_btn);
        waitFor(UploadNeftPreview.class);
        assertEquals(" : 30999888777", text(R.id.preview_accno_txt));
        submitUpload(R.id.preview_sbt_btn);

        drawer(R.id.nav_uploadneft);
        waitFor(UploadNeft.class);
        // Unlike PAN and address proof, the bank screen reopens, reports the pending state in its
        // status text and loads the submitted account number back into the field.
        assertEquals("Status : " + PENDING, text(R.id.neftsts_txt));
        assertEquals("30999888777", text(R.id.acno_edit));
    }

    @Test
    public void addressProofUploadIsStoredAndTheNextCheckSaysPending() throws Exception {
        loginMember();
        drawer(R.id.nav_uploadaadhar);
        waitFor(UploadAddressProofActivity.class);
        assertEquals("Status : Approved", text(R.id.addrsts_txt));
        type(R.id.aadharno_edit, "123412341234");
        pickPhoto(R.id.front_img);
        pickPhoto(R.id.back_img);
        submitUpload(R.id.addrsubmit_btn);

        drawer(R.id.nav_uploadaadhar);
        assertShown(newDialog(), PENDING);
        assertEquals(MainActivity.class, current().getClass());
    }

    @Test
    public void neftMenuIsHiddenForAMemberWithStatusIdZero() {
        // The menu is read straight after login. The NEFT group is hidden for this member while
        // the PAN item stays visible, so the menu as a whole is not hidden.
        MainActivity main = login("DL100004", PASSWORD);
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertFalse(nav.getMenu().findItem(R.id.neft_menu).isVisible());
        assertTrue(nav.getMenu().findItem(R.id.nav_uploadpan).isVisible());
    }

    /**
     * Returns the dashboard's PAN status text, or '' when the top fragment is not a
     * DashboardFragment with a view. This lets waitUntil poll it without a null or cast failure.
     */
    private String dashboardPanStatus() {
        Fragment last = topFragment();
        return last instanceof DashboardFragment && last.getView() != null
                ? ((TextView) last.getView().findViewById(R.id.pan_sts)).getText().toString() : "";
    }
}
