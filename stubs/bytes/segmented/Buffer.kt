/*
 * Adapter for okio's Buffer under the name bytes.segmented.ByteSink uses: it is okio.Buffer.
 */
package bytes.segmented

typealias Buffer = okio.Buffer
