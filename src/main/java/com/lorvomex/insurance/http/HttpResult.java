/*
 * Response envelope: status 0 means success, info holds the server's message, result the typed
 * payload.
 */
package com.lorvomex.insurance.http;

import java.io.Serializable;

public class HttpResult<T> implements Serializable {
    public int status;
    public String info;
    public T result;
}
