/*
 * Robolectric tests of the shopping wallet: credit requests with a deposit slip, transfers to a
 * team member's wallet confirmed by OTP, and the wallet reports. Each test logs in as MEMBER,
 * reaches the screen through the drawer and checks dialogs, view visibility and the balances
 * host.server reports. openCreditRequest must run before fillCreditRequest. openTransferTo only
 * submits the id and leaves the wait for the transfer screen or the refusal to its caller.
 * Constants.CREDIT_REQ_CLOSE is static state reset before each test.
 */
package com.norbelor.dearlife;

import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import com.norbelor.dearlife.Main.CreditReqPreviewActivity;
import com.norbelor.dearlife.Main.CreditReqWalletRpt;
import com.norbelor.dearlife.Main.CreditRequestActivity;
import com.norbelor.dearlife.Main.ShopingWalletSummaryActivty;
import com.norbelor.dearlife.Main.TransferTeamWalletActivity;
import com.norbelor.dearlife.Main.WebViewForReports;
import com.norbelor.dearlife.Utils.Constants;

import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet credit request, transfer to a team wallet, wallet reports. */
public class WalletTest extends AppTestBase {

    @Before
    public void resetCreditFlag() {
        // The flag is static, so it is reset to keep one test's finished request from carrying
        // into the next.
        Constants.CREDIT_REQ_CLOSE = false;
    }

    @Test
    public void creditRequestIsStoredPendingAndTheNextAttemptIsRefused() throws IOException {
        loginMember();
        double before = host.server.balance(MEMBER);
        openCreditRequest();
        fillCreditRequest("5000");
        // Attaches a photo as the deposit slip; without one the preview is refused, as the next
        // test shows.
        takePhoto(R.id.uloaddep_slip);
        click(R.id.creditPreview_btn);
        waitFor(CreditReqPreviewActivity.class);
        assertTrue(textsOf(current()).contains(" : HDFC BANK"));
        // The same button id is pressed again, now on the preview screen, to submit.
        click(R.id.creditPreview_btn);
        String done = String.join(" ", waitForDialog());
        assertTrue(done, done.contains("pending approval"));
        confirmDialog();
        waitFor(MainActivity.class);
        // A request only awaits approval, so the balance must be unchanged.
        assertEquals(before, host.server.balance(MEMBER), 0.001);

        drawer(R.id.nav_sping_wlt_crdtreq);
        // A second attempt while the first is pending is refused from the drawer, before the
        // request screen opens.
        assertTrue(waitForDialog().contains("Your Request already pending for Admin Approval."));
        assertTrue(current() instanceof MainActivity);
    }

    @Test
    public void creditRequestWithoutSlipIsRefusedBeforeSending() {
        loginMember();
        openCreditRequest();
        fillCreditRequest("5000");
        click(R.id.creditPreview_btn);
        // The expected message includes its trailing newline, as the dialog shows it.
        assertTrue(waitForDialog().contains("Please Upload Deposit Slip\n"));
        assertTrue(current() instanceof CreditRequestActivity);
    }

    @Test
    public void creditRequestAboveBalanceIsRefused() {
        loginMember();
        openCreditRequest();
        // The whole-unit balance plus one always exceeds the balance: a balance of 2500.75 gives
        // "2501", because the cast drops the fraction before adding 1.
        type(R.id.reqamt_edit, String.valueOf((long) host.server.balance(MEMBER) + 1));
        click(R.id.creditPreview_btn);
        assertTrue(waitForDialog().contains("Insufficient funds\n"));
    }

    @Test
    public void teamTransferDebitsSenderAndCreditsTeamMemberEachTime() {
        loginMember();
        // Both balances are kept so each pass can be checked against i times 750: after the second
        // pass the sender has 1500 less and the receiver 1500 more.
        double from = host.server.balance(MEMBER), to = host.server.balance("DL100002");
        for (int i = 1; i <= 2; i++) {   // the same transfer twice moves the money twice
            openTransferTo("DL100002");
            waitFor(TransferTeamWalletActivity.class);
            assertTrue(textsOf(current()).contains(" : SUNITA RAO"));
            type(R.id.transferamt_edit, "750");
            type(R.id.remarks_edt, "For next order");
            click(R.id.continue_btn);
            // The OTP is sent after Continue; the submit button only shows once it has gone out.
            click(R.id.sendotp_btn);
            waitUntil(() -> view(R.id.submit_btn).getVisibility() == View.VISIBLE);
            type(R.id.enterotp_edit, host.server.lastOtp());
            click(R.id.submit_btn);
            String done = String.join(" ", waitForDialog());
            assertTrue(done, done.contains("transferred to DL100002"));
            assertEquals(from - 750 * i, host.server.balance(MEMBER), 0.001);
            assertEquals(to + 750 * i, host.server.balance("DL100002"), 0.001);
            confirmDialog();
            waitFor(MainActivity.class);
        }
    }

    @Test
    public void transferToMemberOutsideTheTeamIsRefused() {
        loginMember();
        openTransferTo("DL100009");
        assertTrue(waitForDialog().contains("ID DL100009 is not in your team"));
        assertTrue(current() instanceof MainActivity);
    }

    @Test
    public void transferAboveBalanceIsRefusedBeforeOtp() {
        loginMember();
        openTransferTo("DL100002");
        waitFor(TransferTeamWalletActivity.class);
        type(R.id.transferamt_edit, String.valueOf((long) host.server.balance(MEMBER) + 1));
        type(R.id.remarks_edt, "Too much");
        click(R.id.continue_btn);
        assertTrue(waitForDialog().contains("Insufficient funds\n"));
        // The amount layout stays hidden, showing the refusal came before the OTP step.
        assertEquals(View.GONE, view(R.id.amout_txt_layout).getVisibility());
    }

    @Test
    public void transferOfALoneDecimalPointIsRefused() {
        loginMember();
        openTransferTo("DL100002");
        waitFor(TransferTeamWalletActivity.class);
        // A lone "." holds no digits; it must be refused with the invalid-amount message, and the
        // flow goes no further.
        type(R.id.transferamt_edit, ".");
        type(R.id.remarks_edt, "Gift");
        click(R.id.continue_btn);
        assertTrue(waitForDialog().contains("Please Enter Valid Transfer Amount\n"));
        assertEquals(View.GONE, view(R.id.amout_txt_layout).getVisibility());
    }

    @Test
    public void walletSummaryShowsCurrentBalance() {
        loginMember();
        drawer(R.id.nav_shopingwall_smmary);
        waitFor(ShopingWalletSummaryActivty.class);
        // Locale.ROOT keeps "." as the decimal separator in the expected text, such as "Available
        // Balance : 1234.50".
        assertEquals(String.format(Locale.ROOT, "Available Balance : %.2f", host.server.balance(MEMBER)), text(R.id.avail_bal));
    }

    @Test
    public void creditRequestReportListsTheMembersRequests() {
        loginMember();
        drawer(R.id.nav_sping_wlt_crdtreq_rpt);
        click(R.id.submit_btn);
        waitFor(CreditReqWalletRpt.class);
        // CR1002 is a request the server already holds for MEMBER; its row must show the rejected
        // status and the reason.
        waitUntil(() -> textsOf(current()).contains(" : CR1002"));
        List<String> texts = textsOf(current());
        assertTrue(texts.toString(), texts.contains(" : Rejected") && texts.contains(" : Deposit not found in bank statement"));
    }

    @Test
    public void fundWalletOpensTheChosenFundsReport() {
        loginMember();
        drawer(R.id.nav_fund_wallet);
        Spinner types = view(R.id.fundwallettype_spr);
        // Position 2 of the fund type spinner must produce fundType=CF in the URL checked below.
        types.setSelection(2);
        click(R.id.wlletsubmit_btn);
        waitFor(WebViewForReports.class);
        String regid = host.server.member(MEMBER).optString("Regid");
        String url = shadowOf((WebView) view(R.id.webview_reportsfor)).getLastLoadedUrl();
        // The URL is FUNDWALLET_URL followed by Regid, IDNo and fundType in that order; any other
        // order fails this exact match.
        assertEquals(Constants.FUNDWALLET_URL + "&Regid=" + regid + "&IDNo=" + MEMBER + "&fundType=CF", url);
    }

    @Test
    public void fundWalletWithoutTypeIsRefused() {
        loginMember();
        drawer(R.id.nav_fund_wallet);
        click(R.id.wlletsubmit_btn);
        assertTrue(waitForDialog().contains("Please Select Type"));
        assertTrue(current() instanceof MainActivity);
    }

    private void openCreditRequest() {
        drawer(R.id.nav_sping_wlt_crdtreq);
        waitFor(CreditRequestActivity.class);
    }

    private void fillCreditRequest(String amount) {
        type(R.id.reqamt_edit, amount);
        // as a tap does: the mode's listener runs once, on layout
        ((Spinner) view(R.id.mop_spr)).setSelection(1, false);
        // Choosing a mode fills the bank list, so the test waits for it before picking a bank.
        waitUntil(() -> ((Spinner) view(R.id.bank_spr)).getCount() > 1);
        ((Spinner) view(R.id.bank_spr)).setSelection(2);
        type(R.id.moptype_edit, "RAVIKUMAR");
        // The deposit date is today in month/day/year without leading zeros, so a single-digit
        // month or day stays one digit.
        type(R.id.depositdt_edit, new SimpleDateFormat("M/d/yyyy", Locale.ROOT).format(new Date()));
    }

    private void openTransferTo(String idno) {
        drawer(R.id.nav_transfertoteam_shopping_wallet);
        type(R.id.teamdistid_edit, idno);
        // Only the id is submitted; callers wait for the transfer screen or the refusal dialog
        // themselves.
        click(R.id.teamsubmit_btn);
    }
}
