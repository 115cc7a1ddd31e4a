// Stand-in for androidx.webkit's ApiFeature subclasses by framework level; kind 2, the one used
// here, is a feature that no framework API has, so only the WebView provider's list decides.
package webview.feature;

public class ParameterizedFeature extends FeatureBase {
    public final int kind;

    public ParameterizedFeature(int kind, String publicName, String internalName) {
        super(publicName, internalName);
        this.kind = kind;
    }

    @Override
    public boolean isSupportedByFramework() {
        return false;
    }
}
