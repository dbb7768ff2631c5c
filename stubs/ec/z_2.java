/*
 * Adapter under the obfuscated name ec.z_2 for OkHttp's OkHttpClient: a real OkHttpClient, so it
 * goes straight into Retrofit, built by z_2.a_2, which hands on to the real OkHttpClient.Builder.
 */
package ec;

import java.util.concurrent.TimeUnit;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class z_2 extends OkHttpClient {
    z_2(OkHttpClient.Builder builder) {
        super(builder);
    }

    public static final class a_2 {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        /** addInterceptor */
        public a_2 a(Interceptor interceptor) {
            builder.addInterceptor(interceptor);
            return this;
        }

        /** followRedirects */
        public a_2 d(boolean followRedirects) {
            builder.followRedirects(followRedirects);
            return this;
        }

        /** followSslRedirects */
        public a_2 e(boolean followSslRedirects) {
            builder.followSslRedirects(followSslRedirects);
            return this;
        }

        /** connectTimeout */
        public a_2 c(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        /** readTimeout */
        public a_2 J(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        /** writeTimeout */
        public a_2 K(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        /** build */
        public z_2 b() {
            return new z_2(builder);
        }
    }
}
