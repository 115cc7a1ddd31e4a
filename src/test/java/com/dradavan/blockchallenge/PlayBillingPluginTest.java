/*
 * Drives the PlayBilling plugin through a started Page and checks its catalog, purchase, recover
 * and timeout answers, then checks the PurchaseOffers rules on products built straight from JSON.
 * Helpers build purchase options, point the billing.products property at a temporary file of
 * product entries, and record purchases before a call. Page calls post a message and read the
 * answer back by callback id through code and data. reset clears the recorded purchases, the
 * response switch and the property before and after every test, so no test sees another's state.
 */
package com.dradavan.blockchallenge;

import static com.dradavan.blockchallenge.PurchaseOffers.findBestOffer;
import static com.dradavan.blockchallenge.PurchaseOffers.findOffer;
import static com.dradavan.blockchallenge.PurchaseOffers.getOfferError;
import static com.dradavan.blockchallenge.Page.code;
import static com.dradavan.blockchallenge.Page.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.getcapacitor.JSObject;
import com.getcapacitor.PendingCheckout;
import com.getcapacitor.PluginCall;
import com.google.android.gms.internal.ads.bt0;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import s2.h_2;
import webview.feature.CompatBridge;

@RunWith(RobolectricTestRunner.class)
public class PlayBillingPluginTest {
    private static final String PLAY = "PlayBilling";
    /**
     * Sixty-four lowercase hex characters; the purchase test sends the same id upper-cased and
     * expects GOOGLE_SIGN_IN_REQUIRED.
     */
    private static final String ACCOUNT = "0123456789abcdef".repeat(4);
    private static final String HAMMER = "block_hammer_pocket";
    /** A purchase of the pocket hammer at the price the catalog shows. */
    private static final String GOOD = buy(HAMMER, "", ACCOUNT, "$0.99", "USD");
    /**
     * A plain buy offer at 1990000 micros with a token; tests derive variants of it with with().
     */
    private static final String BASE =
            "{\"option\":\"buy\",\"price\":\"$1.99\",\"micros\":1990000,\"currency\":\"USD\",\"token\":\"base\"}";
    /**
     * A discount offer with id d whose regularMicros equals BASE's micros, so beside BASE it
     * breaks no rule; the cases table changes one field of it at a time.
     */
    private static final String DISCOUNT = "{\"option\":\"buy\",\"offerId\":\"d\",\"price\":\"$0.99\",\"micros\":990000,"
            + "\"currency\":\"USD\",\"token\":\"t\",\"regularMicros\":1990000,\"discount\":{}}";

    /**
     * Runs both before and after each test so a recorded purchase, a silenced service or a
     * products-file override never carries into the next test.
     */
    @Before
    @After
    public void reset() {
        s2.c_2.purchases.clear();
        s2.c_2.serviceResponds = true;
        System.clearProperty("billing.products");
    }

    private static String buy(String product, String offerId, String account, String price, String currency) {
        return new JSObject().put("product", product).put("offerId", offerId).put("accountId", account)
                .put("expectedPrice", price).put("expectedCurrency", currency).toString();
    }

    private static JSObject call(Page page, String method, String options) {
        return page.call(PLAY, method, options);
    }

    /** The catalog's answer when Google Play holds these product entries. */
    private static JSONObject catalogWith(Page page, JSONArray entries) throws Exception {
        // The entries go to a temporary JSON file that billing.products names before the catalog
        // is asked for, so the answer reflects exactly these entries; reset clears the property
        // afterwards.
        File file = File.createTempFile("products", ".json");
        file.deleteOnExit();
        Files.writeString(file.toPath(), entries.toString());
        System.setProperty("billing.products", file.getPath());
        return data(call(page, "catalog", "{}"));
    }

    /**
     * Each offer is JSON text joined into an array literal, so passing no offers gives an empty
     * offers array.
     */
    private static JSONObject entry(String id, String... offers) throws JSONException {
        return new JSONObject().put("productId", id).put("type", "inapp").put("offers", new JSONArray("[" + String.join(",", offers) + "]"));
    }

    private static h_2 product(String id, String... offers) throws JSONException {
        return new h_2(entry(id, offers));
    }

    /** The offer with one field changed; a null value removes it. */
    private static String with(String offer, String key, Object value) throws JSONException {
        return new JSONObject(offer).put(key, value).toString();
    }

    /** A purchase the test records with Google Play (the stand-in takes no payment). */
    private static void record(String products, String fields) throws JSONException {
        // productIds is added as an array, so one recorded purchase can name several products, as
        // tok-5 does.
        s2.c_2.purchases.add(new s2.j_2(new JSObject(fields).put("productIds", new JSONArray(products))));
    }

    @Test
    public void catalogAnswersEachPackWithPricesDiscountsAndDiscountProblems() throws Exception {
        Page page = Page.start();
        JSONObject catalog = data(call(page, "catalog", "{}"));
        assertTrue(catalog.getBoolean("configured"));
        assertFalse(catalog.has("message"));
        JSONArray products = catalog.getJSONArray("products");
        // One product comes back per block id, so the default catalog covers every pack.
        assertEquals(PurchaseOffers.blockProductIds.size(), products.length());
        JSONObject hammer = products.getJSONObject(0);
        assertEquals(HAMMER, hammer.getString("id"));
        assertEquals("$0.99", hammer.getString("price"));
        assertEquals(990000, hammer.getLong("priceMicros"));
        assertEquals("USD", hammer.getString("currency"));
        // The discount lists the hammer's own $0.99 as its regular price while its priceMicros,
        // 790000, is below the regular 990000.
        JSONObject discount = hammer.getJSONArray("discounts").getJSONObject(0);
        assertEquals("hammer-spring", discount.getString("offerId"));
        assertEquals(790000, discount.getLong("priceMicros"));
        assertEquals("$0.99", discount.getString("regularPrice"));
        // bomb-weekend shows up under the fifth product's discountProblems rather than its
        // discounts, because its regular price does not match.
        JSONObject problem = products.getJSONObject(4).getJSONArray("discountProblems").getJSONObject(0);
        assertEquals("bomb-weekend", problem.getString("offerId"));
        assertEquals("REGULAR_PRICE_MISMATCH", problem.getString("code"));
    }

    @Test
    public void catalogMessagesTellWhatGooglePlayLeftOut() throws Exception {
        Page page = Page.start();
        // Only one product of the set is present, so the catalog stays configured but says some
        // products are missing.
        JSONObject partial = catalogWith(page, new JSONArray().put(entry(HAMMER, BASE)));
        assertTrue(partial.getBoolean("configured"));
        assertTrue(partial.getString("message").startsWith("Some products are unavailable"));

        // With no entries at all the catalog reports itself unconfigured.
        JSONObject none = catalogWith(page, new JSONArray());
        assertFalse(none.getBoolean("configured"));
        assertTrue(none.getString("message").startsWith("Google Play cannot find the products"));
        // Not available in this country (4) wins over the products not found (3) before it.
        JSONObject country = catalogWith(page, new JSONArray().put(entry("block_bomb_pocket", BASE).put("available", false)));
        assertTrue(country.getString("message").startsWith("These products are not available"));

        // Every product is present but each offer is a gift, so none has a buy offer and the
        // message names the unsupported option.
        JSONArray gifts = new JSONArray();
        for (String id : PurchaseOffers.blockProductIds) gifts.put(entry(id, with(BASE, "option", "gift")));
        JSONObject unsupported = catalogWith(page, gifts);
        assertTrue(unsupported.getString("message").startsWith("Google Play returned products without a supported buy option"));
    }

    @Test
    public void purchaseReachesCheckoutWhichEndsUnpaidAndAPriceChangeStopsIt() throws Exception {
        Page page = Page.start();
        // At the shown price the call gets as far as checkout, which ends as PURCHASE_CANCELLED
        // because nothing is paid.
        assertEquals("PURCHASE_CANCELLED", code(call(page, "purchase", GOOD)));
        // hammer-spring costs $0.79, so expecting $0.79 reaches checkout while expecting $0.99 for
        // the same offer is refused as a price change.
        assertEquals("PURCHASE_CANCELLED", code(call(page, "purchase", buy(HAMMER, "hammer-spring", ACCOUNT, "$0.79", "USD"))));
        assertEquals("BILLING_PRICE_CHANGED", code(call(page, "purchase", buy(HAMMER, "hammer-spring", ACCOUNT, "$0.99", "USD"))));
        // Once the hammer is recorded as bought, the same purchase is refused as already owned.
        record("[\"" + HAMMER + "\"]", "{\"purchaseToken\":\"owned\"}");
        assertEquals("BILLING_ALREADY_OWNED", code(call(page, "purchase", GOOD)));
    }

    @Test
    public void purchaseRefusesBusyUnknownPackAccountAndPriceInThatOrder() {
        Page page = Page.start();
        // The second purchase is posted while the first is still open, so it gets BILLING_BUSY
        // even though its pack is unknown; the busy check runs before the pack check.
        String first = page.post(PLAY, "purchase", GOOD);
        String second = page.post(PLAY, "purchase", buy("unknown", "", "", "", ""));
        // Neither posted call is answered until queued work runs.
        page.idle();
        assertEquals("PURCHASE_CANCELLED", code(page.answer(first)));
        assertEquals("BILLING_BUSY", code(page.answer(second)));
        assertEquals("BILLING_OFFER_UNAVAILABLE", code(call(page, "purchase", buy("block_bird_aurora", "", "", "", ""))));
        // An upper-cased copy of the signed-in account id is refused as needing sign-in.
        assertEquals("GOOGLE_SIGN_IN_REQUIRED", code(call(page, "purchase", buy(HAMMER, "", ACCOUNT.toUpperCase(), "", ""))));
        // A null expected currency does not match USD and counts as a price change.
        assertEquals("BILLING_PRICE_CHANGED", code(call(page, "purchase", buy(HAMMER, "", ACCOUNT, "$0.99", null))));
        // An offer that fails its rules is refused once Google Play's details arrive.
        assertEquals("BILLING_OFFER_UNAVAILABLE", code(call(page, "purchase", buy("block_bomb_chest", "bomb-weekend", ACCOUNT, "$1.99", "USD"))));
    }

    @Test
    public void responseCodesMapAsHandleResponseCodeSays() {
        Page page = Page.start();
        // Takes the live plugin instance from the bridge so a CheckoutManager can be built around
        // it without starting another page.
        PlayBillingPlugin plugin = (PlayBillingPlugin) page.activity.getBridge().plugins.get(PLAY).instance;
        CheckoutManager checkout = new CheckoutManager(new CompatBridge(5, plugin), new q4.i(4, plugin));
        // Codes and errors pair by index: -1 maps to BILLING_UNAVAILABLE, 1 to PURCHASE_CANCELLED,
        // 7 to BILLING_ALREADY_OWNED and 5 to BILLING_ERROR, whose message must also carry (5).
        int[] codes = {-1, 1, 2, 3, 4, 7, 12, 5};
        String[] errors = {"BILLING_UNAVAILABLE", "PURCHASE_CANCELLED", "BILLING_UNAVAILABLE", "BILLING_UNAVAILABLE",
                "BILLING_OFFER_UNAVAILABLE", "BILLING_ALREADY_OWNED", "BILLING_UNAVAILABLE", "BILLING_ERROR"};
        for (int i = 0; i < codes.length; i++) {
            // Each code gets a fresh attempt with call id code0 to code7, installed as the pending
            // checkout so handleResponseCode has an open attempt to finish.
            PendingCheckout attempt = new PendingCheckout();
            attempt.listener = new bt0(plugin, new PluginCall(page.activity.getBridge().messageHandler,
                    PLAY, "code" + i, "purchase", new JSObject()), 19, false);
            attempt.timeout = new CheckoutTimeout(4, checkout, attempt);
            checkout.pending = attempt;
            // The count taken before both calls shows that each attempt produces exactly one
            // answer, even though a second code follows.
            int sent = page.sent().size();
            checkout.handleResponseCode(attempt, codes[i]);
            // The attempt is finished once: a later code for it is dropped.
            checkout.handleResponseCode(attempt, 6);
            assertNull(checkout.pending);
            assertEquals(sent + 1, page.sent().size());
            assertEquals(errors[i], code(page.answer("code" + i)));
        }
        assertTrue(page.answer("code7").optJSONObject("error").optString("message").contains("(5)"));
    }

    @Test
    public void timeoutsAndDestroyEndTheOpenCalls() {
        // With the service silent the connection never completes, so the catalog call waits for a
        // 20000 ms limit: no answer at 19999 ms, BILLING_TIMEOUT at exactly 20000.
        s2.c_2.serviceResponds = false;
        Page page = Page.start();
        String connecting = page.post(PLAY, "catalog", "{}");
        page.advance(19_999);
        assertNull(page.answer(connecting));
        page.advance(1);
        assertEquals("BILLING_TIMEOUT", code(page.answer(connecting)));
        s2.c_2.serviceResponds = true;
        // A recover call succeeding once responses resume shows the plugin connects again after a
        // connection timeout.
        data(call(page, "recover", "{}"));

        // Connected, but Google Play leaves the queries unanswered.
        s2.c_2.serviceResponds = false;
        // Once connected, calls of three kinds share a 10000 ms query limit: none is answered at
        // 9999 ms and all three time out at 10000.
        String catalog = page.post(PLAY, "catalog", "{}");
        String purchase = page.post(PLAY, "purchase", GOOD);
        String recover = page.post(PLAY, "recover", "{}");
        page.advance(9_999);
        assertNull(page.answer(purchase));
        page.advance(1);
        for (String call : new String[] {catalog, purchase, recover}) assertEquals("BILLING_TIMEOUT", code(page.answer(call)));

        // Idle lets the purchase start before the activity is paused, stopped and destroyed;
        // destroying it ends the still-open call as BILLING_INTERRUPTED.
        String interrupted = page.post(PLAY, "purchase", GOOD);
        page.idle();
        page.controller.pause().stop().destroy();
        assertEquals("BILLING_INTERRUPTED", code(page.answer(interrupted)));
    }

    @Test
    public void recoverReportsOwnedPacksAndOnlyFlagsPendingOnes() throws Exception {
        Page page = Page.start();
        JSONObject none = data(call(page, "recover", "{}"));
        // With nothing recorded the answer is an empty list with pending false and configured
        // true.
        assertEquals("{\"purchases\":[],\"pending\":false,\"configured\":true}", none.toString());

        // Of five recorded purchases only two are listed: tok-3 in purchase state 4 is left out
        // but makes pending true, and the unknown pack in tok-4 and the two-product tok-5 are left
        // out as well.
        record("[\"" + HAMMER + "\"]",
                "{\"purchaseToken\":\"tok-1\",\"purchaseState\":1,\"acknowledged\":false,\"obfuscatedAccountId\":\"" + ACCOUNT + "\"}");
        // Recorded under token rather than purchaseToken and with no other fields, tok-2 still
        // comes back with its token as purchaseToken and acknowledged true.
        record("[\"block_bird_aurora\"]", "{\"token\":\"tok-2\"}");
        record("[\"block_bomb_pocket\"]", "{\"purchaseToken\":\"tok-3\",\"purchaseState\":4}");
        record("[\"other_game_pack\"]", "{\"purchaseToken\":\"tok-4\"}");
        record("[\"block_hammer_chest\",\"block_bomb_chest\"]", "{\"purchaseToken\":\"tok-5\"}");
        JSONObject found = data(call(page, "recover", "{}"));
        assertTrue(found.getBoolean("pending"));
        JSONArray purchases = found.getJSONArray("purchases");
        assertEquals(2, purchases.length());
        JSONObject owned = purchases.getJSONObject(0);
        assertEquals("tok-1", owned.getString("purchaseToken"));
        assertEquals(HAMMER, owned.getString("productId"));
        // packageName comes from the app itself, not from the recorded fields.
        assertEquals(page.activity.getPackageName(), owned.getString("packageName"));
        assertFalse(owned.getBoolean("acknowledged"));
        assertEquals(ACCOUNT, owned.getString("accountId"));
        JSONObject legacy = purchases.getJSONObject(1);
        assertEquals("tok-2", legacy.getString("purchaseToken"));
        assertTrue(legacy.getBoolean("acknowledged"));
    }

    @Test
    public void offerRulesPickTheBaseOfferAndJudgeDiscounts() throws Exception {
        h_2 mixed = product(HAMMER, DISCOUNT, with(BASE, "token", null), with(BASE, "option", "pocket-buy"), BASE);
        // The discount, the offer without a token and the pocket-buy offer are all passed over, so
        // the fourth offer, plain BASE, is picked.
        assertSame(mixed.i.get(3), findBestOffer(mixed));
        // An offer with no option field at all still counts as a buy offer.
        h_2 plain = product(HAMMER, with(BASE, "option", null));
        assertSame(plain.i.get(0), findBestOffer(plain));
        assertNull(findBestOffer(product(HAMMER, with(BASE, "option", "gift"))));

        assertEquals("OFFER_UNAVAILABLE", getOfferError(product(HAMMER, BASE, DISCOUNT), ""));
        // With no base offer beside it, the discount has no regular price to be judged against.
        assertEquals("REGULAR_PRICE_UNAVAILABLE", getOfferError(product(HAMMER, DISCOUNT), "d"));
        // Only the first entry with the offer id is judged.
        assertEquals("CURRENCY_MISMATCH", getOfferError(product(HAMMER, BASE, with(DISCOUNT, "currency", "EUR"), DISCOUNT), "d"));
        // Each row changes one field of DISCOUNT beside BASE and names the expected error; null
        // removes the field, micros equal to the regular 1990000 or 0 is not a valid discount, and
        // 1 micro passes.
        Object[][] cases = {
                {"option", "gift", "PURCHASE_OPTION_MISMATCH"},
                {"rental", new JSONObject(), "UNSUPPORTED_OFFER_TYPE"},
                {"discount", null, "PRICE_METADATA_MISSING"},
                {"token", null, "OFFER_TOKEN_MISSING"},
                {"regularMicros", 2490000, "REGULAR_PRICE_MISMATCH"},
                {"micros", 1990000, "INVALID_DISCOUNT_PRICE"},
                {"micros", 0, "INVALID_DISCOUNT_PRICE"},
                {"offerId", "other", "OFFER_UNAVAILABLE"},
                {"micros", 1, null},
        };
        for (Object[] c : cases) {
            h_2 product = product(HAMMER, BASE, with(DISCOUNT, (String) c[0], c[1]));
            assertEquals(c[0] + "=" + c[1], c[2], getOfferError(product, "d"));
            // findOffer returns the discount, the second offer, exactly when getOfferError finds
            // nothing, and null otherwise.
            assertEquals(c[2] == null ? product.i.get(1) : null, findOffer(product, "d"));
        }
    }
}
