/*
 * Adapter under the obfuscated name ma.c_2 for RxJava 2's Observable: an Observable over a source,
 * whose obfuscated operators hand on to the real library and give back a c_2.
 */
package ma

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function

class c_2<T>(private val source: ObservableSource<T>) : Observable<T>() {
    override fun subscribeActual(observer: Observer<in T>) = source.subscribe(observer)

    /** flatMap */
    fun <R> j(mapper: (T) -> ObservableSource<out R>): c_2<R> = c_2(flatMap { mapper(it) })

    /** onErrorResumeNext: the callers' lambdas return the stream that replaces the error */
    fun f(resume: (Throwable) -> ObservableSource<out T>): c_2<T> =
        c_2(onErrorResumeNext(Function<Throwable, ObservableSource<out T>> { resume(it) }))

    /** subscribeOn */
    fun w(scheduler: Scheduler): c_2<T> = c_2(subscribeOn(scheduler))

    /** observeOn */
    fun m(scheduler: Scheduler): c_2<T> = c_2(observeOn(scheduler))

    /** doOnSubscribe */
    fun h(onSubscribe: (Disposable) -> Unit): c_2<T> = c_2(doOnSubscribe { onSubscribe(it) })

    /** doFinally */
    fun c(onFinally: () -> Unit): c_2<T> = c_2(doFinally { onFinally() })

    /** subscribe(onNext, onError) */
    fun s(onNext: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
        subscribe({ onNext(it) }, { onError(it) })

    companion object {
        /** just */
        fun <T> l(item: T): c_2<T> = c_2(Observable.just(item))
    }
}
