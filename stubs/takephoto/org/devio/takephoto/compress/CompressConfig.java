/*
 * Stand-in for the TakePhoto photo picker (no registry serves it): only the surface that the app
 * calls. Camera and album go out as the system intents; see TakePhotoImpl.
 */
package org.devio.takephoto.compress;

public class CompressConfig {
    private int maxSize;
    private boolean reserveRaw;

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder enableReserveRaw(boolean reserveRaw) {
            config.reserveRaw = reserveRaw;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
