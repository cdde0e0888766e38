/*
 * Full-screen transparent popup that lets the user choose between publishing a video, images or a
 * question. The constructor inflates the layout, wires the buttons and configures the window; a
 * caller sets a PublishTypeListener and then shows the popup. Each choice button notifies the
 * listener, when one is set, and then dismisses, while the close button and taps on the root view
 * only dismiss.
 */
package app.circle.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dalnorio.car.R;

public class PublishTypePopup extends PopupWindow {
    public Context context;
    public View contentView;

    public ImageView videoButton;
    public ImageView imageButton;
    public ImageView askButton;
    public ImageView closeButton;

    public interface PublishTypeListener {
        void onVideoSelected();
        void onImageSelected();
        void onAskSelected();
    }

    public PublishTypeListener listener;

    public PublishTypePopup(Context context) {
        this.context = context;

        // Inflated without a parent because the view becomes the popup's own content rather than
        // joining an existing hierarchy.
        contentView = LayoutInflater.from(context).inflate(R.layout.dc_popup_publish_type_select, null);
        videoButton = contentView.findViewById(R.id.iv_video);
        imageButton = contentView.findViewById(R.id.iv_image);
        askButton = contentView.findViewById(R.id.iv_ask);
        closeButton = contentView.findViewById(R.id.iv_close);

        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null if setListener was never called; the popup still
                // dismisses.
                if (listener != null) {
                    listener.onVideoSelected();
                }
                dismiss();
            }
        });
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageSelected();
                }
                dismiss();
            }
        });
        askButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAskSelected();
                }
                dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Root-view clicks come from taps on the area around the buttons, since the buttons handle
        // their own clicks; such taps close the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Match-parent width and height make the popup fill the window it is shown over, and being
        // focusable lets it take input while open.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(contentView);
    }

    public void setListener(PublishTypeListener listener) {
        this.listener = listener;
    }
}
