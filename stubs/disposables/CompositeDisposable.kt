/*
 * RxJava 2's CompositeDisposable under the name disposables.CompositeDisposable, as its callers use
 * it: with the obfuscated add, c, of the adapter pa.a_2.
 */
package disposables

typealias CompositeDisposable = pa.a_2
