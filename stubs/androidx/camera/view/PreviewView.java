// Stands in for CameraX's androidx.camera.view.PreviewView: a view that shows the camera preview.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** Shows a preview's plain frames: a grey surface while the preview is bound to a camera. */
    public Preview.SurfaceProvider getSurfaceProvider() {
        return preview -> setBackgroundColor(preview.camera != null ? Color.GRAY : Color.BLACK);
    }
}
