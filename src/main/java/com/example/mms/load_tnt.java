/*
 * Sends a load request by SMS to a gateway number kept in shared preferences. onCreate builds the
 * screen: the spinner choice sets pcode and fills two info TextViews, two check boxes set prefix,
 * and sentPI and deliveredPI are created. onPostCreate registers the two receivers, and onDestroy
 * unregisters them. The send button's onClick builds the message "[REP ]<number> <product code>"
 * and sends it to the gateway with both PendingIntents, whose broadcasts the receivers turn into a
 * success screen or toasts. The contact picker can fill the number field with a chosen phone
 * number, spaces removed.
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

/**
 * Implements View.OnClickListener so that onCreate can pass this to the send button; onClick tells
 * views apart by id and reacts only to the send button.
 */
public class load_tnt extends Activity implements View.OnClickListener {

    /**
     * Recipient number field. It is filled by typing or by onActivityResult after a contact pick,
     * and read by onClick.
     */
    EditText loadPhone;
    /**
     * Opened in onCreate; the same string "mmsgateway" names both the preferences file and the key
     * read from it.
     */
    SharedPreferences settings;
    /**
     * Only prefix gets an initial value here. pcode stays null until the spinner listener matches
     * a label. prefix is switched between "" and "REP " by the check box listeners.
     */
    String pcode,gatewayNumber,amount,prefix = "";
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult; results with
     * any other request code are ignored there.
     */
    private static final int CONTACT_PICKER_RESULT = 1001;

    /**
     * These two action strings link each PendingIntent to its receiver: the PendingIntents
     * broadcast them and the IntentFilters in onPostCreate listen for them.
     */
    String SENT = "SMS_SENT";
    String DELIVERED = "SMS_DELIVERED";
    /**
     * Created in onCreate and passed to every sendTextMessage call, so the radio's sent and
     * delivery results come back as broadcasts.
     */
    PendingIntent sentPI, deliveredPI;
    /**
     * Created and registered in onPostCreate, then unregistered in onDestroy.
     */
    BroadcastReceiver smsSentReceiver, smsDeliveredReceiver;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_tnt);
        loadPhone =findViewById(R.id.talkmobile);


        // If no gateway number was ever saved, getString returns the null default, and onClick's
        // send then ends in its catch.
        settings = getSharedPreferences("mmsgateway", MODE_PRIVATE);
        gatewayNumber = settings.getString("mmsgateway", null);



        // Declared final so the anonymous listeners below can use them. After either box changes,
        // the two listeners leave exactly one of them ticked. The calls between the listeners stop
        // because setChecked does not fire the listener when the state is already the same.
        final CheckBox reg = findViewById(R.id.talkreg);
        final CheckBox rep = findViewById(R.id.talkrep);

        reg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
            {
                // Ticking reg unticks rep. rep's listener then runs with rep off and sets prefix to
                // "" as well, so both paths agree that no prefix is used.
                if (reg.isChecked()){

                    rep.setChecked(false);
                    reg.setChecked(true);
                    prefix = "";
                } else {
                    // Unticking reg ticks rep. rep's listener then unticks reg, which is already
                    // off, so nothing more fires, and it sets "REP ". This branch sets the same
                    // value again.
                    rep.setChecked(true);
                    prefix = "REP ";
                }
            }
        });


        // This second listener completes the toggle from rep's side.
        rep.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
            {
                // prefix is the only state the send step reads from these boxes. "REP " carries its
                // trailing space so that it joins directly onto the number.
                if (rep.isChecked()){
                    // Unticking reg here runs reg's else branch. That branch calls
                    // rep.setChecked(true), but rep is already on, so the chain ends with prefix
                    // "REP ".
                    reg.setChecked(false);
                    prefix = "REP ";
                } else {
                    // Unticking rep re-ticks reg, so the pair never ends with both boxes off.
                    reg.setChecked(true);
                    prefix = "";
                }
            }
        });

        // The button is routed to this activity's onClick, which checks for its id.
        Button loadNow = findViewById(R.id.talksendload);
        loadNow.setOnClickListener(this);
        // Both use request code 0, but the intents carry different actions (SENT and DELIVERED),
        // so they stay two separate broadcasts. The filters in onPostCreate must use the same two
        // strings.
        sentPI = PendingIntent.getBroadcast(this, 0,new Intent(SENT), 0);
        deliveredPI = PendingIntent.getBroadcast(this, 0, new Intent(DELIVERED), 0);

        // Final so the listener can read the current item. The listener uses the spinner's label
        // text rather than the position it is given.
        final Spinner talkSpinner = findViewById(R.id.talkspinner);

        // Checks the selected label against each literal in turn. The first match sets three
        // things: netInfo to the benefits text, expire to the validity text, and pcode to the code
        // placed at the end of the SMS. Labels must match exactly, including case and spacing.
        // Example: the "Regular 100" entry sets expire to "30 Days" and pcode to "P100", so a send
        // to 123456 with no prefix reads "123456 P100".
        talkSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Looked up on every selection, not cached in fields.
                TextView netInfo = findViewById(R.id.talkinfo);
                TextView expire = findViewById(R.id.talkexpire);
                // In the regular group, labels 5 to 60 use the bare amount as pcode. From 100
                // upward the code carries a leading "P".
                if (talkSpinner.getSelectedItem().toString().equals("TNT Regular 5")) {
                    netInfo.setText("₱5 Airtime Load");
                    expire.setText("365 Days");
                    pcode = "5";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("TNT Regular 10")) {
                    netInfo.setText("₱10 Airtime Load");
                    expire.setText("365 Days");
                    pcode = "10";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("TNT Regular 15")) {
                    netInfo.setText("₱15 Airtime Load");
                    expire.setText("365 Days");
                    pcode = "15";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("TNT Regular 20")) {
                    netInfo.setText("₱20 Airtime Load");
                    expire.setText("365 Days");
                    pcode = "20";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("TNT Regular 30")) {
                    netInfo.setText("₱30 Airtime Load");
                    expire.setText("365 Days");
                    pcode = "30";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("TNT Regular 50")) {
                    netInfo.setText("₱50 Airtime Load");
                    expire.setText("365 Days");
                    pcode = "50";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("TNT Regular 60")) {
                    netInfo.setText("₱60 Airtime Load");
                    expire.setText("365 Days");
                    pcode = "60";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("TNT Regular 100")) {
                    netInfo.setText("₱100 Airtime Load");
                    expire.setText("30 Days");
                    pcode = "P100";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("TNT Regular 115")) {
                    netInfo.setText("₱115 Airtime Load");
                    expire.setText("365 Days");
                    pcode = "P115";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("TNT Regular 200")) {
                    netInfo.setText("₱200 Airtime Load\n30 texts to all networks");
                    expire.setText("365 Days");
                    pcode = "P200";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("TNT Regular 250")) {
                    netInfo.setText("₱250 Airtime Load\n30 texts to all networks");
                    expire.setText("365 Days");
                    pcode = "P250";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("TNT Regular 300")) {
                    netInfo.setText("₱300 Airtime Load\n33 texts to all networks");
                    expire.setText("365 Days");
                    pcode = "P300";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("TNT Regular 500")) {
                    netInfo.setText("₱500 Airtime Load\n83 texts to all networks");
                    expire.setText("365 Days");
                    pcode = "P500";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("TNT Regular 1000")) {
                    netInfo.setText("₱1000 Airtime Load\n250 texts to all networks");
                    expire.setText("365 Days");
                    pcode = "P1000";
                }

                else if (talkSpinner.getSelectedItem().toString().equals("Unli Text 10")) {
                    netInfo.setText("Unlimited texts to Talk 'N Text and Smart networks");
                    expire.setText("2 Days");
                    pcode = "UT10";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Gaan Text 10")) {
                    netInfo.setText("Unlimited all net texts");
                    expire.setText("1 Day");
                    pcode = "T10";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Gaan Text 20")) {
                    netInfo.setText("Unlimited all net texts");
                    expire.setText("2 Days");
                    pcode = "GT20";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Unli Text Plus 10")) {
                    netInfo.setText("Unlimited trinet texts\n10 mins. trinet calls\n50 all net texts");
                    expire.setText("1 Day");
                    pcode = "TP10";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Unli All Text 15")) {
                    netInfo.setText("Unlimited texts to all networks\n60 minutes calls to TNT, Smart and Sun\n30MB per day");
                    expire.setText("5 Days");
                    pcode = "UAT15";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Gaan Unli Textplus 15")) {
                    netInfo.setText("Unlimited texts to all networks\n60 minutes trinet calls\n100MB social data");
                    expire.setText("1 Day");
                    pcode = "GU15";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Gaan Unli Textplus 30")) {
                    netInfo.setText("Unlimited texts to all networks\n30 minutes trinet calls\nUnli social data");
                    expire.setText("3 Day");
                    pcode = "GU30";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Unli Call Text 15")) {
                    netInfo.setText("Unlimited tri-net call & text\n50 all net texts\n30MB per day");
                    expire.setText("2 Days");
                    pcode = "UTP15";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Unli Call Text 150")) {
                    netInfo.setText("Unlimited tri-net call & text\n150 mins. trinet calls\n150 all net texts\n30MB per day");
                    expire.setText("30 Days");
                    pcode = "U150";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Unli All Text 30")) {
                    netInfo.setText("Unlimited texts to all networks");
                    expire.setText("5 Days");
                    pcode = "UAT30";
                }

                else if (talkSpinner.getSelectedItem().toString().equals("All Out Surf 30")) {
                    netInfo.setText("Unlimited all net texts\n30 mins. trinet calls\n300mb data + Unli FB");
                    expire.setText("2 Days");
                    pcode = "AOS30";
                }

                else if (talkSpinner.getSelectedItem().toString().equals("UnliTalk and Text 100")) {
                    netInfo.setText("Unlimited all net texts\nUnli trinet calls\n100mb social data");
                    expire.setText("7 Days");
                    pcode = "T100";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Unli Text 2 All Plus 300")) {
                    netInfo.setText("Unlimited all net texts\n300 mins trinet calls");
                    expire.setText("30 Days");
                    pcode = "UA300";
                }


                else if (talkSpinner.getSelectedItem().toString().equals("Panalo Data 30")) {
                    netInfo.setText("500MB data to all sites,\nand 200MB data/day for Facebook");
                    expire.setText("2 Days");
                    pcode = "PDATA30";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Panalo Data 60")) {
                    netInfo.setText("1GB mobile data + unli all net texts.");
                    expire.setText("5 Days");
                    pcode = "PDATA60";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Panalo Combo 60")) {
                    netInfo.setText("Unli all net texts\n100mins tri-net calls\n500MB data");
                    expire.setText("7 Days");
                    pcode = "PC60";
                }


                else if (talkSpinner.getSelectedItem().toString().equals("Saya 20")) {
                    netInfo.setText("100MB Mobile Data\n100MB for Facebook\nUnli Trinet call & text.");
                    expire.setText("2 Days");
                    pcode = "SAYA20";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Saya 30")) {
                    netInfo.setText("300MB Mobile Data\nUnli allnet texts\nUnli trinet calls.");
                    expire.setText("3 Days");
                    pcode = "SAYA30";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Saya 99")) {
                    netInfo.setText("1.5GB Data + 100MB for FB\nUnli allnet texts\nUnli trinet calls.");
                    expire.setText("7 Days");
                    pcode = "SAYA99";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Saya FB 199")) {
                    netInfo.setText("2GB Data + 200MB for FB\nUnli allnet texts\nUnli trinet calls.");
                    expire.setText("30 Days");
                    pcode = "SFB199";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Saya ML 20")) {
                    netInfo.setText("100MB Data + 100MB for ML\nUnli allnet texts\nUnli trinet calls.");
                    expire.setText("2 Days");
                    pcode = "SML20";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Saya ML 30")) {
                    netInfo.setText("300MB Data + 100MB for ML\nUnli allnet texts\nUnli trinet calls.");
                    expire.setText("3 Days");
                    pcode = "SML30";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Saya ML 99")) {
                    netInfo.setText("1.5GB Data + 100MB for ML\nUnli allnet texts\nUnli trinet calls.");
                    expire.setText("7 Days");
                    pcode = "SML99";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Saya ML 199")) {
                    netInfo.setText("2GB Data + 100MB for ML\nUnli allnet texts\nUnli trinet calls.");
                    expire.setText("30 Days");
                    pcode = "SML199";
                }


                else if (talkSpinner.getSelectedItem().toString().equals("Super Combo 20")) {
                    netInfo.setText("Unlitext to TNT/Smart/Sun\nUnlicall to TNT/Smart/Sun\n50MB of Tropa Apps");
                    expire.setText("2 Days");
                    pcode = "SC20";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Super Combo 30")) {
                    netInfo.setText("Unlitext to all networks\n60 mins calls to TNT/Smart/Sun.\n200MB of Data allocation");
                    expire.setText("3 Days");
                    pcode = "SC30";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Super Combo 70")) {
                    netInfo.setText("Unlimited Calls and Texts to Talk 'N Text, Smart and Sun\n300MB of Data allocation");
                    expire.setText("5 Days");
                    pcode = "SC70";
                }


                else if (talkSpinner.getSelectedItem().toString().equals("Facebook 10")) {
                    netInfo.setText("200MB for Facebook");
                    expire.setText("3 Days");
                    pcode = "FB10";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Facebook 99")) {
                    netInfo.setText("1.5GB for Facebook");
                    expire.setText("30 Days");
                    pcode = "FB99";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Youtube 10")) {
                    netInfo.setText("200MB for Youtube");
                    expire.setText("3 Days");
                    pcode = "YT10";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Youtube 99")) {
                    netInfo.setText("1.5GB for Youtube");
                    expire.setText("30 Days");
                    pcode = "YT99";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Twitter 10")) {
                    netInfo.setText("200MB for Twitter");
                    expire.setText("3 Days");
                    pcode = "TWITTER10";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Viber 10")) {
                    netInfo.setText("200MB for Viber");
                    expire.setText("3 Days");
                    pcode = "VIBER10";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Mobile Legends 10")) {
                    netInfo.setText("200MB for Mobile Legends");
                    expire.setText("3 Days");
                    pcode = "ML10";
                }


                else if (talkSpinner.getSelectedItem().toString().equals("All Day 20")) {
                    netInfo.setText("800MB for all sites and apps");
                    expire.setText("1 Day");
                    pcode = "ALLDAY20";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("All Day 30")) {
                    netInfo.setText("500MB for all sites and apps");
                    expire.setText("2 Days");
                    pcode = "ALLDAY30";
                }


                else if (talkSpinner.getSelectedItem().toString().equals("Gaan Surf 10")) {
                    netInfo.setText("50MB Open Access\n100MB access to Youtube,Fb & ML\n150MB total data allocation");
                    expire.setText("1 Day");
                    pcode = "GAANSURF10";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Gaan Surf 15")) {
                    netInfo.setText("100MB Open Access\n100MB access to Youtube,Fb & ML\n200MB total data allocation");
                    expire.setText("2 Days");
                    pcode = "GAANSURF15";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Gaan Surf 20")) {
                    netInfo.setText("200MB Open Access\n100MB access to Youtube,Fb & ML\n300MB total data allocation");
                    expire.setText("3 Days");
                    pcode = "GAANSURF20";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Gaan Surf 30")) {
                    netInfo.setText("300MB Open Access\n200MB access to Youtube,Fb & ML\n500MB total data allocation");
                    expire.setText("5 Days");
                    pcode = "GAANSURF30";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Gaan Surf 50")) {
                    netInfo.setText("50MB Open Access\n200MB access to Youtube,Fb & ML\n700MB total data allocation");
                    expire.setText("7 Days");
                    pcode = "GAANSURF50";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Gaan Surf 150")) {
                    netInfo.setText("1.5GB Open Access\n750MB access to Youtube,Fb & ML\n2250MB total data allocation");
                    expire.setText("30 Days");
                    pcode = "GAANSURF150";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("Tropa 150")) {
                    netInfo.setText("Unli all net texts\n60 mins. trinet calls\n100MB data per day");
                    expire.setText("15 Days");
                    pcode = "TROPA150";
                }


                else if (talkSpinner.getSelectedItem().toString().equals("TNT Giga Surf 50")) {
                    netInfo.setText("1GB of Data allocation\n1GB per day for YouTube, iWanTv,\n iFlix, Cignal and NBA");
                    expire.setText("3 Days");
                    pcode = "TNTGIGA50";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("TNT Giga Surf 99")) {
                    netInfo.setText("2GB of Data allocation\n1GB per day for YouTube, iWanTv,\n iFlix, Cignal and NBA");
                    expire.setText("7 Days");
                    pcode = "TNTGIGA99";
                }
                else if (talkSpinner.getSelectedItem().toString().equals("TNT Giga Surf 299")) {
                    netInfo.setText("4GB of Data allocation\n1GB per day for YouTube, iWanTv,\n iFlix, Cignal and NBA");
                    expire.setText("30 Days");
                    pcode = "TNTGIGA299";
                }


                else {
                    // Only netInfo changes here. pcode and expire keep the values from the last
                    // matched label, and pcode stays null if no label has matched yet.
                    netInfo.setText("-");
                }

            }

            // Empty, so pcode keeps whatever the last selection set.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });



    }

    /**
     * Takes a View so it can act as a click handler. When READ_CONTACTS is not granted, it only
     * asks for the permission and returns. The picker opens only on a call made while the
     * permission is already held.
     */
    public void callContacts(View v) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS},1);

        } else {
            // Picking from the phone data table returns a URI for one phone row. onActivityResult
            // reads that row's _ID from the URI's last path segment.
            Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            startActivityForResult(contactPickerIntent, CONTACT_PICKER_RESULT);
        }
    }

    /**
     * Handles only RESULT_OK results that carry CONTACT_PICKER_RESULT. A cancelled pick leaves
     * loadPhone unchanged.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CONTACT_PICKER_RESULT:
                    Uri result = data.getData();
                    // The last path segment of the returned URI is used as the _ID selection
                    // argument, so the query targets that single phone row.
                    String lastPathSegment = result.getLastPathSegment();
                    Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null, ContactsContract.CommonDataKinds.Phone._ID + "=?",
                            new String[]{lastPathSegment}, null);

                    // Column index of the phone number, read from the row once the cursor is
                    // positioned.
                    int phoneIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    // The field is filled only when exactly one row matches. Zero rows leave
                    // loadPhone as it was.
                    if (cursor.getCount() == 1 && cursor.moveToFirst()) {
                        String number = cursor.getString(phoneIdx);
                        // Spaces are removed so the number matches what onClick sends; for example
                        // "12 34 56" becomes "123456".
                        String fixedNo = number.replace(" ","");
                        loadPhone.setText(fixedNo);
                    }
                    // Closed whether or not a row was read.
                    cursor.close();
                    break;
            }

        }
    }


    /**
     * Registration happens here, after onCreate, so the receivers are in place before the user can
     * press send.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);


        // The receivers are built once and registered against the same action strings
        // as sentPI and deliveredPI. onDestroy unregisters these same objects, so each register call
        // is matched by one unregister call.
        smsSentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent arg1) {
                // getResultCode holds the result the system attached to sentPI's broadcast.
                // RESULT_OK opens the success screen, each listed error shows its own toast, and
                // any other code does nothing.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        // context is the one the receiver was registered with, here this activity,
                        // so the success screen starts on top of it.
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
            public void onReceive(Context context, Intent arg1) {
                // Result attached to deliveredPI's broadcast. Only RESULT_OK and RESULT_CANCELED
                // are shown; other codes are ignored.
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

        // Each filter uses the same action string as its PendingIntent, so each broadcast reaches
        // only its own receiver.
        registerReceiver(smsSentReceiver, new IntentFilter(SENT));
        registerReceiver(smsDeliveredReceiver, new IntentFilter(DELIVERED));


    }

    /**
     * The unregister calls must stay paired with the register calls in onPostCreate. Unregistering
     * a receiver that was never registered throws.
     */
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(smsDeliveredReceiver);
        unregisterReceiver(smsSentReceiver);
    }
    @Override
    public void onClick(View view) {
        // Only the send button is handled; clicks from other views do nothing.
        if (view.getId() == R.id.talksendload) {
                // Spaces are removed before this check, so a field of spaces counts as empty.
                if (loadPhone.getText().toString().replace(" ", "").length() == 0)
                    Toast.makeText(this, "Please enter number", Toast.LENGTH_SHORT).show();
                else {
                    try {
                        // The number is read again with spaces removed, the same form the empty
                        // check tested.
                        String phoneNumber = loadPhone.getText().toString().replace(" ", "");
                        // If no label has set pcode yet, calling toString on null throws. The
                        // catch then shows "Load Failed" and no SMS is sent.
                        String pCode = pcode.toString();
                        // A null or empty gatewayNumber makes sendTextMessage throw. That
                        // also ends in the catch, and no progress screen is shown.
                        SmsManager smsManager = SmsManager.getDefault();
                        // Sent to the stored gateway number as "[REP ]<number> <product code>"
                        smsManager.sendTextMessage(gatewayNumber, null, prefix + phoneNumber + " " + pCode, sentPI, deliveredPI);
                        // Starts right after sendTextMessage returns, before any broadcast
                        // arrives. The sent receiver later opens the success screen when the
                        // result is RESULT_OK.
                        startActivity(new Intent(this, sending.class));
                    } catch (Exception e) {
                        // Catches any Exception from the try block, including a null pcode and a
                        // failing send. No progress screen is started on this path.
                        Toast.makeText(this, "Load Failed", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }
        }
    }
}
