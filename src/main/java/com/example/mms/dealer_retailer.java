/*
 * Shows the activity_dealer_retailer layout and nothing more; it keeps no state and handles no
 * input.
 */
package com.example.mms;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class dealer_retailer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_retailer);
    }
}
