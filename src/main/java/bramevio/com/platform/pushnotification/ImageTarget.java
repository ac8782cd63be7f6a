package bramevio.com.platform.pushnotification;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import e.b.a.y.i.c;
import e.b.a.y.j.j;

import bramevio.com.utils.AppUtils;

/**
 * Hands the load result to a notifier on the main thread: LargeIconNotifier with the bitmap, or
 * PlainNotifier on failure.
 */
class ImageTarget extends j<Bitmap> {

    final NotificationTask notificationTask;

    ImageTarget(NotificationTask notificationTask) {
        this.notificationTask = notificationTask;
    }

    @Override
    public void a(@NonNull Bitmap bitmap, @Nullable c<? super Bitmap> transition) {
        AppUtils.runOnMainThread(new LargeIconNotifier(this, bitmap));
    }

    @Override
    public void a(Exception e, @Nullable Drawable errorDrawable) {
        AppUtils.runOnMainThread(new PlainNotifier(this));
    }
}
