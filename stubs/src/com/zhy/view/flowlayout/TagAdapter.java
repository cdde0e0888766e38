// Replacement for hongyangAndroid FlowLayout's TagAdapter (com.zhy.view.flowlayout.TagAdapter, obfuscated
// g.v.a.a.c): a() = getCount, a(int) = getItem, a(FlowLayout, int, T) = getView.
package g.v.a.a;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

public abstract class c<T> {

    private final List<T> datas;

    public c(List<T> datas) {
        this.datas = datas;
    }

    public int a() {
        return datas == null ? 0 : datas.size();
    }

    public T a(int position) {
        return datas.get(position);
    }

    public abstract View a(FlowLayout parent, int position, T t);
}
