/*
 * Adapter under the obfuscated name xc.f_2 for Retrofit's Converter (a = convert), and f_2.a_2 for
 * Converter.Factory: a real factory that hands the obfuscated converters on to Retrofit, reading
 * response bodies through ec.e0_2 and writing requests as ec.c0_2, a real RequestBody.
 */
package xc;

import ec.c0_2;
import ec.e0_2;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public interface f_2<F, T> {
    /** convert */
    T a(F value) throws IOException;

    abstract class a_2 extends Converter.Factory {
        /** requestBodyConverter */
        public abstract f_2<?, c0_2> c(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, t_2 retrofit);

        /** responseBodyConverter */
        public abstract f_2<e0_2, ?> d(Type type, Annotation[] annotations, t_2 retrofit);

        @Override
        @SuppressWarnings("unchecked")
        public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                Annotation[] methodAnnotations, Retrofit retrofit) {
            f_2<Object, c0_2> converter = (f_2<Object, c0_2>) c(type, parameterAnnotations, methodAnnotations, new t_2(retrofit));
            if (converter == null) {
                return null;
            }
            return converter::a;
        }

        @Override
        public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            f_2<e0_2, ?> converter = d(type, annotations, new t_2(retrofit));
            if (converter == null) {
                return null;
            }
            return body -> converter.a(new e0_2(body));
        }
    }
}
