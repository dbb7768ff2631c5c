/*
 * Adapter under the obfuscated name pa.a_2 for RxJava 2's CompositeDisposable: hands on to the real
 * library.
 */
package pa

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class a_2 {
    private val disposables = CompositeDisposable()

    /** add */
    fun c(disposable: Disposable): Boolean = disposables.add(disposable)

    /** remove */
    fun a(disposable: Disposable): Boolean = disposables.remove(disposable)

    /** clear */
    fun e() = disposables.clear()

    /** dispose */
    fun d() = disposables.dispose()
}
