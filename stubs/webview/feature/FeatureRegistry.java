// Stand-in for androidx.webkit's WebViewFeatureInternal: the WebView features that the app and
// its host check, and the error for a feature that neither the framework nor the WebView has.
package webview.feature;

import java.util.Arrays;
import java.util.List;

public final class FeatureRegistry {
    public static final ParameterizedFeature webMessageListener = new ParameterizedFeature(2, "WEB_MESSAGE_LISTENER", "WEB_MESSAGE_LISTENER");
    public static final ParameterizedFeature messagePayload = new ParameterizedFeature(2, "WEB_MESSAGE_ARRAY_BUFFER", "WEB_MESSAGE_ARRAY_BUFFER");
    public static final ParameterizedFeature multiProcess = new ParameterizedFeature(2, "MULTI_PROCESS", "MULTI_PROCESS_QUERY");
    public static final MultiProcessFeature multiProfile = new MultiProcessFeature(0, "MULTI_PROFILE", "MULTI_PROFILE");
    public static final AlgorithmicDarkeningFeature algorithmicDarkening = new AlgorithmicDarkeningFeature();

    public static List<FeatureBase> values() {
        return Arrays.asList(webMessageListener, messagePayload, multiProcess, multiProfile, algorithmicDarkening);
    }

    public static UnsupportedOperationException unsupportedOperation() {
        return new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
    }
}
