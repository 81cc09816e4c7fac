// Stands in for CameraX's androidx.camera.core.UseCase: something bound to a camera.
package androidx.camera.core;

import android.view.Surface;

public abstract class UseCase {
    /** The camera this use case is bound to, or null; set by ProcessCameraProvider. */
    public Camera camera;
    int targetRotation = Surface.ROTATION_0;

    public void setTargetRotation(int rotation) {
        targetRotation = rotation;
    }
}
