/*
 * Robolectric tests of the BlockAuth plug-in, driven through the page. A sign-in returns an ID
 * token whose claims carry the client id and nonce, and sign-out clears the identity service's
 * record. A bad configuration, a second open sign-in and a provider failure are each refused with
 * their own code. Cancel or activity destruction rejects the open sign-in exactly once.
 */
package com.dradavan.blockchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.getcapacitor.JSObject;

import identity.IdentityService;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlockAuthPluginTest {
    /**
     * A client id and nonce the plug-in accepts; one test below breaks each of them to get a
     * configuration error.
     */
    static final String CLIENT = "1234-abcd.apps.googleusercontent.com";
    static final String NONCE = "n0nce_-abcdefghijklmnopqrstuvwxyzABCDEFGHIJ";
    static final String SIGN_IN = "{\"clientId\":\"" + CLIENT + "\",\"nonce\":\"" + NONCE + "\"}";

    @After
    public void resetService() {
        // Clears the injected failure so one test can't leak it into the next.
        IdentityService.failure = null;
    }

    static String code(JSObject answer) {
        return answer.optJSONObject("error").optString("code");
    }

    @Test
    public void signInAnswersATokenForTheClientWithTheNonceAndSignOutClearsIt() throws Exception {
        Page page = Page.start();
        JSObject answer = page.call("BlockAuth", "signInGoogle", SIGN_IN);
        assertTrue(answer.getBoolean("success"));
        String token = answer.getJSONObject("data").getString("idToken");
        // Decodes the token's middle part as base64url JSON claims to check that the nonce and
        // client id reached the token.
        JSONObject claims = new JSONObject(new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]), StandardCharsets.UTF_8));
        assertEquals(NONCE, claims.getString("nonce"));
        assertEquals(CLIENT, claims.getString("aud"));
        // The returned account id is the token's email claim.
        assertEquals(claims.getString("email"), answer.getJSONObject("data").getString("id"));
        // The service records the sign-in under the app's package name, and signOut leaves that
        // record empty.
        assertTrue(IdentityService.signedIn.containsKey(page.activity.getPackageName()));

        assertTrue(page.call("BlockAuth", "signOut", "{}").getBoolean("success"));
        assertTrue(IdentityService.signedIn.isEmpty());
    }

    @Test
    public void badConfigurationASecondSignInAndAProviderFailureAreRefused() throws Exception {
        Page page = Page.start();
        // Dropping one character from the nonce and changing the client id's domain are both
        // refused before any sign-in opens.
        assertEquals("SIGN_IN_CONFIGURATION", code(page.call("BlockAuth", "signInGoogle", SIGN_IN.replace("-abcdefgh", "-abcdefg"))));
        assertEquals("SIGN_IN_CONFIGURATION", code(page.call("BlockAuth", "signInGoogle", SIGN_IN.replace(".apps.", ".app."))));

        // post queues the calls without running them, so both are pending when the looper idles;
        // the second is refused as busy while the first still succeeds.
        String first = page.post("BlockAuth", "signInGoogle", SIGN_IN);
        String second = page.post("BlockAuth", "signInGoogle", SIGN_IN);
        page.idle();
        assertEquals("SIGN_IN_BUSY", code(page.answer(second)));
        assertTrue(page.answer(first).getBoolean("success"));

        // With a failure set, the provider's error becomes SIGN_IN_FAILED; once it is cleared, a
        // later sign-in works again.
        IdentityService.failure = "service down";
        assertEquals("SIGN_IN_FAILED", code(page.call("BlockAuth", "signInGoogle", SIGN_IN)));
        IdentityService.failure = null;
        assertTrue(page.call("BlockAuth", "signInGoogle", SIGN_IN).getBoolean("success"));
    }

    @Test
    public void cancelAndDestroyEndTheOpenSignInOnce() throws Exception {
        Page page = Page.start();
        String signIn = page.post("BlockAuth", "signInGoogle", SIGN_IN);
        String cancel = page.post("BlockAuth", "cancel", "{}");
        page.idle();
        assertEquals("SIGN_IN_CANCELLED", code(page.answer(signIn)));
        assertTrue(page.answer(cancel).getBoolean("success"));
        // The cancelled sign-in got exactly one message, so no later answer reached the page a
        // second time.
        assertEquals(1, page.sent().stream().filter(m -> signIn.equals(m.optString("callbackId"))).count());
        // Cancel with nothing open still succeeds.
        assertTrue(page.call("BlockAuth", "cancel", "{}").getBoolean("success"));

        String open = page.post("BlockAuth", "signInGoogle", SIGN_IN);
        // Running only one queued task leaves the sign-in open when the activity is destroyed, and
        // destruction rejects it as cancelled.
        shadowOf(Looper.getMainLooper()).runOneTask();
        page.controller.pause().stop().destroy();
        page.idle();
        assertEquals("SIGN_IN_CANCELLED", code(page.answer(open)));
    }
}
