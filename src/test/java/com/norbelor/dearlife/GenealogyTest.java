/*
 * Exercises the genealogy screens of the logged-in seeded member against the server's seeded
 * downline. It covers the tabular report, the generation tree and its search, the binary visual
 * tree, and the print-view report URL. Screens are read through the texts of their view trees.
 * Long presses open detail dialogs whose fields dialogText reads by id. A move to a deeper level
 * is detected by waiting for a new current activity.
 */
package com.norbelor.dearlife;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norbelor.dearlife.Main.TabularGenActivity;
import com.norbelor.dearlife.Main.TreeViewActivity;
import com.norbelor.dearlife.Main.VisualActivity;
import com.norbelor.dearlife.Main.WebViewForReports;
import com.norbelor.dearlife.Utils.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tabular genealogy, generation tree, visual genealogy and the print view page. */
public class GenealogyTest extends AppTestBase {

    @Test
    public void tabularGenealogyBySignUpListsLeftAndRightLegs() {
        loginMember();
        drawer(R.id.nav_tabular_gen);
        ((Spinner) fragmentView(R.id.reporttype_spr)).setSelection(1);
        submitForm();
        waitFor(TabularGenActivity.class);
        // The list can fill after the screen appears, so wait for the later of the two entries
        // before reading the texts.
        waitUntil(() -> textsOf(current()).contains(" : DL100003"));
        List<String> texts = textsOf(current());
        // The left-leg member must be listed before the right-leg member.
        assertTrue(texts.toString(), texts.indexOf(" : DL100002") < texts.indexOf(" : DL100003"));
        assertTrue(texts.contains(" : SUNITA RAO"));
    }

    @Test
    public void tabularGenealogyWithoutReportTypeIsRefused() {
        loginMember();
        drawer(R.id.nav_tabular_gen);
        submitForm();
        assertTrue(waitForDialog().contains("Please Select Report Type"));
        assertTrue(current() instanceof MainActivity);
    }

    @Test
    public void generationTreeShowsDirectsAndSearchOpensADownlineMember() {
        loginMember();
        drawer(R.id.nav_genration_treeview);
        waitFor(TreeViewActivity.class);
        assertEquals("ID : DL100001", text(R.id.userid_txt));
        // The six direct members are listed in this order, which agrees with the directs count of
        // 6 checked below.
        assertEquals(List.of("DL100002", "DL100003", "DL100004", "DL100005", "DL100006", "DL100007"), AppHost.texts(view(R.id.first_layout)));
        // Searching opens a new TreeViewActivity. Keeping the old one lets the wait below notice
        // the change of screen.
        TreeViewActivity top = (TreeViewActivity) current();
        type(R.id.search_genealogy_edittext, "DL100002");
        click(R.id.search_genealogy_searchBtn);
        waitUntil(() -> current() != top);
        assertEquals("ID : DL100002", text(R.id.userid_txt));
        // The searched member's level shows a single direct.
        assertEquals(List.of("DL100008"), AppHost.texts(view(R.id.first_layout)));
    }

    @Test
    public void generationTreeSearchOutsideTheDownlineIsRefused() {
        loginMember();
        drawer(R.id.nav_genration_treeview);
        TreeViewActivity top = (TreeViewActivity) waitFor(TreeViewActivity.class);
        type(R.id.search_genealogy_edittext, "DL100009");
        click(R.id.search_genealogy_searchBtn);
        assertTrue(waitForDialog().contains("Invalid ID/Not in Downline"));
        // Comparing instances shows that no new tree screen was opened for the refused ID.
        assertTrue(current() == top);
    }

    @Test
    public void generationTreeTopLongPressShowsTheMembersDetails() {
        loginMember();
        drawer(R.id.nav_genration_treeview);
        waitFor(TreeViewActivity.class);
        view(R.id.first_ib).performLongClick();
        // waitForDialog only waits and returns texts. The dialog itself is fetched next so that
        // its fields can be read by id.
        waitForDialog();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals(" : DL100001", dialogText(details, R.id.distibutor_Id_txt));
        assertEquals(" : DL100000", dialogText(details, R.id.spsrid_txt));
        // This count agrees with the six directs listed in the generation tree test.
        assertEquals(" : 6", dialogText(details, R.id.directscount_txt));
    }

    @Test
    public void visualGenealogyShowsBinaryChildrenAndTappingOneOpensItsLevel() {
        loginMember();
        drawer(R.id.nav_visual_gen);
        waitFor(VisualActivity.class);
        assertEquals("DL100001", text(R.id.userid_txt));
        assertEquals(List.of("DL100002"), AppHost.texts(view(R.id.first_layout)));
        assertEquals(List.of("DL100003"), AppHost.texts(view(R.id.right_layout)));
        VisualActivity top = (VisualActivity) current();
        ((ViewGroup) ((ViewGroup) view(R.id.first_layout)).getChildAt(0)).getChildAt(0).performClick();
        // The tapped member's level opens as a new VisualActivity, detected by the current screen
        // changing.
        waitUntil(() -> current() != top);
        assertEquals("DL100002", text(R.id.userid_txt));
        assertEquals(List.of("DL100004"), AppHost.texts(view(R.id.first_layout)));
        // The tapped member's own left and right children now fill the two layouts.
        assertEquals(List.of("DL100005"), AppHost.texts(view(R.id.right_layout)));
    }

    @Test
    public void visualGenealogyLongPressShowsLegCounts() {
        loginMember();
        drawer(R.id.nav_visual_gen);
        waitFor(VisualActivity.class);
        view(R.id.first_ib).performLongClick();
        waitForDialog();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals(" : DL100001", dialogText(details, R.id.distibutor_Id_txt));
        assertEquals(" : 4", dialogText(details, R.id.leftcount_txt));
        assertEquals(" : 3", dialogText(details, R.id.rightcount_txt));
    }

    @Test
    public void printViewOpensThePageForTheMember() {
        loginMember();
        drawer(R.id.nav_genration_printview);
        submitForm();
        waitFor(WebViewForReports.class);
        // ToDate is today in MM/dd/yyyy and FromDate is 01/01/1900. The form is submitted
        // untouched, so this is the range the URL is expected to carry.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        assertEquals(Constants.PRINTVIEW_URL + "FromDate=01/01/1900&ToDate=" + today + "&Regid=2&IDNo=DL100001&RptType=rball",
                shadowOf((WebView) view(R.id.webview_reportsfor)).getLastLoadedUrl());
    }

    private static String dialogText(Dialog dialog, int id) {
        // The view is looked up in the dialog's own window, not in the activity.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
