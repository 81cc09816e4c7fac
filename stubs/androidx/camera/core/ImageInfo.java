// Stands in for CameraX's androidx.camera.core.ImageInfo.
package androidx.camera.core;

public class ImageInfo {
    private final int rotationDegrees;

    ImageInfo(int rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
    }

    /** How far the image must be turned clockwise to stand upright. */
    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
