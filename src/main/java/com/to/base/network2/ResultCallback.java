/*
 * Callback contract delivering either a coded result payload or a coded error message.
 */
package com.to.base.network2;

public interface ResultCallback<T> {
    void onResult(int code, T t);

    void onError(int code, String e);
}
