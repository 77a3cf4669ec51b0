package com.lib.common.rx;

import io.reactivex.a.final__2;
import io.reactivex.class_;
import io.reactivex.int_;
import io.reactivex.long_;

/**
 * 异步操作的通用封装
 */

public class SchedulingTransformer<T> implements int_<T, T> {

    @Override
    public class_<T> apply(long_<T> upstream) {
        return upstream
                .synchronized__32(final__2.final__4())
                .boolean__20(final__2.final__4())
                .interface__119(io.reactivex.goto_.switch_.interface__2.interface__5());
    }

}
