/*
 * Hosts ResetPasswordFragment and passes it the "token" query parameter from the launching
 * intent's URI. The token is null when there is no data URI or no such parameter.
 */
package android.flygbra.com.bra.ui.password

import android.os.Bundle
import app.photo.BaseActivity
import auth.password.ResetPasswordFragment
import se.flygbra.android.R

class ResetPasswordActivity : BaseActivity() {
    override fun onRefreshRequired() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_reset_fragment)

        val data = intent.data
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, so adding it again would create a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, ResetPasswordFragment.newInstance(data?.getQueryParameter("token"))).commit()
        }
    }
}
