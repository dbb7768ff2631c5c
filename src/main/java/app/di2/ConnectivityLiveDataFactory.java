package app.di2;

import android.app.Application;
import app.utils.ConnectivityLiveData;

/** ConnectivityLiveData (AppModule.provideConnectivityLiveData). */
public final class ConnectivityLiveDataFactory implements gb.a_2<ConnectivityLiveData> {
  private final AppModule module;
  private final gb.a_2<Application> applicationProvider;

  private ConnectivityLiveDataFactory(AppModule module, gb.a_2<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConnectivityLiveData get() {
    return module.provideConnectivityLiveData(applicationProvider.get());
  }

  public static ConnectivityLiveDataFactory create(
          AppModule module,
          gb.a_2<Application> applicationProvider) {
    return new ConnectivityLiveDataFactory(module, applicationProvider);
  }
}
