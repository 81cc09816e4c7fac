// Stands in for CameraX's androidx.camera.core.Camera: one lens, opened by ProcessCameraProvider.
package androidx.camera.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class Camera {
    private final CameraControl cameraControl = new CameraControl();
    private final LifecycleOwner owner;
    private final int lensFacing;

    public Camera(LifecycleOwner owner, int lensFacing) {
        this.owner = owner;
        this.lensFacing = lensFacing;
    }

    public CameraControl getCameraControl() {
        return cameraControl;
    }

    /** Open while the owner it was bound to is started. */
    boolean isOpen() {
        return owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    /**
     * How far a frame must turn to stand upright at the given Surface rotation, for a sensor
     * mounted as phones usually have it (back at 90 degrees, front at 270).
     */
    int frameRotation(int targetRotation) {
        int degrees = targetRotation * 90;
        return lensFacing == CameraSelector.LENS_FACING_FRONT ? (270 + degrees) % 360 : (90 - degrees + 360) % 360;
    }
}
