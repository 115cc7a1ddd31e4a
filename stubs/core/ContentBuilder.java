// Stand-in for androidx.core's ContentInfoCompat builder: sets the link, flags and extras, then builds.
package core;

import android.net.Uri;
import android.os.Bundle;

public interface ContentBuilder {
    ContentPayload build();

    void setLinkUri(Uri uri);

    void setFlags(int flags);

    void setExtras(Bundle extras);
}
