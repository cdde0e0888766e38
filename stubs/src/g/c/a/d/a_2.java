// Replacement for Bigkoo Android-PickerView's OptionsPickerBuilder (obfuscated g.c.a.d.a_2): c = title text,
// a(String) = cancel text, b = submit text, e = title background colour, k = title text colour,
// d = content text size (sp), a() = build.
package g.c.a.d;

import android.content.Context;
import android.graphics.Color;

import g.c.a.f.e_2;
import g.c.a.h.b;

public class a_2 {

    public final Context context;
    public final e_2 listener;
    public String title = "";
    public String cancelText = "取消";
    public String submitText = "确定";
    public int titleBgColor = Color.WHITE;
    public int titleColor = Color.BLACK;
    public int contentTextSize = 18;

    public a_2(Context context, e_2 listener) {
        this.context = context;
        this.listener = listener;
    }

    public a_2 c(String title) {
        this.title = title;
        return this;
    }

    public a_2 a(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public a_2 b(String submitText) {
        this.submitText = submitText;
        return this;
    }

    public a_2 e(int titleBgColor) {
        this.titleBgColor = titleBgColor;
        return this;
    }

    public a_2 k(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public a_2 d(int contentTextSize) {
        this.contentTextSize = contentTextSize;
        return this;
    }

    public <T> b<T> a() {
        return new b<>(this);
    }
}
