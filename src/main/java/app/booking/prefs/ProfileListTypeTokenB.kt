/*
 * Type token that saveProfileImage uses to parse the stored profile list.
 */
package app.booking.prefs

import app.profile.ImageProfile
import types.GenericTypeHolder

class ProfileListTypeTokenB internal constructor() : GenericTypeHolder<ArrayList<ImageProfile>>()
