// Stand-in for androidx.webkit's boundary casts: hands on to the served
// BoundaryInterfaceReflectionUtil, which turns a WebView glue handler into a boundary interface
// and an object into a handler.
package boundary;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public final class BoundaryCasts {
    public static <T> T cast(Class<T> type, InvocationHandler handler) {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(type, handler);
    }

    public static InvocationHandler createInvocationHandlerFor(Object delegate) {
        return BoundaryInterfaceReflectionUtil.createInvocationHandlerFor(delegate);
    }
}
