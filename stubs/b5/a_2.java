// Stand-in for androidx.media's AudioFocusRequest builder outlines: C lets a delayed gain not be
// granted later, D lets the system duck the game instead of pausing it.
package b5;

import android.media.AudioFocusRequest;

public final class a_2 {
    private a_2() {
    }

    public static AudioFocusRequest.Builder C(AudioFocusRequest.Builder builder) {
        return builder.setAcceptsDelayedFocusGain(false);
    }

    public static AudioFocusRequest.Builder D(AudioFocusRequest.Builder builder) {
        return builder.setWillPauseWhenDucked(false);
    }
}
