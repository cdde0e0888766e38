/*
 * Holds a comment input dialog builder and the listener interface it reports to. The builder
 * inflates the input layout, wires the keyboard send action to onInputSubmit and the dialog's
 * confirm action to onInputConfirm, and focuses the field with the soft keyboard shortly after the
 * dialog is shown. setListener, setInput and setReplyTo each return the builder for chaining.
 */
package app.moment.comment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.http.response.moment.Comment;

import base.BaseDialog;
import app.common.ui.KeyboardUtils;

public class CommentInputDialogs {

    public static final class CommentInputDialog extends BaseDialog.Builder<CommentInputDialog>
            implements BaseDialog.OnShowListener {
        public EditText inputView;
        public Comment replyTo;

        public InputListener listener;

        public CommentInputDialog(Context context) {
            super(context);
            setContentView(R.layout.dc_dialog_input_comment);
            addOnShowListener(this);

            inputView = findViewById(R.id.et_content);
            inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The keyboard's send action submits the current text and closes the dialog;
                    // returning false leaves the event for any further handling by the text view.
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        if (listener != null) {
                            listener.onInputSubmit(inputView.getText().toString());
                        }
                        dismiss();
                    }
                    return false;
                }
            });

            addOnConfirmListener(new BaseDialog.OnConfirmListener() {
                @Override
                public void onConfirm(BaseDialog dialog) {
                    if (listener != null) {
                        listener.onInputConfirm(inputView.getText().toString());
                    }
                }
            });
        }

        @Override
        public void onShow(BaseDialog dialog) {
            // Focus and the keyboard are requested 200 ms after the dialog reports it is shown,
            // not inside onShow itself.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputView.requestFocus();

                    //强制显示键盘
                    KeyboardUtils.showKeyboard(inputView);
                }
            }, 200);
        }

        public CommentInputDialog setListener(InputListener listener) {
            this.listener = listener;
            return this;
        }

        public CommentInputDialog setInput(String input) {
            inputView.setText(input);
            // A null input skips moving the cursor; otherwise the cursor goes to the end, so "abc"
            // leaves it at index 3.
            if (input != null) {
                inputView.setSelection(input.length());
            }
            return this;
        }

        public CommentInputDialog setReplyTo(Comment replyTo) {
            this.replyTo = replyTo;
            // replyTo must not be null, since its nickname is read to build the hint.
            inputView.setHint("回复 " + this.replyTo.nickname);
            return this;
        }
    }

    public interface InputListener {
        void onInputConfirm(String input);

        void onInputSubmit(String input);
    }
}
