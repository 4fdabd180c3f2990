/*
 * Stand-in for the TakePhoto photo picker (no registry serves it): only the surface that the app
 * calls. Camera and album go out as the system intents; see TakePhotoImpl.
 */
package org.devio.takephoto.model;

import java.lang.reflect.Method;

/**
 * One call on the TakePhoto proxy, kept so that it can be made again once permission is granted.
 */
public class InvokeParam {
    private final Object proxy;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object proxy, Method method, Object[] args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    public Object getProxy() {
        return proxy;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
