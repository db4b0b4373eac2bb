/*
 * Extends Glide's RequestBuilder so that chained calls keep the GlideRequestBuilder type. apply,
 * load, b() and clone forward to helpers that call the superclass method and cast the result.
 * applyDiskCacheStrategy and placeholder instead reassign the inherited field b through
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
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Package-private, so only code in this package creates builders; the arguments go straight to
     * RequestBuilder.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager,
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
    public RequestBuilder b() {
        return cloneBuilder();
    }

    @CheckResult
    @Override
    public Object clone() throws CloneNotSupportedException {
        // cloneBuilder declares no checked exception, so this never throws
        // CloneNotSupportedException.
        return cloneBuilder();
    }

    @CheckResult
    public GlideRequestBuilder<TranscodeType> applyDiskCacheStrategy(
            @NonNull DiskCacheStrategy diskCacheStrategy) {
        // If a() already yields a GlideRequestOptions, the strategy is set on it directly.
        // Otherwise a new GlideRequestOptions first takes in b through setOptions, so earlier
        // settings carry into the replacement.
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).setDiskCacheStrategy(diskCacheStrategy);
        } else {
            b = new GlideRequestOptions().setOptions(b).setDiskCacheStrategy(diskCacheStrategy);
        }
        return this;
    }

    @CheckResult
    public GlideRequestBuilder<TranscodeType> placeholder(@Nullable Drawable placeholderDrawable) {
        // Same two-branch update as applyDiskCacheStrategy; a null drawable is passed on
        // unchanged.
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).setPlaceholder(placeholderDrawable);
        } else {
            b = new GlideRequestOptions().setOptions(b).setPlaceholder(placeholderDrawable);
        }
        return this;
    }

    @CheckResult
    public GlideRequestBuilder<TranscodeType> setRequestOptions(
            @NonNull RequestOptions requestOptions) {
        // The cast holds only when the superclass returns a GlideRequestBuilder, either this one
        // or a copy.
        return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @CheckResult
    public GlideRequestBuilder<TranscodeType> setModel(@Nullable Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @CheckResult
    public GlideRequestBuilder<TranscodeType> cloneBuilder() {
        return (GlideRequestBuilder<TranscodeType>) super.b();
    }
}
