package com.norbelor.dearlife.Model;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Dialog that writes the chosen date into the given EditText.
 */
public class DatePickerEdit extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    EditText editText;

    /**
     * A picker the system recreates after the device turns has no EditText; a date chosen there
     * is not written anywhere, and the user opens the picker again from the new screen.
     */
    public DatePickerEdit() {
    }

    /**
     * The EditText is kept until a date is chosen and must still be attached when onDateSet runs.
     */
    public DatePickerEdit(EditText editText) {
        this.editText = editText;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
        // The picker cannot go past the current moment, so future dates cannot be selected.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months are zero-based, so January arrives as 0 and is shown as 1.
        month = month + 1;

        String mon = Integer.toString(month);
        String days = Integer.toString(day);
        String monText;
        String dayText;

        if (month < 10) {
            monText = "0" + mon;
        } else {
            monText = mon;
        }

        if (day < 10) {
            dayText = "0" + days;
        } else {
            dayText = days;
        }
        // Written month first, then day, then year, separated by slashes.
        String dat = monText + "/" + dayText + "/" + year;

        if (editText != null) {
            editText.setText(dat);
        }
    }
}
