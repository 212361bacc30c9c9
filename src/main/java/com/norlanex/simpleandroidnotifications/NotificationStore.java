package com.norlanex.simpleandroidnotifications;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All state lives in the default shared preferences, so every method reads it afresh and holds
 * nothing between calls.
 */
public class NotificationStore {

    /**
     * Gets a list of all identifiers of notifications that have been scheduled.
     * @param context - application context
     * @return List of notification identifiers.
     */
    public static List<Integer> getNotificationIds(Context context) {

        // See if we've stored a list of notifications in the shared preferences.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Ids are stored under the "Notifications" key as a comma-joined list, and each
        // notification's serialized data is stored under "Notification." plus its id; both keys
        // must stay in step.
        String notification_list = prefs.getString("Notifications", null);

        // If there are no notifications, return an empty list.
        if (notification_list == null)
            return new ArrayList<Integer>();

        // Parse the list of notifications that have been scheduled. This is a comma-separated
        // list of ints.
        List<Integer> ids = new ArrayList<Integer>();
        // split(",") on an empty stored string yields one empty token, which fails to parse and is
        // skipped, so an empty list round-trips to no ids. Duplicates are kept as stored.
        for (String id : notification_list.split(",")) {
            try {
                ids.add(Integer.parseInt(id));
            } catch (NumberFormatException ex) {
                // Skip entries that are not valid integers.
            }
        }
        // The returned list is a new mutable list that the caller may change without affecting
        // storage.
        return ids;
    }


    /**
     * Removes a notification identifier.
     * @param context - application context
     * @param id - notification identifier
     */
    public static void removeNotification(Context context, int id) {

        // Get the current list of notifications.
        List<Integer> ids = getNotificationIds(context);

        // If there are no notifications, there is nothing to remove.
        if (ids.size() == 0)
            return;

        // Remove the specified notification identifier.
        ids.removeAll(Arrays.asList(id));

        // Get a shared preferences editor.
        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(context).edit();

        // Store the updated list of notifications.
        e.putString("Notifications", TextUtils.join(",", ids));

        // Remove the notification entry.
        e.remove("Notification." + id);

        // Save changes.
        e.apply();
    }

    /**
     * Retrieves notification data stored in the shared preferences file.
     * @param context - application context
     * @param id - notification identifier
     * @return the notification data, or null if it is missing or cannot be read
     */
    public static NotificationData getNotification(Context context, int id) {

        // Get the shared preferences manager.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // See if we have a notification.
        if (!prefs.contains("Notification." + id))
            return null;

        // Get the information from our shared preferences file.
        String notif_to_load = prefs.getString("Notification." + id, null);

        // Convert that to the object store for our serialized data.
        try {
            // Any failure to deserialize, including a wrong type in the cast, yields null, the
            // same as a missing entry, so callers cannot tell corrupt data from absent data.
            return (NotificationData)ObjectSerializer.deserialize(notif_to_load);
        } catch (Exception ex) {
            return null;
        }
    }

}
