// Stand-in for androidx.core's ContentInfoCompat on API 31 and up: the platform ContentInfo it wraps.
package content;

import android.view.ContentInfo;

public class PlatformContent {
    public final ContentInfo content;

    public PlatformContent(ContentInfo content) {
        this.content = content;
    }
}
