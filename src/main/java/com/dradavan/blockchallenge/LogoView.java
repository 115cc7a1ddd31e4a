/*
 * Plain ImageView with only a context constructor, so XML layouts can't inflate it.
 */
package com.dradavan.blockchallenge;

import android.content.Context;
import android.widget.ImageView;

/**
 * The splash's scene image.
 */
public final class LogoView extends ImageView {
    public LogoView(Context context) {
        super(context);
    }
}
