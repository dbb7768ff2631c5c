/*
 * Adapter under the obfuscated name ma.j_2 for RxJava 2's Single: a Single over a source, whose
 * obfuscated operators hand on to the real library and give back a j_2.
 */
package ma

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function

class j_2<T>(private val source: SingleSource<T>) : Single<T>() {
    override fun subscribeActual(observer: SingleObserver<in T>) = source.subscribe(observer)

    /** flatMap */
    fun <R> e(mapper: (T) -> SingleSource<out R>): j_2<R> = j_2(flatMap { mapper(it) })

    /** onErrorResumeNext: the callers' lambdas return the single that replaces the error */
    fun c(resume: (Throwable) -> SingleSource<out T>): j_2<T> =
        j_2(onErrorResumeNext(Function<Throwable, SingleSource<out T>> { resume(it) }))

    /** subscribeOn */
    fun j(scheduler: Scheduler): j_2<T> = j_2(subscribeOn(scheduler))

    /** observeOn */
    fun g(scheduler: Scheduler): j_2<T> = j_2(observeOn(scheduler))

    /** doOnSubscribe */
    fun d(onSubscribe: (Disposable) -> Unit): j_2<T> = j_2(doOnSubscribe { onSubscribe(it) })

    /** doFinally */
    fun b(onFinally: () -> Unit): j_2<T> = j_2(doFinally { onFinally() })

    /** subscribe(onSuccess, onError) */
    fun h(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
        subscribe({ onSuccess(it) }, { onError(it) })

    companion object {
        /** just */
        fun <T> f(item: T): j_2<T> = j_2(Single.just(item))

        /** just, for the callers that reach it as ma.Single.just */
        fun <T> just(item: T): j_2<T> = f(item)
    }
}
