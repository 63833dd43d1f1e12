/*
 * Runs once for each load screen, with each row giving the activity, its view-id prefix, one
 * product label from its spinner, and the code that label should send. open saves a gateway in the
 * same "mmsgateway" preferences that menu_main writes, clears the shadow SmsManager's last
 * message, and builds the screen. The helpers find a view by prefix plus name, select a spinner
 * item, and type a number and tap send. send then returns the SMS the screen passed to SmsManager.
 * The tests check the SMS destination and text, the REP and REG prefix boxes, the toasts for
 * missing input, and how the screen reacts to sent and delivery results.
 */
package com.example.mms;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The five load screens, each through its own code: the order, and the branches it rests on. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class load_screensTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        return Arrays.asList(new Object[][] {
                {load_smart.class, "smart", "All Out 30", "AT30"},
                {load_smartbro.class, "bro", "Home Boost 50", "BOOST50"},
                {load_sun.class, "sun", "Text Unli 20", "TU20"},
                {load_tm.class, "tmobile", "TM Regular 100", "P100"},
                {load_tnt.class, "talk", "Saya 99", "SAYA99"},
        });
    }

    private final Class<? extends Activity> screenClass;
    private final String ids, label, code;
    private ActivityController<? extends Activity> controller;
    private Activity screen;

    public load_screensTest(Class<? extends Activity> screenClass, String ids, String label, String code) {
        this.screenClass = screenClass;
        this.ids = ids;
        this.label = label;
        this.code = code;
    }

    private void open(String gateway) {
        // With null, nothing is written, and Robolectric starts each test with empty preferences,
        // so the screen finds no gateway.
        if (gateway != null) {
            // commit writes synchronously, so the value is stored before the screen is built and
            // reads it.
            RuntimeEnvironment.getApplication().getSharedPreferences("mmsgateway", Context.MODE_PRIVATE)
                    .edit().putString("mmsgateway", gateway).commit();
        }
        // The last message is cleared so that a null from send means this test sent nothing.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        controller = Robolectric.buildActivity(screenClass).setup();
        screen = controller.get();
        // Runs the tasks the screen posted to the main looper during setup, so the views are
        // settled before a test reads them.
        shadowOf(getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private <T> T view(String name) {
        // The caller picks the type; a view of another type throws ClassCastException where the
        // result is assigned.
        return (T) screen.findViewById(screen.getResources().getIdentifier(ids + name, "id", screen.getPackageName()));
    }

    private void pick(String product) {
        Spinner spinner = view("spinner");
        for (int i = 0; i < spinner.getCount(); i++) {
            // Selects the item equal to product; if none matches, the selection stays as it was.
            if (spinner.getItemAtPosition(i).equals(product)) {
                spinner.setSelection(i);
            }
        }
        // Spinner selection callbacks are posted, so idling the looper lets the screen react
        // before info is read or a send is tapped.
        shadowOf(getMainLooper()).idle();
    }

    private TextSmsParams send(String number) {
        ((EditText) view("mobile")).setText(number);
        ((View) view("sendload")).performClick();
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    private String nextScreen() {
        // Each call removes the next started activity from the shadow's queue and returns its
        // class name.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Delivers the radio's result code for one of the screen's PendingIntents. On a phone the
     * screen's receivers get the screen itself as their context, so they are called with it here.
     */
    private void radio(PendingIntent result, int resultCode) {
        // The Intent wrapped by the PendingIntent, which is what the radio would broadcast.
        Intent intent = shadowOf(result).getSavedIntent();
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(intent)) {
            // Gives the receiver a pending result carrying resultCode, so getResultCode inside
            // onReceive returns it.
            receiver.setPendingResult(new BroadcastReceiver.PendingResult(resultCode, null, null, 0, true, false, null, 0, 0));
            receiver.onReceive(screen, intent);
        }
    }

    @Test
    public void sendsTheOrderToTheSavedGateway() {
        open("2366");
        pick(label);
        TextSmsParams sms = send("0917 123 4567");
        assertEquals("2366", sms.getDestinationAddress());
        // The spaces are stripped, then a space and the code follow, for example "09171234567
        // AT30" on the smart screen.
        assertEquals("09171234567 " + code, sms.getText());
        assertEquals(sending.class.getName(), nextScreen());
    }

    @Test
    public void everyProductInTheListHasItsCode() {
        open("2366");
        Spinner spinner = view("spinner");
        for (int i = 0; i < spinner.getCount(); i++) {
            pick((String) spinner.getItemAtPosition(i));
            // Info showing "-" means the product has no code; the item's text becomes the failure
            // message.
            assertNotEquals(spinner.getItemAtPosition(i).toString(), "-", ((TextView) view("info")).getText().toString());
        }
    }

    @Test
    public void repAndRegBoxesSetThePrefixAndUntickEachOther() {
        open("2366");
        pick(label);
        CheckBox reg = view("reg"), rep = view("rep");
        // REG is ticked when the screen opens.
        assertTrue(reg.isChecked());
        rep.performClick();
        assertFalse(reg.isChecked());
        // Ticking REP unticks REG and puts "REP " in front of the number.
        assertEquals("REP 0917 " + code, send("0917").getText());
        reg.performClick();
        assertFalse(rep.isChecked());
        // Ticking REG again unticks REP and drops the prefix.
        assertEquals("0917 " + code, send("0917").getText());
    }

    @Test
    public void anEmptyNumberOrNoGatewaySendsNothing() {
        open(null);
        // An empty number sends nothing and shows a toast.
        assertNull(send(""));
        assertEquals("Please enter number", ShadowToast.getTextOfLatestToast());
        // A number with no saved gateway sends nothing either, but shows "Load Failed".
        assertNull(send("0917"));
        assertEquals("Load Failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theRadiosResultsOpenSuccessOrShowAToast() {
        open("2366");
        TextSmsParams sms = send("0917");
        // Takes the sending screen off the queue, so a later nextScreen sees only what the results
        // start.
        nextScreen();
        // The sending screen covers this one before the radio reports, as on a phone.
        controller.pause().stop();
        // Failure codes only show toasts, and they start no screen.
        radio(sms.getSentIntent(), SmsManager.RESULT_ERROR_RADIO_OFF);
        assertEquals("Radio off", ShadowToast.getTextOfLatestToast());
        radio(sms.getSentIntent(), SmsManager.RESULT_ERROR_GENERIC_FAILURE);
        assertEquals("Generic Failure", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A successful sent result opens the success screen.
        radio(sms.getSentIntent(), Activity.RESULT_OK);
        assertEquals(success.class.getName(), nextScreen());
        // Delivery results show toasts for both OK and cancelled.
        radio(sms.getDeliveryIntent(), Activity.RESULT_OK);
        assertEquals("SMS Delivered", ShadowToast.getTextOfLatestToast());
        radio(sms.getDeliveryIntent(), Activity.RESULT_CANCELED);
        assertEquals("SMS Not delivered", ShadowToast.getTextOfLatestToast());
    }
}
