package app.photo

import app.booking.util.DateTimeHelper
import java.text.SimpleDateFormat

/** DateTimeHelper's dateTimeFormat in the getter form BaseActivity calls. */
fun DateTimeHelper.Companion.getDateTimeFormat(): SimpleDateFormat = dateTimeFormat
