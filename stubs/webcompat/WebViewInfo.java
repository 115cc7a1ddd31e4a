// Stand-in for androidx.webkit's WebView package helper: the WebView package below API 26, found
// by reflection.
package webcompat;

import android.content.pm.PackageInfo;

import java.lang.reflect.InvocationTargetException;

public final class WebViewInfo {
    public static PackageInfo getCurrentWebViewPackage() throws ClassNotFoundException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        return (PackageInfo) Class.forName("android.webkit.WebViewFactory").getMethod("getLoadedPackageInfo").invoke(null);
    }
}
