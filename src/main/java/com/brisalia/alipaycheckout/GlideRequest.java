/*
 * Extends Glide's RequestBuilder so that chained calls keep the GlideRequest type. apply,
 * load and clone forward to helpers that call the superclass method and cast the result.
 * diskCacheStrategy and placeholder instead reassign the inherited field requestOptions through
 * GlideRequestOptions and return this same builder.
 */
package com.brisalia.alipaycheckout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * The {@link RequestBuilder} subclass for this application.
 * <p>
 * <p>Each method in this class just calls the corresponding method in {@link RequestBuilder} and returns
 * this type.
 *
 * @param <TranscodeType> The type of resource that will be delivered.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Package-private, so only code in this package creates builders; the arguments go straight to
     * RequestBuilder.
     */
    GlideRequest(Glide glide, RequestManager requestManager,
                        Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @Override
    public RequestBuilder apply(@NonNull RequestOptions requestOptions) {
        return setRequestOptions(requestOptions);
    }

    @CheckResult
    @Override
    public RequestBuilder load(@Nullable Object model) {
        return setModel(model);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> clone() {
        return cloneBuilder();
    }

    @CheckResult
    public GlideRequest<TranscodeType> diskCacheStrategy(
            @NonNull DiskCacheStrategy diskCacheStrategy) {
        // If getMutableOptions() already yields a GlideRequestOptions, the strategy is set on it directly.
        // Otherwise a new GlideRequestOptions first takes in requestOptions through setOptions, so earlier
        // settings carry into the replacement.
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).setDiskCacheStrategy(diskCacheStrategy);
        } else {
            requestOptions = new GlideRequestOptions().setOptions(requestOptions).setDiskCacheStrategy(diskCacheStrategy);
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> placeholder(@Nullable Drawable placeholderDrawable) {
        // Same two-branch update as diskCacheStrategy; a null drawable is passed on
        // unchanged.
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).setPlaceholder(placeholderDrawable);
        } else {
            requestOptions = new GlideRequestOptions().setOptions(requestOptions).setPlaceholder(placeholderDrawable);
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> setRequestOptions(
            @NonNull RequestOptions requestOptions) {
        // The cast holds only when the superclass returns a GlideRequest, either this one
        // or a copy.
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    @CheckResult
    public GlideRequest<TranscodeType> setModel(@Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @CheckResult
    public GlideRequest<TranscodeType> cloneBuilder() {
        return (GlideRequest<TranscodeType>) super.clone();
    }
}
