/*
 * Shows a start screen whose buttons open the login and onboarding activities or post two sample
 * notifications. onCreate runs before any click, and it sets up the NotificationManager. On
 * Android 8.0 and later it also sets up the notification channel that both samples post to,
 * because those versions do not display a notification without one. Each sample reuses one decoded
 * image as both large icon and expanded picture.
 */
package app.fragments

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.flygbra.com.bra.ui.login.LoginActivity
import android.flygbra.com.bra.ui.onboarding.OnBoardingActivity
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.app.NotificationCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.search.TravellerViewModel
import app.theme.ViewIds
import intent.AnkoIntents
import se.flygbra.android.R

class WelcomeFragment : BaseFragment() {

    lateinit var mainViewModel: TravellerViewModel
    /**
     * Set in onCreate; the click handlers depend on that having happened.
     */
    lateinit var notificationManager: NotificationManager
    /**
     * Serves as the channel id and, at creation, as the channel's user-visible name; each builder
     * gets it, so both samples share the channel.
     */
    private val channelId = "Flight updates"

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mainViewModel = ViewModelProvider(activity!!, viewModelFactory)[TravellerViewModel::class.java]
        notificationManager = activity!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only when missing, so the light color and vibration settings
            // are applied just on first creation.
            if (notificationManager.getNotificationChannel(channelId) == null) {
                val mChannel = NotificationChannel(channelId, "Flight updates", NotificationManager.IMPORTANCE_HIGH)
                mChannel.lightColor = Color.GREEN
                mChannel.enableVibration(true)
                notificationManager.createNotificationChannel(mChannel)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(ViewIds.button_login).setOnClickListener {
            startActivity(AnkoIntents.createIntent(activity!!, LoginActivity::class.java, emptyArray()))
        }

        view.findViewById<Button>(ViewIds.button_onboarding).setOnClickListener {
            startActivity(AnkoIntents.createIntent(activity!!, OnBoardingActivity::class.java, emptyArray()))
        }

        view.findViewById<Button>(ViewIds.button_notification_first).setOnClickListener {
            postFirstNotification()
        }

        view.findViewById<Button>(ViewIds.button_notification_second).setOnClickListener {
            postSecondNotification()
        }
    }

    // Posts a sample boarding pass notification
    private fun postFirstNotification() {
        // The same bitmap serves as collapsed large icon and expanded picture; bigLargeIcon with
        // null hides the large icon once expanded, and setAutoCancel removes the notification when
        // tapped.
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.boarding_pass1)
        val notificationBuilder = NotificationCompat.Builder(activity!!, channelId)
                .setSmallIcon(R.drawable.ic_booking_select_flight_selector)
                .setContentTitle("Halmstad 10:15 -> Malmo 11:15")
                .setContentText("Erik Lund's Boarding pass")
                .setLargeIcon(bitmap)
                .setAutoCancel(true)
                .setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(null as android.graphics.Bitmap?))
                .build()
        // The fixed id 0 means tapping again replaces this notification rather than adding
        // another; the second sample uses id 1, so both can be shown together.
        notificationManager.notify(0, notificationBuilder)
    }

    /**
     * Same as the first sample except for its text and notification id.
     */
    private fun postSecondNotification() {
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.boarding_pass1)
        val notificationBuilder = NotificationCompat.Builder(activity!!, channelId)
                .setSmallIcon(R.drawable.ic_booking_select_flight_selector)
                .setContentTitle("Halmstad 10:15 -> Malmo 11:15")
                .setContentText("Anna Lund's Boarding pass")
                .setLargeIcon(bitmap)
                .setAutoCancel(true)
                .setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(null as android.graphics.Bitmap?))
                .build()
        notificationManager.notify(1, notificationBuilder)
    }
}
