/*
 * Main menu screen: six buttons each start their own screen, and a seventh stores the gateway
 * field's text in the private SharedPreferences file "mmsgateway" under the key of the same name.
 * Each time the screen is created, the field is filled from that key, with null as the default
 * when nothing is saved. onCreate fills the settings, gateway and button fields, and onClick
 * relies on all of them being set.
 */
package com.example.mms;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class menu_main extends AppCompatActivity implements View.OnClickListener {

    Button smart, smartBro, sun, tm, tnt, dealer, saveGateway;
    EditText gateway;
    SharedPreferences settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_main);

        // The load screens read the gateway number from this same file and key.
        settings = getSharedPreferences("mmsgateway", MODE_PRIVATE);
        gateway = findViewById(R.id.gateway);
        gateway.setText(settings.getString("mmsgateway", null));

        smart = findViewById(R.id.btnSmart);
        smartBro = findViewById(R.id.btnSmartBro);
        sun = findViewById(R.id.btnSun);
        tm = findViewById(R.id.btnTM);
        tnt = findViewById(R.id.btnTNT);
        dealer = findViewById(R.id.btnDealer);
        saveGateway = findViewById(R.id.btnSaveGateway);

        // One listener, this activity, serves all seven buttons, and onClick tells them apart by
        // view id.
        smart.setOnClickListener(this);
        smartBro.setOnClickListener(this);
        sun.setOnClickListener(this);
        tm.setOnClickListener(this);
        tnt.setOnClickListener(this);
        dealer.setOnClickListener(this);
        saveGateway.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnSmart:
                startActivity(new Intent(this, load_smart.class));
                break;

            case R.id.btnSmartBro:
                startActivity(new Intent(this, load_smartbro.class));
                break;

            case R.id.btnSun:
                startActivity(new Intent(this, load_sun.class));
                break;

            case R.id.btnTM:
                startActivity(new Intent(this, load_tm.class));
                break;

            case R.id.btnTNT:
                startActivity(new Intent(this, load_tnt.class));
                break;

            case R.id.btnDealer:
                startActivity(new Intent(this, menu_dealer.class));
                break;

            case R.id.btnSaveGateway:
                // apply updates the in-memory preferences at once and writes to disk later, so a
                // load screen opened straight after already reads the new number. The text is not
                // checked, so an empty field saves an empty string.
                settings.edit().putString("mmsgateway", gateway.getText().toString()).apply();
                break;
            // A click from any view id not listed does nothing.
            default:
                break;
        }
    }
}
