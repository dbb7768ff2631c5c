/*
 * Keeps one access token in a private SharedPreferences file named by the caller, stored either as
 * raw text or as Gson JSON of an AccessToken. The raw and typed methods share the single key
 * tokenKey, so text saved with saveRawToken is what getToken later parses.
 */
package app.auth

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.flygbra.com.amadeus.model.AccessToken
import com.google.gson.Gson

open class AccessTokenStore(tmlApp : Application, name: String) : TokenStorage {

    @JvmField protected var prefs: SharedPreferences = tmlApp.getSharedPreferences(name, Context.MODE_PRIVATE)

    private var gson : Gson = Gson()
    private val tokenKey = "ACCESS_TOKEN"

    protected fun getPrefs(): SharedPreferences {
        return this.prefs
    }

    override fun getRawToken(): String {
        return prefs.getString(tokenKey, "") ?: ""
    }

    override fun saveRawToken(data : String) {
        prefs.edit().putString(tokenKey, data).apply()
    }

    override fun saveToken(accessToken: AccessToken) {
        val accessTokenJson = gson.toJson(accessToken)
        prefs.edit().putString(tokenKey, accessTokenJson).apply()
    }

    override fun getToken(): AccessToken {
        val rawToken = prefs.getString(tokenKey, "") ?: ""
        // A missing or blank entry gives a fresh AccessToken() instead of being parsed.
        return if (!rawToken.isBlank()) {
            gson.fromJson(rawToken, AccessToken::class.java)
        } else {
            AccessToken()
        }
    }
}
