/*
 * Sets BaseActivity's netManager field to the given ConnectivityLiveData by plain assignment; the
 * class cannot be instantiated and offers only this static method.
 */
package core;

import app.photo.BaseActivity;
import app.utils.ConnectivityLiveData;

/** Members-injector of the activities' network state (BaseActivity.netManager). */
public final class ConnectivityActivityInjector {
  private ConnectivityActivityInjector() {}

  public static void injectConnectivityLiveData(BaseActivity instance, ConnectivityLiveData connectivityLiveData) {
    instance.netManager = connectivityLiveData;
  }
}
