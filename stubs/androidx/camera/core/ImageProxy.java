// Stands in for CameraX's androidx.camera.core.ImageProxy: a captured JPEG image.
package androidx.camera.core;

import java.nio.ByteBuffer;

public class ImageProxy {
    public static class PlaneProxy {
        private final ByteBuffer buffer;

        PlaneProxy(ByteBuffer buffer) {
            this.buffer = buffer;
        }

        /** The plane's bytes. */
        public ByteBuffer getBuffer() {
            return buffer;
        }
    }

    private final PlaneProxy[] planes;
    private final ImageInfo imageInfo;
    private boolean closed;

    ImageProxy(byte[] jpeg, int rotationDegrees) {
        planes = new PlaneProxy[] {new PlaneProxy(ByteBuffer.wrap(jpeg))};
        imageInfo = new ImageInfo(rotationDegrees);
    }

    /** The planes; a JPEG image has one, holding the encoded bytes. */
    public synchronized PlaneProxy[] getPlanes() {
        if (closed) throw new IllegalStateException("Image is already closed");
        return planes;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public synchronized void close() {
        closed = true;
    }
}
