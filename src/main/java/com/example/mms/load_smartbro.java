/*
 * A screen that sends a load request by SMS to a gateway number kept in the "mmsgateway" shared
 * preferences. The user types or picks a phone number, picks a package from the spinner, which
 * fills the info and expiry text and sets pcode, and ticks one of two boxes that set prefix. A tap
 * on the send button joins prefix, number and pcode into one text, sends it with sentPI and
 * deliveredPI, and opens the sending screen. The two receivers registered in onPostCreate report
 * the result, opening the success screen once the send succeeds, and onDestroy unregisters them.
 */
package com.example.mms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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

public class load_smartbro extends Activity implements View.OnClickListener{

	/**
	 * Request code passed by callContacts and matched in onActivityResult, so only results from
	 * the contact picker fill the number field.
	 */
	private static final int CONTACT_PICKER_RESULT = 1001; 
	/**
	 * Read once in onCreate; it is null when no "mmsgateway" entry has been saved, and it is then
	 * passed to sendTextMessage as the destination unchanged.
	 */
	String gatewayNumber;
	SharedPreferences settings;
	EditText loadPhone;
	/**
	 * Package code sent after the number; it stays null until the spinner first reports a
	 * selection.
	 */
	String pcode;
	String prefix="";
	/**
	 * Action names shared by the PendingIntents built in onCreate and the IntentFilters in
	 * onPostCreate; both sides must use the same strings for the broadcasts to reach the
	 * receivers.
	 */
	String SENT = "SMS_SENT";
	String DELIVERED = "SMS_DELIVERED";
	
	/**
	 * Created in onCreate and handed to every sendTextMessage call, so each send reports back
	 * through smsSentReceiver and smsDeliveredReceiver.
	 */
	PendingIntent sentPI, deliveredPI;
	BroadcastReceiver smsSentReceiver, smsDeliveredReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_load_smartbro);
		
		
		loadPhone = findViewById(R.id.bromobile);
		// The same key names both the preferences file and the entry inside it.
		settings = getSharedPreferences("mmsgateway", Context.MODE_PRIVATE);
	    gatewayNumber = settings.getString("mmsgateway",null);
	    
	    
	    
	    // Final so the anonymous listeners below can read and set both boxes.
	    final CheckBox reg = findViewById(R.id.broreg);
	    final CheckBox rep = findViewById(R.id.brorep);
        reg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	// Register and REP act as one pair: checking either one unchecks the other, and
            	// unchecking either one checks the other. prefix holds the matching text, "REP " or
            	// "", and starts as "".
            	if(reg.isChecked()){
            		rep.setChecked(false);
            		reg.setChecked(true);
            		prefix = "";
            	}
            	else{
            		rep.setChecked(true);
            		prefix = "REP ";
            		
            	}
            }
         });
        
        rep.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	// This listener mirrors the one on reg, so prefix always follows whichever box is
            	// checked, whichever box was touched.
            	if(rep.isChecked()){
            		reg.setChecked(false);
            		prefix = "REP ";
            	}else{
            		reg.setChecked(true);
            		prefix = "";
            	}
            }
         });
        
        
        // The activity itself handles the click; onClick checks the view id before acting.
        Button sendLoad = findViewById(R.id.brosendload);
        sendLoad.setOnClickListener(this);
        
        // Both use request code 0 but carry different actions, so they remain two separate
        // broadcasts and each reaches only the receiver filtered on its action.
        sentPI = PendingIntent.getBroadcast(this, 0, new Intent(SENT), 0);
		deliveredPI = PendingIntent.getBroadcast(this, 0, new Intent(DELIVERED), 0);
		
        
        // Final so the listener can read the current item; the item text, not the position,
        // chooses the package.
        final Spinner spinner = findViewById(R.id.brospinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			TextView info = findViewById(R.id.broinfo);
			TextView expire = findViewById(R.id.broexpire);
			
			// Each branch matches one exact item label and sets three things together: the
			// description, the validity period and pcode. For example, "Home Boost 50" gives "3
			// Days" and BOOST50, so the message sent later ends in "BOOST50".
			if(spinner.getSelectedItem().toString().equals("Giga Surf 50")){
				info.setText("1GB mobile data" +"\n" +"1GB/day of Video for YouTube," +"\n"+"iFlix, iWant TV, NBA, Cignal TV " +"\n"+"Unlimited texts to all networks");
				expire.setText("3 Days");
				pcode = "GIGA50";
			}
			else if(spinner.getSelectedItem().toString().equals("Giga Surf 99")){
				info.setText("2GB Data" +"\n" +"1GB/day (7GB) for YouTube," +"\n"+"iFlix, iWant TV, NBA, Cignal TV" + "\n" + "FREE 1GB more for VIDEO");
				expire.setText("7 Days");
				pcode = "GIGA99";
			}
			else if(spinner.getSelectedItem().toString().equals("Giga Surf 299")){
				info.setText("4GB Data"  +"\n" +"1GB/day (30GB) for YouTube," +"\n"+"iFlix, iWant TV, NBA, Cignal TV");
				expire.setText("30 Days");
				pcode = "GIGA299";
			}
			else if(spinner.getSelectedItem().toString().equals("Giga Surf 799")){
				info.setText("4.5GB" +"\n" +"1.1GB for iflix, Spinnr," +"\n"+" YouTube, Vimeo, Dailymotion & Dubsmash");
				expire.setText("30 Days");
				pcode = "GIGA799";
			}
			else if(spinner.getSelectedItem().toString().equals("Giga Surf 999")){
				info.setText("5GB" +"\n" +"1.1GB for iflix, Spinnr," +"\n"+" YouTube, Vimeo, Dailymotion & Dubsmash");
				expire.setText("60 Days");
				pcode = "GIGA999";
			}
			else if(spinner.getSelectedItem().toString().equals("Home Boost 15")){
				info.setText("1GB data (must be loaded with " +"\n" +" Giga Surf 50 or Surf Max Plus loads of Smart Bro " +"\n"+" or Home Boost 50 and above, " +"\n"+" with at least 250MB data left)");
				expire.setText("1 Day");
				pcode = "BOOST15";
			}
			else if(spinner.getSelectedItem().toString().equals("Home Boost 50")){
				info.setText("1GB data " +"\n" +" 300MB for Youtube " +"\n"+" UNLI SMS to all network");
				expire.setText("3 Days");
				pcode = "BOOST50";
			}
			else if(spinner.getSelectedItem().toString().equals("Home Boost 100")){
				info.setText("3GB data");
				expire.setText("1 Day");
				pcode = "BOOST100";
			}
			else if(spinner.getSelectedItem().toString().equals("Home Boost 349")){
				info.setText("10GB data");
				expire.setText("10 Days");
				pcode = "BOOST349";
			}
			else if(spinner.getSelectedItem().toString().equals("Home Boost 599")){
				info.setText("15GB data");
				expire.setText("30 Days");
				pcode = "BOOST599";
			}			
			else if(spinner.getSelectedItem().toString().equals("Surf Max 50")){
				info.setText("800MB/day");
				expire.setText("1 Day");
				pcode = "SURFMAX50";
			}
			else if(spinner.getSelectedItem().toString().equals("Surf Max 85")){
				info.setText("800MB/day");
				expire.setText("2 Days");
				pcode = "SURFMAX85";
			}
			else if(spinner.getSelectedItem().toString().equals("Surf Max 200")){
				info.setText("800MB/day");
				expire.setText("5 Days");
				pcode = "SURFMAX200";
			}
			else if(spinner.getSelectedItem().toString().equals("Surf Max 250")){
				info.setText("800MB/day");
				expire.setText("7 Days");
				pcode = "SURFMAX250";
			}
			else if(spinner.getSelectedItem().toString().equals("Surf Max 500")){
				info.setText("800MB/day");
				expire.setText("15 Days");
				pcode = "SURFMAX500";
			}
			else if(spinner.getSelectedItem().toString().equals("Surf Max 995")){
				info.setText("800MB/day");
				expire.setText("30 Days");
				pcode = "SURFMAX995";
			}
			else{
				info.setText("-");
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		    // Do nothing.
		}
		});
	}
	
	/**
	 * Takes a View so it can be bound as a click handler from the layout; it opens the
	 * phone-number picker, whose result arrives in onActivityResult under CONTACT_PICKER_RESULT.
	 */
	public void callContacts(View view) {
		Intent intent = new Intent(Intent.ACTION_PICK,
		         ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
		 startActivityForResult(intent, CONTACT_PICKER_RESULT);
		
	}
	
	/**
	 * Only the picker's request code is handled, and only when the user picked a row; a cancelled
	 * pick leaves the number field as it was.
	 */
	@Override
	  protected void onActivityResult(int reqCode, int resultCode, Intent data) {
	    switch (reqCode) {
	    case (CONTACT_PICKER_RESULT):
	      if (resultCode == Activity.RESULT_OK) {
	        // Get the URI that points to the selected contact
	        Uri contactUri = data.getData();

	        // Look up the picked phone row by its id
	        String outgoingid = contactUri.getLastPathSegment();
			// The returned URI ends in the row id of the picked phone entry, so the query filters
			// Phone._ID on that id to read back its NUMBER column.
			String selection = ContactsContract.CommonDataKinds.Phone._ID + "=?";

			String[] selectionArgs = new String[]{outgoingid}; 
	        
	        // The query returns a Cursor that points to the selected contact
	        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
	            null, selection, selectionArgs, null);
	        // If exactly one row matched, get the phone number
	        int phoneNumberColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
	        // The number is copied only when exactly one row matches; zero or several rows leave
	        // the field unchanged, but the cursor is still closed below.
	        if (cursor.getCount() == 1 && cursor.moveToFirst()) {
	            String contactNumber = cursor.getString(phoneNumberColumnIndex);
	            // Spaces are removed here to match onClick, which strips spaces again before
	            // sending.
	            contactNumber = contactNumber.replace(" ","");
	            loadPhone.setText(contactNumber);
	        }
	        cursor.close();
	        
	      }
	      break;
	    }
	  }
	
	@Override
	public void onPostCreate(Bundle savedInstanceState){
		super.onPostCreate(savedInstanceState);
		// The receivers are built once and registered under the SENT and DELIVERED
		// actions that sentPI and deliveredPI carry.
		smsSentReceiver = new BroadcastReceiver(){
	        @Override
	        public void onReceive(Context context, Intent intent) {
	            // The result code set by the SMS system for the send; codes not listed here
	            // produce no message.
	            switch (getResultCode()){
	                case Activity.RESULT_OK:
	                	// Only a successful send opens the success screen; each failure code shows
	                	// a short toast and the user stays on this screen.
	                	context.startActivity(new Intent(getApplicationContext(),success.class));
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

	    smsDeliveredReceiver = new BroadcastReceiver(){
	        @Override
	        public void onReceive(Context context, Intent intent) {
	            // Delivery reports arrive separately from the send result, so this toast can
	            // appear after the success screen is already open.
	            switch (getResultCode()){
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
	    


		// Registered after onCreate has built sentPI and deliveredPI and before any tap on the
		// send button can start a send.
		registerReceiver(smsSentReceiver, new IntentFilter(SENT));
		registerReceiver(smsDeliveredReceiver, new IntentFilter(DELIVERED));

	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// Unregistering here pairs with the registration in onPostCreate. The receivers stay
		// registered while the sending and success screens cover this one.
		unregisterReceiver(smsDeliveredReceiver);
		unregisterReceiver(smsSentReceiver);
	}
	
	@Override
	public void onClick(View v){
		
		// Only the send button is registered with this listener, so any other view id does
		// nothing.
		if(v.getId()==R.id.brosendload){
			// Spaces are removed before the length is measured.
			int length = loadPhone.getText().toString().replace(" ","").length();
			// An empty field, or one holding only spaces, stops here before anything is sent.
			if( length == 0){
				Toast.makeText(this, "Please enter number", Toast.LENGTH_SHORT).show();
			}
			else{
				
				try{
					String number = loadPhone.getText().toString().replace(" ","");
					// Calling toString on a null pcode throws, which the catch below turns into
					// the "Load Failed" toast, so no SMS goes out before a package has been
					// selected.
					String packageCode = pcode.toString();
					SmsManager smsManager = SmsManager.getDefault();
					// The gateway receives prefix, the number with spaces removed, one space, then
					// the package code; for example "REP 12 345" with GIGA50 gives "REP 12345
					// GIGA50". Any exception here, including a null pcode or a null gateway
					// number, ends in the "Load Failed" toast.
					smsManager.sendTextMessage(gatewayNumber, null, prefix+number + " "+ packageCode, sentPI, deliveredPI);
					// Opens the sending screen straight after the send is handed to SmsManager,
					// without waiting for the sent broadcast; that later result opens the success
					// screen or shows a toast.
					startActivity(new Intent(this,sending.class)); 
				}catch (Exception e) {
					Toast.makeText(this, "Load Failed", Toast.LENGTH_LONG).show();
		    		e.printStackTrace();
		    }

				
				
			}
		}
	}
}
