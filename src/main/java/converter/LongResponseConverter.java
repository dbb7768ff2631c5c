/*
 * Parses the string from body.E() as a decimal Long, so "42" gives 42, while "4.2" throws
 * NumberFormatException.
 */
package converter;

import ec.e0_2;

final class LongResponseConverter implements xc.f_2<e0_2, Long> {
    static final LongResponseConverter INSTANCE = new LongResponseConverter();

    LongResponseConverter() {
    }

    @Override // xc.f_2
    public Long a(e0_2 body) {
        return Long.valueOf(body.E());
    }
}
