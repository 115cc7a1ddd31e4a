/*
 * Checks BlockStorage both through page calls and through the static readStored that other plugins
 * read. Set, get and remove round-trip a token. A value that is not text is refused with
 * STORAGE_ARGUMENT, and nothing is stored.
 */
package com.dradavan.blockchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.getcapacitor.JSObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlockStoragePluginTest {
    @Test
    public void pageSavesReadsAndRemovesItsTokenWhichTheOtherPartsRead() {
        Page page = Page.start();
        assertTrue(page.call("BlockStorage", "set", "{\"key\":\"token\",\"value\":\"abc\"}").optBoolean("success"));
        assertEquals("abc", page.call("BlockStorage", "get", "{\"key\":\"token\"}").optJSONObject("data").optString("value"));
        assertEquals("abc", BlockStoragePlugin.readStored(page.activity, "token"));

        assertTrue(page.call("BlockStorage", "remove", "{\"key\":\"token\"}").optBoolean("success"));
        // After remove, get answers with a value of JSONObject.NULL rather than an absent key,
        // while readStored gives Java null.
        assertEquals(JSONObject.NULL, page.call("BlockStorage", "get", "{\"key\":\"token\"}").optJSONObject("data").opt("value"));
        assertNull(BlockStoragePlugin.readStored(page.activity, "token"));
    }

    @Test
    public void aValueWithoutKeyOrTextIsRefused() {
        Page page = Page.start();
        // The value is a number, not text, so the call fails even though the key is valid.
        JSObject answer = page.call("BlockStorage", "set", "{\"key\":\"token\",\"value\":5}");
        assertFalse(answer.optBoolean("success"));
        assertEquals("STORAGE_ARGUMENT", answer.optJSONObject("error").optString("code"));
        assertNull(BlockStoragePlugin.readStored(page.activity, "token"));
    }
}
