/*
 * Robolectric tests of how NotificationStore reads and clears notifications kept in the default
 * shared preferences. Each test writes preferences directly, either the comma-separated id list
 * under "Notifications" or Base64 serialized data under "Notification." plus the id, then checks
 * what the store returns.
 */
package com.norlanex.simpleandroidnotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    /** Writes an entry as the library's callers do: Base64 of the Java serialized bytes. */
    private void store(int id, Serializable value) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        // commit() writes synchronously, so the store reads the entry as soon as this method
        // returns.
        prefs.edit().putString("Notification." + id, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).commit();
    }

    @Test
    public void listsIdsSkippingBadTokensAndKeepingDuplicates() {
        // With no id list stored, the store returns an empty list rather than null.
        assertTrue(NotificationStore.getNotificationIds(context).isEmpty());
        // The token "x" is not a number and is dropped; the repeated 3 stays, giving 3, 3, 5.
        prefs.edit().putString("Notifications", "3,x,3,5").commit();
        assertEquals(Arrays.asList(3, 3, 5), NotificationStore.getNotificationIds(context));
    }

    @Test
    public void removesEveryCopyOfTheIdAndItsData() throws Exception {
        prefs.edit().putString("Notifications", "3,5,3").commit();
        store(3, new NotificationData());
        // Both copies of 3 leave the list, leaving only 5, and the stored data for 3 is removed as
        // well.
        NotificationStore.removeNotification(context, 3);
        assertEquals(Arrays.asList(5), NotificationStore.getNotificationIds(context));
        assertFalse(prefs.contains("Notification.3"));
    }

    @Test
    public void loadsStoredData() throws Exception {
        store(7, new NotificationData());
        assertTrue(NotificationStore.getNotification(context, 7) instanceof NotificationData);
    }

    @Test
    public void missingCorruptOrWrongTypeDataLoadsAsNull() throws Exception {
        assertNull(NotificationStore.getNotification(context, 1));
        // This text does not decode to serialized object bytes, so loading yields null.
        prefs.edit().putString("Notification.1", "not serialized").commit();
        assertNull(NotificationStore.getNotification(context, 1));
        // A String deserializes without error but is not NotificationData, so it also loads as
        // null.
        store(1, "a string");
        assertNull(NotificationStore.getNotification(context, 1));
    }
}
