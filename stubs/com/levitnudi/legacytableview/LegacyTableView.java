/*
 * Stand-in for LegacyTableView (not served). The step layouts only declare it and their bindings
 * hold a field of it; nothing calls a member of it, so it is a plain empty View.
 */
package com.levitnudi.legacytableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LegacyTableView extends View {
    public LegacyTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
