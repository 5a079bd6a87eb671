/*
 * Covers report screens reached from the drawer. Most open a filter fragment that submitForm
 * sends, and then a list activity whose RecyclerView row count and texts are compared with the
 * server's data. Others load a URL into a WebView or hand a file to an outside viewer.
 * Date-dependent expectations are built from LocalDate and YearMonth at run time, so they hold
 * whenever the suite runs. The helpers at the end read the current screen: rows counts adapter
 * items, loadedUrl reads a WebView's last URL, and daysAgo formats a past date as M/d/yyyy.
 */
package com.norbelor.dearlife;

import android.content.Intent;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.norbelor.dearlife.Main.CompanyBankDtlsReport;
import com.norbelor.dearlife.Main.DownlinePurchasereport;
import com.norbelor.dearlife.Main.DownlineTrackRpt;
import com.norbelor.dearlife.Main.DownloadsActivity;
import com.norbelor.dearlife.Main.MonthlyCloseActivity;
import com.norbelor.dearlife.Main.MyPurchaseActivity;
import com.norbelor.dearlife.Main.OnHoldReport;
import com.norbelor.dearlife.Main.OrderInvoiceWebView;
import com.norbelor.dearlife.Main.RefundReqMainReport;
import com.norbelor.dearlife.Main.RefundReqOrdRpt;
import com.norbelor.dearlife.Main.ThilandOfferActivity;
import com.norbelor.dearlife.Main.WebViewForReports;
import com.norbelor.dearlife.Main.WeeklyClosingRpt;
import com.norbelor.dearlife.Main.WeeklyClosingTrackRpt;
import com.norbelor.dearlife.Utils.Constants;

import org.junit.Test;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Purchase reports, team reports, closings, company bank details and downloads. */
public class ReportsTest extends AppTestBase {

    @Test
    public void myPurchasesListsTheMembersOrdersAndOpensTheInvoicePage() {
        loginMember();
        drawer(R.id.nav_mypurchases);
        assertEquals("My Purchases", fragmentText(R.id.title_txt));
        submitForm();
        waitFor(MyPurchaseActivity.class);
        // Three orders are listed. The expected invoice URL carries RefNo=SO1003 and BillType=RP,
        // which pins down which order's invoice the click opens.
        assertEquals(3, rows(R.id.mypurchase_recyclerview));
        assertTrue(textsOf(current()).contains(" : SO1003"));
        click(R.id.mypurchases_invoiceno);
        waitFor(OrderInvoiceWebView.class);
        assertEquals(Constants.ORDERINVOICENo_URL + "RefNo=SO1003&BillType=RP", loadedUrl(R.id.webview_orderinvoice));
    }

    @Test
    public void downlineOrdersReportListsOnlyOrdersOfTheDownline() {
        loginMember();
        drawer(R.id.nav_dwnline_ord_report);
        submitForm();
        waitFor(DownlinePurchasereport.class);
        // Seven rows, one of which must pair member DL100002 with order SO1011.
        assertEquals(7, rows(R.id.downlinepurchase_recyclerview));
        List<String> texts = textsOf(current());
        assertTrue(texts.toString(), texts.contains(" : DL100002") && texts.contains(" : SO1011"));
    }

    @Test
    public void refundReportListsTheMembersRefundRequests() {
        loginMember();
        drawer(R.id.nav_refund_ord_req_rpt);
        submitForm();
        waitFor(RefundReqOrdRpt.class);
        assertEquals(2, rows(R.id.refundordreq_rpt_recyclerview));
        List<String> texts = textsOf(current());
        assertTrue(texts.toString(), texts.contains(" : RF1002") && texts.contains(" : Bottle arrived dented"));
        // Reads the text right after the 'Assign Remarks' label, where an empty remark shows as
        // just ' : '. If the label were absent, indexOf would give -1 and get(0) would read the
        // first text instead.
        assertEquals(" : ", texts.get(texts.indexOf("Assign Remarks") + 1));
    }

    @Test
    public void refundRequestOpensItsScreenForAMemberWithADeliveredOrder() {
        loginMember();
        drawer(R.id.nav_refund_ord_req);
        waitFor(RefundReqMainReport.class);
    }

    @Test
    public void refundRequestWithoutDeliveredOrdersShowsNoRecordFound() {
        login("DL100004", PASSWORD);
        drawer(R.id.nav_refund_ord_req);
        // For this member a records-not-found dialog appears instead of the request screen, and
        // the app stays on MainActivity.
        assertTrue(waitForDialog().contains(Constants.RECORDS_NOT_FOUND));
        assertTrue(current() instanceof MainActivity);
    }

    @Test
    public void fromToRangeListsOnlyOrdersInsideIt() {
        loginMember();
        drawer(R.id.nav_mypurchases);
        ((RadioButton) fragmentView(R.id.fromRadioBtn)).setChecked(true);
        // The window from 45 down to 30 days back must hold only SO1002 of the member's orders.
        typeInFragment(R.id.fromedittext, daysAgo(45));
        typeInFragment(R.id.Toedittext, daysAgo(30));
        submitForm();
        waitFor(MyPurchaseActivity.class);
        assertEquals(1, rows(R.id.mypurchase_recyclerview));
        assertTrue(textsOf(current()).contains(" : SO1002"));
    }

    @Test
    public void fromToRangeWithoutFromDateIsRefused() {
        loginMember();
        drawer(R.id.nav_mypurchases);
        ((RadioButton) fragmentView(R.id.fromRadioBtn)).setChecked(true);
        // Only the To date is filled, which brings up the FromDate prompt and keeps the user on
        // MainActivity.
        typeInFragment(R.id.Toedittext, daysAgo(0));
        submitForm();
        assertTrue(waitForDialog().contains("Please select FromDate"));
        assertTrue(current() instanceof MainActivity);
    }

    @Test
    public void onDateWithoutOrdersShowsNoRecordFound() {
        loginMember();
        drawer(R.id.nav_mypurchases);
        ((RadioButton) fragmentView(R.id.onRadioBtn)).setChecked(true);
        // A single date of yesterday matches none of the member's orders.
        typeInFragment(R.id.onEdittext, daysAgo(1));
        submitForm();
        assertTrue(waitForDialog().contains(Constants.RECORDS_NOT_FOUND));
        assertTrue(current() instanceof MainActivity);
    }

    @Test
    public void directDistributorsListsTheMembersSponsored() {
        loginMember();
        drawer(R.id.nav_drct_dist_rpt);
        waitUntil(() -> fragmentView(R.id.directdnlinedist_report_recyclerview) != null);
        RecyclerView list = (RecyclerView) fragmentView(R.id.directdnlinedist_report_recyclerview);
        // Counts the adapter's items rather than the laid-out children, so rows scrolled out of
        // view still count.
        assertEquals(6, list.getAdapter().getItemCount());
        List<String> texts = AppHost.texts(list);
        assertTrue(texts.toString(), texts.contains(" : DL100002") && texts.contains(" : Left"));
    }

    @Test
    public void directDistributorsOfMemberWithoutSponsoreesShowsNoRecordFound() {
        login("DL100008", PASSWORD);
        drawer(R.id.nav_drct_dist_rpt);
        assertTrue(waitForDialog().contains(Constants.RECORDS_NOT_FOUND));
    }

    @Test
    public void downlineLevelTrackShowsEachLegsMembers() {
        loginMember();
        drawer(R.id.nav_dwnline_lvl_track_rpt);
        waitFor(DownlineTrackRpt.class);
        waitUntil(() -> textsOf(current()).contains(" : DL100003"));
        List<String> texts = textsOf(current());
        // Checks order: DL100002 must come before DL100003 in the screen's texts. The wait above
        // ensures DL100003 has loaded, so its index is not -1.
        assertTrue(texts.toString(), texts.indexOf(" : DL100002") < texts.indexOf(" : DL100003"));
        assertTrue(texts.contains(" : ARJUN MEHTA"));
    }

    @Test
    public void onHoldReportListsHeldPayoutsWithTheirTotal() {
        MainActivity main = loginMember();
        assertTrue(menu(main).findItem(R.id.nav_onholdrpt).isVisible());
        drawer(R.id.nav_onholdrpt);
        waitFor(OnHoldReport.class);
        assertEquals(2, rows(R.id.onholdreport_recyclerview));
        // The grand total of the two held payouts is shown as a double, hence '900.0' rather than
        // '900'.
        assertEquals(" : 900.0", text(R.id.grandtotal_txt));
        assertTrue(textsOf(current()).contains(" : PAN not approved"));
    }

    @Test
    public void thailandOfferShowsTargetsAgainstAchievedPairs() {
        loginMember();
        drawer(R.id.nav_offerone_th);
        waitFor(ThilandOfferActivity.class);
        assertEquals(" : DL100001", text(R.id.thaland_distid_txt));
        // Strips the ' : ' prefix before parsing. Required must equal target minus achieved; for
        // example, target 25 and achieved 7 give 18.
        double target = Double.parseDouble(text(R.id.target_pairs_txt).replace(" : ", ""));
        double achieved = Double.parseDouble(text(R.id.achived_pairs_txt).replace(" : ", ""));
        double required = Double.parseDouble(text(R.id.requird_pairs_txt).replace(" : ", ""));
        assertEquals(25.0, target, 0.001);
        assertEquals(target - achieved, required, 0.001);
    }

    @Test
    public void monthlyClosingReportShowsTheStatementOfTheChosenPeriod() {
        loginMember();
        drawer(R.id.nav_mntly_closing_rpt);
        waitUntil(() -> fragmentView(R.id.closingprd_spr) != null);
        Spinner periods = (Spinner) fragmentView(R.id.closingprd_spr);
        assertEquals("Current Month", periods.getSelectedItem());
        // Index 0 is 'Current Month', while index 1 is a label in 'MMM yyyy' form. That label is
        // parsed so the expected close date is its month's last day in MM/dd/yyyy.
        periods.setSelection(1);
        String closeDate = YearMonth.parse(periods.getSelectedItem().toString(), DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH))
                .atEndOfMonth().format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        fragmentView(R.id.mnthlydowntrack_submit_btn).performClick();
        waitFor(MonthlyCloseActivity.class);
        // Texts are joined with '|' so the id, the 'Name : ' label and the name can be matched as
        // adjacent entries.
        String screen = String.join("|", textsOf(current()));
        assertTrue(screen, screen.contains(closeDate) && screen.contains("DL100001|Name : |RAVI KUMAR"));
    }

    @Test
    public void monthlyClosingOfAMonthBeforeJoiningShowsNoRecordFound() {
        login("DL100008", PASSWORD);   // joined 20 days ago
        drawer(R.id.nav_mntly_closing_rpt);
        waitUntil(() -> fragmentView(R.id.closingprd_spr) != null);
        Spinner periods = (Spinner) fragmentView(R.id.closingprd_spr);
        // Picks the last period in the spinner; for a member who joined only days ago, it yields
        // no closing.
        periods.setSelection(periods.getCount() - 1);
        fragmentView(R.id.mnthlydowntrack_submit_btn).performClick();
        assertTrue(waitForDialog().contains(Constants.RECORDS_NOT_FOUND));
        assertTrue(current() instanceof MainActivity);
    }

    @Test
    public void monthlyDownlineTrackOpensThePageOfTheCurrentMonth() {
        loginMember();
        drawer(R.id.nav_mntly_dwnline_track);
        waitUntil(() -> fragmentView(R.id.mnthlydowntrack_submit_btn) != null);
        fragmentView(R.id.mnthlydowntrack_submit_btn).performClick();
        waitFor(WebViewForReports.class);
        // PayNo is the current year and month as yyyyMM, computed at run time like the screen
        // does.
        String payNo = YearMonth.now().format(DateTimeFormatter.ofPattern("yyyyMM"));
        assertEquals(Constants.MONTHLTDOWNLINE_URL + "PayNo=" + payNo + "&Regid=2&IDNo=DL100001", loadedUrl(R.id.webview_reportsfor));
    }

    @Test
    public void weeklyClosingAndTrackReportsListTheSameClosings() {
        loginMember();
        drawer(R.id.nav_wkly_closing_rpt);
        waitFor(WeeklyClosingRpt.class);
        int closings = rows(R.id.wklyclosing_report_recyclerview);
        assertTrue(closings > 0);
        List<String> texts = textsOf(current());
        assertTrue(texts.toString(), texts.contains(" : ABCPK1234F") && texts.contains(" : SBIN0012345"));
        host.back();
        drawer(R.id.nav_wkly_closing_track_rpt);
        waitFor(WeeklyClosingTrackRpt.class);
        // The track report must show as many rows as the closing report counted before going back.
        assertEquals(closings, rows(R.id.wklyclosingtrack_report_recyclerview));
    }

    @Test
    public void businessReportOpensThePageForTheMember() {
        loginMember();
        drawer(R.id.nav_bussiness_rpt);
        submitForm();
        waitFor(WebViewForReports.class);
        // With the default filter, the range starts at 01/01/1900 and ends today, formatted as
        // MM/dd/yyyy.
        assertEquals(Constants.BUSINESSREPORT_URL + "FromDate=01/01/1900&ToDate=" + LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))
                + "&Regid=2&IDNo=DL100001&RptType=rball", loadedUrl(R.id.webview_reportsfor));
    }

    @Test
    public void companyBankDetailsListsTheDepositAccounts() {
        loginMember();
        drawer(R.id.nav_cmpny_bankdtls);
        waitFor(CompanyBankDtlsReport.class);
        assertEquals(3, rows(R.id.cmpnybankdtls_rpt_recyclerview));
        assertTrue(textsOf(current()).contains(" : SBIN0012345"));
    }

    @Test
    public void downloadOpensTheFileInAViewer() {
        loginMember();
        drawer(R.id.nav_download);
        waitFor(DownloadsActivity.class);
        assertTrue(textsOf(current()).contains("Product Catalogue"));
        click(R.id.download_file_txt);
        // Takes the most recent outside intent. The file lives on the local test server, so the
        // expected URL uses its run-time port.
        Intent open = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://127.0.0.1:" + host.server.port() + "/files/product-catalogue.png", open.getDataString());
    }

    private String fragmentText(int id) {
        return ((TextView) fragmentView(id)).getText().toString();
    }

    private void typeInFragment(int id, String text) {
        ((EditText) fragmentView(id)).setText(text);
    }

    /**
     * Throws a NullPointerException if the RecyclerView has no adapter yet.
     */
    private int rows(int recyclerId) {
        return ((RecyclerView) view(recyclerId)).getAdapter().getItemCount();
    }

    private String loadedUrl(int webViewId) {
        return shadowOf((WebView) view(webViewId)).getLastLoadedUrl();
    }

    private static Menu menu(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }

    private static String daysAgo(int days) {
        // The M/d/yyyy pattern leaves single-digit months and days unpadded.
        return LocalDate.now().minusDays(days).format(DateTimeFormatter.ofPattern("M/d/yyyy"));
    }
}
