/*
 * Checks SPTool's preferences store with one round trip: init binds it to a named file on the
 * Robolectric application, and values of each type are then written and read back. Passing false
 * as the last argument to getString returns the stored form as it is.
 */
package com.example.module.common.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class SPToolTest {

    /** Strings are stored DES-encrypted and read back decrypted; other types are stored as they are. */
    @Test
    public void valuesRoundTrip() {
        // init must run before any put or get, because every later call goes through the file it
        // opens.
        SPTool.init(RuntimeEnvironment.getApplication(), "sp_test");
        SPTool.putString("account", "学员 student");
        SPTool.putString("plain", "text", false);
        SPTool.putInt("page", 3);
        SPTool.putBoolean("remember", true);

        // Read raw, the value written without the false flag differs from its text; read with the
        // default getter, it comes back whole.
        assertNotEquals("学员 student", SPTool.getString("account", "", false));
        assertEquals("学员 student", SPTool.getString("account", ""));
        assertEquals("text", SPTool.getString("plain", "", false));
        assertEquals("none", SPTool.getString("missing", "none"));
        assertEquals(3, SPTool.getInt("page", 0));

        // After remove, the getter returns the given default, so false here shows that the key is
        // gone.
        SPTool.remove("remember");
        assertFalse(SPTool.getBoolean("remember", false));
    }
}
