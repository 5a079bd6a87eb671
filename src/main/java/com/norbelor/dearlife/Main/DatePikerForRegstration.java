/*
 * Date-picker callback that writes the chosen date into the EditText given to its constructor,
 * zero-padding month and day; for example, month index 2 and day 5 give "03/05/" followed by the
 * year.
 */
package com.norbelor.dearlife.Main;

import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.EditText;

public class DatePikerForRegstration extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    EditText editText;

    /**
     * Keeps the target field; each onDateSet call overwrites its whole text.
     */
    public DatePikerForRegstration(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months are zero-based; output is MM/dd/yyyy
        month=month+1;
        String monText = Integer.toString(month);
        String dayText = Integer.toString(day);
        // Pads to two digits so that month 10 stays "10" and month 3 becomes "03".
        if(month < 10){
            monText = "0"+monText;
        }
        if(day < 10){
            dayText = "0"+dayText;
        }
        editText. setText(monText+"/"+dayText+"/"+year);

    }
}
