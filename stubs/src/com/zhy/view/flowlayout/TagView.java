// Replacement for hongyangAndroid FlowLayout (com.zhy.view.flowlayout.TagView): the frame TagFlowLayout
// wraps around each view its adapter returns.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class TagView extends FrameLayout {

    public TagView(Context context) {
        super(context);
    }

    public View getTagView() {
        return getChildAt(0);
    }
}
