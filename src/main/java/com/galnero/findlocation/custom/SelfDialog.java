/*
 * Builds a confirmation dialog from its own layout: the constructor inflates the views and wires
 * both buttons to whichever listeners are set later. The setters change the texts, colours and
 * listeners, so any order of calls works as long as they come before the user taps a button.
 */
package com.galnero.findlocation.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galnero.findlocation.R;

/**
 * Confirmation dialog with an optional title, a message and yes/no buttons whose texts, colours
 * and listeners the caller sets. The listeners decide whether to dismiss.
 */
public class SelfDialog extends Dialog {

    private TextView self_title;
    private TextView self_message;
    private TextView self_yes;
    private TextView self_no;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public SelfDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_self);
        // The lookups work only after setContentView has installed dialog_self.
        self_title = (TextView) findViewById(R.id.self_title);
        self_message = (TextView) findViewById(R.id.self_message);
        self_yes = (TextView) findViewById(R.id.self_yes);
        self_no = (TextView) findViewById(R.id.self_no);
        self_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before a listener is set does nothing, and the dialog stays open.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        self_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    /**
     * This overload takes a String; a call with another CharSequence goes to Dialog.setTitle
     * instead and leaves this view untouched. It also forces the title view visible.
     */
    public void setTitle(String title) {
        self_title.setText(title);
        self_title.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        self_message.setText(message);
    }

    /**
     * Text colour of the no button.
     */
    public void setCancel(int color) {
        // Takes a colour value, not a resource id: pass a resolved colour, because an R.color id
        // would be read as a colour value.
        self_no.setTextColor(color);
    }

    /**
     * Text colour of the yes button.
     */
    public void setSure(int color) {
        self_yes.setTextColor(color);
    }

    public void setYesOnclickListener(String text, onYesOnclickListener yesOnclickListener) {
        // A null text keeps whatever text the layout already has.
        if (text != null) {
            self_yes.setText(text);
        }
        this.yesOnclickListener = yesOnclickListener;
    }

    public void setNoOnclickListener(String text, onNoOnclickListener noOnclickListener) {
        if (text != null) {
            self_no.setText(text);
        }
        // Passing null removes the listener, so the button no longer reacts.
        this.noOnclickListener = noOnclickListener;
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
