// Stand-in for androidx.core.app.NotificationCompat (AndroidX core): the builder and big-text style
// passed through to the framework's Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class NotificationCompat {
    public static final int PRIORITY_MAX = 2;

    public static class Builder {
        public final Notification.Builder b;

        public Builder(Context context, String channelId) {
            b = new Notification.Builder(context, channelId);
        }

        public Builder setContentIntent(PendingIntent intent) {
            b.setContentIntent(intent);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            b.setSmallIcon(icon);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            b.setLargeIcon(icon);
            return this;
        }

        public Builder setTicker(CharSequence text) {
            b.setTicker(text);
            return this;
        }

        public Builder setWhen(long when) {
            b.setWhen(when);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            b.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            b.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            b.setContentText(text);
            return this;
        }

        public Builder setPriority(int priority) {
            b.setPriority(priority);
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            b.setOngoing(ongoing);
            return this;
        }

        public Builder setStyle(BigTextStyle style) {
            b.setStyle(style.a);
            return this;
        }

        public Builder setLights(int argb, int onMs, int offMs) {
            b.setLights(argb, onMs, offMs);
            return this;
        }

        public Notification build() {
            return b.build();
        }
    }

    public static class BigTextStyle {
        public final Notification.BigTextStyle a = new Notification.BigTextStyle();

        public BigTextStyle bigText(CharSequence text) {
            a.bigText(text);
            return this;
        }
    }
}
