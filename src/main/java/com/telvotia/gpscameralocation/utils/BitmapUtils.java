/*
 * Image helpers: the two overlay methods draw a watermark directly onto the given photo and return
 * that same bitmap, so the photo must be mutable, because a Canvas on an immutable bitmap throws.
 * dpToPx converts with the system density, and roundCorners returns a new bitmap.
 */
package com.telvotia.gpscameralocation.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.telvotia.gpscameralocation.R;

public class BitmapUtils {

    public static Bitmap overlayBitmapBottom(
            Context context, Bitmap photo, Bitmap watermark, View source, View destination
    ) {
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        float aspectRatio = (float) destination.getWidth() / (float) destination.getHeight();
        // The watermark takes the same share of the photo width that destination takes of source
        // width, and its height keeps destination's aspect ratio. Example: source 1000 px wide,
        // destination 800 x 200 and photo 4000 px wide give 3200 x 800. A destination of height
        // zero yields height zero, which createScaledBitmap rejects.
        int scaledWidth = (int) ((float) destination.getWidth() / source.getWidth() * (float) photo.getWidth());
        int scaledHeight = (int) (scaledWidth / aspectRatio);
        Bitmap scaledWatermark = Bitmap.createScaledBitmap(watermark, scaledWidth, scaledHeight, false);
        // Centred horizontally ((4000 - 3200) / 2 = 400 in the example) and lifted from the bottom
        // edge by the _12sdp dimension in pixels.
        canvas.drawBitmap(scaledWatermark, (photo.getWidth() - scaledWatermark.getWidth()) / 2, photo.getHeight() - scaledWatermark.getHeight() - (int) context.getResources().getDimension(R.dimen._12sdp), paint);
        return photo;
    }

    public static Bitmap overlayBitmapTop(
            Context context, Bitmap photo, Bitmap watermark, View source, View destination
    ) {
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        float aspectRatio = (float) destination.getWidth() / (float) destination.getHeight();
        int scaledWidth = (int) ((float) destination.getWidth() / source.getWidth() * (float) photo.getWidth());
        int scaledHeight = (int) (scaledWidth / aspectRatio);
        Bitmap scaledWatermark = Bitmap.createScaledBitmap(watermark, scaledWidth, scaledHeight, false);
        // Same sizing as the bottom variant, but placed the _12sdp margin below the top edge.
        canvas.drawBitmap(scaledWatermark, (photo.getWidth() - scaledWatermark.getWidth()) / 2, (int) context.getResources().getDimension(R.dimen._12sdp), paint);
        return photo;
    }

    public static int dpToPx(int dp)
    {
        // Truncates toward zero; at density 2.75, 10 dp gives 27 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static Rect createRect(int left, int top, int right, int bottom) {
        return new Rect(left, top, right, bottom);
    }

    public static Bitmap roundCorners(Bitmap bitmap, float radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        // The rounded rectangle acts as a mask; with SRC_IN the bitmap is then drawn only where
        // the mask has coverage, so the corners outside it stay transparent.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
