/*
 * Decodes GIF bytes and draws the current frame centered and scaled to fit, keeping the aspect
 * ratio. setGif picks the path by API level. From P on it uses an ImageDecoder drawable that
 * animates itself and redraws through the view's Drawable callback, which verifyDrawable must
 * accept. Below P it uses a Movie, whose frame time onDraw derives from the time since setGif,
 * requesting another frame after every draw. At most one of drawable and movie is non-null, and
 * with neither set onDraw draws nothing.
 */
package bramevio.com.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.Movie;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.nio.ByteBuffer;

/**
 * Plays an animated GIF, scaled to fit the view: AnimatedImageDrawable from API 28, Movie below.
 */
public class MVView extends View {
    private Drawable drawable;
    private Movie movie;
    /**
     * Uptime when setGif ran; Movie frames are timed from it.
     */
    private long movieStart;

    public MVView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Decodes the GIF and starts playing it. Returns false when the data can't be decoded.
     */
    public boolean setGif(byte[] data) {
        // Clears the previous GIF first, so a failed decode leaves nothing drawn instead of the
        // old animation.
        drawable = null;
        movie = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(data)));
                // Needed so the animation's invalidate requests reach this view, which
                // verifyDrawable then accepts.
                drawable.setCallback(this);
                if (drawable instanceof AnimatedImageDrawable)
                    ((AnimatedImageDrawable) drawable).start();
            } catch (Exception e) {
                drawable = null;
            }
        } else {
            // Movie.decodeByteArray returns null for data it cannot decode, which makes setGif
            // return false below.
            movie = Movie.decodeByteArray(data, 0, data.length);
            movieStart = SystemClock.uptimeMillis();
        }
        invalidate();
        return drawable != null || movie != null;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without this the view would ignore invalidation requests from the animated drawable, and
        // the animation would stay on one frame.
        return who == drawable || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = drawable != null ? drawable.getIntrinsicWidth() : movie != null ? movie.width() : 0;
        int h = drawable != null ? drawable.getIntrinsicHeight() : movie != null ? movie.height() : 0;
        if (w <= 0 || h <= 0)
            return;
        // Fit-inside scale, e.g. a 200x100 GIF in a 400x400 view gives min(2, 4) = 2, drawn
        // 400x200 and shifted 100 down by the translate.
        float scale = Math.min((float) getWidth() / w, (float) getHeight() / h);
        canvas.save();
        canvas.translate((getWidth() - w * scale) / 2, (getHeight() - h * scale) / 2);
        canvas.scale(scale, scale);
        if (drawable != null) {
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        } else {
            // A duration of 0, as from a single-frame GIF, falls back to 1000 ms so the modulo
            // never divides by zero.
            int duration = movie.duration() > 0 ? movie.duration() : 1000;
            movie.setTime((int) ((SystemClock.uptimeMillis() - movieStart) % duration));
            movie.draw(canvas, 0, 0);
            // Movie has no timer of its own, so requesting the next frame here keeps the animation
            // running for as long as the view is drawn.
            postInvalidateOnAnimation();
        }
        canvas.restore();
    }
}
