/*
 * Wraps a non-null value so it is handed out once: the first getContentIfNotConsumed call returns
 * it and sets the flag, and later calls get null.
 */
package com.lib.common.event2;

/**
 * 事件包装，内容只能被取出一次
 *
 * @param <T> 内容
 */
public class Event<T> {
    private boolean consumed = false;
    private T content;

    public Event(T content) {
        // Null is rejected, so a null result from getContentIfNotConsumed can only mean the
        // content was already taken.
        if (content == null) {
            throw new IllegalArgumentException("null values in Event are not allowed.");
        }
        this.content = content;
    }

    public boolean isConsumed() {
        return consumed;
    }

    /**
     * 未被消费时返回事件内容并标记为已消费，否则返回null
     */
    public T getContentIfNotConsumed() {
        if (consumed) {
            // 消耗过了
            return null;
        }
        consumed = true;
        return content;
    }
}
