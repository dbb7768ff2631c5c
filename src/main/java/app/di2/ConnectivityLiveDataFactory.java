/*
 * Supplies a ConnectivityLiveData by passing the Application from its provider to
 * AppModule.provideConnectivityLiveData, which constructs a new instance on every call. Each get
 * therefore gives a separate ConnectivityLiveData, and observers of different instances do not
 * share one object.
 */
package app.di2;

import javax.inject.Provider;
import android.app.Application;
import app.utils.ConnectivityLiveData;

/** ConnectivityLiveData (AppModule.provideConnectivityLiveData). */
public final class ConnectivityLiveDataFactory implements Provider<ConnectivityLiveData> {
  private final AppModule module;
  private final Provider<Application> applicationProvider;

  private ConnectivityLiveDataFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConnectivityLiveData get() {
    return module.provideConnectivityLiveData(applicationProvider.get());
  }

  public static ConnectivityLiveDataFactory create(
          AppModule module,
          Provider<Application> applicationProvider) {
    return new ConnectivityLiveDataFactory(module, applicationProvider);
  }
}
