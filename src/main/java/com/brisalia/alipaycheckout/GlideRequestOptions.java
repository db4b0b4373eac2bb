/*
 * Extends Glide's RequestOptions so that chained option calls keep returning this subclass. Every
 * public override hands off to a final helper, which calls the same method on the superclass and
 * casts the result back to GlideRequestOptions. Because the helper calls super rather than the
 * override, a call such as priority does not loop back into itself. Each cast holds only when the
 * superclass method returns an instance of this class, either this object or a copy; otherwise it
 * throws ClassCastException.
 */
package com.brisalia.alipaycheckout;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * The {@link RequestOptions} subclass for this application.
 * <p>
 * <p>Each method in this class just calls the corresponding method in {@link RequestOptions} and returns this type.
 */
public final class GlideRequestOptions extends RequestOptions
        implements Cloneable {

    /**
     * Forwards to cloneOptions.
     */
    @Override
    @CheckResult
    public RequestOptions clone() {
        return cloneOptions();
    }

    @Override
    @CheckResult
    public RequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float multiplier) {
        return setSizeMultiplier(multiplier);
    }

    @Override
    @CheckResult
    public RequestOptions override(int width, int height) {
        return setOverride(width, height);
    }

    /**
     * placeholder, transform and skipMemoryCache each go to their own helper: setPlaceholder,
     * setTransformation and setSkipMemoryCache respectively.
     */
    @Override
    @CheckResult
    public RequestOptions placeholder(@Nullable Drawable drawable) {
        return setPlaceholder(drawable);
    }

    @Override
    @CheckResult
    public RequestOptions priority(@NonNull Priority priority) {
        return setPriority(priority);
    }

    @Override
    @CheckResult
    public RequestOptions apply(@NonNull RequestOptions other) {
        // Merges another RequestOptions through setOptions, the same helper GlideRequest
        // uses to wrap options that are not yet of this type.
        return setOptions(other);
    }

    @Override
    @CheckResult
    public RequestOptions set(@NonNull Option option, @NonNull Object value) {
        // Callers must pair each Option with a value of its own type. The raw parameters reach the
        // generic setOption as an unchecked conversion, so the compiler does not enforce the
        // match.
        return setOption(option, value);
    }

    @Override
    @CheckResult
    public RequestOptions transform(@NonNull Transformation transformation) {
        // The raw Transformation is passed on as Transformation<Bitmap> without a check, so only
        // bitmap transformations fit here.
        return setTransformation(transformation);
    }

    @Override
    @CheckResult
    public RequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return setDownsample(strategy);
    }

    @Override
    @CheckResult
    public RequestOptions skipMemoryCache(boolean flag) {
        return setSkipMemoryCache(flag);
    }

    @Override
    @CheckResult
    public RequestOptions signature(@NonNull Key key) {
        return setSignature(key);
    }

    @Override
    @CheckResult
    public RequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return setDiskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    public RequestOptions decode(@NonNull Class clazz) {
        return setResourceClass(clazz);
    }

    @Override
    @CheckResult
    public RequestOptions onlyRetrieveFromCache(boolean flag) {
        return setOnlyRetrieveFromCache(flag);
    }

    @Override
    @CheckResult
    public RequestOptions centerCrop() {
        // centerCrop, fitCenter and centerInside map in order to setCenterCrop, setFitCenter
        // and setCenterInside, each calling the superclass method of the same name.
        return setCenterCrop();
    }

    @Override
    @CheckResult
    public RequestOptions fitCenter() {
        return setFitCenter();
    }

    @Override
    @CheckResult
    public RequestOptions centerInside() {
        return setCenterInside();
    }

    @Override
    public RequestOptions circleCrop() {
        // circleCrop, dontAnimate and their helpers lack @CheckResult, so lint does not warn when their result is
        // dropped, as it does for the other methods.
        return setCircleCrop();
    }

    @Override
    public RequestOptions dontAnimate() {
        return setDontAnimate();
    }

    @CheckResult
    public final GlideRequestOptions setSizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float multiplier) {
        // The helpers are final, so a further subclass cannot change where the overrides above end
        // up.
        return (GlideRequestOptions) super.sizeMultiplier(multiplier);
    }

    @CheckResult
    public final GlideRequestOptions setSkipMemoryCache(boolean flag) {
        return (GlideRequestOptions) super.skipMemoryCache(flag);
    }

    @CheckResult
    public final GlideRequestOptions setDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    public final GlideRequestOptions setPriority(@NonNull Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @CheckResult
    public final GlideRequestOptions setPlaceholder(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    @CheckResult
    public final GlideRequestOptions setOnlyRetrieveFromCache(boolean flag) {
        return (GlideRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    @CheckResult
    public final GlideRequestOptions setOverride(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @CheckResult
    public final GlideRequestOptions setSignature(@NonNull Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    @CheckResult
    public final GlideRequestOptions cloneOptions() {
        return (GlideRequestOptions) super.clone();
    }

    @CheckResult
    public final <T> GlideRequestOptions setOption(@NonNull Option<T> option, @NonNull T value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @CheckResult
    public final GlideRequestOptions setResourceClass(@NonNull Class<?> clazz) {
        return (GlideRequestOptions) super.decode(clazz);
    }

    @CheckResult
    public final GlideRequestOptions setDownsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @CheckResult
    public final GlideRequestOptions setCenterCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @CheckResult
    public final GlideRequestOptions setFitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @CheckResult
    public final GlideRequestOptions setCenterInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @CheckResult
    public final GlideRequestOptions setTransformation(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @CheckResult
    public final GlideRequestOptions setOptions(@NonNull RequestOptions other) {
        return (GlideRequestOptions) super.apply(other);
    }

    public final GlideRequestOptions setCircleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    public final GlideRequestOptions setDontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }
}
