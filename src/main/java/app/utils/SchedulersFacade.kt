/*
 * Both getters read the shared RxJava and RxAndroid schedulers on each access, so every instance
 * hands out the same I/O pool and main-thread scheduler.
 */
package app.utils

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Work on RxJava's I/O pool, results on the Android main thread. */
class SchedulersFacade : SchedulerProvider {
    override val ioScheduler: Scheduler
        get() = Schedulers.io()
    override val mainScheduler: Scheduler
        get() = AndroidSchedulers.mainThread()
}
