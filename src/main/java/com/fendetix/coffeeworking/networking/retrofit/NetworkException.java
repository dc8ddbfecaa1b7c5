/*
 * Unchecked exception that pairs an int code, such as the string resource id the interceptor
 * passes, with a broad ErrorType category.
 */
package com.fendetix.coffeeworking.networking.retrofit;

public class NetworkException extends RuntimeException {

    public enum ErrorType {
        NETWORK, HTTP, UNEXPECTED, PERMISSION_DENIED
    }

    private final ErrorType kind;
    private final int code;

    public NetworkException(int code, ErrorType kind) {
        this.code = code;
        this.kind = kind;
    }
}
