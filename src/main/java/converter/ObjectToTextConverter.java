/*
 * Wraps String.valueOf of any value with a media type built from "text/plain; charset=UTF-8". A
 * null value becomes the text "null".
 */
package converter;

import ec.c0_2;
import ec.x_2;

final class ObjectToTextConverter<T> implements xc.f_2<T, c0_2> {
    static final ObjectToTextConverter<Object> INSTANCE = new ObjectToTextConverter<>();
    private static final x_2 TEXT_TYPE = x_2.e("text/plain; charset=UTF-8");

    private ObjectToTextConverter() {
    }

    @Override // xc.f_2
    public c0_2 a(T t) {
        return c0_2.c(TEXT_TYPE, String.valueOf(t));
    }
}
