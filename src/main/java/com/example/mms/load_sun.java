/*
 * Builds and sends one SMS order to a gateway number kept in shared preferences, then reacts to
 * the send and delivery results. onCreate loads the gateway and wires two checkboxes that set
 * prefix to "" or "REP ". It also wires a spinner whose listener maps the chosen label to
 * description text, validity text and a product code in pcode. callContacts and onActivityResult
 * can fill the target number from a picked contact. onClick sends prefix, number and code in one
 * message with sentPI and deliveredPI, whose broadcasts reach the receivers registered in
 * onPostCreate and removed in onDestroy, while the prefix, pcode and gatewayNumber fields carry
 * the state shared between these callbacks.
 */
package com.example.mms;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The activity is its own click listener; only the send button is routed to onClick here, and
 * onClick still checks the view id before acting.
 */
@SuppressWarnings("ALL")
public class load_sun extends Activity implements View.OnClickListener {

    /**
     * Field for the target mobile number; onClick reads it with spaces stripped, and
     * onActivityResult fills it from a picked contact.
     */
    EditText loadPhone;
    /**
     * Destination of every order SMS, read only once in onCreate, so a gateway saved after this
     * activity was created is not seen until the activity is created again.
     */
    String gatewayNumber;
    SharedPreferences settings;
    /**
     * Starts as "", so until a checkbox listener runs, the message begins directly with the
     * number.
     */
    String prefix = "";
    String amount;

    /**
     * Request code passed to startActivityForResult and matched in onActivityResult; any other
     * request code arriving there is ignored.
     */
    private final int CONTACT_PICKER_RESULT = 1001;

    /**
     * Action strings shared by the Intents inside sentPI and deliveredPI and by the IntentFilters
     * in onPostCreate; changing one side without the other means the receivers never get the
     * results.
     */
    String SENT = "SMS_SENT";
    String DELIVERED = "SMS_DELIVERED";
    BroadcastReceiver smsDeliveredReceiver;
    BroadcastReceiver smsSentReceiver;
    /**
     * Built once in onCreate and reused for every send, so each send reports back to the same two
     * receivers.
     */
    PendingIntent sentPI;
    PendingIntent deliveredPI;

    /**
     * Product code appended to the message; it stays null until the spinner listener sets it, and
     * afterwards holds the last matched code.
     */
    String pcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first as the framework requires, and setContentView must come before
        // any findViewById, which would otherwise return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_sun);
        loadPhone = findViewById(R.id.sunmobile);
        // The gateway number is null when the key was never written; sendTextMessage then throws,
        // and onClick reports that as "Load Failed".
        settings = getSharedPreferences("mmsgateway", MODE_PRIVATE);
        gatewayNumber = settings.getString("mmsgateway", null);

        // Both boxes are final locals so that each listener can read and change the other one.
        final CheckBox reg = findViewById(R.id.sunreg);
        final CheckBox rep = findViewById(R.id.sunrep);
        // The two boxes act as a pair: unchecking one checks the other. setChecked only fires a
        // listener when the state changes, so the cross-calls stop after one hop and both
        // listeners leave prefix at the same value.
        reg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Example: the user unchecks reg, so the else branch runs; rep.setChecked(true)
                // fires rep's listener, whose reg.setChecked(false) changes nothing and which sets
                // prefix to "REP ", and this branch then sets "REP " again. reg.setChecked(true)
                // in the first branch is a no-op, because reg is already checked there.
                if(reg.isChecked()){
                    rep.setChecked(false);
                    reg.setChecked(true);
                    prefix = "";
                }else{
                    rep.setChecked(true);
                    prefix= "REP ";
                }
            }
        });

        rep.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Example: checking rep calls reg.setChecked(false), whose listener takes its else
                // branch and calls rep.setChecked(true) with no change; the result is rep on, reg
                // off and prefix "REP ".
                if(rep.isChecked()){
                    reg.setChecked(false);
                    prefix = "REP ";
                }
                else{
                    reg.setChecked(true);
                    prefix = "";
                }
            }
        });

        // The button is the only view given this activity as click listener here, which is why
        // onClick dispatches on its id.
        Button sunsendload = findViewById(R.id.sunsendload);
        sunsendload.setOnClickListener(this);

        // Both PendingIntents use request code 0, but their Intents differ in action, so the
        // system keeps them as two separate PendingIntents rather than one.
        sentPI = PendingIntent.getBroadcast(load_sun.this, 0, new Intent(SENT), 0);
        deliveredPI = PendingIntent.getBroadcast(load_sun.this, 0, new Intent(DELIVERED), 0);

        // ss is final so the listener can read its current selection.
        final Spinner ss = findViewById(R.id.sunspinner);
        // Each selection reruns the whole chain of comparisons on the current item's label.
        ss.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the label text picks the branch: it is compared with equals, so case,
                // spacing and wording must match the spinner entries exactly, and the position i
                // and id l are never used.
                final TextView price = findViewById(R.id.suninfo);
                final TextView expire = findViewById(R.id.sunexpire);
                // Example: "Sun Regular 50" sets pcode to "50", while "Sun Regular 100", "115" and
                // "150" add a leading P, giving "P100", "P115" and "P150".
                if(ss.getSelectedItem().toString().equals("Sun Regular 5")){
                    price.setText("₱5 Airtime Load");
                    expire.setText("365 Days");
                    pcode = "5";
                }else if (ss.getSelectedItem().toString().equals("Sun Regular 10")){
                    price.setText("₱10 Airtime Load");
                    expire.setText("365 Days");
                    pcode = "10";
                }else if (ss.getSelectedItem().toString().equals("Sun Regular 15")){
                    price.setText("₱15 Airtime Load");
                    expire.setText("365 Days");
                    pcode = "15";
                }else if (ss.getSelectedItem().toString().equals("Sun Regular 20")){
                    price.setText("₱20 Airtime Load");
                    expire.setText("365 Days");
                    pcode = "20";
                }else if (ss.getSelectedItem().toString().equals("Sun Regular 30")){
                    price.setText("₱30 Airtime Load");
                    expire.setText("365 Days");
                    pcode = "30";
                }else if (ss.getSelectedItem().toString().equals("Sun Regular 50")){
                    price.setText("₱50 Airtime Load");
                    expire.setText("365 Days");
                    pcode = "50";
                }else if (ss.getSelectedItem().toString().equals("Sun Regular 60")){
                    price.setText("₱60 Airtime Load");
                    expire.setText("365 Days");
                    pcode = "60";
                }else if (ss.getSelectedItem().toString().equals("Sun Regular 100")){
                    price.setText("₱100 Airtime Load");
                    expire.setText("365 Days");
                    pcode = "P100";
                }else if (ss.getSelectedItem().toString().equals("Sun Regular 115")){
                    price.setText("₱115 Airtime Load");
                    expire.setText("365 Days");
                    pcode = "P115";
                }else if (ss.getSelectedItem().toString().equals("Sun Regular 150")){
                    price.setText("₱150 Airtime Load");
                    expire.setText("365 Days");
                    pcode = "P150";
                }else if (ss.getSelectedItem().toString().equals("Call/Text Unli 25")){
                    // From here on, the descriptions list bundle details on separate lines split
                    // by "\n", and the validity texts range from 1 to 60 days.
                    price.setText("Unlimited Sun Calls\nUnlimited all-net texts\nFree Facebook");
                    expire.setText("1 Day");
                    pcode = "CTU25";
                }else if (ss.getSelectedItem().toString().equals("Call/Text Unli 30")){
                    price.setText("Unlimited Trinet calls (Sun, Smart & TNT)\nUnlimited all-net texts\nFree Facebook\nUnli Chat");
                    expire.setText("1 Day");
                    pcode = "CTU30";
                }else if (ss.getSelectedItem().toString().equals("Call/Text Unli 50")){
                    price.setText("Unlimited Trinet calls (Sun, Smart & TNT)\nUnlimited all-net texts\nFree Facebook\nUnli Chat");
                    expire.setText("3 Days");
                    pcode = "CTU50";
                }else if (ss.getSelectedItem().toString().equals("Call/Text Unli 100")){
                    price.setText("Unlimited Trinet calls (Sun, Smart & TNT)\nUnlimited all-net texts\n100MB data");
                    expire.setText("7 Days");
                    pcode = "CTU100";
                }else if (ss.getSelectedItem().toString().equals("Call/Text Unli 450")){
                    price.setText("Unlimited Trinet Calls (Smart, Sun, and TNT)\nUnlimited all-net texts \n Free Facebook\nUnli Chat & Spinnr access\nP50 regular load");
                    expire.setText("30 Days");
                    pcode = "CTU450";
                }else if (ss.getSelectedItem().toString().equals("Text Unli 20")){
                    price.setText("Unlimited Sun texts\n20 mins. Trinet calls (Sun, Smart & TNT)\n50 texts to other networks\nFree Facebook");
                    expire.setText("3 Days");
                    pcode = "TU20";
                }else if (ss.getSelectedItem().toString().equals("Text Unli 50")){
                    price.setText("Unlimited Sun texts\n60 minutes Sun calls\nFree Facebook\nNonstop Chat");
                    expire.setText("10 Days");
                    pcode = "TU50";
                }else if (ss.getSelectedItem().toString().equals("Text Unli 60")){
                    price.setText("Unlimited Sun texts\n60 minutes Trinet calls (Sun, Smart & TNT)\n200 texts to other networks\nFree Facebook\nNonstop Chat");
                    expire.setText("10 Days");
                    pcode = "TU60";
                }else if (ss.getSelectedItem().toString().equals("Text Unli 150")){
                    price.setText("Unlimited Sun texts\n5 hours Sun calls\nFree Facebook\nUnli Chat & Spinnr access");
                    expire.setText("30 Days");
                    pcode = "TU150";
                }else if (ss.getSelectedItem().toString().equals("Text Unli 200")){
                    price.setText("Unlimited Sun texts\n5 hours Sun/Smart/TNT calls\n1,000 texts to other networks\nFree Facebook\nUnli Chat & Spinnr access");
                    expire.setText("30 Days");
                    pcode = "TU200";
                }else if (ss.getSelectedItem().toString().equals("Text Unli 300")){
                    price.setText("Unlimited Sun texts\n10 hours Trinet calls (Sun, Smart & TNT)\n3,000 texts to other networks\nFree Facebook\nUnli Chat & Spinnr access");
                    expire.setText("30 Days");
                    pcode = "TU300";
                }else if (ss.getSelectedItem().toString().equals("Winner Txt 10")){
                    price.setText("Unlimited Sun texts\n10 mins. Trinet calls (Sun, Smart & TNT)\nFree Facebook");
                    expire.setText("1 Day");
                    pcode = "WT10";
                }else if (ss.getSelectedItem().toString().equals("Call/Text Combo 10")){
                    price.setText("10 minutes Trinet calls (Sun, Smart & TNT)\n50 Sun texts\n50 texts to other networks\nFree Facebook");
                    expire.setText("1 Day");
                    pcode = "CTC10";
                }else if (ss.getSelectedItem().toString().equals("Call/Text Combo 20")){
                    price.setText("25 minutes Trinet calls (Sun, Smart & TNT)\n100 Sun texts\n100 texts to other networks\nFree Facebook");
                    expire.setText("3 Days");
                    pcode = "CTC20";
                }else if (ss.getSelectedItem().toString().equals("Call/Text Combo 30")){
                    price.setText("40 minutes Trinet calls (Sun, Smart & TNT)\n150 Sun texts\n150 texts to other networks\nFree Facebook\nUnli Chat");
                    expire.setText("3 Days");
                    pcode = "CTC30";
                }else if (ss.getSelectedItem().toString().equals("Call/Text Combo 50")){
                    price.setText("70 minutes Trinet calls (Sun, Smart & TNT)\n250 Sun texts\n250 texts to other networks\nFree Facebook\nUnli Chat");
                    expire.setText("5 Days");
                    pcode = "CTC50";
                }else if (ss.getSelectedItem().toString().equals("Call/Text Combo 150")){
                    price.setText("250 minutes Trinet calls (Sun, Smart & TNT)\n750 Sun texts\n750 texts to other networks\nFree Facebook\nUnli Chat & Spinnr access");
                    expire.setText("15 Days");
                    pcode = "CTC150";
                }else if (ss.getSelectedItem().toString().equals("Trinet 300")){
                    price.setText("Unlimited texts to Sun/Smart/TNT\n300 minutes of calls to Sun/Smart/TNT\n3 hours of Internet surfing");
                    expire.setText("30 Days");
                    pcode = "TRINET300";
                }else if (ss.getSelectedItem().toString().equals("Text ALL Plus 25")){
                    price.setText("Unlimited texts to all networks\n60 minutes of calls to Sun Cellular\n30 minutes of mobile Internet");
                    expire.setText("1 Day");
                    pcode = "TAP25";
                }else if (ss.getSelectedItem().toString().equals("Text ALL Plus 100")){
                    price.setText("Unlimited texts to all networks\n60 minutes of calls to Sun Cellular\n60 minutes of mobile Internet");
                    expire.setText("7 Days");
                    pcode = "TAP100";
                }else if (ss.getSelectedItem().toString().equals("Text ALL 15")){
                    price.setText("Unlimited texts to all networks\n60 minutes of calls to Sun Cellular \n30 minutes of mobile Internet");
                    expire.setText("1 Day");
                    pcode = "TA15";
                }else if (ss.getSelectedItem().toString().equals("Text ALL 30")){
                    price.setText("Unlimited all-net texts\nFree Facebook\nUnli Chat");
                    expire.setText("3 Days");
                    pcode = "TA30";
                }else if (ss.getSelectedItem().toString().equals("Wais 200")){
                    price.setText("Unlimited Texts to Sun\nUnlimited Calls to Sun\n500 texts to Smart and TNT");
                    expire.setText("30 Days");
                    pcode = "WAIS200";
                }else if (ss.getSelectedItem().toString().equals("IDD Combo 30")){
                    price.setText("₱30 worth of international calls\n10 minutes of calls\n40 texts to Sun Cellular\n40 texts to other networks");
                    expire.setText("1 Day");
                    pcode = "IDDC30";
                }else if (ss.getSelectedItem().toString().equals("IDD Combo 60")){
                    price.setText("₱60 worth of international calls\n25 minutes of calls\n80 texts to Sun Cellular\n80 texts to other networks");
                    expire.setText("2 Days");
                    pcode = "IDDC60";
                }else if (ss.getSelectedItem().toString().equals("Todo IDD 50")){
                    price.setText("International Calls");
                    expire.setText("15 Days");
                    pcode = "TIDD50";
                }else if (ss.getSelectedItem().toString().equals("Todo IDD 100")){
                    price.setText("International Calls");
                    expire.setText("30 Days");
                    pcode = "TIDD100";
                }else if (ss.getSelectedItem().toString().equals("Todo IDD 300")){
                    price.setText("International Calls");
                    expire.setText("60 Days");
                    pcode = "TIDD300";
                }else if (ss.getSelectedItem().toString().equals("I-surf 50")){
                    price.setText("800 MB/day");
                    expire.setText("1 Day");
                    pcode = "ISURF50";
                }else if (ss.getSelectedItem().toString().equals("I-surf 100")){
                    price.setText("800 MB/day");
                    expire.setText("3 Days");
                    pcode = "ISURF100";
                }else if (ss.getSelectedItem().toString().equals("I-surf 220")){
                    price.setText("800 MB/day");
                    expire.setText("7 Days");
                    pcode = "ISURF220";
                }else if (ss.getSelectedItem().toString().equals("Sun Broadband 25")){
                    price.setText("3 hours mobile Internet");
                    expire.setText("1 Day");
                    pcode = "SBW25";
                }else if (ss.getSelectedItem().toString().equals("Sun Broadband 50")){
                    price.setText("Unlimited Internet Surfing");
                    expire.setText("1 Day");
                    pcode = "SBW50";
                }else if (ss.getSelectedItem().toString().equals("Sun Broadband 100")){
                    price.setText("Unlimited Internet Surfing");
                    expire.setText("3 Days");
                    pcode = "SBW100";
                }else if (ss.getSelectedItem().toString().equals("Sun Broadband 250")){
                    price.setText("Unlimited Internet Surfing");
                    expire.setText("7 Days");
                    pcode = "SBW250";
                }else if (ss.getSelectedItem().toString().equals("Sun Broadband 300")){
                    price.setText("Unlimited Internet Surfing");
                    expire.setText("10 Days");
                    pcode = "SBW300";
                }else if (ss.getSelectedItem().toString().equals("Non-stop Surf 25")){
                    price.setText("Non-Stop Surfing\n25 MB Open Access + 300 MB Spinnr");
                    expire.setText("1 Day");
                    pcode = "NONSTOP25";

                }else if (ss.getSelectedItem().toString().equals("Non-stop Surf 50")){
                    price.setText("Non-Stop Surfing\n100 MB Open Access + 500 MB Spinnr");
                    expire.setText("1 Day");
                    pcode = "NONSTOP50";
                }
                else{
                    // A label not listed above only sets the description to "-"; pcode and the
                    // validity text keep the values from the previous selection, so a send then
                    // uses the earlier code.
                    price.setText("-");
                }
            }
            // Left empty, so clearing the selection keeps the last pcode and texts.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * When READ_CONTACTS is not yet granted, this only requests it with request code 1 and returns
     * without opening the picker, so the picker opens on a later call once the permission is
     * granted.
     */
    public void callContacts(View view) {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        } else {
            // Picking from Phone.CONTENT_URI returns the URI of a single phone row, and
            // onActivityResult reads that row's _ID from it.
            Intent intent = new Intent(Intent.ACTION_PICK,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            startActivityForResult(intent, CONTACT_PICKER_RESULT);
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed results are ignored, leaving the number field untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CONTACT_PICKER_RESULT:
                    // The last path segment of the picked URI is the phone row's _ID, which the
                    // query below matches exactly against Phone._ID.
                    String id = data.getData().getLastPathSegment();
                    // A null projection returns every column; only NUMBER is read, through the
                    // index found next.
                    Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone._ID + "=?", new String[]{id}, null);
                    int pNumberIdx = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    // The field is filled only when exactly one row matches; zero rows leave it as
                    // it was.
                    if (phones.getCount() == 1 && phones.moveToFirst()) {
                        String number = phones.getString(pNumberIdx);
                        // Only spaces are removed, so "0900 000 0000" becomes "09000000000", but
                        // dashes or parentheses stay and are sent as they appear.
                        number = number.replace(" ", "");
                        loadPhone.setText(number);
                    }
                    // The cursor is closed whether or not a row was used.
                    phones.close();
                    break;
            }
        }
    }

    /**
     * The receivers are built and registered once, and onDestroy unregisters those same
     * instances. The two calls must stay paired, because unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState){
        // Runs after onCreate has built sentPI and deliveredPI, so both receivers are registered
        // before the send button can be pressed.
        super.onPostCreate(savedInstanceState);

        // ---when the SMS has been sent---
        smsSentReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // getResultCode is the code set when sentPI was fired; codes outside these five
                // cases do nothing.
                switch (getResultCode())
                {
                    case Activity.RESULT_OK:

                        // Only a successful send opens the success screen; each listed failure
                        // shows a short toast and opens nothing.
                        context.startActivity(new Intent(getApplicationContext(), success.class));

                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        Toast.makeText(getApplicationContext(), "Generic Failure",
                                Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        Toast.makeText(getApplicationContext(), "NO SERVICE",
                                Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        Toast.makeText(getApplicationContext(), "Null PDU",
                                Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        Toast.makeText(getApplicationContext(), "Radio off",
                                Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };

        // ---when the SMS has been delivered---
        smsDeliveredReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // The delivery result arrives through deliveredPI; RESULT_OK and RESULT_CANCELED
                // each show a toast, and any other code does nothing.
                switch (getResultCode())
                {
                    case Activity.RESULT_OK:
                        Toast.makeText(getApplicationContext(), "SMS Delivered",
                                Toast.LENGTH_SHORT).show();
                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(getApplicationContext(), "SMS Not delivered",
                                Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        // Each receiver gets its own filter on its own action, so a sent result never reaches the
        // delivery receiver and the reverse.
        registerReceiver(smsSentReceiver, new IntentFilter(SENT));
        registerReceiver(smsDeliveredReceiver, new IntentFilter(DELIVERED));
    }

    /**
     * Send or delivery results that arrive while the sending or success screen covers this activity
     * are still seen by these receivers; they are removed only when it is destroyed.
     */
    public void onDestroy(){
        super.onDestroy();
        unregisterReceiver(smsDeliveredReceiver);
        unregisterReceiver(smsSentReceiver);
    }

    /**
     * Only the send button id is handled; any other view passed in does nothing.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.sunsendload){
            // Spaces are stripped before the length check, so a field holding only spaces
            // counts as empty.
            if (loadPhone.getText().toString().replace(" ","").length() == 0){
                Toast.makeText(this,"Please enter number",Toast.LENGTH_SHORT).show();
            }else{
            try {
                // The number is stripped the same way as in the empty check, so the sent number is
                // exactly the one that passed that check.
                String phone = loadPhone.getText().toString().replace(" ","");
                // pcode.toString throws NullPointerException while no product code has been set,
                // and the catch below turns that into the "Load Failed" toast.
                String productCode = pcode.toString();
                SmsManager sms = SmsManager.getDefault();
                // The message is prefix, number, one space, then code: with "REP ", number
                // 09000000000 and "Sun Regular 100" selected, the text is "REP 09000000000 P100",
                // and without the prefix it starts at the number. The null second argument uses
                // the default service center.
                sms.sendTextMessage(gatewayNumber,null,prefix+ phone +" " + productCode, sentPI, deliveredPI);
                // The sending screen opens as soon as sendTextMessage returns, before any result
                // arrives; the success screen comes later from smsSentReceiver.
                startActivity(new Intent(this, sending.class));
            }catch(Exception e){
                // Catches any exception from the lines above, including a SecurityException when
                // the app lacks SEND_SMS, so the sending screen does not open when the send call
                // throws.
                Toast.makeText(this,"Load Failed",Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
        }

    }
}
