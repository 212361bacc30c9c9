package com.norlanex.simpleandroidnotifications;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * Turns the stored Base64 text of an object's Java serialized bytes back into the object.
 */
public class ObjectSerializer {

    /**
     * Returns whatever class was serialized, so callers must check the type. Invalid Base64 throws
     * IllegalArgumentException, not IOException.
     */
    public static Object deserialize(String str) throws IOException, ClassNotFoundException {
        try (ObjectInputStream in = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)))) {
            return in.readObject();
        }
    }
}
