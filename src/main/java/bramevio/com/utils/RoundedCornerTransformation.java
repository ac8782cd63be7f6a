/*
 * A Glide bitmap transformation that redraws an image with rounded corners, inset by a margin,
 * onto a new bitmap of the same size. Any corner can be kept square by painting that quarter of
 * the image over the rounded shape. The source is recycled once drawn, and getId folds every
 * setting into the cache key.
 */
package bramevio.com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class RoundedCornerTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    /**
     * The flags default to false, so the three-argument constructor rounds all four corners.
     */
    private boolean squareBottomLeft = false;
    private boolean squareBottomRight = false;
    private boolean squareTopLeft = false;
    private boolean squareTopRight = false;

    private final int radius;
    private final int margin;

    public RoundedCornerTransformation(Context context, int radius, int margin) {
        super(context);
        this.radius = radius;
        this.margin = margin;
    }

    public RoundedCornerTransformation(Context context, int radius, int margin,
                                       boolean squareBottomLeft,
                                       boolean squareBottomRight,
                                       boolean squareTopLeft,
                                       boolean squareTopRight) {
        super(context);
        this.radius = radius;
        this.margin = margin;
        this.squareBottomLeft = squareBottomLeft;
        this.squareBottomRight = squareBottomRight;
        this.squareTopLeft = squareTopLeft;
        this.squareTopRight = squareTopRight;
    }

    @Override protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform,
                                 int outWidth, int outHeight) {
        if (toTransform == null) {
            return toTransform;
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        // A fresh bitmap of the source's own size, made directly rather than taken from the pool.
        Bitmap output = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);

        if (output == null) {
            return toTransform;
        }

        Canvas canvas = new Canvas(output);
        // The margin shrinks the rounded rectangle on every side. A 100x80 image with margin 4 is
        // drawn from (4,4) to (96,76), leaving a 4-pixel transparent border, since a new ARGB_8888
        // bitmap starts fully transparent.
        RectF rect = new RectF(margin, margin, toTransform.getWidth()
                - margin, toTransform.getHeight() - margin);
        canvas.drawRoundRect(rect, radius, radius, paint);

        int width = toTransform.getWidth();
        int height = toTransform.getHeight();

        if (squareBottomLeft) {
            // Each squared corner paints a whole quarter with no margin, so it reaches the
            // bitmap's edge even when a margin is set. With width 100 and height 80, bottom-left
            // covers (0,40) to (50,80).
            canvas.drawRect(0, height / 2, width / 2, height, paint);
        }

        if (squareBottomRight) {
            canvas.drawRect(width / 2, height / 2, width, height, paint);
        }

        if (squareTopLeft) {
            canvas.drawRect(0, 0, width / 2, height / 2, paint);
        }

        if (squareTopRight) {
            canvas.drawRect(width / 2, 0, width, height / 2, paint);
        }

        // Output is a separate bitmap, so the source is recycled here and its pixels cannot be
        // read afterwards.
        if (toTransform != output) {
            toTransform.recycle();
        }

        return output;
    }

    /**
     * The four flags print back to back, so squared bottom-left and top-right give
     * corners=truefalsefalsetrue.
     */
    @Override
    public String getId() {
        // The id carries radius, margin and the four corner flags, so differently cornered
        // results are cached apart.
        return "rounded(radius=" + radius + ", margin=" + margin + ", corners=" + squareBottomLeft + squareBottomRight
                + squareTopLeft + squareTopRight + ")";
    }
}
