/*
 * Stand-in for the TakePhoto photo picker (no registry serves it): only the surface that the app
 * calls. Camera and album go out as the system intents; see TakePhotoImpl.
 */
package org.devio.takephoto.model;

/**
 * The path of the image that a pick produced.
 */
public class TResult {
    public final String path;

    public TResult(String path) {
        this.path = path;
    }
}
