/*
 * RxJava 2's CompositeDisposable under the name reactive.DisposableBag (its callers use the real
 * member names).
 */
package reactive

typealias DisposableBag = io.reactivex.disposables.CompositeDisposable
