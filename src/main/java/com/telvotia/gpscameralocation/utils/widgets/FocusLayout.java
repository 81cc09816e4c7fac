/*
 * Custom view that draws a focus marker over a point chosen by setFocusRect, tinted white while
 * focusing, green on success or red on failure. The marker comes from a vector drawable rendered
 * once to a bitmap and recolored white, so a SRC_IN filter can give it any of the three colors.
 * After focusSucceed a handler message clears the marker one second later; setFocusRect cancels
 * any such pending clear.
 */
package com.telvotia.gpscameralocation.utils.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.telvotia.gpscameralocation.R;

public class FocusLayout extends View {
    public static final int failedColor = Color.parseColor("#FF0000");
    /**
     * Static and not final, so assigning it changes the success color for every instance.
     */
    public static int succeedColor = Color.parseColor("#00FF00");

    static {
        Color.parseColor("#FFFFFF");
    }

    private Paint paint;
    private Bitmap focusBitmap;
    private Rect focusRect;
    private Handler handler;
    private FocusState focusState;
    /**
     * Half the bitmap's size, so drawing at left - offsetX, top - offsetY centers the marker on
     * the rect's top-left corner; a 48x48 bitmap gives offsets of 24.
     */
    private int offsetX;
    private int offsetY;

    public enum FocusState {
        INITIAL,
        FOCUS_SUCCEED,
        FOCUS_FAILED
    }

    public FocusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Renders at the drawable's intrinsic size and, as a side effect, sets both offsets.
     */
    private Bitmap toBitmap(VectorDrawable vectorDrawable) {
        int width = vectorDrawable.getIntrinsicWidth();
        int height = vectorDrawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        offsetY = bitmap.getHeight() / 2;
        offsetX = bitmap.getWidth() / 2;
        return bitmap;
    }


    private void init(AttributeSet attrs) {
        paint = new Paint();
        paint.setStrokeWidth(4f);
        paint.setAlpha(255);
        // The no-argument Handler binds to the constructing thread's Looper, so the view must be
        // built on a thread that has one. Message 4514 drops the rect and redraws, which hides the
        // marker.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 4514:
                        focusRect = null;
                        invalidate();
                        break;
                }
            }
        };

        Drawable d = ContextCompat.getDrawable(getContext(), R.drawable.ic_focus);
        // The bitmap and offsets are only built when the resource is a VectorDrawable.
        if (d instanceof VectorDrawable) {
            focusBitmap = toBitmap((VectorDrawable) d);
            focusBitmap = tintBitmap(focusBitmap);
        }
    }

    /**
     * SRC_IN with white keeps each pixel's alpha and replaces its color with white. The input
     * bitmap is recycled, so callers must use the returned one only.
     */
    private Bitmap tintBitmap(Bitmap bitmap) {
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
        paint.setAlpha(0xFF);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        bitmap.recycle();
        return outputBitmap;
    }

    /**
     * Has no effect unless a rect is set; the marker turns green and is cleared after 1000 ms.
     */
    public void focusSucceed() {
        if (focusRect != null) {
            focusState = FocusState.FOCUS_SUCCEED;
            invalidate();
            handler.sendMessageDelayed(Message.obtain(handler, 4514), 1000);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (focusRect != null) {
            int color = focusState == FocusState.INITIAL ? Color.WHITE : focusState == FocusState.FOCUS_SUCCEED ? succeedColor : failedColor;
            PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
            paint.setColorFilter(filter);
            canvas.drawBitmap(focusBitmap, focusRect.left - offsetX, focusRect.top - offsetY, paint);
        } else {
            canvas.drawColor(0);
        }
    }

    public void setFocusRect(Rect focusRect) {
        // Cancels a clear scheduled by an earlier focusSucceed, which would otherwise erase this
        // new marker.
        handler.removeCallbacksAndMessages(null);
        this.focusRect = focusRect;
        focusState = FocusState.INITIAL;
        invalidate();
    }

}
