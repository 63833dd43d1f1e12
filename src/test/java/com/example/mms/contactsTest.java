/*
 * Runs once for each load screen, taking three values from each row of screens(): the activity
 * class, the prefix of its view ids, and whether a tap made without READ_CONTACTS should request
 * that permission. Before each test, a fake contacts provider is registered under
 * ContactsContract.AUTHORITY, the screen is built, and its number field is set to "0999". The
 * tests tap the contacts button, grant the permission where they need it, and feed picker results
 * back through ShadowActivity. They then check what ends up in the number field.
 */
package com.example.mms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Arrays;
import java.util.List;

/** Picking the customer's number from the phone's contacts, in each load screen. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class contactsTest {

    /**
     * Stands in for the phone's contacts, which belong to the phone and not to the app: answers
     * the Phone query with the rows whose _ID is the one asked for.
     */
    public static class phone_contacts extends ContentProvider {
        /**
         * One contact: _ID 7 with a number containing spaces, which the screen must strip. Any
         * other id, such as 8, matches no row and gives an empty cursor.
         */
        Object[][] rows = {{7L, "0917 123 4567"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {Phone._ID, Phone.NUMBER});
            for (Object[] row : rows) {
                // The comparison is done on strings because selection arguments are strings. Only
                // selectionArgs[0] is read, so a row matches only when the screen passes the
                // picked id as the first argument.
                if (row[0].toString().equals(selectionArgs[0])) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        /**
         * The remaining operations return neutral values; only query yields data.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * The "{0}" name labels each run with its activity class.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        // The load_smartbro row is the one screen expected to open the picker at once, without
        // first asking for READ_CONTACTS.
        return Arrays.asList(new Object[][] {
                {load_smart.class, "smart", true},
                {load_smartbro.class, "bro", false},
                {load_sun.class, "sun", true},
                {load_tm.class, "tmobile", true},
                {load_tnt.class, "talk", true},
        });
    }

    private final Class<? extends Activity> screenClass;
    private final String ids;
    private final boolean asksForPermission;
    private Activity screen;
    private EditText number;

    public contactsTest(Class<? extends Activity> screenClass, String ids, boolean asksForPermission) {
        this.screenClass = screenClass;
        this.ids = ids;
        this.asksForPermission = asksForPermission;
    }

    @Before
    public void open() {
        // The provider is registered before the screen is built, so any contacts query the screen
        // makes reaches it.
        Robolectric.setupContentProvider(phone_contacts.class, ContactsContract.AUTHORITY);
        screen = Robolectric.buildActivity(screenClass).setup().get();
        // The id is found by name, for example "smart" plus "mobile" gives smartmobile. The value
        // "0999" is what the cancel test expects to survive.
        number = screen.findViewById(screen.getResources().getIdentifier(ids + "mobile", "id", screen.getPackageName()));
        number.setText("0999");
    }

    /** Taps the contacts button; returns the picker it opened, if any. */
    private IntentForResult tapContacts() {
        screen.findViewById(screen.getResources().getIdentifier(ids + "contacts", "id", screen.getPackageName()))
                .performClick();
        // Returns null if the tap started nothing for a result.
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    /**
     * Sends the picker's result back as the screen's result handler would receive it. The data Uri
     * is the Phone row id appended to Phone.CONTENT_URI, for example .../phones/7.
     */
    private void pick(IntentForResult picker, int resultCode, long phoneId) {
        shadowOf(screen).receiveResult(picker.intent, resultCode,
                new Intent().setData(ContentUris.withAppendedId(Phone.CONTENT_URI, phoneId)));
    }

    @Test
    public void aPickedContactFillsTheNumberWithoutSpaces() {
        // The permission is granted first, so the tap opens the picker instead of a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        IntentForResult picker = tapContacts();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(Phone.CONTENT_URI, picker.intent.getData());
        pick(picker, Activity.RESULT_OK, 7);
        // Row 7's "0917 123 4567" arrives with its spaces removed.
        assertEquals("09171234567", number.getText().toString());
    }

    @Test
    public void withoutReadContactsTheFirstTapOnlyAsksForIt() {
        IntentForResult opened = tapContacts();
        if (asksForPermission) {
            // On these screens the tap starts the permission request, and the request uses this
            // action.
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", opened.intent.getAction());
            assertArrayEquals(new String[] {Manifest.permission.READ_CONTACTS},
                    shadowOf(screen).getLastRequestedPermission().requestedPermissions);
            // The same tap started nothing else, so no picker follows the request.
            assertNull(shadowOf(screen).getNextStartedActivityForResult());
        } else {
            assertEquals(Intent.ACTION_PICK, opened.intent.getAction());
        }
    }

    @Test
    public void aCancelledPickOrOneMatchingNoRowLeavesTheNumber() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        IntentForResult picker = tapContacts();
        // A cancelled result, then an OK result for id 8, which has no row; neither may change
        // "0999".
        pick(picker, Activity.RESULT_CANCELED, 7);
        pick(picker, Activity.RESULT_OK, 8);
        assertEquals("0999", number.getText().toString());
    }
}
