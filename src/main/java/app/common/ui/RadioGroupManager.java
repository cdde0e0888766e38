/*
 * Makes any set of RadioButtons, wherever they sit in a layout, act as one exclusive choice. The
 * manager registers itself as each button's checked-change listener. When one button becomes
 * checked, it unchecks the others and then reports the checked button to the listener. The
 * checking flag stops nested change events from being handled while a check is in progress, and
 * release detaches the manager and drops the list.
 */
package app.common.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.IdRes;

import java.util.ArrayList;
import java.util.List;

public final class RadioGroupManager implements CompoundButton.OnCheckedChangeListener {

    public List<RadioButton> buttons;
    public boolean checking;

    public OnRadioCheckedListener listener;

    public RadioGroupManager(View root, @IdRes int... ids) {
        // An empty ids array gives a capacity of -1, which ArrayList rejects with
        // IllegalArgumentException. Each id must name a RadioButton under root.
        buttons = new ArrayList<>(ids.length - 1);
        for (int id : ids) {
            RadioButton radioButton = root.findViewById(id);
            radioButton.setOnCheckedChangeListener(this);
            buttons.add(radioButton);
        }
    }

    public RadioGroupManager(RadioButton... buttons) {
        this.buttons = new ArrayList<>(buttons.length - 1);
        for (RadioButton button : buttons) {
            // Buttons need real ids because the listener receives getId(); a button without an id
            // throws.
            if (button.getId() == View.NO_ID)
                throw new IllegalArgumentException("are you ok?");

            button.setOnCheckedChangeListener(this);
            this.buttons.add(button);
        }
    }

    public void setListener(OnRadioCheckedListener listener) {
        this.listener = listener;
    }

    public void clearSelection() {
        for (RadioButton button : buttons) {
            // Unchecking here sends events with isChecked false, which onCheckedChanged ignores,
            // so the listener is not notified.
            if (button.isChecked())
                button.setChecked(false);
        }
    }

    public void release() {
        final List<RadioButton> buttons = this.buttons;
        if (buttons == null)
            return;

        for (RadioButton button : buttons) {
            button.setOnCheckedChangeListener(null);
        }

        buttons.clear();
        this.buttons = null;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked || checking) {
            return;
        }

        checking = true;

        for (RadioButton button : buttons) {
            if (button != buttonView && button.isChecked())
                button.setChecked(false);
        }

        OnRadioCheckedListener listener = this.listener;
        if (listener != null)
            listener.onRadioChecked((RadioButton) buttonView, buttonView.getId());

        checking = false;
    }

    public interface OnRadioCheckedListener {
        void onRadioChecked(RadioButton button, @IdRes int id);
    }
}
