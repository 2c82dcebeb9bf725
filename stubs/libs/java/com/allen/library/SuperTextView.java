// Stand-in for the SuperTextView library (com.allen.library), written from this app's calls.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * A settings row: a left text on the left, and a right text (followed by a switch when
 * sRightViewType is switchBtn) on the right. Texts that are empty are not shown. Child views are
 * built in code.
 */
public class SuperTextView extends RelativeLayout {
    private static final int TYPE_SWITCH = 1;

    private TextView mLeftView;
    private TextView mRightView;
    private Switch mSwitch;

    public interface OnSuperTextViewClickListener {
        void onClickListener(SuperTextView superTextView);
    }

    public interface OnSwitchCheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the left text and the right view type are read from the layout here; every other
        // SuperTextView attribute, such as sRightTextString, icons or colours, is ignored in this
        // stub, whereas the library applies them when the row is inflated.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        String left = a.getString(R.styleable.SuperTextView_sLeftTextString);
        int rightViewType = a.getInt(R.styleable.SuperTextView_sRightViewType, 0);
        a.recycle();

        int padding = dp(15);
        setPadding(padding, 0, padding, 0);
        if (getMinimumHeight() == 0) {
            setMinimumHeight(dp(48));
        }

        mLeftView = newText(context, 15, 0xff333333);
        mLeftView.setId(View.generateViewId());
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(mLeftView, leftParams);

        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(CENTER_VERTICAL);
        rightParams.addRule(RIGHT_OF, mLeftView.getId());
        rightParams.leftMargin = dp(10);
        if (rightViewType == TYPE_SWITCH) {
            mSwitch = new Switch(context);
            mSwitch.setId(View.generateViewId());
            LayoutParams switchParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            switchParams.addRule(ALIGN_PARENT_RIGHT);
            switchParams.addRule(CENTER_VERTICAL);
            addView(mSwitch, switchParams);
            rightParams.addRule(LEFT_OF, mSwitch.getId());
            rightParams.rightMargin = dp(8);
        } else {
            rightParams.addRule(ALIGN_PARENT_RIGHT);
        }
        mRightView = newText(context, 14, 0xff999999);
        mRightView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mRightView.setSingleLine(true);
        mRightView.setEllipsize(TextUtils.TruncateAt.END);
        addView(mRightView, rightParams);

        setText(mLeftView, left);
        setText(mRightView, null);
    }

    private TextView newText(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public SuperTextView setLeftTextIsBold(boolean bold) {
        mLeftView.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return this;
    }

    public SuperTextView setRightString(CharSequence text) {
        setText(mRightView, text);
        return this;
    }

    public String getRightString() {
        return mRightView.getText().toString();
    }

    /** Sets the switch's state (calling its change listener); no effect on a row without switch. */
    public SuperTextView setSwitchIsChecked(boolean checked) {
        if (mSwitch != null) {
            mSwitch.setChecked(checked);
        }
        return this;
    }

    public SuperTextView setSwitchCheckedChangeListener(final OnSwitchCheckedChangeListener listener) {
        if (mSwitch != null) {
            mSwitch.setOnCheckedChangeListener(listener == null ? null : new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }
            });
        }
        return this;
    }

    /** The listener is called when the row is clicked. */
    public SuperTextView setOnSuperTextViewClickListener(final OnSuperTextViewClickListener listener) {
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickListener(SuperTextView.this);
            }
        });
        return this;
    }
}
