/*
 * One class plays many unrelated callback and adapter roles, and the role is fixed by the int kind
 * and by the object stored in target. Constructors set both, and several of them pick a
 * platform-specific target by API level. Most methods cast target to the single type their role
 * needs, such as a WebView provider factory, a ContentInfo.Builder, a JsResult, a billing plugin,
 * a signal generator or a profile install receiver. Calling a method on an instance built for
 * another role therefore fails with ClassCastException. Data flows one way in each role: incoming
 * callback arguments are converted or forwarded to target, or target is read to build a result.
 */
package webview.feature;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;
import android.util.JsonWriter;
import android.util.Log;
import android.util.Pair;
import android.view.ContentInfo;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;

import activity.ActivityOutcome;
import activity.ResultCallback;

import adquery.QueryCallback;

import adrequest.RequestInfo;

import adsconfig.AdsConfig;

import adsevents.EventReporter;

import adsruntime.AdsRuntime;

import adsutil.AdsExecutors;
import adsutil.AdsLogger;
import adsutil.Digests;
import adsutil.JsonSerializable;

import androidx.emoji2.text.s_2;
import androidx.fragment.app.h0_2;
import androidx.fragment.app.l0_2;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller;

import billing.BillingGateway;
import billing.FlowResult;
import billing.OfferInfo;
import billing.ProductInfo;
import billing.ProductParams;
import billing.QueryProduct;

import com.google.android.gms.identitycredentials.GetCredentialRequest;
import com.google.android.gms.internal.ads.a6_2;
import com.google.android.gms.internal.ads.bt0;
import com.google.android.gms.internal.ads.c10;
import com.google.android.gms.internal.ads.fi;
import com.google.android.gms.internal.ads.fm;
import com.google.android.gms.internal.ads.hv;
import com.google.android.gms.internal.ads.jm;
import com.google.android.gms.internal.ads.ln;
import com.google.android.gms.internal.ads.nm;
import com.google.android.gms.internal.ads.wa1;
import com.google.android.gms.internal.ads.y10;
import com.google.android.gms.internal.ads.za0;
import com.dradavan.blockchallenge.MainActivity;
import com.dradavan.blockchallenge.PlayBillingPlugin;

import common.UpdateParams;

import content.PlatformContent;

import core.ContentBuilder;
import core.ContentInfoHelper;
import core.ContentPayload;
import core.FlowParams;
import core.InsetsController;

import events.EventCallback;

import gmsapi.CallMetadata;

import gmscall.ServiceCall;

import gmsclient.ServiceClient;

import identity.CredentialCallback;
import identity.CredentialClient;
import identity.CredentialService;
import identity.CredentialServiceProxy;

import inputcontent.PlatformInputContent;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import legacy.LegacyInputContent;

import mediation.AdHost;

import menu.MenuCallback;
import menu.MenuModel;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import parcels.DefaultMetadata;
import parcels.ParcelHelper;

import peers.PeerFactory;

import remote.ClientConfig;
import remote.ParcelCodec;
import remote.RemoteClient;
import remote.RemoteServiceProxy;
import remote.ResultStub;

import requests.RequestParams;

import signals.SignalGenerator;
import signals.SignalResult;

import splash.ModernSplash;

import tasks.TaskSource;

import ui.ActivityDelegate;
import ui.CompatActivity;

import webcompat.MessageListener;

import widget.WidgetCallback;

public class CompatBridge implements WebMessageListenerBoundaryInterface, Observer, ResultCallback, ProviderFactory, wa1, ServiceCall, MenuCallback, ContentBuilder, EventCallback, WidgetCallback, ProfileInstaller.DiagnosticsCallback, y10, JsonSerializable {
    /**
     * Read only by the int constructor and by accept, where 9 selects the credential call and any
     * other value the RequestParams call; other methods ignore it.
     */
    public final int kind;
    /**
     * Its type depends on the role; it stays null for kinds 26 and 27 of the int constructor.
     */
    public Object target;

    /**
     * Kinds 26 and 27 leave target null. Any other kind gets an empty LinkedHashMap in access
     * order (third argument true), so iteration runs from least to most recently accessed entry.
     */
    public CompatBridge(int kind) {
        this.kind = kind;
        switch (kind) {
            case 26:
                this.target = null;
                return;
            case 27:
                return;
            default:
                this.target = new LinkedHashMap<>(0, 0.75f, true);
                return;
        }
    }

    /**
     * No check is made that target matches kind; the caller must pair them as the methods expect.
     */
    public CompatBridge(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * jm.a(context) runs before any flag is read. When ln.j's value and the AdsConfig flag jm.Mc
     * are both true, the work is queued on AdsExecutors.background and this returns at once.
     * Otherwise it runs on the calling thread through hv with requestInfo.request, and the
     * callback may be invoked from there.
     */
    public static void generateQueryInfo(Context context, RequestInfo requestInfo, QueryCallback callback) {
        jm.a(context);
        if ((Boolean) ln.j.r()) {
            fm flag = jm.Mc;
            if ((Boolean) AdsConfig.instance.flags.get(flag)) {
                AdsExecutors.background.execute(new com.getcapacitor.plugin.c_2(7, context, requestInfo, callback));
                return;
            }
        }
        new hv(0, context, requestInfo.request).C(callback);
    }

    @Override
    public void accept(Object connectedClient, Object taskSource) {
        // Both branches wrap the TaskSource in a binder stub that the remote service calls back
        // on. They then write a request parcel whose field order must match what the service
        // reads.
        switch (this.kind) {
            case 9:
                {
                    TaskSource source = (TaskSource) taskSource;
                    GetCredentialRequest request = (GetCredentialRequest) this.target;
                    ServiceClient client = (CredentialClient) connectedClient;
                    CredentialCallback callback = new CredentialCallback(source, 1);
                    CredentialService service = (CredentialService) client.getService();
                    CallMetadata metadata = DefaultMetadata.get();
                    CredentialServiceProxy proxy = (CredentialServiceProxy) service;
                    Parcel parcel = Parcel.obtain();
                    // The interface descriptor must be written first so the remote side can check
                    // it before reading the callback, request and metadata in that order.
                    parcel.writeInterfaceToken("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
                    parcel.writeStrongBinder(callback);
                    ParcelHelper.writeParcelable(parcel, request);
                    ParcelHelper.writeParcelable(parcel, metadata);
                    // Transaction code 1 selects the remote method; changing it or the write order
                    // breaks the call.
                    proxy.transact(parcel, 1);
                    return;
                }
            default:
                {
                    ServiceClient client = (RemoteClient) connectedClient;
                    TaskSource source = (TaskSource) taskSource;
                    ResultStub stub = new ResultStub(source, 1);
                    fi proxy = (RemoteServiceProxy) client.getService();
                    RequestParams params = (RequestParams) this.target;
                    // The parcel comes from proxy.V(); the stub binder and params are appended and
                    // sent with transaction code 3.
                    Parcel parcel = proxy.V();
                    parcel.writeStrongBinder(stub);
                    ParcelCodec.writeParcelable(parcel, params);
                    proxy.W(parcel, 3);
                    return;
                }
        }
    }

    @Override
    public String[] getWebViewFeatures() {
        // Returns the factory's own feature-name array unchanged.
        return ((WebViewProviderFactoryBoundaryInterface) this.target).getSupportedFeatures();
    }

    /**
     * Closes the delegate's action menu; allMenusAreClosing is ignored.
     */
    @Override
    public void onMenuClosed(MenuModel menu, boolean allMenusAreClosing) {
        ((ActivityDelegate) this.target).closeActionMenu(menu);
    }

    @Override
    public ContentPayload build() {
        // Each call builds a fresh ContentInfo from the builder's current state, so setters called
        // afterwards do not affect earlier payloads.
        return new ContentPayload(new PlatformContent(((ContentInfo.Builder) this.target).build()));
    }

    @Override
    public void writeTo(JsonWriter jsonWriter) throws IOException {
        // Writes "params" with either "body" or "bodydigest", then always "bodylength". For
        // example, a 9999-byte body writes its Base64 text, while a 10000-byte body writes only
        // the MD5 of that text. If Digests.hash returns null, neither field appears. bodylength
        // counts raw bytes, so 3 bytes give 3 even though the Base64 text is four characters plus
        // a line break.
        jsonWriter.name("params").beginObject();
        byte[] body = (byte[]) this.target;
        int length = body.length;
        // The digest is taken over this Base64 text, so the body is encoded even when only the
        // digest is written. Base64.DEFAULT inserts line breaks.
        String encoded = Base64.encodeToString(body, Base64.DEFAULT);
        // Large bodies are written as a digest only.
        if (length < 10000) {
            jsonWriter.name("body").value(encoded);
        } else {
            String digest = Digests.hash(encoded, "MD5");
            if (digest != null) {
                jsonWriter.name("bodydigest").value(digest);
            }
        }
        jsonWriter.name("bodylength").value(length);
        jsonWriter.endObject();
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        // The factory returns a raw handler, which castToSuppLibClass wraps so it can be called
        // through the typed interface.
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).createWebView(webView));
    }

    @Override
    public void onSelected(int position) {
    }

    @Override
    public void onDiagnosticReceived(int code, Object data) {
        // code and data are ignored; every diagnostic logs the same message.
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onResultReceived(int code, Object data) {
        // Maps the code to its constant name; an unrecognised code yields an empty string, so its
        // log line has no text.
        String str;
        switch (code) {
            case ProfileInstaller.RESULT_INSTALL_SUCCESS:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case ProfileInstaller.RESULT_ALREADY_INSTALLED:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case ProfileInstaller.RESULT_NOT_WRITABLE:
                str = "RESULT_NOT_WRITABLE";
                break;
            case ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case ProfileInstaller.RESULT_IO_EXCEPTION:
                str = "RESULT_IO_EXCEPTION";
                break;
            case ProfileInstaller.RESULT_PARSE_EXCEPTION:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case ProfileInstaller.RESULT_INSTALL_SKIP_FILE_SUCCESS:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case ProfileInstaller.RESULT_DELETE_SKIP_FILE_SUCCESS:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
                break;
        }
        // Only codes 6 to 8 carry a Throwable in data; the other codes may pass anything, so data
        // is cast only here.
        if (code == ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND || code == ProfileInstaller.RESULT_IO_EXCEPTION
                || code == ProfileInstaller.RESULT_PARSE_EXCEPTION) {
            Log.e("ProfileInstaller", str, (Throwable) data);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(code);
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public ProfileStoreBoundaryInterface getProfileStore() {
        // Same wrapping as createWebView, applied to the profile store handler.
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(ProfileStoreBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).getProfileStore());
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        // Same wrapping, applied to the statics handler.
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).getStatics());
    }

    @Override // org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
    public String[] getSupportedFeatures() {
        // Advertising WEB_MESSAGE_ARRAY_BUFFER lets the WebView send payload type 1, which
        // onPostMessage handles.
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityOutcome outcome = (ActivityOutcome) result;
        l0_2 manager = (l0_2) this.target;
        // pollLast takes the most recent launch record, so results are matched in last-in,
        // first-out order. An empty queue yields null and the result is dropped.
        h0_2 launched = (h0_2) manager.F.pollLast();
        if (launched == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
            return;
        }
        String who = launched.k;
        int requestCode = launched.l;
        // The record's k string locates the fragment through manager.c; if none matches, the
        // result is dropped with a warning.
        androidx.fragment.app.u_2 fragment = manager.c.h(who);
        if (fragment == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
            return;
        }
        // Forwards the record's request code l together with the outcome's result code and data.
        fragment.o(requestCode, outcome.resultCode, outcome.data);
    }

    @Override
    public void setLinkUri(Uri uri) {
        // Like setFlags and setExtras, this must run before build() for the value to be included.
        ContentInfoHelper.setLinkUri((ContentInfo.Builder) this.target, uri);
    }

    @Override
    public boolean onSubMenuOpened(MenuModel menu) {
        // Returns true whether or not the window has a callback, so the open is always reported as
        // handled.
        Window.Callback callback = ((ActivityDelegate) this.target).window.getCallback();
        if (callback == null) {
            return true;
        }
        callback.onMenuOpened(108, menu);
        return true;
    }

    @Override
    public void k(String url, int errorCode, String description, boolean isMainFrame) {
        // url, errorCode, description and isMainFrame are ignored; only a registered listener is
        // notified, and a null listener makes this a no-op.
        c10 listener = ((AdHost) this.target).listener;
        if (listener != null) {
            listener.F0();
        }
    }

    @Override
    public void onScrolled(int position, float offset) {
    }

    @Override
    public void onChanged(Object value) {
        LifecycleOwner owner = (LifecycleOwner) value;
        androidx.fragment.app.r_2 fragment = (androidx.fragment.app.r_2) this.target;
        // A view is required here, but none was created.
        if (owner != null && fragment.i0 && fragment.view == null) {
            throw new IllegalStateException("Fragment " + fragment
                    + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
    }

    @Override // org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
    public void onPostMessage(WebView webView, InvocationHandler messageHandler, Uri sourceOrigin, boolean isMainFrame, InvocationHandler replyHandler) {
        WebMessageBoundaryInterface webMessage = BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessageBoundaryInterface.class, messageHandler);
        // Ports are wrapped before the payload is examined, so any message passed on carries all
        // of them in their original order.
        InvocationHandler[] ports = webMessage.getPorts();
        s_2[] portWrappers = new s_2[ports.length];
        for (int i = 0; i < ports.length; i++) {
            InvocationHandler portHandler = ports[i];
            s_2 port = new s_2(7, false);
            port.l = BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessagePortBoundaryInterface.class, portHandler);
            portWrappers[i] = port;
        }
        a6_2 message = null;
        // With payload support, type 0 becomes a string message and type 1 an ArrayBuffer message.
        // Any other type, for example 2, leaves message null, and the listener is never called.
        // Without payload support the data is always read as a string.
        if (FeatureRegistry.messagePayload.isSupportedByWebView()) {
            WebMessagePayloadBoundaryInterface payload = BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessagePayloadBoundaryInterface.class, webMessage.getMessagePayload());
            int type = payload.getType();
            if (type != 0) {
                if (type == 1) {
                    message = new a6_2(payload.getAsArrayBuffer());
                }
            } else {
                message = new a6_2(11, payload.getAsString());
            }
        } else {
            message = new a6_2(11, webMessage.getData());
        }
        if (message == null) {
            return;
        }
        message.ports = portWrappers;
        JsReplyProxyBoundaryInterface replyProxy = BoundaryInterfaceReflectionUtil.castToSuppLibClass(JsReplyProxyBoundaryInterface.class, replyHandler);
        ((MessageListener) this.target).onMessage(message, isMainFrame, (ReplyProxy) replyProxy.getOrCreatePeer(new PeerFactory(2, replyProxy)));
    }

    @Override
    public void setFlags(int flags) {
        ContentInfoHelper.setFlags((ContentInfo.Builder) this.target, flags);
    }

    /**
     * Failure path for signal WebView setup. The event carries the retry count read before any
     * increment, and error.getMessage() may be null.
     */
    @Override
    public void A(Throwable error) {
        // The error is reported and logged before any retry, so each failed attempt produces its
        // own report and "sgf" event.
        AdsRuntime.instance.errorReporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", error);
        SignalGenerator generator = (SignalGenerator) this.target;
        Pair[] pairs = {new Pair<>("sgf_reason", error.getMessage()), new Pair<>("se", "query_g"),
                new Pair<>("ad_format", "BANNER"), new Pair<>("rtype", Integer.toString(6)), new Pair<>("scar", "true"),
                new Pair<>("sgi_rn", Integer.toString(generator.retryCount.get()))};
        EventReporter.report(generator.eventSink, "sgf", pairs);
        AdsLogger.error("Failed to initialize webview for loading SDKCore. ", error);
        // Because && short-circuits, the retry count is bumped only when flag jm.lb is true and
        // the generator is not yet initialized. With a jm.mb limit of 3, failures seen at counts
        // 0, 1 and 2 retry and raise the count to 3, and the next failure stops. u sets
        // initialized, which also ends retries.
        if (((Boolean) AdsConfig.instance.flags.get(jm.lb)).booleanValue() && !generator.initialized.get() && generator.retryCount.getAndIncrement() < ((Integer) AdsConfig.instance.flags.get(jm.mb)).intValue()) {
            generator.initializeWebView();
        }
    }

    /**
     * Kind 23. target takes query.l, which queryProductDetails checks is non-null before building
     * this bridge.
     */
    public CompatBridge(s_2 query) {
        this.kind = 23;
        this.target = query.l;
    }

    /**
     * Kind 15. target holds the RequestParams that accept's default branch writes into the parcel.
     */
    public CompatBridge(ClientConfig config, RequestParams params) {
        this.kind = 15;
        this.target = params;
    }

    /**
     * Kind 6. The splash object is chosen by API level (ModernSplash from API 31) and e() is
     * called on it before it is stored.
     */
    public CompatBridge(MainActivity mainActivity) {
        this.kind = 6;
        bt0 splash;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            splash = new ModernSplash(mainActivity);
        } else {
            splash = new bt0(mainActivity);
        }
        splash.e();
        this.target = splash;
    }

    /**
     * Kind 12. API 30 and later get an InsetsController bound to the view; older releases get
     * s_2(12, view).
     */
    public CompatBridge(View view) {
        this.kind = 12;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            InsetsController controller = new InsetsController(12, view);
            controller.view = view;
            this.target = controller;
        } else {
            this.target = new s_2(12, view);
        }
    }

    /**
     * Kind 4. target is a za0 built over the EditText.
     */
    public CompatBridge(EditText editText) {
        this.kind = 4;
        this.target = new za0(editText);
    }

    /**
     * Kind 13. API 25 and later use PlatformInputContent; older releases use LegacyInputContent
     * with the same three arguments.
     */
    public CompatBridge(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.kind = 13;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            this.target = new PlatformInputContent(uri, clipDescription, uri2);
        } else {
            this.target = new LegacyInputContent(21, uri, clipDescription, uri2);
        }
    }

    /**
     * Kind 11. target is the ContentInfo.Builder that build, setLinkUri, setFlags and setExtras
     * all use.
     */
    public CompatBridge(ClipData clipData, int source) {
        this.kind = 11;
        this.target = ContentInfoHelper.createBuilder(clipData, source);
    }

    /**
     * The page's dialog stays blocked until the JsResult is confirmed or cancelled, so each call
     * must reach exactly one branch. message is not used.
     */
    public void completeJsResult(String message, boolean confirmed) {
        JsResult jsResult = (JsResult) this.target;
        if (confirmed) {
            jsResult.confirm();
        } else {
            jsResult.cancel();
        }
    }

    public FlowResult launchBillingFlow(ProductInfo product, OfferInfo offer, String accountId) {
        PlayBillingPlugin playBillingPlugin = (PlayBillingPlugin) this.target;
        bt0 builder = new bt0(28, false);
        builder.l = product;
        // The product's one-time offer token is the default. A non-empty offer token then replaces
        // it: with a default "a" and an offer token "", builder.m stays "a".
        if (product.oneTimeOffer() != null) {
            String defaultToken = product.oneTimeOffer().offerToken;
            if (defaultToken != null) {
                builder.m = defaultToken;
            }
        }
        String offerToken = offer.offerToken;
        if (offerToken != null && !offerToken.isEmpty()) {
            if (!TextUtils.isEmpty(offerToken)) {
                builder.m = offerToken;
            } else {
                throw new IllegalArgumentException("offerToken can not be empty");
            }
        }
        BillingGateway client = PlayBillingPlugin.getClient(playBillingPlugin);
        CompatActivity activity = playBillingPlugin.getActivity();
        // builder.l is the product passed in; without it the method ends in the
        // NullPointerException below.
        if (builder.l != null) {
            List singleList = Collections.singletonList(new ProductParams(builder));
            ArrayList productParams = new ArrayList(singleList);
            if (productParams.isEmpty()) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            // The list holds exactly one entry, and each entry is checked for null before the flow
            // parameters are built.
            int size = productParams.size();
            int i = 0;
            while (i < size) {
                Object entry = productParams.get(i);
                i++;
                if (entry == null) {
                    throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                }
            }
            FlowParams params = new FlowParams();
            // optString returns "" for a missing key, so a product JSON without "packageName"
            // gives false.
            params.packageNamePresent = !((ProductParams) productParams.get(0)).product.json.optString("packageName").isEmpty();
            params.accountId = accountId;
            boolean oldPurchaseGiven = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
            boolean noExternalTransaction = TextUtils.isEmpty(null);
            if (oldPurchaseGiven && !noExternalTransaction) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            params.updateParams = new UpdateParams(11);
            params.extras = new ArrayList<>();
            params.products = com.google.android.gms.internal.play_billing.s_2.j(productParams);
            // The gateway's FlowResult is returned to the caller unchanged.
            return client.launchFlow(activity, params);
        }
        throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
    }

    /**
     * Queries one product by id, always as type "inapp". Results arrive through the callback
     * together with this bridge, the checkout and the id.
     */
    public void queryProductDetails(String productId, com.getcapacitor.CheckoutState checkout) {
        nm queryBuilder = new nm();
        queryBuilder.k = productId;
        queryBuilder.l = "inapp";
        QueryProduct product = queryBuilder.a();
        BillingGateway client = PlayBillingPlugin.getClient((PlayBillingPlugin) this.target);
        s_2 query = new s_2(23, false);
        query.m(Collections.singletonList(product));
        // Proceeds only if query.l is non-null after m(...); otherwise it throws instead of
        // querying.
        if (query.l != null) {
            client.queryProducts(new CompatBridge(query), new com.getcapacitor.CheckoutState(1, this, checkout, productId));
            return;
        }
        throw new IllegalArgumentException("Product list must be set to a non empty list.");
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoHelper.setExtras((ContentInfo.Builder) this.target, bundle);
    }

    @Override
    public void u(Object value) {
        // Success path of the same setup whose failure path is A.
        SignalResult result = (SignalResult) value;
        AdsLogger.info("Initialized webview successfully for SDKCore.");
        // With flag jm.lb off, nothing is reported and initialized is never set here, so A's retry
        // check cannot depend on it.
        if (((Boolean) AdsConfig.instance.flags.get(jm.lb)).booleanValue()) {
            Pair[] pairs = new Pair[5];
            SignalGenerator generator = (SignalGenerator) this.target;
            pairs[0] = new Pair<>("se", "query_g");
            pairs[1] = new Pair<>("ad_format", "BANNER");
            pairs[2] = new Pair<>("rtype", Integer.toString(6));
            pairs[3] = new Pair<>("scar", "true");
            pairs[4] = new Pair<>("sgi_rn", Integer.toString(generator.retryCount.get()));
            // The "sgs" event carries the same fields as A's "sgf" event, minus sgf_reason.
            EventReporter.report(generator.eventSink, "sgs", pairs);
            // Once set, A no longer retries on later failures.
            generator.initialized.set(true);
        }
    }
}
