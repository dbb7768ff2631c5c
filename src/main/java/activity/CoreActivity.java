/*
 * Base for the injected activities: once dagger-android injection has run, the injected factory
 * builds this activity's view models by default, and the one-letter methods return the support
 * fragment manager and action bar.
 */
package activity;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import dagger.android.support.DaggerAppCompatActivity;
import javax.inject.Inject;
import viewmodel.ViewModelFactory;

/**
 * Base of the app's activities: dagger-android injects it before onCreate, including the view
 * model factory, which is also its default factory.
 */
public abstract class CoreActivity extends DaggerAppCompatActivity {
  @Inject
  public ViewModelFactory viewModelFactory;

  public ViewModelFactory viewModelFactory() {
    return viewModelFactory;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The field is null until injection, and until then the framework's default factory is used.
    return viewModelFactory != null ? viewModelFactory : super.getDefaultViewModelProviderFactory();
  }

  /** getSupportFragmentManager */
  public FragmentManager B() {
    return getSupportFragmentManager();
  }

  /** getSupportActionBar */
  public ActionBar K() {
    return getSupportActionBar();
  }
}
