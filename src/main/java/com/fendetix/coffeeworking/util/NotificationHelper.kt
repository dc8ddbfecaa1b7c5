/*
 * Posts message notifications on a single FCM channel, and on Android Oreo and later creates that
 * channel and a channel group when they are missing. showNotification first ensures the group,
 * then resolves the channel id through ensureChannel, has buildNotification assemble the builder,
 * and posts the result under a fixed id. Because the id is fixed, each new notification replaces
 * the one shown before it. Below Oreo the channel id resolves to an empty string and no group or
 * channel is created.
 */
package com.fendetix.coffeeworking.util

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.annotation.StringRes
import android.support.v4.app.NotificationCompat
import android.text.TextUtils
import com.fendetix.base.mvp.util.VersionCheck
import com.fendetix.coffeeworking.R

object NotificationHelper {
    private const val FCM_CHANNEL_ID = "fcm"
    private const val FCM_GROUP_ID = "fcm_group"
    /**
     * The same id is used for every post, so at most one notification from this helper is shown at
     * a time.
     */
    private const val NOTIFICATION_ID = 124

    @SuppressLint("NewApi")
    private fun ensureChannel(context: Context, channelId: String): String {
        if (!VersionCheck.isOreoOrLater())
            return ""

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        var channel = notificationManager.getNotificationChannel(channelId)

        if (channel == null) {
            @StringRes val channelNameId: Int
            @StringRes val channelDescriptionId: Int
            when (channelId) {
                FCM_CHANNEL_ID -> {
                    channelNameId = R.string.notif_channel_fcm_name
                    channelDescriptionId = R.string.notif_channel_fcm_description
                }
                else -> throw RuntimeException("Unknown channel id")
            }

            val name = context.getString(channelNameId)
            val descriptionText = context.getString(channelDescriptionId)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            channel = NotificationChannel(channelId, name, importance)
            channel.description = descriptionText
            notificationManager.createNotificationChannel(channel)
        }
        return channel.id
    }


    @TargetApi(Build.VERSION_CODES.O)
    private fun ensureGroup(context: Context) {
        if (!VersionCheck.isOreoOrLater())
            return

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creates the group only when no channel groups exist at all, so if the app already has
        // any group, no FCM group is added.
        if (notificationManager.notificationChannelGroups.isEmpty()) {
            val name = context.getString(R.string.notification_group_fcm)
            val group = NotificationChannelGroup(FCM_GROUP_ID, name)
            notificationManager.createNotificationChannelGroup(group)
        }
    }


    fun showNotification(context: Context, title: String, body: String, intent: Intent?) {
        ensureGroup(context)

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = buildNotification(context, title, body, intent, FCM_GROUP_ID, ensureChannel(context, FCM_CHANNEL_ID))
        val notification = builder.build()

        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    private fun buildNotification(context: Context, title: String, body: String, intent: Intent?, group: String, channel: String): NotificationCompat.Builder {
        // The channel passed in was already ensured by showNotification. On Oreo and later this
        // lookup finds it and returns the same id, and below Oreo it returns the empty string.
        val builder = NotificationCompat.Builder(context, ensureChannel(context, channel))
                .setContentText(body)
                .setSmallIcon(R.drawable.ic_notification)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setShowWhen(false)
                .setStyle(NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true)

        // With an empty title the notification shows only the body text.
        if (!TextUtils.isEmpty(title))
            builder.setContentTitle(title)

        if (!TextUtils.isEmpty(group))
            builder.setGroup(group)

        if (intent != null)
            // The request code is the millisecond clock cut down to an Int (its low 32 bits,
            // possibly negative). Each call therefore usually gets its own PendingIntent instead
            // of updating an earlier one through FLAG_UPDATE_CURRENT.
            builder.setContentIntent(PendingIntent.getActivity(context, System.currentTimeMillis().toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))

        return builder
    }

}
