/*
 * Parses the string from body.E() with Double.valueOf, so " 1.5 " gives 1.5, while "abc" throws
 * NumberFormatException.
 */
package converter;

import ec.e0_2;

final class DoubleResponseConverter implements xc.f_2<e0_2, Double> {
    static final DoubleResponseConverter INSTANCE = new DoubleResponseConverter();

    DoubleResponseConverter() {
    }

    @Override // xc.f_2
    public Double a(e0_2 body) {
        return Double.valueOf(body.E());
    }
}
