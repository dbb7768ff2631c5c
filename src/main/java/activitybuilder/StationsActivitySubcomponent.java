/*
 * Dagger generates this subcomponent for StationsActivity; the overriding create returns this
 * subcomponent type rather than a plain AndroidInjector.
 */
package activitybuilder;

import ui.stations.StationsActivity;
import dagger.android.AndroidInjector;

/** Injector of StationsActivity: the wiring builds one per instance through its Factory. */
public interface StationsActivitySubcomponent extends AndroidInjector<StationsActivity> {
  interface Factory extends AndroidInjector.Factory<StationsActivity> {
    @Override
    StationsActivitySubcomponent create(StationsActivity instance);
  }
}
