/*
 * Adapter under the obfuscated name ec.c0_2 for OkHttp's RequestBody: a real RequestBody that
 * hands on to the one the library creates.
 */
package ec;

import java.io.IOException;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public final class c0_2 extends RequestBody {
    private final RequestBody body;

    private c0_2(RequestBody body) {
        this.body = body;
    }

    /** create(MediaType, String) */
    public static c0_2 c(x_2 contentType, String content) {
        return new c0_2(RequestBody.create(content, contentType.mediaType));
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        body.writeTo(sink);
    }
}
