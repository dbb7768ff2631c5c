/*
 * A static slot holds at most one session. start stops any running session, then posts a warning
 * and a timeout to a main-looper Handler. The warning fires at 15 minutes (20 minus 5) and the
 * timeout at 20. stop removes both pending callbacks and clears the slot only while it still holds
 * this session.
 */
package app.utils

import android.os.Handler
import android.os.Looper

/**
 * The booking session timer: started when flights are shown, stopped when the booking is
 * submitted or the booking screen closes. One session at a time; start() replaces a running one.
 */
class SessionHelper private constructor(private val listener: SessionListener) {

    private val handler = Handler(Looper.getMainLooper())
    private val warning = Runnable { listener.onSessionWarning() }
    private val timeout = Runnable {
        // The identity check keeps a session that start() has replaced from clearing its
        // successor's slot.
        if (instance === this) instance = null
        listener.onSessionTimeout()
    }

    fun stop() {
        handler.removeCallbacks(warning)
        handler.removeCallbacks(timeout)
        if (instance === this) instance = null
    }

    companion object {
        /** Length of a booking session. */
        const val SESSION_MILLIS = 20 * 60 * 1000L
        /** The warning comes this long before the end. */
        const val WARNING_BEFORE_MILLIS = 5 * 60 * 1000L

        private var instance: SessionHelper? = null

        fun start(listener: SessionListener) {
            instance?.stop()
            val session = SessionHelper(listener)
            instance = session
            session.handler.postDelayed(session.warning, SESSION_MILLIS - WARNING_BEFORE_MILLIS)
            session.handler.postDelayed(session.timeout, SESSION_MILLIS)
        }

        fun getInstance(): SessionHelper? = instance
    }
}
