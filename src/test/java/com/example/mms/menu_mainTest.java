/*
 * Starts menu_main from the package's launch intent, which also checks that the launcher opens
 * this activity, and then drives its buttons. One test saves a gateway, checks that a fresh launch
 * shows it, then opens the smart screen from the menu's Intent and checks that its SMS goes to the
 * saved number. The other checks that each of six buttons starts the matching class, paired by
 * index.
 */
package com.example.mms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class menu_mainTest {

    /** Starts the app as the launcher does. */
    private menu_main launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent must point at menu_main, or the rest of the test is not a real app
        // start.
        assertEquals(menu_main.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(menu_main.class, launcher).setup().get();
    }

    @Test
    public void aLoadScreenOpenedAfterSavingSendsToTheSavedGateway() {
        // Cleared so the SMS checked below can only come from this test.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        menu_main menu = launch();
        ((EditText) menu.findViewById(R.id.gateway)).setText("4455");
        menu.findViewById(R.id.btnSaveGateway).performClick();
        // A second, new menu reads the value back from the preferences rather than from the first
        // menu's field.
        assertEquals("4455", ((EditText) launch().findViewById(R.id.gateway)).getText().toString());

        menu.findViewById(R.id.btnSmart).performClick();
        // Built from the Intent the menu started, so the screen opens the way the menu click
        // opened it.
        load_smart screen = Robolectric.buildActivity(load_smart.class, shadowOf(menu).getNextStartedActivity())
                .setup().get();
        ((EditText) screen.findViewById(R.id.smartmobile)).setText("09171234567");
        screen.findViewById(R.id.smartsendload).performClick();
        assertEquals("4455", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
    }

    @Test
    public void eachButtonOpensItsScreen() {
        menu_main menu = launch();
        int[] buttons = {R.id.btnSmart, R.id.btnSmartBro, R.id.btnSun, R.id.btnTM, R.id.btnTNT, R.id.btnDealer};
        Class<?>[] screens = {load_smart.class, load_smartbro.class, load_sun.class, load_tm.class, load_tnt.class,
                menu_dealer.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            // Each click adds one started activity, and this call takes it off the queue.
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
