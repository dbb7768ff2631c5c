/*
 * Contract for reading and writing an access token, raw or typed.
 */
package app.auth

import android.flygbra.com.amadeus.model.AccessToken

interface TokenStorage {
    fun getRawToken(): String
    fun saveRawToken(data : String)
    fun saveToken(accessToken: AccessToken)
    fun getToken(): AccessToken
}
