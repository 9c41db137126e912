package com.zaltenex.newclass.discover.model;

/**
 * A list row model that wraps one server bean; the row's views read it through getData.
 */
public class BaseModel<T> {

    private T data;

    public BaseModel(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
