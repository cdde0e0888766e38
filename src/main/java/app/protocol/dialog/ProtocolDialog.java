/*
 * Builds a non-cancelable consent dialog with confirm and cancel buttons. Its body text carries
 * two tappable bracketed titles: one opens UserProtocolActivity and the other opens
 * PrivateProtocolActivity. All wiring happens in the builder's constructor: it sets the layout,
 * finds the three views, attaches spans to the text and routes button clicks to whatever listener
 * setListener stored. The user's choice is reported only through ProtocolDialogListener.
 */
package app.protocol.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.user.protocol.PrivateProtocolActivity;
import com.dalnorio.car.biz.user.protocol.UserProtocolActivity;

import androidx.annotation.NonNull;

import base.BaseDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProtocolDialog {
    
    /**
     * Receives the two button taps; the links inside the text open their screens directly and do
     * not go through this listener.
     */
    public interface ProtocolDialogListener {
        
        void onConfirm();
        
        void onCancel();
    }
    
    public static final class ProtocolDialogBuilder
            extends BaseDialog.Builder<ProtocolDialogBuilder> {
        
        public TextView              contentView;
        public TextView  cancelView;
        public TextView  confirmView;
        
        public       ProtocolDialogListener listener;
        
        public ProtocolDialogBuilder(Context context) {
            super(context);
            // The layout must be set before the findViewById calls below, which look up views
            // inside it.
            setContentView(R.layout.dc_dialog_protocol);
            contentView = findViewById(R.id.tv_content);
            cancelView = findViewById(R.id.tv_cancel);
            confirmView = findViewById(R.id.tv_confirm);
            String text = "请你务必审慎阅读、充分理解“使用协议”和“隐私政策”各条款，包括但不限于：为了想你提供汽车资讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。请你阅读《用户使用协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。";
            SpannableStringBuilder  builder = new SpannableStringBuilder(text);
            String regex1 = "《用户使用协议》";
            // The title contains no regex metacharacters, so the pattern matches it literally. The
            // loop puts a span on every occurrence, and this text has one.
            Matcher m1 = Pattern.compile(regex1).matcher(text);
            while(m1.find()){
                int start = m1.start();
                int end = m1.end();
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the title outside
                // the link.
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        UserProtocolActivity.start(getContext());
                    }
    
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        // Removes the default link underline and paints the title in the
                        // colorConfirm resource.
                        ds.setColor(ProtocolDialogBuilder.this.getResources().getColor(R.color.colorConfirm));
                    }
                },start,end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            String regex2 = "《隐私政策》";
            Matcher m2 = Pattern.compile(regex2).matcher(text);
            while(m2.find()){
                int start = m2.start();
                int end = m2.end();
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        PrivateProtocolActivity.start(getContext());
                    }
    
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(ProtocolDialogBuilder.this.getResources().getColor(R.color.colorConfirm));
                    }
                },start,end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            
            contentView.setText(builder);
            // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpans.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps do nothing, and the shown handlers do not dismiss
                    // the dialog themselves.
                    if (listener != null){
                        listener.onConfirm();
                    }
                }
            });
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onCancel();
                    }
                }
            });
            // Turns off BaseDialog's cancelable flag, so the choice has to go through the buttons.
            setCancelable(false);
        }
        
        /**
         * Returns the builder for chaining. The listener is read at click time, so it can be set
         * after construction.
         */
        public ProtocolDialogBuilder setListener(ProtocolDialogListener listener){
            this.listener = listener;
            return this;
        }
    }
}
