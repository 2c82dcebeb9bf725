// Stand-in for the OkGo library (com.lzy.okgo), written from this app's calls.
package com.lzy.okgo.model;

/**
 * The outcome of a request: the converted body on success, the cause on failure.
 */
public class Response<T> {

    private final int code;
    private final T body;
    private final Throwable exception;

    public Response(int code, T body, Throwable exception) {
        this.code = code;
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }
}
