/*
 * Shows a notice whose title and message come in intent extras, each a map from language code to
 * text, and displays the current language's entry. The BLOCKING extra decides whether a close
 * button appears and whether Back sets blockingResultCode.
 */
package android.flygbra.com.base.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.theme.ViewIds
import locale.languageCode
import java.util.HashMap
import se.flygbra.android.R

class DarksiteActivity : AppCompatActivity() {

	// Methods
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_darksite)

		// A missing extra makes the cast throw, and a map lacking the current language leaves the
		// text null.
		findViewById<TextView>(ViewIds.darksiteTitle).text = (intent.extras?.get(ExtraKey.TITLE.name)
			as HashMap<String, String>)[languageCode()]
		findViewById<TextView>(ViewIds.darksiteMessage).text = (intent.extras?.get(ExtraKey.MESSAGE.name)
			as HashMap<String, String>)[languageCode()]

		// Only a non-blocking notice can be closed
		if (intent.extras?.getBoolean(ExtraKey.BLOCKING.name, false) == false) {
			findViewById<ImageView>(ViewIds.darksiteClose).visibility = View.VISIBLE
			findViewById<ImageView>(ViewIds.darksiteClose).setOnClickListener {
				finish()
			}
		}
	}

	override fun onBackPressed() {
		if (intent.extras?.getBoolean(ExtraKey.BLOCKING.name, false) == true) {
			// The result is set before super, which finishes the activity.
			setResult(blockingResultCode)
		}
		super.onBackPressed()
	}

	companion object ResultCodes {
		// Result codes
		val blockingResultCode = 123
		val defaultResultCode = 123

		enum class ExtraKey {
			TITLE, MESSAGE, BLOCKING
		}
	}
}
