/*
 * Pairs two interceptors. Each intercept call points the chain's next slot at the second,
 * overwriting what it held, then hands that chain to the first.
 */
package com.ss.android.socialbase.downloader.chunk;

import androidx.annotation.NonNull;

import java.io.IOException;

class DelegatingInterceptor implements Interceptor {
    private final Interceptor first;
    private final Interceptor second;

    DelegatingInterceptor(Interceptor first, Interceptor second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void intercept(@NonNull InterceptorChain chain) throws IOException {
        chain.next = second;
        first.intercept(chain);
    }
}
