// Stand-in for androidx.webkit's WebViewFeature.isFeatureSupported: a feature by public name is
// supported when one of the registry's features of that name is.
package webview.support;

import webview.feature.FeatureBase;
import webview.feature.FeatureRegistry;

public final class SupportedFeatures {
    public static boolean contains(String feature) {
        for (FeatureBase known : FeatureRegistry.values()) {
            if (known.publicName.equals(feature) && known.isSupported()) {
                return true;
            }
        }
        return false;
    }
}
