/*
 * Checks platform glue both through a started Page and through CompatBridge objects built
 * directly: the camera file chooser, system-bar styles, feature support that follows WebViewGlue's
 * feature list and multi-process flag, page messages sent as text or bytes, and several
 * single-purpose CompatBridge uses. Each CompatBridge is built with different constructor
 * arguments and is driven only through the interface it is used as in that test. FEATURES copies
 * the provider's list when the class loads, and resetProvider restores it and clears multiProcess
 * after each test, since several tests change both.
 */
package webview.feature;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.JsonWriter;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.webkit.WebView;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.dradavan.blockchallenge.Page;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import webview.support.SupportedFeatures;
import webview.support.WebViewGlue;

@RunWith(RobolectricTestRunner.class)
public class CompatBridgeTest {
    /**
     * Copied once at class load, before any test edits the shared list.
     */
    static final List<String> FEATURES = new ArrayList<>(WebViewGlue.features);

    @After
    public void resetProvider() {
        WebViewGlue.features.clear();
        WebViewGlue.features.addAll(FEATURES);
        WebViewGlue.multiProcess = false;
    }

    @Test
    public void fileChooserHandsThePictureOrNothingToThePage() {
        Page page = Page.start();
        WebView webView = page.activity.getBridge().webView;
        List<Uri[]> picked = new ArrayList<>();
        // The chooser runs twice: RESULT_OK hands the camera's output Uri as the only picked file
        // and RESULT_CANCELED hands null, so picked ends with two entries.
        for (int resultCode : new int[] {Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, picked::add, Page.capture()));
            // The chooser launches an image-capture intent, and its EXTRA_OUTPUT Uri is what the
            // page receives on success.
            Intent camera = shadowOf(page.activity).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            shadowOf(page.activity).receiveResult(camera, resultCode, null);
            if (resultCode == Activity.RESULT_OK) {
                assertArrayEquals(new Uri[] {camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class)}, picked.get(0));
            }
        }
        assertNull(picked.get(1));
    }

    @Test
    public void systemBarsTakeThePagesStyle() throws Exception {
        Page page = Page.start();
        WindowInsetsControllerCompat bars = WindowCompat.getInsetsController(page.activity.getWindow(), page.activity.getWindow().getDecorView());
        // DARK leaves neither bar in light appearance; a later LIGHT naming StatusBar changes only
        // the status bar and leaves the navigation bar as it was.
        assertTrue(page.call("SystemBars", "setStyle", "{\"style\":\"DARK\"}").getBoolean("success"));
        assertFalse(bars.isAppearanceLightStatusBars());
        assertFalse(bars.isAppearanceLightNavigationBars());
        page.call("SystemBars", "setStyle", "{\"style\":\"LIGHT\",\"bar\":\"StatusBar\"}");
        assertTrue(bars.isAppearanceLightStatusBars());
        assertFalse(bars.isAppearanceLightNavigationBars());
    }

    @Test
    public void featureChecksFollowTheApiLevelAndTheProvidersList() {
        // At this API level the framework supports algorithmic darkening, but the WebView counts
        // it only once its name is in the feature list.
        assertTrue(FeatureRegistry.algorithmicDarkening.isSupportedByFramework());
        assertFalse(FeatureRegistry.algorithmicDarkening.isSupportedByWebView());
        WebViewGlue.features.add("ALGORITHMIC_DARKENING");
        assertTrue(FeatureRegistry.algorithmicDarkening.isSupportedByWebView());

        // Listing PROFILE_PART is not enough: the feature also needs MULTI_PROFILE, which
        // SupportedFeatures reports only while multiProcess is true and MULTI_PROCESS_QUERY is
        // still listed.
        MultiProcessFeature needsProfiles = new MultiProcessFeature(1, "PROFILE_PART", "PROFILE_PART");
        WebViewGlue.features.add("PROFILE_PART");
        assertFalse(SupportedFeatures.contains("MULTI_PROFILE"));
        assertFalse(needsProfiles.isSupportedByWebView());
        WebViewGlue.multiProcess = true;
        assertTrue(SupportedFeatures.contains("MULTI_PROFILE"));
        assertTrue(needsProfiles.isSupportedByWebView());
        WebViewGlue.features.remove("MULTI_PROCESS_QUERY");
        assertFalse(SupportedFeatures.contains("MULTI_PROFILE"));
        assertFalse(needsProfiles.isSupportedByWebView());
    }

    /**
     * Builds the message a page sends to the BlockStorage plugin; options are inserted raw, so
     * callers pass JSON text.
     */
    static String call(String id, String method, String options) {
        return "{\"callbackId\":\"" + id + "\",\"pluginId\":\"BlockStorage\",\"methodName\":\"" + method + "\",\"options\":" + options + "}";
    }

    @Test
    public void pageMessagesReachTheBridgeAsTextOrArrayBuffer() throws Exception {
        Page page = Page.start();
        WebView webView = page.activity.getBridge().webView;
        Uri origin = Uri.parse("https://localhost");
        // m1 as text and m2 as UTF-8 bytes both reach the bridge; m3 from another origin is
        // refused outright, while m4, sent with the last argument false, is accepted but never
        // answered.
        assertTrue(WebViewGlue.postFromPage(webView, "androidBridge", call("m1", "set", "{\"key\":\"k\",\"value\":\"v\"}"), origin, true));
        byte[] get = call("m2", "get", "{\"key\":\"k\"}").getBytes(StandardCharsets.UTF_8);
        assertTrue(WebViewGlue.postFromPage(webView, "androidBridge", get, origin, true));
        assertFalse(WebViewGlue.postFromPage(webView, "androidBridge", call("m3", "get", "{}"), Uri.parse("https://other.example"), true));
        assertTrue(WebViewGlue.postFromPage(webView, "androidBridge", call("m4", "get", "{}"), origin, false));
        // No answer exists until queued work runs, and m2 reads the value m1 stored, so the two
        // are handled in order.
        page.idle();
        assertTrue(page.answer("m1").getBoolean("success"));
        assertEquals("v", page.answer("m2").getJSONObject("data").getString("value"));
        assertNull(page.answer("m3"));
        assertNull(page.answer("m4"));
    }

    @Test
    public void rolesThatComputeAResult() throws Exception {
        StringWriter out = new StringWriter();
        // The 2-byte body is written inline as base64 with a trailing newline, while the
        // 12000-byte body is written as a 32-hex-digit digest with its length.
        for (byte[] body : new byte[][] {"hi".getBytes(StandardCharsets.UTF_8), new byte[12000]}) {
            JsonWriter writer = new JsonWriter(out);
            writer.beginObject();
            new CompatBridge(8, body).writeTo(writer);
            writer.endObject();
            writer.flush();
        }
        assertTrue(out.toString(), out.toString().matches("\\{\"params\":\\{\"body\":\"aGk=\\\\n\",\"bodylength\":2}}"
                + "\\{\"params\":\\{\"bodydigest\":\"[0-9a-f]{32}\",\"bodylength\":12000}}"));

        ProfileInstallReceiver receiver = new ProfileInstallReceiver();
        // A pending result is attached so that the receiver can hold a result code.
        receiver.setPendingResult(new BroadcastReceiver.PendingResult(0, null, null, BroadcastReceiver.PendingResult.TYPE_UNREGISTERED, true, false, null, 0, 0));
        IOException failure = new IOException("disk");
        // Code 7 with an IOException sets the result code and logs RESULT_IO_EXCEPTION at error
        // level with that exception; code 9 with a string that is not a throwable still sets the
        // code but logs an empty message.
        new CompatBridge(7, receiver).onResultReceived(7, failure);
        assertEquals(7, receiver.getResultCode());
        ShadowLog.LogItem logged = ShadowLog.getLogsForTag("ProfileInstaller").get(0);
        assertEquals(Log.ERROR, logged.type);
        assertEquals("RESULT_IO_EXCEPTION", logged.msg);
        assertEquals(failure, logged.throwable);
        new CompatBridge(7, receiver).onResultReceived(9, "no throwable");
        assertEquals(9, receiver.getResultCode());
        assertEquals("", ShadowLog.getLogsForTag("ProfileInstaller").get(1).msg);

        Page page = Page.start();
        // Tapping OK and then cancel on the page's confirm dialog gives the page exactly those two
        // answers, in order.
        page.confirm("Leave?", true);
        page.confirm("Leave?", false);
        assertEquals(Arrays.asList("confirm ok", "confirm cancel"), page.received);

        Bundle extras = new Bundle();
        extras.putString("from", "keyboard");
        // The clip and source given at construction and each setter's value all end up in the
        // built ContentInfo.
        CompatBridge builder = new CompatBridge(ClipData.newPlainText("label", "text"), ContentInfo.SOURCE_INPUT_METHOD);
        builder.setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT);
        builder.setLinkUri(Uri.parse("https://localhost/link"));
        builder.setExtras(extras);
        ContentInfo content = builder.build().platform.content;
        assertEquals(ContentInfo.SOURCE_INPUT_METHOD, content.getSource());
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, content.getFlags());
        assertEquals("https://localhost/link", content.getLinkUri().toString());
        assertEquals("keyboard", content.getExtras().getString("from"));
        assertEquals("text", content.getClip().getItemAt(0).getText().toString());
    }

    @Test
    public void dialogFragmentNeedsAViewOnlyWhenItHasNone() {
        androidx.fragment.app.r_2 fragment = new androidx.fragment.app.r_2("dialog");
        CompatBridge observer = new CompatBridge(0, fragment);
        LifecycleOwner owner = () -> null;
        // A null owner is ignored; with an owner, onChanged throws IllegalStateException while the
        // fragment has no view and passes once a view is set.
        observer.onChanged(null);
        assertThrows(IllegalStateException.class, () -> observer.onChanged(owner));
        fragment.view = new View(RuntimeEnvironment.getApplication());
        observer.onChanged(owner);
    }
}
