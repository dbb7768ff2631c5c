/*
 * Adapter for okio's Timeout under the name bytes.segmented.ByteSink uses: it is okio.Timeout.
 */
package bytes.segmented

typealias Timeout = okio.Timeout
