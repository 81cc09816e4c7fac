// Stands in for CameraX's androidx.camera.core.ImageCapture: takes plain JPEG frames.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Executor;

public class ImageCapture extends UseCase {
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;
    public static final int FLASH_MODE_AUTO = 0;
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;

    private final int captureMode;
    private final int targetAspectRatio;
    private int flashMode;

    ImageCapture(int captureMode, int flashMode, int targetAspectRatio, int targetRotation) {
        this.captureMode = captureMode;
        this.flashMode = flashMode;
        this.targetAspectRatio = targetAspectRatio;
        this.targetRotation = targetRotation;
    }

    public void setFlashMode(int flashMode) {
        this.flashMode = flashMode;
    }

    /**
     * Hands the callback, on the executor, a JPEG of a plain sensor frame (landscape, 4:3 or
     * 16:9 as targeted) and the turn it needs at the target rotation; or an error when this use
     * case is not bound to an open camera.
     */
    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        Camera bound = camera;
        if (bound == null || !bound.isOpen()) {
            executor.execute(() -> callback.onError(new ImageCaptureException("Not bound to an open camera")));
            return;
        }
        int rotationDegrees = bound.frameRotation(targetRotation);
        int height = targetAspectRatio == 1 ? 360 : 480;
        executor.execute(() -> {
            Bitmap frame = Bitmap.createBitmap(640, height, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.GRAY);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            frame.recycle();
            callback.onCaptureSuccess(new ImageProxy(jpeg.toByteArray(), rotationDegrees));
        });
    }

    public abstract static class OnImageCapturedCallback {
        /** Closes the image; an override that calls it is done with the image. */
        public void onCaptureSuccess(ImageProxy image) {
            image.close();
        }

        public void onError(ImageCaptureException exception) {
        }
    }

    public static class Builder {
        private int captureMode;
        private int flashMode = FLASH_MODE_OFF;
        private int targetAspectRatio;
        private int targetRotation;

        public Builder setCaptureMode(int captureMode) {
            this.captureMode = captureMode;
            return this;
        }

        public Builder setFlashMode(int flashMode) {
            this.flashMode = flashMode;
            return this;
        }

        /** 0 for 4:3, 1 for 16:9. */
        public Builder setTargetAspectRatio(int aspectRatio) {
            targetAspectRatio = aspectRatio;
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            targetRotation = rotation;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(captureMode, flashMode, targetAspectRatio, targetRotation);
        }
    }
}
