/*
 * Builds and posts system notifications for incoming push messages, and decides which screen opens
 * when one is tapped. showNotification picks a rendering path by API level: a channel-based
 * Notification.Builder on O and later, a shared NotificationCompat big-text builder on N, and a
 * custom RemoteViews layout below N. Each path maps the message to an AppSettings key (its type,
 * or ALL when it carries an id), builds the tap intent through getNotificationIntent, and posts
 * under an id that is fixed for firmware events and time-based otherwise. Static state is filled
 * lazily on first use and kept for the process. The copy and restore helpers move the serialized
 * message extra between intents.
 */
package com.jaltatia.mercusys.Utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import app.session.CloudContextManager;
import app.device.features.NetworkStateBase;
import app.base.core.types.AppSettings;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.firebase.PushMessage;
import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.jaltatia.mercusys.view.firmware.FirmwareActivityLauncher;
import com.jaltatia.mercusys.view.message.MessageCenterActivity;
import com.jaltatia.mercusys.view.welcome.WelcomeActivity;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class NotificationHelper {
    /**
     * Layout shared by every notification on the below-N path; the title, content, time and icon
     * are overwritten on each call before posting.
     */
    private static RemoteViews customRemoteViews;
    /**
     * One builder reused for every pre-O notification, so any field set on it carries into the
     * next notification unless that call sets it again.
     */
    private static NotificationCompat.Builder notificationBuilder;

    /**
     * Maps a message type to the channel id it posts on for O and later. Several types share one
     * id, and each id is the getName() of the type that owns the channel. Filled once by
     * createChannels.
     */
    private static Map<AppSettings, String> channelIdByType = new HashMap<>();
    /**
     * Filled by ensureResources or createChannels; all three show methods need it before they
     * post.
     */
    private static NotificationManager notificationManager;
    /**
     * Set of types that may be shown on the pre-O paths; only the keys are read. Any type not
     * listed here is dropped without a notification.
     */
    private static Map<AppSettings, String> enabledTypes = new HashMap<>();

    /**
     * Renders the message into the custom layout and posts it; reached only below N through
     * showLegacyNotification, after ensureResources has created the builder and layout.
     */
    private static void showCustomNotification(Context context, PushMessage pushMessage, Intent intent) {
        // A message with an id resolves to ALL whatever its type; otherwise its type string picks
        // the key that the filter checks.
        AppSettings appSettings = pushMessage.getMsgId() == null ? AppSettings.fromString(pushMessage.getMsgType()) : AppSettings.ALL;
        if (!enabledTypes.containsKey(appSettings)) {
            return;
        }
        customRemoteViews.setImageViewResource(R.id.custom_icon, R.mipmap.ic_launcher);
        customRemoteViews.setTextViewText(R.id.tv_custom_title, !TextUtils.isEmpty(pushMessage.getTitle()) ? pushMessage.getTitle() : "Halo");
        customRemoteViews.setTextViewText(R.id.tv_custom_content, pushMessage.getContent());
        // Shows a clock time for messages from today and a full date otherwise; see
        // formatMessageTime.
        String timeString = formatMessageTime(pushMessage);
        customRemoteViews.setTextViewText(R.id.tv_custom_time, timeString);

        // The id comes from the raw type, not the resolved key, so a message with an id but a
        // firmware type still gets the fixed firmware slot.
        int id = NotificationHelper.getNotificationId(AppSettings.fromString(pushMessage.getMsgType()));
        // Using the notification id as the request code gives firmware slots one reusable
        // PendingIntent each, whose extras FLAG_UPDATE_CURRENT replaces; time-based ids get
        // separate ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notification = NotificationHelper.notificationBuilder;
        notification.setContent(customRemoteViews);
        notification.setAutoCancel(true);
        notification.setPriority(NotificationCompat.PRIORITY_DEFAULT);

        notification.setContentIntent(pendingIntent);
        // All bits set, which asks for every default: sound, vibration and lights.
        notification.setDefaults(-1);
        // Only below N reaches here, so this chooses between KitKat and earlier, which get the
        // launcher icon, and the releases from Lollipop up to N.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            notification.setSmallIcon(R.drawable.ic_notification_msg);
        } else {
            notification.setSmallIcon(R.mipmap.ic_launcher);
        }

        android.app.Notification pushNotification = notification.build();
        // Sets auto-cancel on the built notification as well, so a tap removes it.
        pushNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(id, pushNotification);
    }

    /**
     * Posts a standard notification with title, content, network name as subtext and a big-text
     * style; reached only on N through showCompatNotification.
     */
    private static void showBigTextNotification(Context context, PushMessage pushMessage, Intent intent) {
        AppSettings appSettings = pushMessage.getMsgId() == null ? AppSettings.fromString(pushMessage.getMsgType()) : AppSettings.ALL;
        if (!enabledTypes.containsKey(appSettings)) {
            return;
        }

        int id = NotificationHelper.getNotificationId(AppSettings.fromString(pushMessage.getMsgType()));
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // This is the shared builder, so every field the notification relies on is set again below
        // rather than trusting what an earlier call left on it.
        NotificationCompat.Builder notification = NotificationHelper.notificationBuilder;
        notification.setContentTitle(!TextUtils.isEmpty(pushMessage.getTitle()) ? pushMessage.getTitle()
                : "Halo");
        notification.setContentText(pushMessage.getContent());
        // The network name appears as subtext under the app name.
        notification.setSubText(pushMessage.getNetworkName());

        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        notification.setStyle(bigStyle);
        notification.setSmallIcon(R.drawable.ic_notification_msg);
        notification.setWhen(System.currentTimeMillis());
        notification.setShowWhen(true);
        notification.setColor(ContextCompat.getColor(context, R.color.common_tplink_teal));
        notification.setAutoCancel(true);
        notification.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        notification.setContentIntent(pendingIntent);
        notification.setDefaults(-1);
        android.app.Notification pushNotification = notification.build();
        pushNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(id, pushNotification);
    }

    /**
     * Posts on O and later through a fresh platform builder bound to the type's channel. It does
     * not check enabledTypes; it only needs a channel id looked up in channelIdByType.
     */
    private static void showBuilderNotification(Context context, PushMessage pushMessage, Intent intent) {
        AppSettings appSettings = pushMessage.getMsgId() == null ? AppSettings.fromString(pushMessage.getMsgType()) : AppSettings.ALL;
        // A type that createChannels never mapped gives a null channel id here.
        String channelId = channelIdByType.get(appSettings);
        // Unlike the pre-O paths, the id uses the resolved key, so any message with an id counts
        // as ALL and always gets a time-based id.
        int id = NotificationHelper.getNotificationId(appSettings);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder notification = new Notification.Builder(context, channelId);
        notification.setContentTitle(!TextUtils.isEmpty(pushMessage.getTitle()) ? pushMessage.getTitle()
                : "Halo")
                .setContentText(pushMessage.getContent())
                .setSubText(pushMessage.getNetworkName())
                .setStyle(new Notification.BigTextStyle())
                .setSmallIcon(R.drawable.ic_notification_msg)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setColor(ContextCompat.getColor(context, R.color.common_tplink_teal))
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setDefaults(-1);
        Notification pushNotification = notification.build();
        pushNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(id, pushNotification);
    }

    /**
     * Carries the serialized message from one intent to the next so the target screen can read it;
     * does nothing if the source lacks it.
     */
    public static void copyMessageExtra(Intent sourceIntent, Intent targetIntent) {
        if (sourceIntent.hasExtra("extra_cloud_message_data")) {
            targetIntent.putExtra("extra_cloud_message_data",
                    sourceIntent.getSerializableExtra("extra_cloud_message_data"));
        }
    }

    /**
     * Creates a channel only when no channel with that id exists, so calls after the first, even
     * in a new process, leave existing channels unchanged. Edits to the settings below therefore
     * reach new installs only. The last argument is not read.
     */
    private static void createChannel(String channelId, String channelName, String channelDescription, int channelImportance, String groupId) {
        if (notificationManager.getNotificationChannel(channelId) == null) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, channelImportance);
            channel.enableLights(true);
            channel.setLightColor(Color.GREEN);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            channel.setShowBadge(true);
            channel.setBypassDnd(false);
            channel.setDescription(channelDescription);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Casting the millisecond clock keeps its low 32 bits, so ids wrap roughly every 49.7 days and
     * may be negative. Two calls in the same millisecond get the same id, and the second
     * notification replaces the first.
     */
    private static int newNotificationId() {
        return (int) System.currentTimeMillis();
    }

    /**
     * Chooses the intent that a tap on the notification opens. The two builders apply the same
     * routing; with no network state, the main-screen cases can only reach the welcome screen.
     */
    public static Intent getNotificationIntent(Context context, PushMessage message, boolean loggedIn, NetworkStateBase networkState) {
        if (networkState != null) {
            return buildIntentWithSession(context, message, loggedIn, networkState);
        }
        return buildDefaultIntent(context, message, loggedIn, networkState);
    }

    /**
     * Runs only when networkState is null, so firmware cases pass null to the firmware launcher,
     * and buildMainIntent always picks WelcomeActivity.
     */
    private static Intent buildDefaultIntent(Context context, PushMessage message, boolean loggedIn, NetworkStateBase networkState) {
        AppSettings appSettings = message.getMsgId() == null ? AppSettings.fromString(message.getMsgType()) : AppSettings.ALL;

        Intent ret = new Intent();
        // Logged-in users are routed by type. Firmware events open the firmware screen, the listed
        // types open the main screen with the message attached, and all other types open the
        // message center.
        if (loggedIn) {
            Class c;
            switch (appSettings) {
                case DECO_NEW_FIRMWARE:
                case HALO_NEW_FIRMWARE:
                case NEW_FIRMWARE_DOWNLOAD:
                case NEW_FIRMWARE_DOWNLOAD_FAILED:
                    return FirmwareActivityLauncher.getFirmwareIntent(context, networkState);
                case MORE_INTERNET_TIME:
                case WEBSITE_ACCESS_REQUEST:
                case IN_APP_MARKETING:
                case AUTO_UPGRADE:
                // ALL is also where every message with an id lands, because the key resolves to
                // ALL whenever getMsgId() is non-null.
                case ALL:
                    ret = buildMainIntent(context, networkState);
                    ret.putExtra("extra_cloud_message_data", message);
                    return ret;
                // Only this branch falls through to setClass below; every other case has already
                // returned its own intent.
                default:
                    c = MessageCenterActivity.class;
                    ret.putExtra("extra_cloud_message_data", message);
            }
            ret.setClass(context, c);
        } else {
            // Logged-out users always land on the welcome screen, and the message is attached only
            // when it has an id; a type-only message opens the welcome screen without it.
            if (message.getMsgId() != null) {
                ret.putExtra("extra_cloud_message_data", message);
            }
            ret.setClass(context, WelcomeActivity.class);
        }
        return ret;
    }

    /**
     * Used when a network state is present; it routes exactly like buildDefaultIntent but passes
     * the real state to the firmware and main-screen builders.
     */
    private static Intent buildIntentWithSession(Context context, PushMessage message, boolean loggedIn, NetworkStateBase networkState) {
        AppSettings appSettings = message.getMsgId() == null ? AppSettings.fromString(message.getMsgType()) : AppSettings.ALL;

        Intent ret = new Intent();
        if (loggedIn) {
            Class c;
            switch (appSettings) {
                case DECO_NEW_FIRMWARE:
                case HALO_NEW_FIRMWARE:
                case NEW_FIRMWARE_DOWNLOAD:
                case NEW_FIRMWARE_DOWNLOAD_FAILED:
                    return FirmwareActivityLauncher.getFirmwareIntent(context, networkState);
                case MORE_INTERNET_TIME:
                case WEBSITE_ACCESS_REQUEST:
                case IN_APP_MARKETING:
                case AUTO_UPGRADE:
                case ALL:
                    ret = buildMainIntent(context, networkState);
                    ret.putExtra("extra_cloud_message_data", message);
                    return ret;
                default:
                    c = MessageCenterActivity.class;
                    ret.putExtra("extra_cloud_message_data", message);
            }
            ret.setClass(context, c);
        } else {
            if (message.getMsgId() != null) {
                ret.putExtra("extra_cloud_message_data", message);
            }
            ret.setClass(context, WelcomeActivity.class);
        }
        return ret;
    }

    /**
     * Opens MainActivity only when a state, its context and an account exist and the account
     * reports full info; any missing link falls back to WelcomeActivity.
     */
    private static Intent buildMainIntent(Context context, NetworkStateBase networkState) {
        Intent ret = new Intent();
        Class c;
        if (networkState == null || networkState.getContext() == null
                || networkState.getContext().getAccount() == null
                || !networkState.getContext().getAccount().isAccountInfoFullValid()) {
            c = WelcomeActivity.class;
        } else {
            c = MainActivity.class;
        }
        ret.setClass(context, c);
        // Clears activities above an existing instance of the target, so the tap returns to it
        // instead of stacking another copy.
        ret.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return ret;
    }

    /**
     * Firmware events get fixed ids, with both new-firmware types sharing 1, download 2 and
     * download failure 3, so a newer one replaces the older one in its slot. For example, a second
     * NEW_FIRMWARE_DOWNLOAD posts as id 2 over the first, while other types get a new time-based
     * id and stack.
     */
    private static int getNotificationId(AppSettings appSettings) {
        if (AppSettings.DECO_NEW_FIRMWARE == appSettings || AppSettings.HALO_NEW_FIRMWARE == appSettings) {
            return 1;
        } else if (AppSettings.NEW_FIRMWARE_DOWNLOAD == appSettings) {
            return 2;
        } else if (AppSettings.NEW_FIRMWARE_DOWNLOAD_FAILED == appSettings) {
            return 3;
        } else {
            return NotificationHelper.newNotificationId();
        }
    }

    /**
     * Reads the message time as epoch seconds and formats it for display in the custom layout.
     */
    private static String formatMessageTime(PushMessage pushMessage) {
        Timestamp msgTime = new Timestamp(Long.valueOf(pushMessage.getTime()) * 1000L);
        // An implausible year means the time was already given in milliseconds
        if (msgTime.getYear() > 2038) {
            msgTime = new Timestamp(Long.valueOf(pushMessage.getTime()));
        }
        boolean isToday = TimeUtils.isSameDay(new Timestamp(System.currentTimeMillis()), msgTime);
        // Patterns follow the default locale for digits, but the field order is fixed: 24-hour
        // time for today, month/day/year otherwise.
        SimpleDateFormat dateFormat = isToday ? new SimpleDateFormat("HH:mm", Locale.getDefault()) : new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        return dateFormat.format(msgTime);
    }

    /**
     * Lazily creates the shared manager, builder and layout for the pre-O paths and fills the
     * enabled-type set once. It must run before showCustomNotification or showBigTextNotification,
     * which read these fields without checks.
     */
    private static void ensureResources(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (notificationBuilder == null) {
            // This builder has no channel, which is enough for the pre-O paths that use it.
            notificationBuilder = new NotificationCompat.Builder(context);
        }
        if (customRemoteViews == null) {
            customRemoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.layout_custom_notification);
        }
        // Fills the set only while it is empty, so it is filled once per process and later changes
        // to the config setting are not seen.
        if (enabledTypes.isEmpty()) {
            enabledTypes.put(AppSettings.NEW_CLIENT_NOTIFY, AppSettings.NEW_CLIENT_NOTIFY.getName());
            enabledTypes.put(AppSettings.NEW_DEVICE_ALERT, AppSettings.NEW_DEVICE_ALERT.getName());
            enabledTypes.put(AppSettings.KNOWN_DEVICE_ALERT, AppSettings.KNOWN_DEVICE_ALERT.getName());
            enabledTypes.put(AppSettings.MONTHLY_REPORT_NOTIFY, AppSettings.MONTHLY_REPORT_NOTIFY.getName());
            // The config setting is added as its own key, and its name is stored for both firmware
            // download types; only the keys matter to the filter.
            AppSettings configSetting = CloudContextManager.getConfig();
            enabledTypes.put(configSetting, configSetting.getName());
            enabledTypes.put(AppSettings.NEW_FIRMWARE_DOWNLOAD, configSetting.getName());
            enabledTypes.put(AppSettings.NEW_FIRMWARE_DOWNLOAD_FAILED, configSetting.getName());
            enabledTypes.put(AppSettings.PARENTAL_INSIGHT_WEBSITE, AppSettings.PARENTAL_INSIGHT_WEBSITE.getName());
            enabledTypes.put(AppSettings.IOT_CLIENT_ALERT, AppSettings.IOT_CLIENT_ALERT.getName());
            enabledTypes.put(AppSettings.SECURITY_ALERT, AppSettings.SECURITY_ALERT.getName());
            enabledTypes.put(AppSettings.SECURITY_DATABASE_UPDATE, AppSettings.SECURITY_DATABASE_UPDATE.getName());
            enabledTypes.put(AppSettings.SECURITY_EVENTS, AppSettings.SECURITY_EVENTS.getName());
            enabledTypes.put(AppSettings.IN_APP_MARKETING, AppSettings.IN_APP_MARKETING.getName());
            enabledTypes.put(AppSettings.MORE_INTERNET_TIME, AppSettings.MORE_INTERNET_TIME.getName());
            enabledTypes.put(AppSettings.WEBSITE_ACCESS_REQUEST, AppSettings.WEBSITE_ACCESS_REQUEST.getName());
            enabledTypes.put(AppSettings.AUTO_UPGRADE, AppSettings.AUTO_UPGRADE.getName());
            enabledTypes.put(AppSettings.USAGE_ALERT, AppSettings.USAGE_ALERT.getName());
            enabledTypes.put(AppSettings.ALL, AppSettings.ALL.getName());
        }
    }

    /**
     * Creates every notification channel on O and later and records which channel each type posts
     * on. It initializes the manager itself because this path skips ensureResources.
     */
    private static void createChannels(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // Filled once per process; createChannel also skips ids that already exist on the device.
        if (channelIdByType.isEmpty()) {
            channelIdByType.put(AppSettings.NEW_CLIENT_NOTIFY, AppSettings.NEW_CLIENT_NOTIFY.getName());
            createChannel(channelIdByType.get(AppSettings.NEW_CLIENT_NOTIFY),
                    context.getString(R.string.m6_advanced_notify_new_device_title),
                    context.getString(R.string.m6_advanced_notify_new_device_content), NotificationManager.IMPORTANCE_DEFAULT, "");
            // New and known device alerts post on the new-client channel instead of having their
            // own.
            channelIdByType.put(AppSettings.NEW_DEVICE_ALERT, channelIdByType.get(AppSettings.NEW_CLIENT_NOTIFY));
            channelIdByType.put(AppSettings.KNOWN_DEVICE_ALERT, channelIdByType.get(AppSettings.NEW_CLIENT_NOTIFY));
            channelIdByType.put(AppSettings.MONTHLY_REPORT_NOTIFY, AppSettings.MONTHLY_REPORT_NOTIFY.getName());
            createChannel(channelIdByType.get(AppSettings.MONTHLY_REPORT_NOTIFY),
                    context.getString(R.string.m6_advanced_notify_monthly_report_title),
                    context.getString(R.string.m6_advanced_notify_monthly_report_content), NotificationManager.IMPORTANCE_DEFAULT, "");

            // The config setting names the firmware channel, which is shared by both firmware
            // download types and by auto-upgrade.
            AppSettings configSetting = CloudContextManager.getConfig();
            channelIdByType.put(configSetting, configSetting.getName());
            channelIdByType.put(AppSettings.NEW_FIRMWARE_DOWNLOAD, configSetting.getName());
            channelIdByType.put(AppSettings.NEW_FIRMWARE_DOWNLOAD_FAILED, configSetting.getName());
            channelIdByType.put(AppSettings.AUTO_UPGRADE, configSetting.getName());
            createChannel(channelIdByType.get(configSetting),
                    context.getString(R.string.m6_advanced_notify_new_firmware_title),
                    context.getString(R.string.m6_advanced_notify_new_firmware_content), NotificationManager.IMPORTANCE_DEFAULT, "");

            channelIdByType.put(AppSettings.PARENTAL_INSIGHT_WEBSITE, AppSettings.PARENTAL_INSIGHT_WEBSITE.getName());
            createChannel(channelIdByType.get(AppSettings.PARENTAL_INSIGHT_WEBSITE),
                    context.getString(R.string.m6_advanced_notify_parental_insight_title),
                    context.getString(R.string.m6_advanced_notify_parental_insight_content), NotificationManager.IMPORTANCE_DEFAULT, "");
            // Internet-time and website-access requests share the parental-insight channel.
            channelIdByType.put(AppSettings.MORE_INTERNET_TIME, channelIdByType.get(AppSettings.PARENTAL_INSIGHT_WEBSITE));
            channelIdByType.put(AppSettings.WEBSITE_ACCESS_REQUEST, channelIdByType.get(AppSettings.PARENTAL_INSIGHT_WEBSITE));

            channelIdByType.put(AppSettings.IOT_CLIENT_ALERT, AppSettings.IOT_CLIENT_ALERT.getName());
            createChannel(channelIdByType.get(AppSettings.IOT_CLIENT_ALERT),
                    context.getString(R.string.m6_advanced_notify_iot_device_alert_title),
                    context.getString(R.string.m6_advanced_notify_iot_device_alert_content), NotificationManager.IMPORTANCE_DEFAULT, "");

            channelIdByType.put(AppSettings.SECURITY_ALERT, AppSettings.SECURITY_ALERT.getName());
            createChannel(channelIdByType.get(AppSettings.SECURITY_ALERT),
                    context.getString(R.string.m6_advanced_notify_security_alert_title),
                    context.getString(R.string.m6_advanced_notify_security_alert_content), NotificationManager.IMPORTANCE_DEFAULT, "");
            // Security events share the security-alert channel, while database updates get their
            // own.
            channelIdByType.put(AppSettings.SECURITY_EVENTS, channelIdByType.get(AppSettings.SECURITY_ALERT));
            channelIdByType.put(AppSettings.SECURITY_DATABASE_UPDATE, AppSettings.SECURITY_DATABASE_UPDATE.getName());
            createChannel(channelIdByType.get(AppSettings.SECURITY_DATABASE_UPDATE),
                    context.getString(R.string.m6_advanced_notify_security_update_title),
                    context.getString(R.string.m6_advanced_notify_security_update_content), NotificationManager.IMPORTANCE_DEFAULT, "");

            channelIdByType.put(AppSettings.IN_APP_MARKETING, AppSettings.IN_APP_MARKETING.getName());
            createChannel(channelIdByType.get(AppSettings.IN_APP_MARKETING),
                    context.getString(R.string.client_type_other),
                    context.getString(R.string.client_type_other), NotificationManager.IMPORTANCE_DEFAULT, "");

            channelIdByType.put(AppSettings.USAGE_ALERT, AppSettings.USAGE_ALERT.getName());
            createChannel(channelIdByType.get(AppSettings.USAGE_ALERT),
                    context.getString(R.string.advanced_data_setting_usage_alerts),
                    context.getString(R.string.advanced_data_setting_notify_usage_alert_illusion), NotificationManager.IMPORTANCE_DEFAULT, "");

            // Channel for messages that carry an id, since those resolve to ALL.
            channelIdByType.put(AppSettings.ALL, AppSettings.ALL.getName());
            createChannel(channelIdByType.get(AppSettings.ALL),
                    "iac", "iac", NotificationManager.IMPORTANCE_DEFAULT, "");
        }
    }

    /**
     * Reports whether notifications are enabled for the app at all, independent of any one
     * channel.
     */
    public static boolean areNotificationsEnabled(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        return notificationManagerCompat.areNotificationsEnabled();
    }

    /**
     * Entry point: picks the rendering path by platform level, so on one device the same path
     * handles every message.
     */
    public static void showNotification(Context context, PushMessage pushMessage, boolean loggedIn, NetworkStateBase networkState) {
        if (android.os.Build.VERSION.SDK_INT
                >= android.os.Build.VERSION_CODES.O) {
            showChannelNotification(context, pushMessage, loggedIn, networkState);
        } else  if (android.os.Build.VERSION.SDK_INT
                >= android.os.Build.VERSION_CODES.N) {
            showCompatNotification(context, pushMessage, loggedIn, networkState);
        } else {
            showLegacyNotification(context, pushMessage, loggedIn, networkState);
        }
    }

    /**
     * Below N: prepares the shared resources, drops messages with neither a type nor an id, then
     * posts through the custom layout.
     */
    private static void showLegacyNotification(Context context, PushMessage pushMessage, boolean loggedIn, NetworkStateBase networkState) {
        ensureResources(context);
        // Resources are set up before this check, so even a dropped message leaves them
        // initialized.
        if (pushMessage == null || (pushMessage.getMsgType() == null && pushMessage.getMsgId() == null)) {
            return;
        }
        Intent intent = NotificationHelper.getNotificationIntent(context, pushMessage, loggedIn, networkState);
        showCustomNotification(context, pushMessage, intent);
    }

    private static void showCompatNotification(Context context, PushMessage pushMessage, boolean loggedIn, NetworkStateBase networkState) {
        ensureResources(context);
        if (pushMessage == null || (pushMessage.getMsgType() == null && pushMessage.getMsgId() == null)) {
            return;
        }
        Intent intent = NotificationHelper.getNotificationIntent(context, pushMessage, loggedIn, networkState);
        showBigTextNotification(context, pushMessage, intent);
    }

    /**
     * O and later: channels must exist before posting, so createChannels runs first, even for
     * messages that are then dropped.
     */
    private static void showChannelNotification(Context context, PushMessage pushMessage, boolean loggedIn, NetworkStateBase networkState) {
        createChannels(context);
        if (pushMessage == null || (pushMessage.getMsgType() == null && pushMessage.getMsgId() == null)) {
            return;
        }
        Intent intent = NotificationHelper.getNotificationIntent(context, pushMessage, loggedIn, networkState);
        showBuilderNotification(context, pushMessage, intent);
    }

    /**
     * Attaches the push message to a new intent. An already serialized message is copied as is;
     * otherwise a PushMessage is built from the raw extras.
     */
    public static void restoreMessageExtra(Intent originalIntent, Intent newIntent) {
        Bundle extras = originalIntent.getExtras();
        if (extras == null) {
            return;
        }
        // Copying keeps the original object and skips rebuilding it from the bundle.
        if (extras.containsKey("extra_cloud_message_data")) {
            newIntent.putExtra("extra_cloud_message_data",
                    extras.getSerializable("extra_cloud_message_data"));
        } else {
            // Extras without the serialized key are treated as raw push fields and parsed into a
            // message.
            PushMessage message = new PushMessage(extras);
            // Only a message with a non-empty type is attached; otherwise the new intent gets no
            // message extra.
            if (message.getMsgType() != null && !message.getMsgType().isEmpty()) {
                newIntent.putExtra("extra_cloud_message_data", message);
            }
        }
    }
}
