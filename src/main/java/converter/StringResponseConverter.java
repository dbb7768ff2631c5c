/*
 * Returns the string from body.E() as the converted value, without parsing or checking it.
 */
package converter;

import ec.e0_2;

final class StringResponseConverter implements xc.f_2<e0_2, String> {
    static final StringResponseConverter INSTANCE = new StringResponseConverter();

    StringResponseConverter() {
    }

    @Override // xc.f_2
    public String a(e0_2 body) {
        return body.E();
    }
}
