/*
 * Parses the string from body.E() as a decimal Integer; "2147483648" overflows the range and
 * throws NumberFormatException.
 */
package converter;

import ec.e0_2;

final class IntegerResponseConverter implements xc.f_2<e0_2, Integer> {
    static final IntegerResponseConverter INSTANCE = new IntegerResponseConverter();

    IntegerResponseConverter() {
    }

    @Override // xc.f_2
    public Integer a(e0_2 body) {
        return Integer.valueOf(body.E());
    }
}
