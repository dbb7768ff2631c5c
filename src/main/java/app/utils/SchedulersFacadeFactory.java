/*
 * create() always returns the single static instance, but get() builds a new SchedulersFacade on
 * each call; the facade keeps no state, so all copies behave alike.
 */
package app.utils;

import javax.inject.Provider;

/** Dagger-style factory of the SchedulerProvider handed to every view model factory. */
public final class SchedulersFacadeFactory implements Provider<SchedulerProvider> {

    private static final SchedulersFacadeFactory INSTANCE = new SchedulersFacadeFactory();

    public static SchedulersFacadeFactory create() {
        return INSTANCE;
    }

    @Override
    public SchedulerProvider get() {
        return new SchedulersFacade();
    }
}
