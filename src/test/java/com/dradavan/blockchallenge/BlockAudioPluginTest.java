/*
 * Robolectric tests of the BlockAudio plug-in's audio focus, driven through the page. Once focus
 * is granted, a request reports it held without asking the audio manager again. Focus is lost to a
 * focus loss, to going to the background or to noisy output. Each loss is reported as an
 * audioFocusChanged event with its reason.
 */
package com.dradavan.blockchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;

import com.getcapacitor.JSObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlockAudioPluginTest {
    /**
     * Calls a BlockAudio method with no arguments and reads data.granted from the answer.
     */
    private static boolean granted(Page page, String method) {
        return page.call("BlockAudio", method, "{}").optJSONObject("data").optBoolean("granted");
    }

    /**
     * The most recent audioFocusChanged event; the list must not be empty.
     */
    private static JSObject lastEvent(Page page) {
        List<JSObject> events = page.events("audioFocusChanged");
        return events.get(events.size() - 1);
    }

    @Test
    public void focusIsHeldUntilLostOrAbandonedAndThenAskedForAgain() {
        Page page = Page.start();
        AudioManager audio = (AudioManager) page.activity.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(granted(page, "requestFocus"));
        // The shadow would refuse the next request, yet the call still reports granted, so focus
        // already held is not asked for again.
        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        assertTrue(granted(page, "requestFocus"));

        page.focusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(lastEvent(page).optBoolean("granted"));
        assertEquals("loss", lastEvent(page).optString("reason"));
        // After the loss the request does reach the audio manager, which gives the refusal queued
        // earlier.
        assertFalse(granted(page, "requestFocus"));

        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        assertTrue(granted(page, "requestFocus"));
        assertTrue(page.call("BlockAudio", "abandonFocus", "{}").optBoolean("success"));
        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        // After abandoning, focus is no longer held, so this request is asked for and refused.
        assertFalse(granted(page, "requestFocus"));
    }

    @Test
    public void inTheBackgroundFocusIsNeitherHeldNorAskedFor() {
        Page page = Page.start();
        assertTrue(granted(page, "requestFocus"));
        page.pause();
        assertEquals("background", lastEvent(page).optString("reason"));
        // While paused, a request is refused, and even a focus gain still reports not granted;
        // resuming allows requests again.
        assertFalse(granted(page, "requestFocus"));
        page.focusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(lastEvent(page).optBoolean("granted"));
        page.resume();
        assertEquals("foreground", lastEvent(page).optString("reason"));
        assertTrue(granted(page, "requestFocus"));
    }

    @Test
    public void noisyOutputReportsFocusAsNotGranted() {
        Page page = Page.start();
        assertTrue(granted(page, "requestFocus"));
        // Output becoming noisy ends focus just as a loss does.
        page.broadcast(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        assertEquals("noisy", lastEvent(page).optString("reason"));
        assertFalse(lastEvent(page).optBoolean("granted"));
    }
}
