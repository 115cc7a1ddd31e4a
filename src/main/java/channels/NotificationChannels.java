/*
 * Builds the app's two notification channels, game updates and the daily reminder, both at default
 * importance. Creating a channel and giving it its description are separate calls, so a caller
 * passes each new channel to the matching configure method.
 */
package channels;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.dradavan.blockchallenge.BlockNotificationsPlugin;

/**
 * The two notification channels: game updates and the daily reminder.
 */
public final class NotificationChannels {
    /**
     * Only static factories; the class is never instantiated.
     */
    private NotificationChannels() {
    }

    public static NotificationChannel createUpdates() {
        return new NotificationChannel(BlockNotificationsPlugin.CHANNEL, "Game updates", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void configureUpdates(NotificationChannel channel) {
        channel.setDescription("Challenge results, gifts and ranking changes.");
    }

    public static NotificationChannel createReminders() {
        return new NotificationChannel(BlockNotificationsPlugin.DAILY_CHANNEL, "Daily reminder", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void configureReminders(NotificationChannel channel) {
        channel.setDescription("One reminder a day for your next flight.");
    }
}
