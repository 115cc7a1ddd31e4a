/*
 * Decides whether algorithmic darkening can be used. The framework check needs API 33 or later.
 * The WebView check starts from the base result and adds a version gate on older releases. Below
 * API 29 it looks up the current WebView package, through the platform on API 26 and later or
 * through WebViewInfo before that. The package's versionName must then begin with a major number
 * of at least 105.
 */
package webview.feature;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import webcompat.WebViewInfo;

public final class AlgorithmicDarkeningFeature extends FeatureBase {
    /**
     * Anchored at the start of input, so "105.0.1" yields "105" while a versionName with no
     * leading digits gives no match.
     */
    public final Pattern versionPattern = Pattern.compile("\\A\\d+");

    public AlgorithmicDarkeningFeature() {
        super("ALGORITHMIC_DARKENING", "ALGORITHMIC_DARKENING");
    }

    @Override // webview.feature.FeatureBase
    public final boolean isSupportedByFramework() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    @Override // webview.feature.FeatureBase
    public final boolean isSupportedByWebView() {
        boolean supported = super.isSupportedByWebView();
        if (supported) {
            int sdk = Build.VERSION.SDK_INT;
            // Below API 29 the WebView package major version must be at least 105.
            if (sdk < Build.VERSION_CODES.Q) {
                PackageInfo packageInfo;
                if (sdk >= Build.VERSION_CODES.O) {
                    packageInfo = WebView.getCurrentWebViewPackage();
                } else {
                    packageInfo = null;
                    try {
                        // A reflection failure leaves packageInfo null, so the feature is reported
                        // as unsupported.
                        packageInfo = WebViewInfo.getCurrentWebViewPackage();
                    } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                    }
                }
                if (packageInfo != null) {
                    Matcher matcher = this.versionPattern.matcher(packageInfo.versionName);
                    if (matcher.find() && Integer.parseInt(packageInfo.versionName.substring(matcher.start(),
                            matcher.end())) >= 105) {
                        return true;
                    }
                }
                // Reached when the package is unknown, versionName has no leading digits, or the
                // major number is below 105.
                supported = false;
            }
        }
        return supported;
    }
}
