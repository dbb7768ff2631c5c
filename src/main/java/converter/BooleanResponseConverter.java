/*
 * Parses the string from body.E() with Boolean.valueOf, so "TRUE" gives true and "yes" gives
 * false.
 */
package converter;

import ec.e0_2;

final class BooleanResponseConverter implements xc.f_2<e0_2, Boolean> {
    static final BooleanResponseConverter INSTANCE = new BooleanResponseConverter();

    BooleanResponseConverter() {
    }

    @Override // xc.f_2
    public Boolean a(e0_2 body) {
        return Boolean.valueOf(body.E());
    }
}
