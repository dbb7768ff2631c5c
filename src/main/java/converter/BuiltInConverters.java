/*
 * Picks converters by exact Type identity. c maps String and each primitive or boxed type to the
 * shared ObjectToTextConverter, and d maps the same types to the matching response converter. Any
 * other type gets null from both methods.
 */
package converter;

import ec.c0_2;
import ec.e0_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import xc.t_2;

// Supplies converters for strings, primitives and their boxed types.
public final class BuiltInConverters extends xc.f_2.a_2 {
    /**
     * The constructor is private, so create() is the only way to get an instance, and each call to
     * it makes a new one.
     */
    private BuiltInConverters() {
    }

    public static BuiltInConverters create() {
        return new BuiltInConverters();
    }

    @Override // xc.f_2.a_2
    public xc.f_2<?, c0_2> c(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, t_2 owner) {
        // The comparison uses ==, so a parameterized or wildcard Type never matches. The returned
        // converter applies String.valueOf, which covers every listed type.
        if (type == String.class || type == Boolean.TYPE || type == Boolean.class || type == Byte.TYPE || type == Byte.class || type == Character.TYPE || type == Character.class || type == Double.TYPE || type == Double.class || type == Float.TYPE || type == Float.class || type == Integer.TYPE || type == Integer.class || type == Long.TYPE || type == Long.class || type == Short.TYPE || type == Short.class) {
            return ObjectToTextConverter.INSTANCE;
        }
        return null;
    }

    @Override // xc.f_2.a_2
    public xc.f_2<e0_2, ?> d(Type type, Annotation[] annotations, t_2 owner) {
        // Primitive and boxed forms share one converter each; for example, int.class and
        // Integer.class both get IntegerResponseConverter.
        if (type == String.class) {
            return StringResponseConverter.INSTANCE;
        }
        if (type == Boolean.class || type == Boolean.TYPE) {
            return BooleanResponseConverter.INSTANCE;
        }
        if (type == Byte.class || type == Byte.TYPE) {
            return ByteResponseConverter.INSTANCE;
        }
        if (type == Character.class || type == Character.TYPE) {
            return CharacterResponseConverter.INSTANCE;
        }
        if (type == Double.class || type == Double.TYPE) {
            return DoubleResponseConverter.INSTANCE;
        }
        if (type == Float.class || type == Float.TYPE) {
            return FloatResponseConverter.INSTANCE;
        }
        if (type == Integer.class || type == Integer.TYPE) {
            return IntegerResponseConverter.INSTANCE;
        }
        if (type == Long.class || type == Long.TYPE) {
            return LongResponseConverter.INSTANCE;
        }
        if (type == Short.class || type == Short.TYPE) {
            return ShortResponseConverter.INSTANCE;
        }
        return null;
    }
}
