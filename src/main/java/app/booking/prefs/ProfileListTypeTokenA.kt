/*
 * Type token that getImageUrl uses to parse the stored profile list.
 */
package app.booking.prefs

import app.profile.ImageProfile
import types.GenericTypeHolder

class ProfileListTypeTokenA internal constructor() : GenericTypeHolder<ArrayList<ImageProfile>>()
