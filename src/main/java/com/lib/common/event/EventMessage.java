/*
 * Event payload: an int code tells messages apart, since they all share this one class, and data
 * carries an optional typed value.
 */
package com.lib.common.event;

/**
* 描述：
* 事件消息
*/

public class EventMessage<T> {


    private int code;
    private T data;

    /**
     * Leaves data null.
     */
    public EventMessage (int code) {
        this.code = code;
    }

    public EventMessage (int code, T data) {

        this.code = code;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
