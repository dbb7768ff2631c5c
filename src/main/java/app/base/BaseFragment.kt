package app.base

import base.BaseFragment as AppBaseFragment

/** The app's one fragment base, under the name this package's callers use. */
typealias BaseFragment = AppBaseFragment
