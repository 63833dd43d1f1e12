/*
 * Shows a menu with four buttons, each opening its own screen. onCreate looks up the buttons and
 * routes all four to this activity's onClick, which picks the screen to start from the clicked
 * view's id.
 */
package com.example.mms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class menu_dealer extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept as fields, though only onCreate uses them, to attach the shared listener.
     */
    Button regRet, regDealer, transferAc, smartLoadwallet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_dealer);


        regRet = findViewById(R.id.reg_Retailer);
        regDealer = findViewById(R.id.reg_Dealer);
        transferAc = findViewById(R.id.btnTransferAC);
        smartLoadwallet = findViewById(R.id.btnSmartLoadwallet);


        regRet.setOnClickListener(this);
        regDealer.setOnClickListener(this);
        transferAc.setOnClickListener(this);
        smartLoadwallet.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Each case starts one screen on top of this menu. Views with any other id reach default
        // and do nothing.
        switch (view.getId()) {

            case R.id.reg_Retailer:
                startActivity(new Intent(this, dealer_retailer.class));
                break;

            case R.id.reg_Dealer:
                startActivity(new Intent(this, dealer_dealer.class));
                break;

            case R.id.btnTransferAC:
                startActivity(new Intent(this, dealer_transferAC.class));
                break;

            case R.id.btnSmartLoadwallet:
                startActivity(new Intent(this, dealer_smartLoadwallet.class));
                break;
            default:
                break;
        }
    }
}
