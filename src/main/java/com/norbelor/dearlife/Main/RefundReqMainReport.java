/*
 * Only inflates the activity_refund_req_main_report layout; no views are bound and no data is
 * loaded.
 */
package com.norbelor.dearlife.Main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norbelor.dearlife.R;

public class RefundReqMainReport extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_req_main_report);
    }
}
