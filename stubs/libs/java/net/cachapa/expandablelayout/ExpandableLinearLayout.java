// Stand-in for the ExpandableLayout library (net.cachapa.expandablelayout), written from this app's calls.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout that starts collapsed: its children are hidden until expand() shows them, and
 * collapse() hides them again.
 */
public class ExpandableLinearLayout extends LinearLayout {
    private boolean mExpanded = false;

    public ExpandableLinearLayout(Context context) {
        super(context);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (!mExpanded) {
            child.setVisibility(GONE);
        }
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void expand() {
        setChildrenVisibility(VISIBLE);
        mExpanded = true;
    }

    public void collapse() {
        setChildrenVisibility(GONE);
        mExpanded = false;
    }

    private void setChildrenVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }
}
