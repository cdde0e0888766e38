// Replacement for Jay-Goo RangeSeekBar's OnRangeChangedListener (com.jaygoo.widget.OnRangeChangedListener,
// obfuscated g.o.a.b): a(view, left, right, isFromUser) = onRangeChanged, a(view, isLeft) =
// onStartTrackingTouch, b(view, isLeft) = onStopTrackingTouch.
package g.o.a;

import com.jaygoo.widget.RangeSeekBar;

public interface b {

    void a(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void a(RangeSeekBar view, boolean isLeft);

    void b(RangeSeekBar view, boolean isLeft);
}
