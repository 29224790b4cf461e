package com.renbenix.smart.bike;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options GlideRequests stores; it adds nothing to Glide's RequestOptions.
 */
public final class GlideOptions extends RequestOptions {
}
