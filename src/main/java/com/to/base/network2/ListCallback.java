/*
 * Reports either a parsed list or an error code with its message.
 */
package com.to.base.network2;

import java.util.List;

/**
 * 获取某个列表数据的回调
 */

public interface ListCallback<T> {
    public void onSuccess(List<T> list);
    public void onError(int code,String error);
}
