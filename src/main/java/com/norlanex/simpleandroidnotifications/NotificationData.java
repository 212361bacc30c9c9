package com.norlanex.simpleandroidnotifications;

import java.io.Serializable;

/**
 * The serialized data of one scheduled notification, stored under "Notification." plus its id.
 */
public class NotificationData implements Serializable {
}
