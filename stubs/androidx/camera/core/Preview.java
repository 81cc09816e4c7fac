// Stands in for CameraX's androidx.camera.core.Preview: the live picture, shown by a PreviewView.
package androidx.camera.core;

public class Preview extends UseCase {
    /** Where the preview shows its frames (a PreviewView's getSurfaceProvider()). */
    public interface SurfaceProvider {
        void onSurfaceRequested(Preview preview);
    }

    /** 0 for 4:3, 1 for 16:9. */
    final int targetAspectRatio;

    Preview(int targetAspectRatio, int targetRotation) {
        this.targetAspectRatio = targetAspectRatio;
        this.targetRotation = targetRotation;
    }

    public void setSurfaceProvider(SurfaceProvider provider) {
        provider.onSurfaceRequested(this);
    }

    public static class Builder {
        private int targetAspectRatio;
        private int targetRotation;

        public Builder setTargetAspectRatio(int aspectRatio) {
            targetAspectRatio = aspectRatio;
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            targetRotation = rotation;
            return this;
        }

        public Preview build() {
            return new Preview(targetAspectRatio, targetRotation);
        }
    }
}
