/*
 * EditText that forwards each text change to a TextListener. addTextListener wraps the listener in
 * a TextWatcher and registers it, and the watcher calls the listener's three methods in the order
 * Android reports the change.
 */
package com.galnero.findlocation.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText whose text changes can be followed through a TextListener.
 */
public class PowerfulEditText extends AppCompatEditText {

    public PowerfulEditText(Context context) {
        super(context);
    }

    public PowerfulEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call adds one more watcher and none is ever removed, so calling this twice forwards
     * every change twice. A null listener fails only on the first change, not here.
     */
    public void addTextListener(final TextListener textListener) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before the text is replaced, so s still holds the old text.
                textListener.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs after the change, with s holding the new text and start, before and count
                // describing the edited range.
                textListener.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // s is editable here, and changing it triggers all three callbacks again.
                textListener.afterTextChanged(s);
            }
        });
    }

    public interface TextListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }
}
