/*
 * Exercises the BlockRewarded plugin's rewarded and interstitial ads through Page. A show needs a
 * 64-character attempt, a player id, an ad unit and a stored token. The test posts it and advances
 * the main-looper clock by LOAD, and the answer then carries earned and mode. An earned reward
 * leaves a receipt in BlockStorage under "rewardedReceipt:" plus the player id until acknowledge
 * removes it, and while the receipt stands, other attempts are refused. Further tests cover load
 * error codes, cancel, timeout, account change, preload, the reasons an interstitial is held back,
 * and privacy options.
 */
package com.dradavan.blockchallenge;

import static com.dradavan.blockchallenge.Page.code;
import static com.dradavan.blockchallenge.Page.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.getcapacitor.JSObject;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlockRewardedPluginTest {
    /**
     * Earns with mode test. INTERSTITIAL_TEST passed to show fails as AD_INVALID_REQUEST.
     */
    private static final String TEST_UNIT = "ca-app-pub-3940256099942544/5224354917";
    private static final String INTERSTITIAL_TEST = "ca-app-pub-3940256099942544/1033173712";
    private static final String PRODUCTION = "ca-app-pub-0000000000000000/0000000000";
    private static final String PLAYER = "0123abcd-0000-4000-8000-00000000beef";
    /**
     * Attempts are 64 characters; a three-character attempt is refused as AD_CONFIGURATION.
     */
    private static final String ATTEMPT = "a".repeat(64);
    private static final String OTHER_ATTEMPT = "b".repeat(64);
    /**
     * Clock step used after each show or preload so the ad can load and, with the page resumed,
     * play to its end.
     */
    private static final long LOAD = n3.g_2.ROUND_TRIP;

    /**
     * Stores a token first, because a show without one fails with AD_STORAGE.
     */
    private static Page start() {
        Page page = Page.start();
        page.call("BlockStorage", "set", "{\"key\":\"token\",\"value\":\"abc\"}");
        return page;
    }

    private static String show(Page page, String attempt, String player, String unit) {
        return page.post("BlockRewarded", "show",
                "{\"attempt\":\"" + attempt + "\",\"playerId\":\"" + player + "\",\"adUnit\":\"" + unit + "\"}");
    }

    private static JSObject receiptCall(Page page, String method, String attempt) {
        return page.call("BlockRewarded", method, "{\"attempt\":\"" + attempt + "\",\"playerId\":\"" + PLAYER + "\"}");
    }

    /**
     * Reads the receipt straight from storage. It is null when nothing was earned or after
     * acknowledge.
     */
    private static String stored(Page page) {
        return BlockStoragePlugin.readStored(page.activity, "rewardedReceipt:" + PLAYER);
    }

    /**
     * A test unit earns with mode test and a production unit with mode verified. Each earned show
     * stores its own attempt's receipt, and acknowledge clears it.
     */
    @Test
    public void rewardedShowWithTestAndProductionUnitsEndsEarnedWithAReceipt() throws Exception {
        Page page = start();
        String id = show(page, ATTEMPT, PLAYER, TEST_UNIT);
        page.idle();
        // Idle alone gives no answer; the clock must move by LOAD.
        assertNull(page.answer(id));
        page.advance(LOAD);
        JSONObject earned = data(page.answer(id));
        assertTrue(earned.getBoolean("earned"));
        assertEquals("test", earned.getString("mode"));
        assertEquals("showing", page.events("rewardedState").get(0).getString("state"));
        assertEquals(ATTEMPT, new JSONObject(stored(page)).getString("attempt"));

        JSONObject receipt = data(receiptCall(page, "getReceipt", ATTEMPT));
        assertTrue(receipt.getBoolean("earned"));
        assertTrue(receipt.getLong("earnedAt") > 0);
        data(receiptCall(page, "acknowledge", ATTEMPT));
        // Acknowledging the matching attempt deletes the stored receipt, so getReceipt then
        // answers earned false.
        assertNull(stored(page));
        assertFalse(data(receiptCall(page, "getReceipt", ATTEMPT)).getBoolean("earned"));

        // A production unit asks for consent first; the form closes with ads allowed.
        id = show(page, OTHER_ATTEMPT, PLAYER, PRODUCTION);
        page.advance(LOAD);
        JSONObject production = data(page.answer(id));
        assertTrue(production.getBoolean("earned"));
        assertEquals("verified", production.getString("mode"));
        assertEquals(OTHER_ATTEMPT, new JSONObject(stored(page)).getString("attempt"));
    }

    /**
     * While the receipt for ATTEMPT is unacknowledged, a show for OTHER_ATTEMPT is refused with
     * AD_RECOVERY_PENDING.
     */
    @Test
    public void anUnacknowledgedReceiptAnswersItsAttemptAndBlocksOthers() {
        Page page = start();
        show(page, ATTEMPT, PLAYER, TEST_UNIT);
        page.advance(LOAD);
        assertEquals("AD_RECOVERY_PENDING", code(page.call("BlockRewarded", "show",
                "{\"attempt\":\"" + OTHER_ATTEMPT + "\",\"playerId\":\"" + PLAYER + "\",\"adUnit\":\"" + TEST_UNIT + "\"}")));
        // The same attempt is earned again without another ad; acknowledging another attempt keeps it.
        String again = show(page, ATTEMPT, PLAYER, TEST_UNIT);
        // Idle is enough here, with no clock advance, because no ad is loaded.
        page.idle();
        assertTrue(data(page.answer(again)).optBoolean("earned"));
        data(receiptCall(page, "acknowledge", OTHER_ATTEMPT));
        assertNotNull(stored(page));
    }

    @Test
    public void badArgumentsAndAMissingTokenAreRefused() {
        // No token is stored. Each bad argument (short attempt, player not an id, malformed unit)
        // still gives AD_CONFIGURATION, so arguments are checked before storage. Valid arguments
        // then fail with AD_STORAGE.
        Page page = Page.start();
        String[][] bad = {{"abc", PLAYER, TEST_UNIT}, {ATTEMPT, "player", TEST_UNIT}, {ATTEMPT, PLAYER, "unit"}};
        for (String[] args : bad) {
            String id = show(page, args[0], args[1], args[2]);
            page.idle();
            assertEquals("AD_CONFIGURATION", code(page.answer(id)));
        }
        String id = show(page, ATTEMPT, PLAYER, TEST_UNIT);
        page.idle();
        assertEquals("AD_STORAGE", code(page.answer(id)));
    }

    @Test
    public void loadFailuresCarryTheSdkErrorCodes() {
        Page page = start();
        String wrongFormat = show(page, ATTEMPT, PLAYER, INTERSTITIAL_TEST);
        page.advance(LOAD);
        assertEquals("AD_INVALID_REQUEST", code(page.answer(wrongFormat)));
        // A unit never filled, under the same publisher part as the test units, answers
        // AD_NO_FILL.
        String noFill = show(page, ATTEMPT, PLAYER, "ca-app-pub-3940256099942544/0000000001");
        page.advance(LOAD);
        assertEquals("AD_NO_FILL", code(page.answer(noFill)));
        ConnectivityManager connectivity = (ConnectivityManager) page.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next load fails with AD_NETWORK.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        String offline = show(page, ATTEMPT, PLAYER, TEST_UNIT);
        page.advance(LOAD);
        assertEquals("AD_NETWORK", code(page.answer(offline)));
        // None of the failed loads left a receipt.
        assertNull(stored(page));
    }

    @Test
    public void aWaitingShowEndsOnCancelTimeoutOrAccountChange() throws Exception {
        Page page = start();
        String cancelled = show(page, ATTEMPT, PLAYER, TEST_UNIT);
        page.idle();
        // cancel answers success, and the waiting show ends with earned false.
        data(page.call("BlockRewarded", "cancel", "{}"));
        assertFalse(data(page.answer(cancelled)).getBoolean("earned"));

        // Away from the app the loaded ad waits: 12 s after the load it times out.
        String timedOut = show(page, ATTEMPT, PLAYER, TEST_UNIT);
        page.idle();
        page.pause();
        // The ad loaded at LOAD. After LOAD + 11000 it has waited 11 s in the background with no
        // answer, and one more second reaches 12 s and gives AD_TIMEOUT.
        page.advance(LOAD + 11000);
        assertNull(page.answer(timedOut));
        page.advance(1000);
        assertEquals("AD_TIMEOUT", code(page.answer(timedOut)));
        page.resume();

        String changed = show(page, ATTEMPT, PLAYER, TEST_UNIT);
        page.idle();
        page.pause();
        page.advance(LOAD);
        // The token changes while the page is paused with the ad loaded. On resume the show fails
        // with AD_ACCOUNT_CHANGED and stores no receipt.
        page.call("BlockStorage", "set", "{\"key\":\"token\",\"value\":\"other\"}");
        page.resume();
        assertEquals("AD_ACCOUNT_CHANGED", code(page.answer(changed)));
        assertNull(stored(page));
    }

    @Test
    public void preloadAnswersReadyOnceTheAdIsLoaded() {
        Page page = start();
        String options = "{\"adUnit\":\"" + TEST_UNIT + "\"}";
        // The first preload starts the load and answers ready false. After LOAD, a second preload
        // answers ready true.
        assertFalse(data(page.call("BlockRewarded", "preload", options)).optBoolean("ready"));
        page.advance(LOAD);
        assertTrue(data(page.call("BlockRewarded", "preload", options)).optBoolean("ready"));
        // The show takes the preloaded ad without another load.
        String id = show(page, ATTEMPT, PLAYER, TEST_UNIT);
        page.idle();
        assertTrue(data(page.answer(id)).optBoolean("earned"));
    }

    private static JSONObject showInterstitial(Page page, String unit) {
        return data(page.call("BlockRewarded", "showInterstitial", "{\"adUnit\":\"" + unit + "\"}"));
    }

    /**
     * Preloads with allowed true, then advances by LOAD so the interstitial is loaded before any
     * show.
     */
    private static void preloadInterstitial(Page page, String unit) {
        data(page.call("BlockRewarded", "preloadInterstitial", "{\"allowed\":true,\"adUnit\":\"" + unit + "\"}"));
        page.advance(LOAD);
    }

    @Test
    public void preloadedInterstitialShowsOnceAndTellsThePage() throws Exception {
        Page page = start();
        preloadInterstitial(page, INTERSTITIAL_TEST);
        assertTrue(showInterstitial(page, INTERSTITIAL_TEST).getBoolean("shown"));
        List<JSObject> events = page.events("interstitialEvent");
        // Exactly three events arrive, in the order shown, impression, closed; the closed event
        // carries the mode.
        assertEquals(3, events.size());
        assertEquals("shown", events.get(0).getString("event"));
        assertEquals("impression", events.get(1).getString("event"));
        assertEquals("closed", events.get(2).getString("event"));
        assertEquals("test", events.get(2).getString("mode"));
    }

    @Test
    public void interstitialIsHeldBackForEachReason() throws Exception {
        Page page = start();
        // A production unit needs consent first; an unloaded unit is unavailable.
        preloadInterstitial(page, "ca-app-pub-0000000000000000/1234567890");
        assertEquals("consent", showInterstitial(page, "ca-app-pub-0000000000000000/1234567890").getString("reason"));
        preloadInterstitial(page, INTERSTITIAL_TEST);
        // A unit other than the preloaded one is unavailable, even though INTERSTITIAL_TEST is
        // loaded.
        assertEquals("unavailable", showInterstitial(page, "ca-app-pub-3940256099942544/1033173713").getString("reason"));

        String rewarded = show(page, ATTEMPT, PLAYER, TEST_UNIT);
        page.idle();
        // While a rewarded show is waiting, the interstitial answers busy.
        assertEquals("busy", showInterstitial(page, INTERSTITIAL_TEST).getString("reason"));
        page.advance(LOAD);
        assertNotNull(page.answer(rewarded));
        // The rewarded ad that just closed starts the cooldown.
        assertEquals("cooldown", showInterstitial(page, INTERSTITIAL_TEST).getString("reason"));
        page.pause();
        // While the page is paused, the interstitial answers background.
        assertEquals("background", showInterstitial(page, INTERSTITIAL_TEST).getString("reason"));
    }

    @Test
    public void privacyOptionsAreRequiredAndOpenUnlessAnAdIsOpen() throws Exception {
        Page page = start();
        // With no ad open, privacy options are required and available. During a waiting rewarded
        // show, privacyOptions is rejected with AD_BUSY.
        assertTrue(data(page.call("BlockRewarded", "privacyStatus", "{}")).getBoolean("required"));
        assertTrue(data(page.call("BlockRewarded", "privacyOptions", "{}")).getBoolean("available"));

        show(page, ATTEMPT, PLAYER, TEST_UNIT);
        page.idle();
        assertEquals("AD_BUSY", code(page.call("BlockRewarded", "privacyOptions", "{}")));
    }
}
