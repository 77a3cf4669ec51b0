package com.ss.android.socialbase.downloader.chunk;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * One step of a chunk stream chain; chain.next is the step after this one.
 */
interface Interceptor {

    void intercept(@NonNull InterceptorChain chain) throws IOException;
}
