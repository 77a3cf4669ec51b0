package com.to.base.network2;

/**
 * 数据源抽象
 * @param <T> 返回的数据类型
 */
public interface AsyncDataSource<T> {
    void load(ResultCallback<T> callback);
}
