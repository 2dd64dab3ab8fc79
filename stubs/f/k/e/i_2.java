// AndroidX NotificationCompat.Builder under the short name the app's code uses, with its obfuscated
// members: d title, c text, f(flag, on) a flag, e defaults, g large icon, f_3 content intent, j priority,
// n category, x the notification whose ticker, icon and content view are set directly, a() builds it
// through the real NotificationCompat.Builder; b(text) clips a text as the builder does.
package f.k.e;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

public class i_2 {
    public static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;
    public final Context context;
    public final String channelId;
    public final Notification x = new Notification();
    public CharSequence title;
    public CharSequence text;
    public PendingIntent f_3;
    public int j;
    public String n;
    public int defaults;
    public int flags;
    public Bitmap largeIcon;

    public i_2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public static CharSequence b(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    public i_2 d(CharSequence title) {
        this.title = b(title);
        return this;
    }

    public i_2 c(CharSequence text) {
        this.text = b(text);
        return this;
    }

    public i_2 f(int flag, boolean on) {
        flags = on ? flags | flag : flags & ~flag;
        return this;
    }

    public i_2 e(int defaults) {
        this.defaults = defaults;
        return this;
    }

    public i_2 g(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
        return this;
    }

    public Notification a() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(f_3)
                .setPriority(j)
                .setCategory(n)
                .setDefaults(defaults)
                .setLargeIcon(largeIcon)
                .setSmallIcon(x.icon)
                .setTicker(x.tickerText);
        if (x.contentView != null) {
            builder.setContent(x.contentView);
        }
        Notification notification = builder.build();
        notification.flags |= flags;
        return notification;
    }
}
