package com.norbelor.dearlife;

import android.app.Dialog;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.norbelor.dearlife.Main.GreivenceFormActivity;
import com.norbelor.dearlife.Main.GrievenceRptActivity;
import com.norbelor.dearlife.Main.GrivenceRptDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 22: grievances. */
public class GrievanceTest extends AppTestBase {

    private Dialog seen;

    private void login() {
        loginMember();
        seen = ShadowDialog.getLatestDialog();
    }

    private List<String> newDialog() {
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d != seen && d.isShowing() && !(d instanceof MaterialDialog);
        });
        seen = ShadowDialog.getLatestDialog();
        return dialogTexts();
    }

    private static void assertShown(List<String> texts, String part) {
        assertTrue(part + " not in " + texts, texts.stream().anyMatch(t -> t.contains(part)));
    }

    private void openForm() {
        drawer(R.id.nav_addgrienvence);
        waitFor(GreivenceFormActivity.class);
        type(R.id.greivence_nature_edt, "Delivery");
        type(R.id.greivence_desc_edt, "The parcel came without the invoice.");
    }

    /** The report for all dates and statuses, as the grievance report screen lists it. */
    private List<String> report() {
        drawer(R.id.nav_grievencerpt);
        waitUntil(() -> lastFragment() instanceof GrivenceRptDialog && lastFragment().getView() != null);
        lastFragment().getView().findViewById(R.id.submit_btn).performClick();
        host.settle();
        return textsOf(waitFor(GrievenceRptActivity.class));
    }

    private Fragment lastFragment() {
        List<Fragment> fragments = ((MainActivity) current()).getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    @Test
    public void grievanceIsStoredAndListedInTheReport() {
        login();
        openForm();
        assertEquals(" : DL100001", text(R.id.greivence_distid_txt));
        assertEquals("9876500001", text(R.id.greivence_mobile_edt));
        type(R.id.greivence_subject_edt, "Invoice missing");
        click(R.id.greivence_submit_btn);
        assertShown(newDialog(), "has been registered");
        seen.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        host.settle();
        waitFor(MainActivity.class);

        assertShown(report(), " : Invoice missing");
    }

    @Test
    public void grievanceWithoutASubjectIsRefused() {
        login();
        openForm();
        click(R.id.greivence_submit_btn);
        assertShown(newDialog(), "Please Enter Subject");
        assertEquals(GreivenceFormActivity.class, current().getClass());
        host.back();
        waitFor(MainActivity.class);
        List<String> rows = report();
        assertShown(rows, " : Damaged bottle");
        assertFalse(rows.toString(), rows.stream().anyMatch(t -> t.contains("The parcel came without the invoice.")));
    }
}
