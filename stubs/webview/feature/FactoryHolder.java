// Stand-in for androidx.webkit's WebViewGlueCommunicator: loads the WebView provider's glue (here
// the WebViewGlue stand-in) once and holds CompatBridge over it as the provider factory.
package webview.feature;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import webview.support.WebViewGlue;

public final class FactoryHolder {
    public static final ProviderFactory factory = new CompatBridge(1, BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderFactoryBoundaryInterface.class, new WebViewGlue()));
}
