/*
 * Adapter under the obfuscated name ec.x_2 for OkHttp's MediaType: hands on to the real library.
 */
package ec;

import okhttp3.MediaType;

public final class x_2 {
    final MediaType mediaType;

    private x_2(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** get */
    public static x_2 e(String mediaType) {
        return new x_2(MediaType.get(mediaType));
    }
}
