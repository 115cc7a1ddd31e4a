// Stand-in for androidx.core's ContentInfoCompat: the content (clip, source, flags, link, extras)
// that a builder made, held by its platform form.
package core;

import content.PlatformContent;

public class ContentPayload {
    public final PlatformContent platform;

    public ContentPayload(PlatformContent platform) {
        this.platform = platform;
    }
}
