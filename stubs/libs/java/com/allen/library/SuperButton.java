// Stand-in for the SuperTextView library (com.allen.library), written from this app's calls.
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button whose look follows its enabled state once setUseShape() is called.
 */
public class SuperButton extends Button {

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Redraws the button for its current enabled state: opaque when enabled, faded when not. */
    public SuperButton setUseShape() {
        setAlpha(isEnabled() ? 1f : 0.5f);
        return this;
    }
}
