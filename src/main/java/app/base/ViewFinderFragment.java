package app.base;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

/**
 * Non-generic parent of BaseFragment: most fragments extend BaseFragment raw, and a generic method
 * declared in a raw type loses its type parameter, so findViewById lives here.
 */
public abstract class ViewFinderFragment extends Fragment {

    public <V extends View> V findViewById(@IdRes int id) {
        return getView().findViewById(id);
    }
}
