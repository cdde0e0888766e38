package app.image.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import e.b.h0;
import e.b.i0;
import e.b.j_2;
import e.b.r;
import e.b.s;
import e.b.z;

import g.e.a.o.i_2;
import g.e.a.o.k.h_2;
import g.e.a.s.a_2;

/**
 * Each override below only casts the superclass result to GlideOptions, so chained calls keep this
 * type. A superclass result of any other class would throw ClassCastException.
 */
public final class GlideOptions extends g.e.a.s.g_2 implements Cloneable {
    public static GlideOptions fitCenterTransform0;

    public static GlideOptions circleCropTransform3;

    public static GlideOptions centerCropTransform2;

    public static GlideOptions centerInsideTransform1;

    public static GlideOptions noAnimation5;

    public static GlideOptions noTransformation4;

    /**
     * Each ...Of factory starts from a new GlideOptions, so these calls share no state with one
     * another or with the cached instances.
     */
    @j_2
    @h0
    public static GlideOptions skipMemoryCacheOf(boolean skipMemoryCache) {
        return new GlideOptions().b(skipMemoryCache);
    }

    @j_2
    @h0
    public static GlideOptions diskCacheStrategyOf(@h0 h_2 diskCacheStrategy) {
        return (new GlideOptions()).a(diskCacheStrategy);
    }

    @j_2
    @h0
    public static GlideOptions priorityOf(@h0 Priority priority) {
        return (new GlideOptions()).a(priority);
    }

    @j_2
    @h0
    public static GlideOptions placeholderOf(@i0 Drawable drawable) {
        return (new GlideOptions()).b(drawable);
    }

    @j_2
    @h0
    public static GlideOptions placeholderOf(int resourceId) {
        return (new GlideOptions()).d(resourceId);
    }

    @j_2
    @h0
    public static GlideOptions errorOf(@i0 Drawable drawable) {
        return (new GlideOptions()).d(drawable);
    }

    @j_2
    @h0
    public static GlideOptions errorOf(@r int resourceId) {
        return (new GlideOptions()).e(resourceId);
    }

    @j_2
    @h0
    public static GlideOptions fallbackOf(@r int resourceId) {
        return (new GlideOptions()).b(resourceId);
    }

    @j_2
    @h0
    public static GlideOptions signatureOf(@h0 g.e.a.o.c signature) {
        return (new GlideOptions()).a(signature);
    }

    @j_2
    @h0
    public static GlideOptions sizeMultiplierOf(@s(from = 0.0D,to = 1.0D) float sizeMultiplier) {
        return (new GlideOptions()).a(sizeMultiplier);
    }

    @j_2
    @h0
    public static GlideOptions decodeTypeOf(@h0 Class<?> resourceClass) {
        return (new GlideOptions()).a(resourceClass);
    }

    @j_2
    @h0
    public static GlideOptions in(@h0 DownsampleStrategy strategy) {
        return (new GlideOptions()).a(strategy);
    }

    @j_2
    @h0
    public static GlideOptions formatOf(@h0 DecodeFormat format) {
        return (new GlideOptions()).a(format);
    }

    @j_2
    @h0
    public static <T> GlideOptions option(@h0 g.e.a.o.e_2<T> option, @h0 T value) {
        return (new GlideOptions()).a(option, value);
    }

    @j_2
    @h0
    public static GlideOptions frameOf(@z(from = 0L) long value) {
        return (new GlideOptions()).a(value);
    }

    @j_2
    @h0
    public static GlideOptions bitmapTransform(@h0 i_2<Bitmap> transformation) {
        return (new GlideOptions()).b(transformation);
    }

    @j_2
    @h0
    public static GlideOptions overrideOf(int width, int height) {
        return (new GlideOptions()).a(width, height);
    }

    @j_2
    @h0
    public static GlideOptions formatOf(@h0 Bitmap.CompressFormat format) {
        return (new GlideOptions()).a(format);
    }

    @j_2
    @h0
    public static GlideOptions qualityOf(@z(from = 0L,to = 100L) int quality) {
        return (new GlideOptions()).a(quality);
    }

    @j_2
    @h0
    public static GlideOptions timeoutOf(@z(from = 0L) int timeout) {
        return (new GlideOptions()).f(timeout);
    }

    @j_2
    @h0
    public static GlideOptions fitCenterTransform() {
        // Built on the first call and stored. Every later call returns that same instance, so
        // callers share one object.
        if (fitCenterTransform0 == null) {
            fitCenterTransform0 = (new GlideOptions()).h().a();
        }

        return fitCenterTransform0;
    }

    @j_2
    @h0
    public static GlideOptions circleCropTransform() {
        if (circleCropTransform3 == null) {
            circleCropTransform3 = (new GlideOptions()).d().a();
        }

        return circleCropTransform3;
    }

    @j_2
    @h0
    public static GlideOptions centerCropTransform() {
        if (centerCropTransform2 == null) {
            centerCropTransform2 = (new GlideOptions()).b().a();
        }

        return centerCropTransform2;
    }

    @j_2
    @h0
    public static GlideOptions centerInsideTransform() {
        if (centerInsideTransform1 == null) {
            centerInsideTransform1 = (new GlideOptions()).c().a();
        }

        return centerInsideTransform1;
    }

    @j_2
    @h0
    public static GlideOptions noAnimation() {
        if (noAnimation5 == null) {
            noAnimation5 = (new GlideOptions()).f().a();
        }

        return noAnimation5;
    }

    @j_2
    @h0
    public static GlideOptions noTransformation() {
        if (noTransformation4 == null) {
            noTransformation4 = (new GlideOptions()).g().a();
        }

        return noTransformation4;
    }

    @Override
    @h0
    public GlideOptions a() {
        return (GlideOptions)super.a();
    }

    /**
     * Narrowed from the superclass return type so copies need no cast.
     */
    @Override
    @j_2
    public GlideOptions clone() {
        return (GlideOptions)super.clone();
    }

    @Override
    @h0
    public GlideOptions M() {
        return (GlideOptions)super.M();
    }

    @Override
    @h0
    @j_2
    public GlideOptions N() {
        return (GlideOptions)super.N();
    }

    @Override
    @h0
    @j_2
    public GlideOptions O() {
        return (GlideOptions)super.O();
    }

    @Override
    @h0
    @j_2
    public GlideOptions P() {
        return (GlideOptions)super.P();
    }

    @Override
    @h0
    @j_2
    public GlideOptions Q() {
        return (GlideOptions)super.Q();
    }

    @Override
    @h0
    @j_2
    public GlideOptions b(boolean skipMemoryCache) {
        return (GlideOptions)super.b(skipMemoryCache);
    }

    @Override
    @h0
    @j_2
    public GlideOptions d(boolean decodeCachedResource) {
        return (GlideOptions)super.d(decodeCachedResource);
    }

    @Override
    @h0
    @j_2
    public GlideOptions c(boolean decodeCachedResource) {
        return (GlideOptions)super.c(decodeCachedResource);
    }

    @Override
    @h0
    @j_2
    public GlideOptions a(boolean isTransformationRequired) {
        return (GlideOptions)super.a(isTransformationRequired);
    }

    @Override
    @h0
    @j_2
    public GlideOptions a(@s(from = 0.0D,to = 1.0D) float sizeMultiplier) {
        return (GlideOptions)super.a(sizeMultiplier);

    }

    @Override
    @h0
    @j_2
    public GlideOptions a(@h0 Class<?> resourceClass) {
        return (GlideOptions)super.a(resourceClass);
    }

    @Override
    @h0
    @j_2
    public GlideOptions a(@h0 h_2 diskCacheStrategy) {
        return (GlideOptions)super.a(diskCacheStrategy);
    }

    @Override
    @h0
    @j_2
    public GlideOptions a(@h0 DownsampleStrategy strategy) {
        return (GlideOptions)super.a(strategy);
    }

    @Override
    @h0
    @j_2
    public GlideOptions a(@h0 Priority priority) {
        return (GlideOptions)super.a(priority);
    }

    @Override
    @h0
    @j_2
    public GlideOptions b(@i0 Drawable drawable) {
        return (GlideOptions)super.b(drawable);
    }

    @Override
    @h0
    @j_2
    public GlideOptions b(@r int resourceId) {
        return (GlideOptions)super.b(resourceId);
    }

    @Override
    @h0
    @j_2
    public GlideOptions d(@i0 Drawable drawable) {
        return (GlideOptions)super.d(drawable);
    }

    @Override
    @h0
    @j_2
    public GlideOptions d(int resourceId) {
        return (GlideOptions)super.d(resourceId);
    }

    @Override
    @h0
    @j_2
    public GlideOptions e(@r int resourceId) {
        return (GlideOptions)super.e(resourceId);
    }

    @Override
    @h0
    @j_2
    public GlideOptions f(@z(from = 0L) int timeoutMs) {
        return (GlideOptions)super.f(timeoutMs);
    }


    @Override
    @h0
    @j_2
    public GlideOptions c(@i0 Drawable drawable) {
        return (GlideOptions)super.c(drawable);
    }

    @Override
    @h0
    @j_2
    public GlideOptions c(@r int resourceId) {
        return (GlideOptions)super.c(resourceId);
    }

    @Override
    @h0
    @j_2
    public GlideOptions a(@h0 DecodeFormat format) {
        return (GlideOptions)super.a(format);
    }

    @Override
    @h0
    @j_2
    public GlideOptions a(@h0 Bitmap.CompressFormat format) {
        return (GlideOptions)super.a(format);
    }

    @Override
    @h0
    @j_2
    public GlideOptions g() {
        return (GlideOptions)super.g();
    }

    @Override
    @h0
    @j_2
    public GlideOptions h() {
        return (GlideOptions)super.h();
    }

    @Override
    @h0
    @j_2
    public GlideOptions d() {
        return (GlideOptions)super.d();
    }

    @Override
    @h0
    @j_2
    public GlideOptions c() {
        return (GlideOptions)super.c();
    }

    @Override
    @h0
    @j_2
    public GlideOptions b() {
        return (GlideOptions)super.b();
    }

    @Override
    @h0
    @j_2
    public GlideOptions e() {
        return (GlideOptions)super.e();
    }

    @Override
    @h0
    @j_2
    public GlideOptions f() {
        return (GlideOptions)super.f();
    }

    @Override
    @h0
    @j_2
    public GlideOptions a(@z(from = 0L,to = 100L) int quality) {
        return (GlideOptions)super.a(quality);
    }

    @Override
    @h0
    @j_2
    public GlideOptions a(@z(from = 0L) long frameTimeMicros) {
        return (GlideOptions)super.a(frameTimeMicros);
    }

    @Override
    @h0
    @j_2
    public <T> GlideOptions a(@h0 g.e.a.o.e_2<T> option, @h0 T value) {
        return (GlideOptions)super.a(option, value);
    }

    @Override
    @h0
    @j_2
    public GlideOptions a(@h0 i_2<Bitmap> transformation) {
        return (GlideOptions)super.a(transformation);
    }

    @Override
    @h0
    @j_2
    public GlideOptions b(@h0 i_2<Bitmap> transformation) {
        return (GlideOptions)super.b(transformation);
    }

    @Override
    @SafeVarargs
    @Deprecated
    @h0
    @j_2
    public final GlideOptions b(@h0 i_2<Bitmap>... transformations) {
        return (GlideOptions)super.b(transformations);
    }

    @Override
    @SafeVarargs
    @h0
    @j_2
    public final GlideOptions a(@h0 i_2<Bitmap>... transformations) {
        return (GlideOptions)super.a(transformations);
    }

    @Override
    @h0
    @j_2
    public <Y> GlideOptions b(@h0 Class<Y> resourceClass, @h0 i_2<Y> transformation) {
        return (GlideOptions)super.b(resourceClass, transformation);
    }

    @Override
    @h0
    @j_2
    public <Y> GlideOptions a(@h0 Class<Y> resourceClass, @h0 i_2<Y> transformation) {
        return (GlideOptions)super.a(resourceClass, transformation);
    }

    @Override
    @h0
    @j_2
    public GlideOptions a(int width, int height) {
        return (GlideOptions)super.a(width, height);
    }


    @Override
    @h0
    @j_2
    public GlideOptions a(@h0 g.e.a.o.c signature) {
        return (GlideOptions)super.a(signature);
    }

    @Override
    @h0
    @j_2
    public GlideOptions a(@i0 Resources.Theme theme) {
        return (GlideOptions)super.a(theme);
    }

    @Override
    @h0
    @j_2
    public GlideOptions a(@h0 a_2<?> other) {
        return (GlideOptions)super.a(other);
    }
}
