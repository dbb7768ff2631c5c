package app.utils;

/** Dagger-style factory of the SchedulerProvider handed to every view model factory. */
public final class SchedulersFacadeFactory implements gb.a_2<SchedulerProvider> {

    private static final SchedulersFacadeFactory INSTANCE = new SchedulersFacadeFactory();

    public static SchedulersFacadeFactory create() {
        return INSTANCE;
    }

    @Override
    public SchedulerProvider get() {
        return new SchedulersFacade();
    }
}
