package com.to.base.network;

public interface ResponseCallback<T> {

    void onSuccess(T response);

    void onFailure(String reason);
}
