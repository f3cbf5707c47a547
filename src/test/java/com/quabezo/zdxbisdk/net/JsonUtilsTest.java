/*
 * Checks how JsonUtils reads a server reply: getRC holds for rc 0 but not for rc 3 or a missing
 * rc, getRCValue gives -1 for non-JSON or null input, and getMsg gives null when msg is absent.
 */
package com.quabezo.zdxbisdk.net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    @Test
    public void readsServerReplies() {
        assertTrue(JsonUtils.getRC("{\"rc\":0}"));
        assertFalse(JsonUtils.getRC("{\"rc\":3}"));
        assertFalse(JsonUtils.getRC("{\"msg\":\"ok\"}"));
        assertEquals(3, JsonUtils.getRCValue("{\"rc\":3}"));
        assertEquals(-1, JsonUtils.getRCValue("<html>"));
        assertEquals(-1, JsonUtils.getRCValue(null));
        assertEquals("unknown code", JsonUtils.getMsg("{\"rc\":3,\"msg\":\"unknown code\"}"));
        assertNull(JsonUtils.getMsg("{\"rc\":3}"));
    }
}
