// Replacement for the TitleBar library (com.hjq.bar, getActivity/TitleBar 8.x): the click listener.
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
