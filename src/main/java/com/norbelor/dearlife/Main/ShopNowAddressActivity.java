/*
 * Only inflates the activity_shop_now_address layout; no views are bound and no data is loaded.
 */
package com.norbelor.dearlife.Main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norbelor.dearlife.R;

public class ShopNowAddressActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_now_address);
    }
}
