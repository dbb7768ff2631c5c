package photo

import app.photo.BaseActivity
import app.result.BaseError

/** Shows an error in the activity's error dialogs (BaseActivity.handleError). */
fun BaseActivity.showError(error: BaseError, titleRes: Int = -1) = handleError(error, titleRes)
