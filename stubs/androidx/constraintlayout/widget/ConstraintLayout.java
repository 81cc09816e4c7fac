// Stands in for androidx.constraintlayout.widget.ConstraintLayout: the framework's RelativeLayout (children placed relative to each other and the parent).
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ConstraintLayout extends RelativeLayout {
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
