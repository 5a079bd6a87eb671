/*
 * Drives the grievance flow through the screens. Each test logs in a member and fills the form
 * through openForm, then submits. It then reads the report through report(), which opens the
 * filter dialog, submits it and collects the texts of the resulting list screen. The refusal test
 * also checks that a grievance that was already listed still appears, while no row carries the
 * refused form's description.
 */
package com.norbelor.dearlife;

import com.norbelor.dearlife.Main.GreivenceFormActivity;
import com.norbelor.dearlife.Main.GrievenceRptActivity;
import com.norbelor.dearlife.Main.GrivenceRptDialog;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Grievances. */
public class GrievanceTest extends AppTestBase {

    /**
     * Fills only nature and description. The subject is left to each test to type or omit, and
     * that is what separates the stored case from the refused one.
     */
    private void openForm() {
        drawer(R.id.nav_addgrienvence);
        waitFor(GreivenceFormActivity.class);
        type(R.id.greivence_nature_edt, "Delivery");
        type(R.id.greivence_desc_edt, "The parcel came without the invoice.");
    }

    /** The report for all dates and statuses, as the grievance report screen lists it. */
    private List<String> report() {
        drawer(R.id.nav_grievencerpt);
        // Submitting before the dialog fragment has a view would find no form to send, so the wait
        // checks both the fragment type and getView.
        waitUntil(() -> topFragment() instanceof GrivenceRptDialog && topFragment().getView() != null);
        submitForm();
        return textsOf(waitFor(GrievenceRptActivity.class));
    }

    @Test
    public void grievanceIsStoredAndListedInTheReport() {
        loginMember();
        openForm();
        // Distributor id and mobile come prefilled for the logged-in member, and the id keeps the
        // ' : ' prefix its label adds.
        assertEquals(" : DL100001", text(R.id.greivence_distid_txt));
        assertEquals("9876500001", text(R.id.greivence_mobile_edt));
        type(R.id.greivence_subject_edt, "Invoice missing");
        click(R.id.greivence_submit_btn);
        assertShown(newDialog(), "has been registered");
        confirmDialog();
        waitFor(MainActivity.class);

        assertShown(report(), " : Invoice missing");
    }

    @Test
    public void grievanceWithoutASubjectIsRefused() {
        loginMember();
        openForm();
        click(R.id.greivence_submit_btn);
        assertShown(newDialog(), "Please Enter Subject");
        assertEquals(GreivenceFormActivity.class, current().getClass());
        host.back();
        waitFor(MainActivity.class);
        List<String> rows = report();
        // This grievance was not entered by the test, so seeing it proves the report loaded rather
        // than came back empty.
        assertShown(rows, " : Damaged bottle");
        assertFalse(rows.toString(), rows.stream().anyMatch(t -> t.contains("The parcel came without the invoice.")));
    }
}
