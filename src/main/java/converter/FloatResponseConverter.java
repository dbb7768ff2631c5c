/*
 * Parses the string from body.E() with Float.valueOf, so "2.5f" gives 2.5, while non-numeric text
 * throws NumberFormatException.
 */
package converter;

import ec.e0_2;

final class FloatResponseConverter implements xc.f_2<e0_2, Float> {
    static final FloatResponseConverter INSTANCE = new FloatResponseConverter();

    FloatResponseConverter() {
    }

    @Override // xc.f_2
    public Float a(e0_2 body) {
        return Float.valueOf(body.E());
    }
}
