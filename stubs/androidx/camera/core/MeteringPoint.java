// Stands in for CameraX's androidx.camera.core.MeteringPoint.
package androidx.camera.core;

/** A point of the camera frame, each coordinate 0..1. */
public class MeteringPoint {
    final float x;
    final float y;

    MeteringPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
