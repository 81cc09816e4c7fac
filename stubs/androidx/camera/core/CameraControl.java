// Stands in for CameraX's androidx.camera.core.CameraControl.
package androidx.camera.core;

public class CameraControl {
    private FocusMeteringAction focusMeteringAction;

    CameraControl() {
    }

    /** The plain camera has no lens to drive; it keeps the focus and metering asked for. */
    public void startFocusAndMetering(FocusMeteringAction action) {
        focusMeteringAction = action;
    }
}
