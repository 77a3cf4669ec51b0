package com.ss.android.socialbase.downloader.chunk;

/**
 * State passed along an interceptor chain.
 */
class InterceptorChain {

    /**
     * The interceptor to run after the current one, or null at the end.
     */
    Interceptor next;
}
