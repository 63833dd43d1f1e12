/*
 * Opens menu_dealer and taps each of its four buttons in turn. For each click it builds the
 * activity that was started from its Intent and checks the title that activity shows, pairing
 * titles[i] with buttons[i]. The target class is taken from the Intent and loaded with
 * Class.forName, so the test names none of the dealer screens.
 */
package com.example.mms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class menu_dealerTest {

    @Test
    public void eachButtonOpensItsOwnTitledScreen() throws Exception {
        menu_dealer menu = Robolectric.buildActivity(menu_dealer.class).setup().get();
        int[] buttons = {R.id.reg_Retailer, R.id.reg_Dealer, R.id.btnTransferAC, R.id.btnSmartLoadwallet};
        String[] titles = {"Register Retailer", "Register Dealer", "Transfer AC", "Smart Loadwallet"};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(menu).getNextStartedActivity();
            Class<? extends Activity> screen =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The screen is built from the click's own Intent, as the system would start it.
            assertEquals(titles[i], Robolectric.buildActivity(screen, next).setup().get().getTitle());
        }
    }
}
