/*
 * Declares the injector for BraApplication. Its Builder receives the Application before build
 * returns the component.
 */
package app.di2;

import android.app.Application;
import android.flygbra.com.bra.BraApplication;
import dagger.android.AndroidInjector;

/** The application's component: it injects BraApplication, which hands on to every screen. */
public interface AppComponent extends AndroidInjector<BraApplication> {
  @Override
  void inject(BraApplication application);

  interface Builder {
    Builder application(Application application);

    AppComponent build();
  }
}
