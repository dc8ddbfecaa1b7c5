/*
 * Gives Glide's request manager retriever a factory that builds every manager as a GlideRequests,
 * from the same glide, lifecycle, tree node and context the retriever passes in, so a
 * RequestManager obtained through it can be cast to GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.fendetix.coffeeworking.components.GlideRequests;

/**
 * Makes Glide.with(..) return GlideRequests, so GlideApp.with(..) can cast (normally written by
 * Glide's annotation processor).
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    @NonNull
    public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        return new GlideRequests(glide, lifecycle, treeNode, context);
    }
}
