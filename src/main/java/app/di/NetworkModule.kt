/*
 * Assembles the HTTP and JSON pieces behind BookingApi. A TokenStorage becomes an AuthInterceptor,
 * which provideHttpClient installs on the client. provideGson builds a serializer that drops
 * marked fields, and provideApiService combines the client, base URL and that serializer into a
 * BookingApi instance. Each step consumes the previous one's result, so they must be called in
 * that order.
 */
package app.di

import converter.BuiltInConverters
import app.auth.TokenStorage
import app.network.AuthInterceptor
import app.network.BookingApi
import app.network.FieldOnlyAnnotation
import ec.z_2
import java.util.concurrent.TimeUnit
import rc.a_2
import w8.b_2
import w8.c_2
import w8.f_2
import w8.g_2
import xc.t_2
import retrofit2.converter.gson.GsonConverterFactory

class NetworkModule {

  // Leaves out every field that carries FieldOnlyAnnotation
  internal class GsonExclusionStrategy : b_2 {
    override fun a(clazz: Class<*>): Boolean = false

    /**
     * The annotation lookup returns null for unmarked fields, and those are kept.
     */
    override fun b(field: c_2): Boolean {
      return field.a(FieldOnlyAnnotation::class.java) != null
    }
  }

  fun provideAccessTokenInterceptor(preferencesHelper: TokenStorage): AuthInterceptor {
    return AuthInterceptor(preferencesHelper)
  }

  fun provideHttpClient(accessTokenInterceptor: AuthInterceptor): z_2 {
    val httpLoggingInterceptor = a_2()
    httpLoggingInterceptor.c(a_2.a_3.NONE)
    return z_2.a_2()
      .a(httpLoggingInterceptor)
      .a(accessTokenInterceptor)
      .d(false)
      .e(false)
      .c(30, TimeUnit.SECONDS)
      .K(2, TimeUnit.MINUTES)
      .J(30, TimeUnit.SECONDS)
      .b()
  }

  fun provideGson(): f_2 {
    val strategy = GsonExclusionStrategy()
    return g_2()
      .a(strategy)
      .c()
  }

  fun provideApiService(
    client: z_2,
    apiUrl: String,
    gson: f_2
  ): BookingApi {
    // The serializer from provideGson is wrapped in GsonConverterFactory, so its field exclusion
    // governs how request and response bodies are converted.
    return t_2.b_2()
      .d(apiUrl)
      .g(client)
      .b(BuiltInConverters.create())
      .b(GsonConverterFactory.create(gson.gson))
      .a(yc.g_2.d())
      .e()
      .b(BookingApi::class.java)
  }
}
