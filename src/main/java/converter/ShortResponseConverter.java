/*
 * Parses the string from body.E() as a decimal Short; "40000" exceeds 32767 and throws
 * NumberFormatException.
 */
package converter;

import ec.e0_2;

final class ShortResponseConverter implements xc.f_2<e0_2, Short> {
    static final ShortResponseConverter INSTANCE = new ShortResponseConverter();

    ShortResponseConverter() {
    }

    @Override // xc.f_2
    public Short a(e0_2 body) {
        return Short.valueOf(body.E());
    }
}
