/*
 * Connects a web game to rewarded and interstitial full-screen ads through a Capacitor plugin, and
 * moves most calls onto the UI thread first. A rewarded show goes from showAdNow through an
 * optional consent step, startSdk, load and showReady to finish. A 12-second timeout bounds the
 * wait, and the generation counter drops callbacks from sessions that have already ended. An
 * earned reward is saved as a receipt keyed by player id and tied to a SHA-256 hash of the stored
 * account token, so getReceipt and acknowledge can recover it later. Interstitials use a separate
 * load-and-show path with their own generation, a 45-minute ad lifetime, a 30-second retry window
 * and a close-time cooldown shared with rewarded ads.
 */
package com.dradavan.blockchallenge;

import a4.a_2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.bx;
import com.google.android.gms.internal.ads.fr;
import com.google.android.gms.internal.ads.mr;
import com.google.android.gms.internal.ads.qw;
import com.google.android.gms.internal.ads.zw;
import com.google.android.gms.internal.consent_sdk.a3_2;
import com.google.android.gms.internal.consent_sdk.a6_2;
import com.google.android.gms.internal.consent_sdk.d2_2;
import com.google.android.gms.internal.consent_sdk.e7_2;
import com.google.android.gms.internal.consent_sdk.g0_2;
import com.google.android.gms.internal.consent_sdk.h7_2;
import com.google.android.gms.internal.consent_sdk.j_2;
import com.google.android.gms.internal.consent_sdk.o1_2;
import com.google.android.ump.ConsentForm;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.Executor;

import l.g3;

import org.json.JSONObject;

import u3.g2_2;
import u3.k0_2;
import u3.n_2;

@CapacitorPlugin(name = "BlockRewarded")
public class BlockRewardedPlugin extends Plugin {

    /**
     * showAdNow compares against this unit to choose "test" mode, and preloadNow lets it skip the
     * privacy check.
     */
    private static final String TEST_UNIT = "ca-app-pub-3940256099942544/5224354917";
    /**
     * The one interstitial unit that loads and shows without a positive consent check or a privacy
     * update.
     */
    private static final String INTERSTITIAL_TEST = "ca-app-pub-3940256099942544/1033173712";
    /**
     * Receipts are stored under this prefix plus ":" and the player id, so each player keeps at
     * most one receipt.
     */
    private static final String RECEIPT = "rewardedReceipt";

    /**
     * Posts SDK completions, timeouts and resume retries onto the main thread. handleOnDestroy
     * clears it with removeCallbacksAndMessages(null).
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Holds one rewarded load at a time, keyed by unit, account hash and time, so preloadNow and
     * load can share a single ad.
     */
    private final AdSession preloaded = new AdSession();
    /**
     * Callbacks queued while the SDK is starting. Each startSdk caller adds one ready and one
     * failed runnable, and only one of the two lists is run before both are cleared.
     */
    private final List<Runnable> sdkReady = new ArrayList<>();
    private final List<Runnable> sdkFailed = new ArrayList<>();

    /**
     * foreground starts true so calls made before the first resume are not refused as background.
     */
    private boolean initialized, foreground = true;
    private boolean destroyed;
    private boolean initializing;
    private boolean earned, showing;
    private boolean interstitialAllowed, interstitialLoading;
    private boolean rewardedDisplayed;
    /**
     * Snapshot of the current rewarded show. saveEarned writes these values into the receipt, and
     * waitingFor and showReady compare against them.
     */
    private String activeUnit, tokenHash, playerId, attempt, activeMode;
    private String interstitialUnit, interstitialHash;
    private long interstitialAt, interstitialRetryAt;

    /**
     * The JavaScript call of the rewarded show in progress. A non-null value blocks new shows,
     * interstitials and privacy changes until finish clears it.
     */
    private PluginCall pending;
    private PluginCall interstitialPending;
    /**
     * A loaded rewarded ad waiting for showReady. handleOnResume retries the show when this ad is
     * still held after a background return.
     */
    private k4.c_2 readyAd;
    private a_2 interstitialAd;
    /**
     * Both counters go up whenever a session starts or ends, so callbacks carrying an older value
     * return without acting.
     */
    private int generation, interstitialGeneration;
    private Runnable timeout, interstitialTimeout;
    private w5.d_2 consent;
    /**
     * privacyChecked records that a privacy update or consent form succeeded in this process.
     * privacyUpdating stops a second update from starting while one is running.
     */
    private boolean privacyChecked, privacyUpdating;

    /**
     * showReady returns silently while in the background, so a show that became ready then is
     * posted again here once the app is back in front.
     */
    @Override
    public void handleOnResume() {
        foreground = true;
        super.handleOnResume();
        if (pending != null && readyAd != null) main.post(new PluginRunnable(this, 1));
    }

    /**
     * Passes the current generation, so the reposted show still fails the stale check if finish
     * ran in the meantime.
     */
    private void showPendingReady() { if (pending != null) showReady(pending, generation); }

    @Override
    public void handleOnPause() { foreground = false; super.handleOnPause(); }

    /**
     * The order matters: pending interstitial and rewarded calls are settled before
     * removeCallbacksAndMessages drops their timeouts. finish still saves a reward that was
     * already earned and resolves the call as earned.
     */
    @Override
    public void handleOnDestroy() {
        destroyed = true;
        invalidateInterstitial();
        if (interstitialPending != null)
            finishInterstitial(interstitialPending, false, "background");
        preloaded.reset();
        // Emptying both lists means a startup completion that arrives later runs no queued load
        // for a closed plugin.
        sdkReady.clear(); sdkFailed.clear();
        if (pending != null) finish(pending, "The game was closed. Reopen the saved run to continue.", "AD_ACTIVITY");
        main.removeCallbacksAndMessages(null);
        super.handleOnDestroy();
    }

    /**
     * Each entry point hands its call to PluginTask with its own code, which reaches the matching
     * *Now method below on the UI thread.
     */
    @PluginMethod() public void preload(PluginCall call) { getActivity().runOnUiThread(new PluginTask(this, call, 8)); }

    @PluginMethod() public void preloadInterstitial(PluginCall call) {
        getActivity().runOnUiThread(new PluginTask(this, call, 2));
    }
    @PluginMethod() public void show(PluginCall call) { getActivity().runOnUiThread(new PluginTask(this, call, 4)); }
    @PluginMethod() public void privacyStatus(PluginCall call) { getActivity().runOnUiThread(new PluginTask(this, call, 3)); }
    @PluginMethod() public void showInterstitial(PluginCall call) { getActivity().runOnUiThread(new PluginTask(this, call, 0)); }
    @PluginMethod() public void privacyOptions(PluginCall call) { getActivity().runOnUiThread(new PluginTask(this, call, 1)); }
    @PluginMethod() public void cancel(PluginCall call) { getActivity().runOnUiThread(new PluginTask(this, call, 7)); }

    /**
     * Returns fixed values only. Nothing here reads the stored state or the SDK.
     */
    @PluginMethod()
    public void configuration(PluginCall call) {
        JSObject result = new JSObject();
        result.put("configured", true);
        result.put("mode", "verified");
        result.put("adUnit", "ca-app-pub-0000000000000000/0000000000");
        result.put("testAdUnit", TEST_UNIT);
        call.resolve(result);
    }

    /**
     * Runs on the calling thread, not the UI thread. receipt() returns null for a malformed or
     * expired player id, which reports earned false.
     */
    @PluginMethod()
    public void getReceipt(PluginCall call) {
        try {
            JSONObject receipt = receipt(call.getString("playerId", ""));
            JSObject result = result(matches(receipt, call), call.getString("attempt", ""));
            // Only a matching receipt supplies its own mode and earnedAt. Otherwise result() falls
            // back to activeMode or "verified".
            if (matches(receipt, call)) {
                result.put("mode", receipt.optString("mode", "test"));
                result.put("earnedAt", receipt.optLong("earnedAt"));
            }
            call.resolve(result);
        } catch (Exception e) {
            call.reject("Your earned ad could not be checked. Please retry.", "AD_STORAGE");
        }
    }

    /**
     * The receipt is removed only when both attempt and playerId match, so acknowledging an old
     * attempt cannot erase a newer unclaimed reward.
     */
    @PluginMethod()
    public void acknowledge(PluginCall call) {
        try {
            // This lock is shared with saveEarned and receipt(), so the read, compare and remove
            // steps cannot interleave with a receipt being written.
            synchronized (BlockStoragePlugin.LOCK) {
                String playerId = call.getString("playerId", "");
                if (matches(receipt(playerId), call)) BlockStoragePlugin.removeStored(getContext(), RECEIPT + ":" + playerId);
            }
            call.resolve();
        } catch (Exception e) {
            call.reject("Your saved ad receipt could not be cleared. Please retry.", "AD_STORAGE");
        }
    }

    /**
     * Always resolves with a ready flag and never rejects. Any refusal or exception becomes ready
     * false.
     */
    private void preloadNow(PluginCall call) {
        String unit = call.getString("adUnit", "");
        // No preload while a rewarded ad is on screen or an interstitial is showing, and the unit
        // must have the 16-digit/10-digit form.
        if (!foreground || showing || interstitialPending != null || !validUnit(unit)) {
            JSObject result = new JSObject();
            result.put("ready", false);
            call.resolve(result);
            return;
        }
        try {
            consent = (a3_2) ((e7_2) com.google.android.gms.internal.consent_sdk.d_2.c(getContext()).h).d();
            // Only the rewarded test unit may preload before a privacy update in this process and
            // a positive a() check on the consent object.
            if (!unit.equals(TEST_UNIT) && (!privacyChecked || !((a3_2) consent).a())) {
                JSObject result = new JSObject();
                result.put("ready", false);
                call.resolve(result);
                return;
            }
            String hash = currentHash();
            // A zero result means no new request starts here. Otherwise the request waits for the
            // SDK and then checks that this token is still current.
            long generation = preloaded.tryBegin(unit, hash, SystemClock.elapsedRealtime());
            if (generation != 0) {
                startSdk(() -> {
                    // A newer preload, a reset or an account change makes this load pointless, so
                    // the session is cleared only when it still belongs to this token.
                    if (!preloaded.isCurrent(generation) || !sameAccount(hash)) {
                        if (preloaded.isCurrent(generation)) preloaded.reset();
                        return;
                    }
                    requestAd(unit, hash, generation);
                }, () -> { if (preloaded.isCurrent(generation)) preloaded.reset(); });
            }
            JSObject result = new JSObject();
            // A load started just now has not finished yet, so this usually reports false until
            // the ad arrives. An ad already loaded for the same unit and hash reports true.
            result.put("ready", preloaded.matches(unit, hash, SystemClock.elapsedRealtime()));
            call.resolve(result);
        } catch (Exception e) {
            JSObject result = new JSObject();
            result.put("ready", false);
            call.resolve(result);
        }
    }

    /**
     * The allowed flag is stored even when false, so loadInterstitial and
     * warmInterstitialAfterPrivacy stop on later triggers. Every path resolves with no data.
     */
    private void preloadInterstitialNow(PluginCall call) {
        // A missing or non-boolean "allowed" counts as false.
        interstitialAllowed = Boolean.TRUE.equals(call.getBoolean("allowed", Boolean.FALSE));
        if (!interstitialAllowed) {
            call.resolve();
            return;
        }
        String unit = call.getString("adUnit", "");
        if (!foreground || pending != null || interstitialPending != null
                || (!unit.equals(INTERSTITIAL_TEST)
                        && !unit.matches("ca-app-pub-0000000000000000/[0-9]{10}"))) {
            call.resolve();
            return;
        }
        String hash;
        try {
            hash = currentHash();
        } catch (Exception ignored) {
            call.resolve();
            return;
        }
        // Skips when the same unit and account already has a load running or an ad younger than
        // 2,700,000 ms, which is 45 minutes.
        if (unit.equals(interstitialUnit) && hash.equals(interstitialHash)
                && (interstitialLoading || (interstitialAd != null
                && SystemClock.elapsedRealtime() - interstitialAt < 2700000L))) {
            call.resolve();
            return;
        }
        // Repeats for the same unit and account wait out the 30-second window that
        // loadInterstitial sets, even after a failure.
        if (unit.equals(interstitialUnit) && hash.equals(interstitialHash)
                && System.currentTimeMillis() < interstitialRetryAt) {
            call.resolve();
            return;
        }
        // The invalidation comes before the new unit and hash are stored, so an older load's
        // callbacks and timeout cannot fill the slot for the new key.
        invalidateInterstitial();
        interstitialRetryAt = 0;
        interstitialUnit = unit;
        interstitialHash = hash;
        consent = (a3_2) ((e7_2) com.google.android.gms.internal.consent_sdk.d_2.c(getContext()).h).d();
        // The test unit skips the privacy step. It loads directly once the SDK is up, or after
        // startSdk, with a failure event if the SDK cannot start.
        if (unit.equals(INTERSTITIAL_TEST)) {
            if (initialized) loadInterstitial();
            else startSdk(new PluginRunnable(this, 3), new PluginRunnable(this, 2));
        } else {
            // Starts at most one privacy update. warmInterstitialAfterPrivacy runs right away as
            // well and returns early until the consent object's a() check passes.
            if (!privacyChecked && !privacyUpdating) {
                privacyUpdating = true;
                ((a3_2) consent).c(getActivity(), new n1.c_2(24),
                        new PluginEventListener(this), new PluginEventListener(this));
            }
            warmInterstitialAfterPrivacy();
        }
        call.resolve();
    }

    /**
     * A successful privacy update marks the check done and tries the interstitial warm-up again.
     */
    private void preloadInterstitialPrivacy() {
        privacyUpdating = false; privacyChecked = true;
        warmInterstitialAfterPrivacy();
    }

    /**
     * A failed update still clears privacyUpdating and tries again, because consent may already
     * allow ads. privacyChecked stays false.
     */
    private void preloadInterstitialConsent(w5.e_2 error) { privacyUpdating = false; warmInterstitialAfterPrivacy(); }

    private void preloadInterstitialFailed() {
        interstitialEvent("load-failed", "load");
    }

    /**
     * Rejects at once when busy, in the background or misconfigured. The attempt must be 64
     * lowercase hex characters and the playerId 36 hex-or-dash characters.
     */
    private void showAdNow(PluginCall call) {
        if (pending != null || interstitialPending != null) {
            call.reject("An ad is already opening.", "AD_BUSY");
            return;
        }
        if (!foreground) { call.reject("Return to the game and try again.", "AD_ACTIVITY"); return; }
        String attempt = call.getString("attempt", "");
        String playerId = call.getString("playerId", "");
        String unit = call.getString("adUnit", "");
        // This unit check accepts any publisher. preloadNow's validUnit applies the same pattern.
        if (!attempt.matches("[a-f0-9]{64}") || !playerId.matches("[a-f0-9-]{36}")
                || !unit.matches("ca-app-pub-[0-9]{16}/[0-9]{10}")) {
            call.reject("This ad is not configured for this game build.", "AD_CONFIGURATION"); return;
        }
        activeUnit = unit;
        activeMode = unit.equals(TEST_UNIT) ? "test" : "verified";
        try {
            JSONObject existing = receipt(call.getString("playerId", ""));
            // A receipt already saved for this exact attempt and player resolves as earned without
            // showing another ad.
            if (matches(existing, call)) {
                call.resolve(result(true, attempt));
                return;
            }
            // A receipt for a different attempt blocks new ads until getReceipt and acknowledge
            // have cleared it.
            if (existing != null && !matches(existing, call)) {
                call.reject("A saved video reward must be recovered before another ad.", "AD_RECOVERY_PENDING");
                return;
            }
            // The account hash is captured here. showReady and saveEarned refuse to continue if
            // the stored token changes later.
            tokenHash = currentHash();
        } catch (Exception e) {
            call.reject("Save your game account before opening an ad.", "AD_STORAGE"); return;
        }
        // From here on the call is owned by finish, which is the only place that settles it and
        // clears these fields.
        pending = call;
        this.attempt = attempt;
        this.playerId = playerId;
        earned = false;
        rewardedDisplayed = false;
        showing = false;
        // A new generation makes callbacks from any earlier session no-ops.
        generation++;
        // This 12-second timeout is restarted in initialize and load and removed in
        // showConsentForm and showReady, where user-facing screens may take longer.
        timeout = new PluginTask(this, call, 9);
        main.postDelayed(timeout, 12000);

        // Consent is already known good for the test unit or after a successful privacy check, so
        // the show goes straight to SDK start.
        if (activeMode.equals("test") || (privacyChecked && consent != null && ((a3_2) consent).a())) {
            initialize(call);
            return;
        }
        consent = (a3_2) ((e7_2) com.google.android.gms.internal.consent_sdk.d_2.c(getContext()).h).d();
        ((a3_2) consent).c(getActivity(), new n1.c_2(24), new PluginListener(this, call, 2), new PluginListener(this, call, 2));
    }

    /**
     * A show that is on screen cannot be cancelled. A waiting show resolves through finish with
     * earned false, because error is null.
     */
    private void cancelNow(PluginCall call) {
        if (pending != null && !showing) finish(pending, null, null);
        call.resolve();
    }

    /**
     * Only the current pending call is settled, so a late timeout or callback for an ended show
     * does nothing. An earned reward overrides any error once its receipt is saved.
     */
    private void finish(PluginCall call, String error, String code) {
        if (pending != call) return;
        if (timeout != null) main.removeCallbacks(timeout);
        // Saving the receipt again covers the case where onRewardEarned's own save failed. If this
        // save fails too, the call is rejected so the game retries rather than granting nothing.
        if (earned) {
            try { saveEarned(); error = null; }
            catch (Exception e) {
                error = "Your ad finished, but its receipt could not be saved. Please retry.";
                code = "AD_STORAGE";
            }
        }
        // The close time feeds the interstitial cooldown, and it is recorded only when the
        // rewarded ad actually displayed.
        if (rewardedDisplayed) recordFullScreenClose();
        rewardedDisplayed = false;
        boolean wasEarned = earned;
        String attempt = this.attempt;
        pending = null;
        readyAd = null;
        showing = false;
        earned = false;
        // The state is cleared and the generation bumped before resolving, so a callback triggered
        // by resolve sees no pending show.
        generation++;
        if (error == null) call.resolve(result(wasEarned, attempt));
        else call.reject(error, code);
    }

    private void showTimeout(PluginCall call) {
        finish(call, "Ad loading timed out. Please try again.", "AD_TIMEOUT");
    }

    /**
     * Resolves without starting an update when a check has already run, one is running, or an ad
     * is busy.
     */
    private void privacyStatusNow(PluginCall call) {
        consent = (a3_2) ((e7_2) com.google.android.gms.internal.consent_sdk.d_2.c(getContext()).h).d();
        // The consent object is refreshed just above, so the reported status reflects its current
        // b() value.
        if (privacyChecked || privacyUpdating || pending != null || interstitialPending != null) {
            call.resolve(privacyStatusData());
            return;
        }
        privacyUpdating = true;
        ((a3_2) consent).c(getActivity(), new n1.c_2(24),
                new PluginListener(this, call, 0), new PluginListener(this, call, 1));
    }

    private void privacyStatusChecked(PluginCall call) { privacyUpdating = false; privacyChecked = true; call.resolve(privacyStatusData()); }

    private void privacyStatusResult(PluginCall call, w5.e_2 e) { privacyUpdating = false; call.resolve(privacyStatusData()); }

    /**
     * Opens the privacy options form only when the consent object's b() is 3, the same value
     * privacyStatusData reports as required.
     */
    private void privacyOptionsNow(PluginCall call) {
        if (pending != null || interstitialPending != null) {
            call.reject("Close the ad before changing privacy settings.", "AD_BUSY");
            return;
        }
        consent = (a3_2) ((e7_2) com.google.android.gms.internal.consent_sdk.d_2.c(getContext()).h).d();
        // For any other b() value the call resolves with available false instead of rejecting.
        if (((a3_2) consent).b() != 3) {
            JSObject data = new JSObject();
            data.put("available", false);
            call.resolve(data);
            return;
        }
        // Changing choices may withdraw consent, so the preloaded rewarded ad and the interstitial
        // are dropped and a fresh privacy check is required.
        preloaded.reset();
        invalidateInterstitial();
        privacyChecked = false;
        Activity activity = getActivity();
        ConsentForm.OnConsentFormDismissedListener listener = new ShowCallback(call);
        // Show the privacy options form, or report why it cannot be shown
        com.google.android.gms.internal.consent_sdk.q_2 forms = (com.google.android.gms.internal.consent_sdk.q_2)
                ((e7_2) com.google.android.gms.internal.consent_sdk.d_2.c(activity).e).d();
        g0_2.a();
        a3_2 information = (a3_2) ((e7_2) com.google.android.gms.internal.consent_sdk.d_2.c(activity).h).d();
        // Each early exit posts the listener with a different code, which privacyOptionsFinished
        // turns into a rejection or a resolve.
        if (information == null) {
            g0_2.a.post(new com.google.android.gms.internal.consent_sdk.o_2(listener, 0));
            return;
        }
        // b() of 2 is reported with code 2 and returns. Otherwise a form must already be available
        // in forms.d, or code 3 is posted.
        if (information.c.c.get() != null || information.b() == 2) {
            if (information.b() == 2) {
                g0_2.a.post(new com.google.android.gms.internal.consent_sdk.o_2(listener, 2));
                return;
            }
            com.google.android.gms.internal.consent_sdk.m_2 form =
                    (com.google.android.gms.internal.consent_sdk.m_2) forms.d.get();
            if (form == null) {
                g0_2.a.post(new com.google.android.gms.internal.consent_sdk.o_2(listener, 3));
                return;
            }
            form.a(activity, listener);
            forms.b.execute(new j_2(1, forms));
            return;
        }
        // With no form to show, code 1 is posted first. An update retry then starts only if one
        // was already requested and no retry is running.
        g0_2.a.post(new com.google.android.gms.internal.consent_sdk.o_2(listener, 1));
        // The h flag is read and set under the e lock, so two callers cannot both start the retry
        // request.
        if (information.d()) {
            boolean retrying;
            synchronized (information.e) {
                retrying = information.h;
            }
            if (!retrying) {
                synchronized (information.e) {
                    information.h = true;
                }
                com.google.android.gms.internal.consent_sdk.d_2 platform = information.b;
                n1.c_2 parameters = information.i;
                d2_2 success = new d2_2(information);
                d2_2 failure = new d2_2(information);
                h7_2 request = new h7_2(platform, activity, parameters, success, failure, 0);
                ((Executor) platform.c).execute(request);
                return;
            }
        }
        // Reached when no retry starts. Both flags are read again for the warning.
        boolean requested = information.d();
        boolean retrying;
        synchronized (information.e) {
            retrying = information.h;
        }
        Log.w("UserMessagingPlatform",
                "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + requested
                + ", retryRequestIsInProgress=" + retrying);
    }

    /**
     * Static because it needs only the call: any error rejects with AD_CONSENT, and success
     * reports available true.
     */
    private static void privacyOptionsFinished(PluginCall call, w5.e_2 e) {
        if (e != null) call.reject("Could not open ad privacy settings.", "AD_CONSENT");
        else {
            JSObject data = new JSObject();
            data.put("available", true);
            call.resolve(data);
        }
    }

    /**
     * A null consent object reports required false.
     */
    private JSObject privacyStatusData() {
        JSObject data = new JSObject();
        data.put("required", consent != null && ((a3_2) consent).b() == 3);
        return data;
    }

    /**
     * The pending check drops results for shows that finish has already ended. Ads go ahead only
     * if the consent object's a() check passes.
     */
    private void showConsentResultNow(PluginCall call, w5.e_2 e) {
        if (pending != call) return;
        if (((a3_2) consent).a()) {
            initialize(call);
            return;
        }
        finish(call, "Could not load ad privacy settings. Please try again.", "AD_CONSENT");
    }

    /**
     * The rewarded timeout is removed before the form opens, so time the player spends on the form
     * cannot fail the show. initialize starts a new timeout afterwards.
     */
    private void showConsentForm(PluginCall call) {
        if (pending != call) return;
        privacyChecked = true;
        main.removeCallbacks(timeout);
        Activity activity = getActivity();
        ConsentForm.OnConsentFormDismissedListener dismissed = new RewardCallback(this, call);
        // Load and show the consent form unless ads can already be requested
        com.google.android.gms.internal.consent_sdk.d_2 platform =
                com.google.android.gms.internal.consent_sdk.d_2.c(activity);
        // When ads can already be requested, the dismissal listener is called with null at once
        // and no form is loaded.
        if (((a3_2) ((e7_2) platform.h).d()).a()) {
            dismissed.onConsentFormDismissed(null);
            return;
        }
        ((Queue) ((com.google.android.gms.internal.consent_sdk.b0_2) ((e7_2) platform.g).d()).i.get())
                .add(System.currentTimeMillis());
        com.google.android.gms.internal.consent_sdk.q_2 forms =
                (com.google.android.gms.internal.consent_sdk.q_2) ((e7_2) platform.e).d();
        g0_2.a();
        com.google.android.gms.internal.consent_sdk.p_2 loaded =
                new com.google.android.gms.internal.consent_sdk.p_2(activity, dismissed);
        a6_2 failed = new a6_2(2, dismissed);
        g0_2.a();
        com.google.android.gms.internal.consent_sdk.r_2 source =
                (com.google.android.gms.internal.consent_sdk.r_2) forms.c.get();
        // With no form source, the failure path is taken with an o1_2 error carrying code 3.
        if (source == null) {
            failed.a(new o1_2("No available form can be built.", 3).a());
            return;
        }
        com.google.android.gms.internal.consent_sdk.c_2 component =
                (com.google.android.gms.internal.consent_sdk.c_2) forms.a.d();
        com.google.android.gms.internal.consent_sdk.d_2 graph = component.k;
        a6_2 module = (a6_2) graph.b;
        e7_2 cached = e7_2.a(new a6_2(4, module));
        a6_2 sourceFactory = new a6_2(8, source);
        a6_2 formDelegate = new a6_2(7);
        a6_2 baseModule = (a6_2) graph.b;
        e7_2 cache = (e7_2) graph.c;
        n_2 loader = new n_2(baseModule, cached, (e7_2) graph.f,
                (com.google.android.gms.internal.consent_sdk.g_2) graph.i_2, formDelegate, cache);
        com.google.android.gms.internal.consent_sdk.p_2 loaderFactory =
                new com.google.android.gms.internal.consent_sdk.p_2(cached, loader);
        e7_2 formFactory = e7_2.a(new g3(baseModule, (e7_2) graph.d, cached, cache, sourceFactory,
                loaderFactory, (e7_2) graph.g));
        // formDelegate is new here, so its l is always null at this point. The throw guards
        // against setting the factory twice.
        if (formDelegate.l != null) {
            throw new IllegalStateException();
        }
        formDelegate.l = formFactory;
        com.google.android.gms.internal.consent_sdk.m_2 form =
                (com.google.android.gms.internal.consent_sdk.m_2) formDelegate.d();
        form.n = true;
        form.b(loaded, failed);
    }

    /**
     * Same flow as showConsentResultNow, but a refusal uses the message saying ads are unavailable
     * with these settings.
     */
    private void showConsentNow(PluginCall call, w5.e_2 e) {
        if (pending != call) return;
        if (((a3_2) consent).a()) {
            initialize(call);
            return;
        }
        finish(call, "Ads are unavailable with these privacy settings.", "AD_CONSENT");
    }

    /**
     * The timeout restarts here because showConsentForm may have removed it. PluginTask routes
     * SDK-ready to load and SDK failure to initializeFailed.
     */
    private void initialize(PluginCall call) {
        if (pending != call) return;
        main.removeCallbacks(timeout);
        main.postDelayed(timeout, 12000);
        startSdk(new PluginTask(this, call, 5), new PluginTask(this, call, 6));
    }

    /**
     * Uses the preloaded ad only when it matches this show's unit and account hash and is still
     * fresh for preloaded.matches, then empties the preload slot.
     */
    private void load(PluginCall call) {
        if (pending != call) return;
        main.removeCallbacks(timeout);
        main.postDelayed(timeout, 12000);
        k4.c_2 candidate = null;
        // Resetting preloaded before showing makes sure the same ad object is never handed out
        // twice.
        if (preloaded.matches(activeUnit, tokenHash, SystemClock.elapsedRealtime())) {
            candidate = (k4.c_2) preloaded.ad;
            preloaded.reset();
        }
        readyAd = candidate;
        if (readyAd != null) {
            showReady(call, generation);
            return;
        }
        // On zero no request is made here, and the 12-second timeout still bounds the wait.
        long generation = preloaded.tryBegin(activeUnit, tokenHash, SystemClock.elapsedRealtime());
        if (generation != 0) requestAd(activeUnit, tokenHash, generation);
    }

    private void initializeFailed(PluginCall call) {
        finish(call, "The ad service could not start. Please try again.", "AD_INITIALIZE");
    }

    /**
     * Callers may arrive while startup is running. They are queued, and only the first call starts
     * MobileAds.initialize.
     */
    private void startSdk(Runnable ready, Runnable failed) {
        // Once the SDK is up, the ready callback runs synchronously and neither list is touched.
        if (initialized) { ready.run(); return; }
        sdkReady.add(ready);
        sdkFailed.add(failed);
        // A second caller during startup only queues its callbacks and waits for the first
        // caller's completion.
        if (initializing) return;
        initializing = true;
        List<String> devices = new ArrayList<>();
        n3.p_2 configuration = new n3.p_2("G", devices);
        g2_2 sdk = g2_2.d();
        // Apply the "G" content rating before the SDK starts
        synchronized (sdk.h) {
            sdk.j = configuration;
        }
        try {
            MobileAds.initialize(getContext(), initializationStatus -> {
                main.post(new PluginRunnable(this, 0));
            });
        } catch (Exception e) {
            // A synchronous failure resets initializing so a later call can retry. The failure
            // callbacks run from a copy because a callback may call startSdk again.
            initializing = false;
            List<Runnable> callbacks = new ArrayList<>(sdkFailed);
            sdkReady.clear();
            sdkFailed.clear();
            for (Runnable callback : callbacks) callback.run();
        }
    }

    /**
     * Runs on the main thread via PluginRunnable. The lists are copied and cleared first, so
     * callbacks that call startSdk run at once instead of being queued again.
     */
    private void startSdkReady() {
        initialized = true;
        initializing = false;
        List<Runnable> callbacks = new ArrayList<>(sdkReady);
        sdkReady.clear();
        sdkFailed.clear();
        for (Runnable callback : callbacks) callback.run();
    }

    /**
     * generation, unit and hash travel with the load callback so it can tell whether the result
     * still belongs to the current preload or show.
     */
    private void requestAd(String unit, String hash, long generation) {
        try {
            k4.c_2.a(getContext(), unit, new n3.g_2(new n3.f(1)), new RewardLoadCallback(this, generation, unit, hash));
        } catch (Exception e) {
            // A synchronous load failure clears the preload slot only if it still holds this
            // request, then fails the waiting show only when it asked for this unit and account.
            if (preloaded.isCurrent(generation)) preloaded.reset();
            if (waitingFor(unit, hash)) finish(pending, "The ad could not load. Please try again.", "AD_LOAD");
        }
    }

    /**
     * True only for a rewarded show that is still loading, not one on screen, for the same unit
     * and account hash.
     */
    private boolean waitingFor(String unit, String hash) {
        return pending != null && !showing && unit.equals(activeUnit) && hash.equals(tokenHash);
    }

    /**
     * A storage failure while reading the token counts as a different account.
     */
    private boolean sameAccount(String hash) {
        try { return hash.equals(currentHash()); }
        catch (Exception e) { return false; }
    }

    /**
     * Returns silently for stale calls, a missing ad or the background. handleOnResume retries the
     * background case, and the other cases are left to the timeout or finish.
     */
    private void showReady(PluginCall call, int requestGeneration) {
        // The requestGeneration check drops resume posts or load callbacks made before a finish or
        // a newer show.
        if (pending != call || requestGeneration != generation || readyAd == null || !foreground) return;
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            finish(call, "Return to the game and try again.", "AD_ACTIVITY");
            return;
        }
        try {
            if (!tokenHash.equals(currentHash())) {
                finish(call, "Your account changed. Open the saved run again.",
                        "AD_ACCOUNT_CHANGED");
                return;
            }
        } catch (Exception e) {
            finish(call, "Your account could not be checked. Please retry.", "AD_STORAGE");
            return;
        }
        // Once the ad is about to show, the timeout is removed, because watching can take longer
        // than 12 seconds.
        if (timeout != null) main.removeCallbacks(timeout);
        k4.c_2 ad = readyAd;
        // readyAd is cleared before showing, so a second resume cannot show the same ad again.
        readyAd = null;
        zw rewarded = (zw) ad;
        // Pass the attempt as server-side verification data
        try {
            qw service = rewarded.a;
            if (service != null) service.f3(new bx("", attempt));
        } catch (RemoteException e) {
            z3.i.i("#007 Could not call remote method.", e);
        }
        // The full-screen callback is set before showing, so closing, failing and display events
        // all reach this call.
        rewarded.c.k = new ShowContentCallback(this, call);
        // showing blocks cancel, preloads and waitingFor while the ad is on screen.
        showing = true;
        try {
            ad.b(getActivity(), new ConsentCallback(requestGeneration, this, call));
        } catch (Exception e) {
            finish(call, "The ad could not open. Please try again.", "AD_SHOW");
        }
    }

    /**
     * Stale generations are ignored, so a reward from an ended session cannot mark the current one
     * as earned.
     */
    private void onRewardEarned(PluginCall call, int requestGeneration, k4.b_2 item) {
        if (pending != call || requestGeneration != generation) {
            return;
        }
        earned = true;
        // Saved at once so the receipt survives a crash during the ad. A failure is ignored here
        // because finish saves again and reports it.
        try { saveEarned(); } catch (Exception ignored) { }
    }

    /**
     * The hash check runs under the lock, so a receipt is never written for an account that
     * changed after the show began.
     */
    private void saveEarned() throws Exception {
        synchronized (BlockStoragePlugin.LOCK) {
            // An account change throws, which finish turns into an AD_STORAGE rejection.
            if (!tokenHash.equals(currentHash())) throw new IllegalStateException();
            JSONObject receipt = new JSONObject();
            receipt.put("attempt", attempt);
            receipt.put("playerId", playerId);
            receipt.put("tokenHash", tokenHash);
            receipt.put("earnedAt", System.currentTimeMillis());
            receipt.put("mode", activeMode);
            BlockStoragePlugin.writeStored(getContext(), RECEIPT + ":" + playerId, receipt.toString());
        }
    }

    /**
     * Returns null for a malformed player id or no saved receipt. A JSON parse error or a storage
     * error reaches the caller as an exception.
     */
    private JSONObject receipt(String playerId) throws Exception {
        if (!playerId.matches("[a-f0-9-]{36}")) return null;
        synchronized (BlockStoragePlugin.LOCK) {
            String saved = BlockStoragePlugin.readStored(getContext(), RECEIPT + ":" + playerId);
            if (saved == null) return null;
            JSONObject receipt = new JSONObject(saved);
            // 25 × 60 × 60 × 1000 = 90,000,000 ms. A receipt older than 25 hours is deleted and
            // treated as absent. A missing earnedAt reads as 0 and always counts as expired.
            if (System.currentTimeMillis() - receipt.optLong("earnedAt") > 25 * 60 * 60 * 1000L) {
                BlockStoragePlugin.removeStored(getContext(), RECEIPT + ":" + playerId);
                return null;
            }
            return receipt;
        }
    }

    /**
     * Both attempt and playerId must match exactly. A null receipt never matches.
     */
    private boolean matches(JSONObject receipt, PluginCall call) {
        return receipt != null
                && receipt.optString("attempt").equals(call.getString("attempt", ""))
                && receipt.optString("playerId").equals(call.getString("playerId", ""));
    }

    /**
     * Uses the mode of the last show, or "verified" before any show has set one.
     */
    private JSObject result(boolean value, String attempt) {
        JSObject data = new JSObject();
        data.put("earned", value);
        data.put("attempt", attempt);
        data.put("mode", activeMode != null ? activeMode : "verified");
        return data;
    }

    /**
     * Throws when no token is stored, and callers turn that into storage or account errors. The
     * result is always 64 lowercase hex characters for the 32-byte digest.
     */
    private String currentHash() throws Exception {
        String stored = BlockStoragePlugin.readStored(getContext(), "token");
        if (stored == null) throw new IllegalStateException();
        byte[] bytes = MessageDigest.getInstance("SHA-256")
                .digest(stored.getBytes(StandardCharsets.UTF_8));
        StringBuilder value = new StringBuilder();
        // The mask keeps negative bytes from sign-extending. For example, byte -1 becomes 255 and
        // prints as "ff".
        for (byte item : bytes) value.append(String.format(Locale.ROOT, "%02x", item & 0xff));
        return value.toString();
    }

    /**
     * Each guard returns quietly. Loading needs the plugin alive, the game's permission, the
     * foreground, no ad in use, no load running and a unit set by preloadInterstitialNow.
     */
    private void loadInterstitial() {
        if (destroyed || !interstitialAllowed || !foreground || pending != null
                || interstitialPending != null
                || interstitialLoading || interstitialUnit == null) return;
        try { if (!interstitialHash.equals(currentHash())) return; }
        catch (Exception e) { return; }
        if (!INTERSTITIAL_TEST.equals(interstitialUnit) && (consent == null || !((a3_2) consent).a())) return;
        if (interstitialAd != null
                && SystemClock.elapsedRealtime() - interstitialAt < 2700000L) return;
        // Within 30 seconds of the last start no new load is made, even after a failure.
        if (System.currentTimeMillis() < interstitialRetryAt) return;
        interstitialLoading = true;
        // The retry time is set before the request, so the 30-second window applies to successful
        // loads as well as failures.
        interstitialRetryAt = System.currentTimeMillis() + 30000;
        int generation = ++interstitialGeneration;
        String hash = interstitialHash;
        // The timeout captures this generation, so it does nothing once invalidateInterstitial or
        // a newer load has moved the counter on.
        interstitialTimeout = () -> {
            if (generation != interstitialGeneration) return;
            invalidateInterstitial();
            interstitialEvent("load-failed", "load");
        };
        // A load with no answer after 25 seconds is dropped and reported as load-failed.
        main.postDelayed(interstitialTimeout, 25000);
        try {
            a_2.a(getContext(), interstitialUnit, new n3.g_2(new n3.f(1)),
                    new LoadCallback(this, generation, hash));
        } catch (Exception e) {
            invalidateInterstitial();
            interstitialEvent("load-failed", "load");
        }
    }

    /**
     * Warms the interstitial only when the same conditions as loadInterstitial allow it. Non-test
     * units also need the consent object's a() check to pass.
     */
    private void warmInterstitialAfterPrivacy() {
        if (destroyed || !foreground || !interstitialAllowed || interstitialUnit == null
                || pending != null || interstitialPending != null) {
            return;
        }
        // Returns quietly until consent allows ads. The privacy update callbacks call this method
        // again.
        if (!INTERSTITIAL_TEST.equals(interstitialUnit) && (consent == null || !((a3_2) consent).a())) {
            return;
        }
        // The SDK-ready path loads the interstitial, and the failure path emits a load-failed
        // event.
        startSdk(new PluginRunnable(this, 3), new PluginRunnable(this, 4));
    }

    private void warmInterstitialFailed() {
        interstitialEvent("load-failed", "load");
    }

    /**
     * Always resolves with shown and reason. It gives the first blocking reason, in order busy,
     * background, cooldown, consent, then unavailable.
     */
    private void showInterstitialNow(PluginCall call) {
        // The requested cooldown is clamped to 60–3600 seconds. For example, 30 becomes 60000 ms,
        // and the default 180 becomes 180000 ms.
        int cooldown = Math.max(60, Math.min(3600,
                call.getInt("cooldownSeconds", 180).intValue())) * 1000;
        String blocked = "unavailable";
        if (pending != null || interstitialPending != null) blocked = "busy";
        else if (!foreground || getActivity().isFinishing() || getActivity().isDestroyed()) {
            blocked = "background";
        } else if (System.currentTimeMillis() - lastFullScreenClose() < cooldown) {
            blocked = "cooldown";
        } else if (!INTERSTITIAL_TEST.equals(interstitialUnit)
                && (consent == null || !((a3_2) consent).a())) {
            blocked = "consent";
        } else if (interstitialAd != null
                && call.getString("adUnit", "").equals(interstitialUnit)
                && SystemClock.elapsedRealtime() - interstitialAt < 2700000L) {
            blocked = null;
        }
        // A ready ad still needs the stored token to match the hash it was loaded for, or the
        // result is unavailable.
        if (blocked == null) {
            try {
                if (!interstitialHash.equals(currentHash())) blocked = "unavailable";
            } catch (Exception e) {
                blocked = "unavailable";
            }
        }
        if (blocked != null) {
            JSObject result = new JSObject();
            result.put("shown", false);
            result.put("reason", blocked);
            call.resolve(result);
            return;
        }
        // The ad is taken out of its field before showing, so it is used at most once.
        a_2 ad = interstitialAd;
        interstitialAd = null;
        interstitialPending = call;
        // The full-screen callback is set before b() shows the ad, so dismissal and failure events
        // settle this call.
        n3.u_2 callback = new FullScreenCallback(this, call);
        mr loaded = (mr) ad;
        try {
            k0_2 listener = loaded.c;
            if (listener != null) listener.V1(new u3.s_2(callback));
        } catch (RemoteException e) {
            z3.i.i("#007 Could not call remote method.", e);
        }
        // A failure here emits a show-failed event and resolves with shown false and reason
        // "show".
        try { ad.b(getActivity()); }
        catch (Exception e) {
            interstitialEvent("show-failed", "show");
            finishInterstitial(call, false, "show");
        }
    }

    /**
     * Resolves only the current interstitial call and clears it first, so the same call is never
     * resolved twice.
     */
    private void finishInterstitial(PluginCall call, boolean shown, String reason) {
        if (interstitialPending != call) return;
        interstitialPending = null;
        JSObject result = new JSObject();
        result.put("shown", shown);
        result.put("reason", reason);
        call.resolve(result);
    }

    /**
     * Drops any loaded or loading interstitial. The retry time, unit and hash stay as they are.
     */
    private void invalidateInterstitial() {
        // The timeout lambda compares against this counter. LoadCallback is given the same
        // generation value.
        interstitialGeneration++;
        interstitialLoading = false;
        interstitialAd = null;
        if (interstitialTimeout != null) {
            main.removeCallbacks(interstitialTimeout);
        }
    }

    /**
     * The close time lives in preferences, so the cooldown still holds after the app restarts.
     */
    private void recordFullScreenClose() {
        getContext().getSharedPreferences("block-ad-pacing", Context.MODE_PRIVATE)
            .edit().putLong("closed", System.currentTimeMillis()).apply();
    }

    /**
     * 0 when nothing has closed yet, so the first interstitial is never blocked by the cooldown.
     */
    private long lastFullScreenClose() {
        return getContext().getSharedPreferences("block-ad-pacing", Context.MODE_PRIVATE).getLong("closed", 0);
    }

    /**
     * Sent to JavaScript as "interstitialEvent". Any unit other than the test unit is reported as
     * production.
     */
    private void interstitialEvent(String event, String reason) {
        JSObject result = new JSObject();
        result.put("event", event);
        result.put("reason", reason);
        result.put("mode", INTERSTITIAL_TEST.equals(interstitialUnit) ? "test" : "production");
        notifyListeners("interstitialEvent", result);
    }

    /**
     * Accepts any unit made of 16 digits, a slash and 10 digits.
     */
    private boolean validUnit(String unit) { return unit.matches("ca-app-pub-[0-9]{16}/[0-9]{10}"); }

    // The plug-in's steps as its helper classes (PluginTask, PluginListener, the SDK callbacks ...)
    // reach them.
    public static void callShowInterstitial(BlockRewardedPlugin plugin, PluginCall call) { plugin.showInterstitialNow(call); }
    public static void callPrivacyOptions(BlockRewardedPlugin plugin, PluginCall call) { plugin.privacyOptionsNow(call); }
    public static void callPreloadInterstitial(BlockRewardedPlugin plugin, PluginCall call) { plugin.preloadInterstitialNow(call); }
    public static void callPrivacyStatus(BlockRewardedPlugin plugin, PluginCall call) { plugin.privacyStatusNow(call); }
    public static void callShowAd(BlockRewardedPlugin plugin, PluginCall call) { plugin.showAdNow(call); }
    /** The SDK is ready for initialize's call: its ad loads. */
    public static void callInitialize(BlockRewardedPlugin plugin, PluginCall call) { plugin.load(call); }
    public static void callInitializeFailed(BlockRewardedPlugin plugin, PluginCall call) { plugin.initializeFailed(call); }
    public static void callCancel(BlockRewardedPlugin plugin, PluginCall call) { plugin.cancelNow(call); }
    public static void callPreload(BlockRewardedPlugin plugin, PluginCall call) { plugin.preloadNow(call); }
    public static void callShowTimeout(BlockRewardedPlugin plugin, PluginCall call) { plugin.showTimeout(call); }
    public static void callStartSdkReady(BlockRewardedPlugin plugin) { plugin.startSdkReady(); }
    public static void callHandleOnResume(BlockRewardedPlugin plugin) { plugin.showPendingReady(); }
    public static void callPreloadInterstitialFailed(BlockRewardedPlugin plugin) { plugin.preloadInterstitialFailed(); }
    public static void callLoadInterstitial(BlockRewardedPlugin plugin) { plugin.loadInterstitial(); }
    /** The SDK could not start for warmInterstitialAfterPrivacy's load. */
    public static void callWarmInterstitialAfterPrivacy(BlockRewardedPlugin plugin) { plugin.warmInterstitialFailed(); }
    public static void callPrivacyStatusResult(BlockRewardedPlugin plugin, PluginCall call, w5.e_2 error) { plugin.privacyStatusResult(call, error); }
    public static void callShowConsentResult(BlockRewardedPlugin plugin, PluginCall call, w5.e_2 error) { plugin.showConsentResultNow(call, error); }
    public static void callPrivacyStatusChecked(BlockRewardedPlugin plugin, PluginCall call) { plugin.privacyStatusChecked(call); }
    /** The privacy check for a show succeeded: the consent form comes next. */
    public static void callShowPrivacyCheck(BlockRewardedPlugin plugin, PluginCall call) { plugin.showConsentForm(call); }
    public static void callPreloadInterstitialConsent(BlockRewardedPlugin plugin, w5.e_2 error) { plugin.preloadInterstitialConsent(error); }
    public static void callPreloadInterstitialPrivacy(BlockRewardedPlugin plugin) { plugin.preloadInterstitialPrivacy(); }
    public static void callShowConsent(BlockRewardedPlugin plugin, PluginCall call, w5.e_2 error) { plugin.showConsentNow(call, error); }
    public static void callPrivacyOptionsResult(PluginCall call, w5.e_2 error) { privacyOptionsFinished(call, error); }
    /**
     * Routes the reward callback to onRewardEarned with the generation it captured.
     */
    public static void callShowReady(BlockRewardedPlugin plugin, PluginCall call, int requestGeneration, fr reward) { plugin.onRewardEarned(call, requestGeneration, reward); }
    public static void callFinish(BlockRewardedPlugin plugin, PluginCall call, String error, String code) { plugin.finish(call, error, code); }
    public static void callFinishInterstitial(BlockRewardedPlugin plugin, PluginCall call, boolean shown, String reason) { plugin.finishInterstitial(call, shown, reason); }
    public static void callRecordFullScreenClose(BlockRewardedPlugin plugin) { plugin.recordFullScreenClose(); }
    public static void callLoad(BlockRewardedPlugin plugin, PluginCall call) { plugin.load(call); }
    public static boolean callWaitingFor(BlockRewardedPlugin plugin, String unit, String hash) { return plugin.waitingFor(unit, hash); }
    public static boolean callSameAccount(BlockRewardedPlugin plugin, String hash) { return plugin.sameAccount(hash); }
    public static void notifyState(BlockRewardedPlugin plugin, String event, String reason) { plugin.interstitialEvent(event, reason); }
    /**
     * Set when the rewarded ad displays. finish then records a close time for the cooldown.
     */
    public static void markRewardedDisplayed(BlockRewardedPlugin plugin) { plugin.rewardedDisplayed = true; }
    public static void clearInterstitialLoading(BlockRewardedPlugin plugin) { plugin.interstitialLoading = false; }
    /**
     * setInterstitialAt gives the age that the 45-minute freshness checks measure from.
     */
    public static void setInterstitialAd(BlockRewardedPlugin plugin, mr ad) { plugin.interstitialAd = ad; }
    public static void setInterstitialAt(BlockRewardedPlugin plugin, long at) { plugin.interstitialAt = at; }
    /**
     * Passes the storage exception on to the caller unchanged.
     */
    public static String getCurrentHash(BlockRewardedPlugin plugin) throws Exception { return plugin.currentHash(); }
    public static PluginCall getPending(BlockRewardedPlugin plugin) { return plugin.pending; }
    public static PluginCall getInterstitialPending(BlockRewardedPlugin plugin) { return plugin.interstitialPending; }
    public static AdSession getPreloaded(BlockRewardedPlugin plugin) { return plugin.preloaded; }
    public static int getInterstitialGeneration(BlockRewardedPlugin plugin) { return plugin.interstitialGeneration; }
    public static Runnable getInterstitialTimeout(BlockRewardedPlugin plugin) { return plugin.interstitialTimeout; }
    public static Handler getMain(BlockRewardedPlugin plugin) { return plugin.main; }
}
