/*
 * Lets the user send a mobile load request as an SMS to a gateway number read from the
 * "mmsgateway" preference. The spinner selection sets pcode and the two checkboxes set prefix. A
 * click on the send button joins prefix, the typed number and pcode into one message body and
 * sends it with two PendingIntents. Receivers created in onPostCreate pick up the sent and
 * delivered broadcasts those intents fire, then show a success screen or a toast. The contact
 * picker can fill the number field instead of typing.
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

public class load_tm extends Activity implements View.OnClickListener  {

	/**
	 * Code appended to the message; set only by the spinner listener and read in onClick.
	 */
	String pcode;
	/**
	 * The SENT and DELIVERED action strings tie the PendingIntents built in onCreate to the
	 * IntentFilters registered in onPostCreate, so both sides must use the same values.
	 */
	String SENT = "SMS_SENT";
	String DELIVERED = "SMS_DELIVERED";
String prefix =  "";
	PendingIntent sentPI;
	PendingIntent deliveredPI;
	BroadcastReceiver smsSentReceiver;
	BroadcastReceiver smsDeliveredReceiver;
	EditText loadPhone;
	/**
	 * Destination of every load SMS; it is null when the preference has never been stored.
	 */
	String gatewayNumber;
	String amount;
	SharedPreferences settings;
	/**
	 * Request code that onActivityResult matches to recognise the picker's reply.
	 */
	private final int CONTACT_PICKER_RESULT = 1001; 

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_load_tm);

		loadPhone = findViewById(R.id.tmobilemobile);
		settings = getSharedPreferences("mmsgateway", MODE_PRIVATE);
		// Read once here, so a gateway number stored later is only seen when this activity is
		// created again.
		gatewayNumber = settings.getString("mmsgateway", null);

		final CheckBox reg = findViewById(R.id.tmobilereg);
		final CheckBox rep = findViewById(R.id.tmobilerep);


		// The two checkboxes act as a radio pair. Unchecking one forces the other on, so prefix is
		// always "" or "REP ". The listeners do not loop because setChecked only notifies when the
		// state actually changes.
		reg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {



			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(reg.isChecked()){
					rep.setChecked(false);
					reg.setChecked(true);
					prefix =  "";
				}
				else{
					rep.setChecked(true);
					prefix = "REP ";
				}
			}
		});
		
		rep.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(rep.isChecked()){
					reg.setChecked(false);
					prefix = "REP ";
				}
				else{
					reg.setChecked(true);
					prefix =   "";
				}
				
			}});

		Button sendLoad = findViewById(R.id.tmobilesendload);
		sendLoad.setOnClickListener(load_tm.this);
		// Both PendingIntents use request code 0 and flags 0; they stay distinct because their
		// Intents carry different actions. The receivers they target are only registered later, in
		// onPostCreate.
		sentPI = PendingIntent.getBroadcast(load_tm.this, 0, new Intent(SENT), 0);
		deliveredPI = PendingIntent.getBroadcast(load_tm.this, 0,
				new Intent(DELIVERED), 0);

		final Spinner gPromo = findViewById(R.id.tmobilespinner);
		gPromo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				// Each branch sets the shown description and validity and the pcode that onClick
				// sends. Amounts from 100 up use a P-prefixed code, so "TM Regular 100" sends
				// "P100" while "TM Regular 60" sends "60".
				TextView info = findViewById(R.id.tmobileinfo);
				TextView expire = findViewById(R.id.tmobileexpire);
				
					
				if(gPromo.getSelectedItem().toString().equals("TM Regular 5")){
					info.setText("₱5 Airtime Load");
					expire.setText("365 Days");
					pcode="5";
				}
				else if(gPromo.getSelectedItem().toString().equals("TM Regular 10")){
					info.setText("₱10 Airtime Load");
					expire.setText("365 Days");
					pcode="10";
				}
				else if(gPromo.getSelectedItem().toString().equals("TM Regular 15")){
					info.setText("₱15 Airtime Load");
					expire.setText("365 Days");
					pcode="15";
				}
				else if(gPromo.getSelectedItem().toString().equals("TM Regular 20")){
					info.setText("₱20 Airtime Load");
					expire.setText("365 Days");
					pcode="20";
				}
				else if(gPromo.getSelectedItem().toString().equals("TM Regular 30")){
					info.setText("₱30 Airtime Load");
					expire.setText("365 Days");
					pcode="30";
				}
				else if(gPromo.getSelectedItem().toString().equals("TM Regular 50")){
					info.setText("₱50 Airtime Load");
					expire.setText("365 Days");
					pcode="50";
				}
				else if(gPromo.getSelectedItem().toString().equals("TM Regular 60")){
					info.setText("₱60 Airtime Load");
					expire.setText("365 Days");
					pcode="60";
				}
			
				else if(gPromo.getSelectedItem().toString().equals("TM Regular 100")){
					info.setText("₱100 Airtime Load");
					expire.setText("365 Days");
					pcode="P100";
				}
				else if(gPromo.getSelectedItem().toString().equals("TM Regular 115")){
					info.setText("₱115 Airtime Load");
					expire.setText("365 Days");
					pcode="P115";
				}
				else if(gPromo.getSelectedItem().toString().equals("TM Regular 150")){
					info.setText("₱150 Airtime Load");
					expire.setText("365 Days");
					pcode="P150";
				}
				
				
				else if(gPromo.getSelectedItem().toString().equals("Go Surf 15")){
					info.setText("100 MB\n30 MB Instagram");
					expire.setText("2 Days");
					pcode="GSURF15";
				}
				else if(gPromo.getSelectedItem().toString().equals("Go Surf 50")){
					info.setText("2 GB data\n1 GB Access of your choice\n1GB GoWifi Access");
					expire.setText("3 Days");
					pcode="GSURF50";
				}
				else{
					info.setText("-");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});


	}
	



	public void callContacts(View view) { 
		// Without READ_CONTACTS this call only asks for it with request code 1 and returns; the
		// picker opens on a later call once the permission is granted.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.READ_CONTACTS},
					1);
		} else {
			// Picking from the Phone data table returns a URI for a single phone row rather than a
			// whole contact.
			Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, 
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI); 

			startActivityForResult(contactPickerIntent, CONTACT_PICKER_RESULT); 
		}
	}

	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		if (resultCode == RESULT_OK) { 
			switch (requestCode) { 
			case CONTACT_PICKER_RESULT: 

				// The last path segment of the returned URI is the picked phone row's _ID, used as
				// the selection argument below.
				String id = data.getData().getLastPathSegment();

				String phoneNumber = "";
				Cursor phone = getContentResolver().query( 
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
						null, 
						ContactsContract.CommonDataKinds.Phone._ID + "=?", 
						new String[]{id}, 
						null); 

				int phoneIdx = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER); 
				// The number is copied only when exactly one row matches the id; otherwise the
				// field is left unchanged.
				if (phone.getCount() == 1) { 
					if (phone.moveToFirst()) { 

						phoneNumber = phone.getString(phoneIdx); 
						// Spaces are stripped to match how onClick normalises the number before
						// sending.
						phoneNumber = phoneNumber.replace(" ", "");
						loadPhone.setText(phoneNumber); 

					} 
				} 
				phone.close();
				break; 

			} 

		} 
	} 

	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		smsSentReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent arg1) {
				// The result code is the one attached when sentPI fires. Only success opens the
				// success screen, the four listed errors show a toast, and any other code gives no
				// feedback.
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
			public void onReceive(Context arg0, Intent arg1) {
				// Delivery reports come through deliveredPI; only OK and CANCELED give feedback.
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

		// These receivers are registered here and unregistered in onDestroy, so the two calls must
		// stay paired. Results arriving while another screen covers this one are still seen.
		registerReceiver(smsSentReceiver, new IntentFilter(SENT));
		registerReceiver(smsDeliveredReceiver, new IntentFilter(DELIVERED));
	}

	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(smsDeliveredReceiver);
		unregisterReceiver(smsSentReceiver);
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.tmobilesendload) {

			// Spaces are removed before the empty check, so a field of only spaces counts as
			// empty.
			if (loadPhone.getText().toString().replace(" ", "").length() == 0) {
				Toast.makeText(this, "Please enter number", Toast.LENGTH_SHORT)
				.show();
			} else {
				try {
					// Example: with rep checked and "Go Surf 50" selected, the body is "REP " +
					// the number + " " + "GSURF50". With reg checked the prefix is empty, so the
					// body starts with the number.
					String number = loadPhone.getText().toString().replace(" ", "");
					// If no spinner item has set pcode yet it is null. The NullPointerException
					// here falls into the catch below, which shows "Load Failed" and sends
					// nothing.
					String packageCode = pcode.toString();
					SmsManager sms = SmsManager.getDefault();
					sms.sendTextMessage(gatewayNumber, null,prefix +  number + " " + packageCode,
							sentPI, deliveredPI);

					// The sending screen opens as soon as the message is handed to SmsManager,
					// before the sent broadcast reports the outcome to smsSentReceiver.
					startActivity(new Intent(this, sending.class));

				} catch (Exception e) {
					// Any exception from building or queuing the message ends here with a toast
					// and a stack trace. The sending screen is not opened, because startActivity
					// comes after the send.
					Toast.makeText(this, "Load Failed", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
		}

	}

}
