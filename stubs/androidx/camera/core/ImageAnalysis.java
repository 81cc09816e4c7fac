// Stands in for CameraX's androidx.camera.core.ImageAnalysis; only its target rotation is set.
package androidx.camera.core;

public class ImageAnalysis extends UseCase {
}
