/*
 * RxJava 2's Disposable under the obfuscated name pa.b_2.
 */
package pa

typealias b_2 = io.reactivex.disposables.Disposable
