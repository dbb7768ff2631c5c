/*
 * Implementers supply only the two properties; io() and ui() default to them, so both names always
 * return the same schedulers.
 */
package app.utils

import io.reactivex.Scheduler

/**
 * Schedulers of the view models, under both names the callers use: the properties
 * (ioScheduler/mainScheduler) and the functions (io()/ui()).
 */
interface SchedulerProvider {
    val ioScheduler: Scheduler
    val mainScheduler: Scheduler

    fun io(): Scheduler = ioScheduler

    fun ui(): Scheduler = mainScheduler
}
