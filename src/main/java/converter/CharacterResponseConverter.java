/*
 * Converts a body whose string from body.E() is exactly one char into a Character. An empty body
 * or a longer one such as "ab" throws IOException, which reports the actual length, here 2.
 */
package converter;

import ec.e0_2;

import java.io.IOException;

final class CharacterResponseConverter implements xc.f_2<e0_2, Character> {
    static final CharacterResponseConverter INSTANCE = new CharacterResponseConverter();

    CharacterResponseConverter() {
    }

    @Override // xc.f_2
    public Character a(e0_2 body) throws IOException {
        String text = body.E();
        if (text.length() == 1) {
            return Character.valueOf(text.charAt(0));
        }
        throw new IOException("Expected body of length 1 for Character conversion but was " + text.length());
    }
}
