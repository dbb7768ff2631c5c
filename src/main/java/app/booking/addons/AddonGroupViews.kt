package app.booking.addons

import android.view.View
import app.booking.addons2.AddonGroup

/** The group's panel, inflated and bound on first read, as SelectAddonsFragment adds it. */
val AddonGroup.rootView: View? get() = getRootView()
