/*
 * Sends a load request as one SMS to a gateway number. A spinner choice sets a product code and
 * shows its details, two checkboxes choose an optional "REP " prefix, and the send button texts
 * the prefix, the target number and the code to the number saved under "mmsgateway". onCreate
 * wires the views and builds the sent and delivered PendingIntents, onPostCreate registers
 * receivers for the same two actions, and onDestroy unregisters them. onClick opens the sending
 * screen at once, while the sent receiver opens the success screen only after the radio reports
 * success. A contact picker can fill the target number with its spaces removed.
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
import android.net.Uri;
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

public class load_smart extends Activity implements View.OnClickListener {

    /**
     * Both are built once in onCreate. Their actions are the SENT and DELIVERED strings that the
     * receivers' filters also use, so the system's send and delivery results come back to this
     * activity.
     */
    PendingIntent sentPI, deliveredPI;
    BroadcastReceiver smsSentReceiver, smsDeliveredReceiver;
    /**
     * The message prefix: "" while the smartreg box is checked and "REP " while smartrep is checked.
     * The checkbox listeners below keep it in step with the boxes.
     */
    String SENT = "SMS_SENT", DELIVERED = "SMS_DELIVERED", prefix = "",pcode,amount,gatewayNumber;
    SharedPreferences settings;
    EditText loadPhone;
    /**
     * Request code for the contact picker; onActivityResult only acts on results that carry this
     * code.
     */
    private static final int CONTACT_PICKER_RESULT = 1001;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_smart);
        loadPhone = findViewById(R.id.smartmobile);
        // The gateway number is read only here, so a number saved while this activity lives is
        // seen only once the activity is created again. With no saved value it is null, and
        // SmsManager rejects an empty destination, so onClick then ends in its catch block.
        settings = getSharedPreferences("mmsgateway",MODE_PRIVATE);
        gatewayNumber = settings.getString("mmsgateway",null);
        final CheckBox reg = findViewById(R.id.smartreg);
        final CheckBox rep = findViewById(R.id.smartrep);
        // The two listeners make the checkboxes act as a pair. After each change exactly one box
        // is left checked, and prefix follows whichever box that is.
        reg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked calls a listener only when the state really changes, so the calls the
                // two listeners make on each other stop after one round instead of looping.
                if(reg.isChecked()){
                    rep.setChecked(false);
                    reg.setChecked(true);
                    prefix = "";
                }else{
                    // Trace of unchecking reg: this call checks rep, whose listener clears reg
                    // (already clear, so no further call) and sets "REP ". This branch then sets
                    // the same value again.
                    rep.setChecked(true);
                    prefix = "REP ";
                }
            }});
        rep.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(rep.isChecked()){
                    reg.setChecked(false);
                    prefix = "REP ";
                }else{
                    // Trace of unchecking rep: reg becomes checked, and its listener's setChecked
                    // calls change nothing, so only its prefix assignment of "" takes effect
                    // before this one repeats it.
                    reg.setChecked(true);
                    prefix = "";
                }
            }});


        Button sendLoad = findViewById(R.id.smartsendload);
        sendLoad.setOnClickListener(this);
        // Both use request code 0 and flags 0. They differ only by action, so the system treats
        // them as two separate PendingIntents.
        sentPI = PendingIntent.getBroadcast(this, 0, new Intent(SENT), 0);
        deliveredPI = PendingIntent.getBroadcast(this, 0, new Intent(
                DELIVERED), 0);
        final Spinner ss = findViewById(R.id.smartspinner);
        // Each selection refreshes the info and expiry texts and sets pcode, the code that onClick
        // puts at the end of the message.
        ss.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                final TextView info = findViewById(R.id.smartinfo);
                final TextView  expire = findViewById(R.id.smartexpire);
                // The label text must match exactly, so a renamed spinner entry falls through to
                // the final else. Label and code need not share any text: for example "All Out 20"
                // shows a one-day expiry and sets pcode to "C20".
                if(ss.getSelectedItem().toString().equals("Smart Regular 5")){
                    info.setText("₱5 Airtime Load");
                    expire.setText("365 Days");
                    pcode = "5";
                }else if(ss.getSelectedItem().toString().equals("Smart Regular 10")){
                    info.setText("₱10 Airtime Load");
                    expire.setText("365 Days");
                    pcode = "10";
                }else if(ss.getSelectedItem().toString().equals("Smart Regular 15")){
                    info.setText("₱15 Airtime Load");
                    expire.setText("365 Days");
                    pcode = "15";
                }else if(ss.getSelectedItem().toString().equals("Smart Regular 20")){
                    info.setText("₱20 Airtime Load");
                    expire.setText("365 Days");
                    pcode = "20";
                }else if(ss.getSelectedItem().toString().equals("Smart Regular 30")){
                    info.setText("₱30 Airtime Load");
                    expire.setText("365 Days");
                    pcode = "30";
                }else if(ss.getSelectedItem().toString().equals("Smart Regular 50")){
                    info.setText("₱50 Airtime Load");
                    expire.setText("365 Days");
                    pcode = "50";
                }else if(ss.getSelectedItem().toString().equals("Smart Regular 60")){
                    info.setText("₱60 Airtime Load");
                    expire.setText("365 Days");
                    pcode = "60";
                }else if(ss.getSelectedItem().toString().equals("Smart Regular 100")){
                    info.setText("₱100 Airtime Load");
                    expire.setText("30 Days");
                    pcode = "P100";
                }else if(ss.getSelectedItem().toString().equals("Smart Regular 115")){
                    info.setText("₱115 Airtime Load");
                    expire.setText("365 Days");
                    pcode = "P115";
                }else if(ss.getSelectedItem().toString().equals("Smart Regular 200")){
                    info.setText("₱200 Airtime Load\n30 texts to all networks");
                    expire.setText("365 Days");
                    pcode = "P200";
                }else if(ss.getSelectedItem().toString().equals("Smart Regular 250")){
                    info.setText("₱250 Airtime Load\n30 texts to all networks");
                    expire.setText("365 Days");
                    pcode = "P250";
                }else if(ss.getSelectedItem().toString().equals("Smart Regular 300")){
                    info.setText("₱300 Airtime Load\n33 texts to all networks");
                    expire.setText("365 Days");
                    pcode = "P300";
                }else if(ss.getSelectedItem().toString().equals("Smart Regular 500")){
                    info.setText("₱500 Airtime Load\n83 texts to all networks");
                    expire.setText("365 Days");
                    pcode = "P500";
                }else if(ss.getSelectedItem().toString().equals("Smart Regular 1000")){
                    info.setText("₱1000 Airtime Load\n250 free texts to all networks");
                    expire.setText("365 Days");
                    pcode = "P1000";
                }else if(ss.getSelectedItem().toString().equals("All Text 10")){
                    info.setText("Unlimited texts to all networks\nFree Facebook, FB Messenger, & Viber");
                    expire.setText("1 Day");
                    pcode = "AT10";
                }else if(ss.getSelectedItem().toString().equals("All Text 15")){
                    info.setText("Unlimited texts to all networks\n20 min calls to Smart, TNT and Sun\n150MB Data\nFree Facebook");
                    expire.setText("1 Day");
                    pcode = "AT15";
                }else if(ss.getSelectedItem().toString().equals("All Out 20")){
                    info.setText("150MB Data + 100 MB/day of Facebook\nUnlimited texts to all networks\n20 Min calls to Smart, TNT and Sun");
                    expire.setText("1 Day");
                    pcode = "C20";
                }else if(ss.getSelectedItem().toString().equals("All Out 30")){
                    info.setText("300MB Data + 100 MB/day of Facebook\nUnlimited texts to all networks\n30 min calls to Smart, TNT and Sun");
                    expire.setText("2 Days");
                    pcode = "AT30";
                }else if(ss.getSelectedItem().toString().equals("All Out 50")){
                    info.setText("500MB Data + 100 MB/day of Facebook\nUnlimited texts to all networks\n50 min calls to Smart, TNT and Sun!");
                    expire.setText("3 Days");
                    pcode = "ALLOUT50";
                }else if(ss.getSelectedItem().toString().equals("All Out 99")){
                    info.setText("1GB Data + 100 MB/day of Facebook\nUnlimited texts to all networks\n100 min calls to Smart, TNT and Sun!");
                    expire.setText("7 Days");
                    pcode = "ALLOUT99";
                }else if(ss.getSelectedItem().toString().equals("All-in 99")){
                    info.setText("Unlimited texts to all networks\nUnli FB access\n100 minutes TRINET calls");
                    expire.setText("7 Days");
                    pcode = "ALLIN99";
                }else if(ss.getSelectedItem().toString().equals("Mega All-in 250")){
                    info.setText("Unlimited text to all networks\nFree 180 minutes TRIN-NET calls\n100MB mobile surfing");
                    expire.setText("30 Days");
                    pcode = "AL250";
                }else if(ss.getSelectedItem().toString().equals("Unli Call/Text 25")){
                    info.setText("100MB of Free FB,Messenger & Viber\nUnlimited calls to Smart and TNT\nUnlimited texts to Smart,TNT & Sun\n50 texts to other networks");
                    expire.setText("1 Day");
                    pcode = "UCT25";
                }else if(ss.getSelectedItem().toString().equals("Unli Call/Text 50")){
                    info.setText("Unlimited calls to Smart, TNT and SUN\nUnlimited texts to all networks\n300MB mobile data");
                    expire.setText("3 Days");
                    pcode = "UCT50";
                }else if(ss.getSelectedItem().toString().equals("Unli Call/Text 100")){
                    info.setText("Unlimited calls to Smart, TNT and SUN\nUnlimited texts to all networks\n500MB mobile data");
                    expire.setText("7 Days");
                    pcode = "UCT100";
                }else if(ss.getSelectedItem().toString().equals("Unli Call/Text 200")){
                    info.setText("Unlimited calls to Smart, TNT and SUN\nUnlimited texts to all networks\n700MB mobile data");
                    expire.setText("15 Days");
                    pcode = "UCT200";
                }else if(ss.getSelectedItem().toString().equals("Unli Call/Text 350")){
                    info.setText("Unlimited calls to Smart, TNT and SUN\nUnlimited texts to all networks\n1GB mobile data");
                    expire.setText("30 Days");
                    pcode = "UCT350";
                }else if(ss.getSelectedItem().toString().equals("Unli Call/Text 600")){
                    info.setText("Unlimited calls to Smart, TNT and SUN\nUnlimited texts to all networks\n2GB mobile data");
                    expire.setText("60 Days");
                    pcode = "UCT600";
                }else if(ss.getSelectedItem().toString().equals("Sakto 20")){
                    info.setText("Unli all-net texts\n40 minutes call to SMART/SUN/TNT\n Unli FB, Messenger & Viber");
                    expire.setText("2 Days");
                    pcode = "SAKTO20";
                }else if(ss.getSelectedItem().toString().equals("Giga Surf 50")){
                    info.setText("1GB of data for all apps");
                    expire.setText("3 Days");
                    pcode = "GIGA50";
                }else if(ss.getSelectedItem().toString().equals("Giga Surf 99")){
                    info.setText("2GB of data for all apps");
                    expire.setText("7 Days");
                    pcode = "GIGA99";
                }else if(ss.getSelectedItem().toString().equals("Giga Surf 299")){
                    info.setText("2GB of data for all apps");
                    expire.setText("30 Days");
                    pcode = "GIGA299";
                }else if(ss.getSelectedItem().toString().equals("Giga Surf 599")){
                    info.setText("5GB of data for all apps");
                    expire.setText("30 Days");
                    pcode = "GIGA599";
                }else{
                    // An unmatched label only blanks the info text. The expiry text and pcode keep
                    // whatever the last match set, and pcode stays null if no label has matched
                    // yet.
                    info.setText("-");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });


    }

    public void callContacts(View view){
        // When the permission is missing this call only asks for it. The picker opens on a later
        // call, once the permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[] {Manifest.permission.READ_CONTACTS},
                    1);
        } else {
            // Picks from phone-number rows rather than whole contacts, so the returned URI points
            // at one number row.
            Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            startActivityForResult(intent, CONTACT_PICKER_RESULT);
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A cancelled pick changes nothing, and so does a result with any other request code.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case CONTACT_PICKER_RESULT:
                    // Store the content which data return to us.
                    Uri contactData = data.getData();

                    // The last segment of the returned row URI is that row's _ID, which becomes
                    // the selection argument below.
                    String contactId = contactData.getLastPathSegment();

                    Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone._ID + "=?", new String[]{contactId} , null);

                    // For phone rows, DATA1 is the column that holds the number.
                    int phoneNumberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1);

                    String phoneNumber;

                    // Only a single matching row fills the field. With zero rows the field keeps
                    // its previous text.
                    if (cursor.getCount() == 1 ) {

                        if (cursor.moveToFirst()) {

                            phoneNumber = cursor.getString(phoneNumberIndex);
                            // Spaces are removed so the field holds the same form onClick sends;
                            // for example "0912 345" becomes "0912345".
                            loadPhone.setText(phoneNumber.replace(" ",""));
                        }
                    }
                    // The cursor is closed whether or not a number was copied.
                    cursor.close();

                    break;
            }

        }
    }
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The receivers are created once and registered at the end of this method. They stay
        // registered while the sending and success screens cover this one, until onDestroy.
        smsSentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // getResultCode returns the code the SMS layer attached when it fired sentPI. On
                // success the success screen opens on top of the sending screen that onClick
                // started. Each listed error shows a toast, and any other code is ignored.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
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


        smsDeliveredReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Runs when deliveredPI fires, and only reports the result through a toast. Codes
                // other than these two show nothing.
                switch (getResultCode()) {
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
        registerReceiver(smsSentReceiver, new IntentFilter(SENT));
        registerReceiver(smsDeliveredReceiver, new IntentFilter(DELIVERED));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // This unregisters the receivers registered in onPostCreate. Unregistering a receiver that
        // was never registered throws, so both methods must handle the same pair.
        unregisterReceiver(smsDeliveredReceiver);
        unregisterReceiver(smsSentReceiver);
    }
    @Override
    public void onClick(View v) {

            // Only the send button is registered with this listener in onCreate, but the id check
            // keeps other views from triggering a send.
            if (v.getId() == R.id.smartsendload) {
                // Spaces are dropped before the check, so a field holding nothing but spaces
                // counts as empty.
                if(loadPhone.getText().toString().replace(" ","").length() == 0){
                    Toast.makeText(
                            this,"Please enter number",
                            Toast.LENGTH_SHORT).show();
                }else{
                    try {

                        // Spaces are removed again, so the number in the message is exactly the
                        // one the emptiness check passed.
                        String phoneNumber = loadPhone.getText().toString().replace(" ","");
                        // pcode.toString throws if no spinner choice has set pcode yet, and the
                        // catch below then shows "Load Failed".
                        String prodcode = pcode.toString();
                        SmsManager sms = SmsManager.getDefault();
                        // The message goes to the gateway number, and the typed number is only
                        // part of its text. For example, prefix "REP ", field "123 456" and code
                        // "C20" give the message "REP 123456 C20".
                        sms.sendTextMessage(gatewayNumber, null, prefix+phoneNumber+" "+prodcode, sentPI,
                                deliveredPI);
                        // Opened as soon as the send is handed off, before any sent result
                        // arrives. The success screen follows later from smsSentReceiver.
                        Intent intent = new Intent(this,sending.class);
                        startActivity(intent);

                    } catch (Exception ex) {
                        // Covers a null gateway number or product code and any error thrown by the
                        // send call itself. Failures reported after the hand-off arrive through
                        // the sent receiver instead.
                        Toast.makeText(this, "Load Failed",
                                Toast.LENGTH_LONG).show();
                        ex.printStackTrace();
                    }
                }
            }
        }

}
