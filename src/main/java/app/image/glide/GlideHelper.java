package app.image.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import e.b.h0;
import e.b.i0;
import e.b.w0;

import java.io.File;

/**
 * 统一入口类GlideHelper
 */
public final class GlideHelper {

    @i0
    public static File getCacheFile(@h0 Context context, @h0 String s) {
        return g.e.a.c.a(context,s);
    }

    @i0
    public static File getCacheDir(@h0 Context context) {
        return g.e.a.c.c(context);
    }

    @h0
    public static GlideRequests getRequests(@h0 Context context) {
        // The cast assumes the returned object is a GlideRequests, and throws ClassCastException
        // otherwise.
        return (GlideRequests) g.e.a.c.e(context);
    }

    @h0
    public static g.e.a.c getGlide(@h0 Context context) {
        return g.e.a.c.a(context);
    }

    @Deprecated
    @SuppressLint({"VisibleForTests"})
    @w0
    public static void init(g.e.a.c glide) {
        g.e.a.c.a(glide);
    }

    @SuppressLint({"VisibleForTests"})
    @w0
    public static void init(@h0 Context context, @h0 g.e.a.d_2 builder) {
        g.e.a.c.a(context, builder);
    }

    @SuppressLint({"VisibleForTests"})
    @w0
    public static void tearDown() {
        g.e.a.c.j();
    }

    /**
     * The compiler picks the most specific overload, so a FragmentActivity argument goes to the
     * FragmentActivity version rather than this one.
     */
    @h0
    public static GlideRequests with(@h0 Activity activity) {
        return (GlideRequests) g.e.a.c.a(activity);
    }

    @h0
    public static GlideRequests with(@h0 FragmentActivity activity) {
        return (GlideRequests) g.e.a.c.a(activity);
    }

    @h0
    public static GlideRequests with(@h0 Fragment fragment) {
        return (GlideRequests) g.e.a.c.a(fragment);
    }

    @Deprecated
    @h0
    public static GlideRequests with(@h0 android.app.Fragment fragment) {
        return (GlideRequests) g.e.a.c.a(fragment);
    }

    @h0
    public static GlideRequests with(@h0 View view) {
        return (GlideRequests) g.e.a.c.a(view);
    }
}
