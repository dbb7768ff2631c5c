package base

import androidx.fragment.app.Fragment
import app.photo.BaseActivity
import app.result.BaseError

/** Lets a fragment report an error through its activity's error dialogs. */
fun Fragment.handleError(error: BaseError, titleRes: Int = -1, messageRes: Int = -1) =
    (requireActivity() as BaseActivity).handleError(error, titleRes, messageRes)
