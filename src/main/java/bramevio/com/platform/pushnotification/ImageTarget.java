/*
 * Receives the result of a Glide bitmap load started by a NotificationTask and posts the
 * notification either way. On success LargeIconNotifier shows the loaded bitmap as the large icon;
 * on failure PlainNotifier posts it without an image; both go through AppUtils.runOnMainThread.
 */
package bramevio.com.platform.pushnotification;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import bramevio.com.utils.AppUtils;

class ImageTarget extends SimpleTarget<Bitmap> {

    /**
     * Task whose fields both notifiers read when they build the notification.
     */
    final NotificationTask notificationTask;

    ImageTarget(NotificationTask notificationTask) {
        this.notificationTask = notificationTask;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable GlideAnimation<? super Bitmap> transition) {
        AppUtils.runOnMainThread(new LargeIconNotifier(this, bitmap));
    }

    @Override
    public void onLoadFailed(Exception e, @Nullable Drawable errorDrawable) {
        AppUtils.runOnMainThread(new PlainNotifier(this));
    }
}
