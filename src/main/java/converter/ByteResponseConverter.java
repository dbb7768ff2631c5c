/*
 * Parses the string from body.E() as a decimal Byte; "300" throws NumberFormatException because it
 * exceeds 127.
 */
package converter;

import ec.e0_2;

final class ByteResponseConverter implements xc.f_2<e0_2, Byte> {
    static final ByteResponseConverter INSTANCE = new ByteResponseConverter();

    ByteResponseConverter() {
    }

    @Override // xc.f_2
    public Byte a(e0_2 body) {
        return Byte.valueOf(body.E());
    }
}
