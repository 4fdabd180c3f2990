/*
 * Stand-in for the TakePhoto photo picker (no registry serves it): only the surface that the app
 * calls. Camera and album go out as the system intents; see TakePhotoImpl.
 */
package org.devio.takephoto.model;

public class CropOptions {
    private boolean withOwnCrop;
    private int outputX;
    private int outputY;

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            options.withOwnCrop = withOwnCrop;
            return this;
        }

        public Builder setOutputX(int outputX) {
            options.outputX = outputX;
            return this;
        }

        public Builder setOutputY(int outputY) {
            options.outputY = outputY;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
