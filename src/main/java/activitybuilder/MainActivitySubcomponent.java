/*
 * Dagger generates this subcomponent type; the overriding create narrows the return type to this
 * subcomponent for each MainActivity instance.
 */
package activitybuilder;

import android.flygbra.com.bra.ui.main.MainActivity;
import dagger.android.AndroidInjector;

/** Injector of MainActivity: the wiring builds one per instance through its Factory. */
public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
  interface Factory extends AndroidInjector.Factory<MainActivity> {
    @Override
    MainActivitySubcomponent create(MainActivity instance);
  }
}
