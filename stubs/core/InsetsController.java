// Stand-in for androidx.core's software keyboard controller on API 30 and up: the older
// controller (s_2 kind 12, l = the view) plus the view whose window insets controller it uses.
package core;

import android.view.View;

import androidx.emoji2.text.s_2;

public class InsetsController extends s_2 {
    public View view;

    public InsetsController(int kind, View view) {
        super(kind, view);
    }
}
