// Replacement for Bigkoo Android-PickerView's OnOptionsSelectListener (obfuscated g.c.a.f.e_2):
// a(options1, options2, options3, view) = onOptionsSelect.
package g.c.a.f;

import android.view.View;

public interface e_2 {

    void a(int options1, int options2, int options3, View v);
}
