/*
 * Checks WebView support for two feature variants that share the parent passed 2 at construction.
 * Variant 0 needs base support and the "MULTI_PROCESS" entry, and then asks the WebView statics
 * whether multi-process mode is on. Any other variant needs the "MULTI_PROFILE" entry plus base
 * support.
 */
package webview.feature;

import webview.support.SupportedFeatures;

public final class MultiProcessFeature extends ParameterizedFeature {
    public final int variant;

    public MultiProcessFeature(int variant, String publicName, String internalName) {
        super(2, publicName, internalName);
        this.variant = variant;
    }

    @Override // webview.feature.FeatureBase
    public final boolean isSupportedByWebView() {
        switch (this.variant) {
            case 0:
                if (super.isSupportedByWebView() && SupportedFeatures.contains("MULTI_PROCESS")) {
                    if (FeatureRegistry.multiProcess.isSupportedByWebView()) {
                        return FactoryHolder.factory.getStatics().isMultiProcessEnabled();
                    }
                    // Reached only if the registry's multi-process feature reports unsupported
                    // after this check passed; it throws rather than returning false.
                    throw FeatureRegistry.unsupportedOperation();
                }
                return false;
            default:
                // SupportedFeatures is checked first, so the base check runs only when
                // "MULTI_PROFILE" is present.
                return SupportedFeatures.contains("MULTI_PROFILE") ? super.isSupportedByWebView() : false;
        }
    }
}
