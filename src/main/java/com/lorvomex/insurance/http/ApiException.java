/*
 * Exception carrying a server status code and message; ResponseObserver.onError shows
 * getErrorMessage to the user when one arrives.
 */
package com.lorvomex.insurance.http;

public class ApiException extends Exception {

    private int code = -1;

    private String message = "";

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
