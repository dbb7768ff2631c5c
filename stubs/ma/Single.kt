/*
 * RxJava 2's Single and SingleSource under the names ma.Single and ma.SingleSource. Single is the
 * adapter ma.j_2, so Single.just gives back a j_2 and j_2 values fit where a Single is declared.
 */
package ma

typealias Single<T> = j_2<T>

typealias SingleSource<T> = io.reactivex.SingleSource<T>
