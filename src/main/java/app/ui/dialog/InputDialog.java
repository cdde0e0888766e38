/*
 * Builds a text-input dialog with a title, a character counter, cancel and confirm, and reports
 * the entered text through OnInputListener. The Builder's constructor inflates the layout and
 * wires every listener; setTitle, setMaxLength and setOnInputListener configure the dialog before
 * it is shown. Confirming, with the button or the keyboard's done action, calls onConfirm and
 * clears the listener before dismissing. As a result the dismiss handler reaches onDismiss only
 * when the dialog closes some other way, such as cancel. Showing the dialog posts a focus and
 * keyboard request, and dismissing it detaches the counter's text watcher.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnorio.car.R;

import app.common.ui.KeyboardUtils;
import base.BaseDialog;

public class InputDialog {
    public interface OnInputListener {
        void onConfirm(String content);

        void onDismiss(String content);
    }

    public static final class Builder extends BaseDialog.Builder<Builder> implements BaseDialog.OnShowListener{

        public TextView titleView;
        public TextView countView;
        public EditText contentView;
        public TextView cancelView;
        public TextView confirmView;

        /**
         * The limit shown in the counter and enforced by the length filter. It stays 0 until
         * setMaxLength is called, and until then the counter reads like "3/0" and no length filter
         * is set.
         */
        public int maxLength;

        public OnInputListener listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dc_dialog_input_userinfo);
            setOnShowListener(this);
            titleView = findViewById(R.id.tv_title);
            countView = findViewById(R.id.tv_count);
            contentView = findViewById(R.id.et_content);
            cancelView = findViewById(R.id.tv_cancel);
            confirmView = findViewById(R.id.tv_confirm);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        listener.onConfirm(contentView.getText().toString());
                    }
                    // Cleared before dismiss so the dismiss listener sees null and does not also
                    // report onDismiss for a confirmed input.
                    listener = null;
                    dismiss();
                }
            });

            contentView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    if(actionId == EditorInfo.IME_ACTION_DONE){
                        if(listener != null){
                            listener.onConfirm(contentView.getText().toString());
                        }
                        listener = null;
                        dismiss();
                    }
                    // Returning false leaves the action unconsumed, so the editor's default
                    // handling for it still runs.
                    return false;
                }
            });

            // textWatcher is an instance field whose initializer runs before this constructor
            // body, so it is already non-null here.
            contentView.addTextChangedListener(textWatcher);

            setOnDismissListener(new BaseDialog.OnDismissListener() {
                @Override
                public void onDismiss(BaseDialog baseDialog) {
                    if(listener != null){
                        listener.onDismiss(contentView.getText().toString());
                    }
                    // Detaching the watcher on dismiss stops counter updates once the dialog has
                    // closed.
                    contentView.removeTextChangedListener(textWatcher);
                }
            });
        }

        public TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length against the limit, e.g. 5 characters with a maximum of
                // 20 give "5/20".
                countView.setText(editable.length() + "/" + maxLength);
            }
        };


        public Builder setTitle(String title){
            titleView.setText(title);
            return this;
        }

        @Override
        public void onShow(BaseDialog dialog) {
            // Focus the input and open the keyboard once the dialog is shown
            post(new Runnable() {
                @Override
                public void run() {
                    contentView.requestFocus();
                    KeyboardUtils.showKeyboard(contentView);
                }
            });
        }

        public Builder setMaxLength(int length){
            maxLength = length;
            // Replaces all input filters on the field with one length filter, so typing past the
            // limit is blocked. The counter is then reset to zero of the new maximum, e.g. "0/30".
            contentView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            countView.setText("0" + "/" + maxLength);
            return this;
        }

        public Builder setOnInputListener(OnInputListener l){
            listener = l;
            return this;
        }
    }
}
