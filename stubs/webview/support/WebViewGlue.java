// Stand-in for the WebView APK's support-library glue, which androidx.webkit loads from the
// WebView: lists the features it has (a run or a test may change them), answers the statics and
// the profile store, and keeps each WebView's message listeners. postFromPage plays a page's
// postMessage to such a listener.
package webview.support;

import android.net.Uri;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public class WebViewGlue implements InvocationHandler {
    public static final Set<String> features = Collections.synchronizedSet(new LinkedHashSet<>(Arrays.asList(
            "WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER", "MULTI_PROCESS_QUERY", "MULTI_PROFILE")));
    /** The page runs in the app's process here; a run or a test may say otherwise. */
    public static volatile boolean multiProcess;
    private static final Map<WebView, Map<String, Listener>> listeners = Collections.synchronizedMap(new WeakHashMap<>());

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        switch (method.getName()) {
            case "getSupportedFeatures":
                return features.toArray(new String[0]);
            case "createWebView":
                return new Page((WebView) args[0]);
            case "getStatics":
                return new Statics();
            case "getProfileStore":
                return new ProfileStore();
            default:
                throw new UnsupportedOperationException(method.getName());
        }
    }

    /**
     * Plays the page posting data (a String, or a byte[] array buffer) from origin to the listener
     * that webView has under objectName. Returns false when no listener takes it: none by that
     * name, an origin its rules don't allow, or an array buffer that the listener does not declare.
     */
    public static boolean postFromPage(WebView webView, String objectName, Object data, Uri origin, boolean isMainFrame) {
        Map<String, Listener> named = listeners.get(webView);
        Listener listener = named == null ? null : named.get(objectName);
        if (listener == null || !listener.allows(origin)) {
            return false;
        }
        WebMessageListenerBoundaryInterface target = BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessageListenerBoundaryInterface.class, listener.handler);
        if (data instanceof byte[] && !Arrays.asList(target.getSupportedFeatures()).contains("WEB_MESSAGE_ARRAY_BUFFER")) {
            return false;
        }
        target.onPostMessage(webView, new Message(data), origin, isMainFrame, listener.reply);
        return true;
    }

    /** A boundary object: Object's own methods run on it, the others by name. */
    abstract static class Glue implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            return answer(method.getName(), args == null ? new Object[0] : args);
        }

        abstract Object answer(String name, Object[] args);
    }

    /** One WebView's provider: its message listeners. */
    static final class Page extends Glue {
        private final WebView webView;

        Page(WebView webView) {
            this.webView = webView;
        }

        @Override
        Object answer(String name, Object[] args) {
            switch (name) {
                case "addWebMessageListener":
                    listeners.computeIfAbsent(webView, key -> Collections.synchronizedMap(new HashMap<>()))
                            .put((String) args[0], new Listener((String[]) args[1], (InvocationHandler) args[2]));
                    return null;
                default:
                    throw new UnsupportedOperationException(name);
            }
        }
    }

    static final class Listener {
        final String[] originRules;
        final InvocationHandler handler;
        final Reply reply = new Reply();

        Listener(String[] originRules, InvocationHandler handler) {
            this.originRules = originRules;
            this.handler = handler;
        }

        /** A rule is "*" or an origin, scheme://host[:port]. */
        boolean allows(Uri origin) {
            List<String> rules = Arrays.asList(originRules);
            return rules.contains("*") || rules.contains(origin.getScheme() + "://" + origin.getAuthority());
        }
    }

    /** A posted message and its payload: type 0 string, type 1 array buffer; no ports. */
    static final class Message extends Glue {
        private final Object data;

        Message(Object data) {
            this.data = data;
        }

        @Override
        Object answer(String name, Object[] args) {
            switch (name) {
                case "getData":
                case "getAsString":
                    return data instanceof byte[] ? new String((byte[]) data, StandardCharsets.UTF_8) : data;
                case "getAsArrayBuffer":
                    return data instanceof byte[] ? data : ((String) data).getBytes(StandardCharsets.UTF_8);
                case "getType":
                    return data instanceof byte[] ? 1 : 0;
                case "getMessagePayload":
                    return this;
                case "getPorts":
                    return new InvocationHandler[0];
                case "getSupportedFeatures":
                    return features.toArray(new String[0]);
                default:
                    throw new UnsupportedOperationException(name);
            }
        }
    }

    /** The page's reply channel: one app-side peer. */
    static final class Reply extends Glue {
        private Object peer;

        @Override
        Object answer(String name, Object[] args) {
            if (!name.equals("getOrCreatePeer")) {
                throw new UnsupportedOperationException(name);
            }
            synchronized (this) {
                if (peer == null) {
                    try {
                        peer = ((Callable<?>) args[0]).call();
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
                return peer;
            }
        }
    }

    static final class Statics extends Glue {
        @Override
        Object answer(String name, Object[] args) {
            if (name.equals("isMultiProcessEnabled")) {
                return multiProcess;
            }
            throw new UnsupportedOperationException(name);
        }
    }

    /** The profile store: nothing here asks it for a profile. */
    static final class ProfileStore extends Glue {
        @Override
        Object answer(String name, Object[] args) {
            throw new UnsupportedOperationException(name);
        }
    }
}
