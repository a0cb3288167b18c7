/*
 * Writes an object with ObjectOutputStream and reads it back with ObjectInputStream. Both methods
 * catch every exception and print it, so failures never reach the caller: save gives no sign, and
 * restore gives null. The object and everything it references must be Serializable, and the reader
 * needs the same classes.
 */
package com.example.module.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Java serialization of an object to a file and back.
 */
public class BaseUtils {

    /**
     * The object stored at path, or null when the file is missing or cannot be read.
     */
    public static Object restoreObject(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        // try-with-resources closes the stream even when reading fails.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveObject(String path, Object obj) {
        File file = new File(path);
        // Creates any missing parent directories; the result is ignored, and a problem left over
        // shows up as an exception from the stream.
        file.getParentFile().mkdirs();
        // FileOutputStream replaces any existing content of the file.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
