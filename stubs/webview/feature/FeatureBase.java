// Stand-in for androidx.webkit's ApiFeature: a WebView feature by its public name and the name the
// WebView provider lists it under; supported when the framework has it or the provider lists it.
package webview.feature;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public abstract class FeatureBase {
    public final String publicName;
    public final String internalName;

    public FeatureBase(String publicName, String internalName) {
        this.publicName = publicName;
        this.internalName = internalName;
    }

    public abstract boolean isSupportedByFramework();

    /** Asks the provider's feature list each time, through FactoryHolder's factory. */
    public boolean isSupportedByWebView() {
        return BoundaryInterfaceReflectionUtil.containsFeature(FactoryHolder.factory.getWebViewFeatures(), internalName);
    }

    public boolean isSupported() {
        return isSupportedByFramework() || isSupportedByWebView();
    }
}
