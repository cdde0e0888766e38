/*
 * Search input that stays on one line, puts a search action key on the keyboard and falls back to
 * a default hint when the layout gives none.
 */
package com.dalnorio.car.widget.biz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.dalnorio.car.R;

/**
 * Single-line input of the search screen; the keyboard's action key is "search"
 * (EditorInfo.IME_ACTION_SEARCH reaches the OnEditorActionListener).
 */
public class SearchEditText extends AppCompatEditText {

    public SearchEditText(@NonNull Context context) {
        this(context, null);
    }

    public SearchEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Single-line mode lets the keyboard show the action key instead of a newline key.
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        if (getHint() == null) {
            setHint(R.string.widgets_search_hint);
        }
    }
}
