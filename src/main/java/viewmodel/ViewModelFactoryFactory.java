/*
 * Supplies a ViewModelFactory on demand. Each get() asks the held provider for the provider map at
 * that moment and wraps it in a new factory, so no factory instance is shared. Instances come only
 * from the static create, because the constructor is private.
 */
package viewmodel;

import javax.inject.Provider;
import androidx.lifecycle.ViewModel;
import java.util.Map;

/** ViewModelFactory over the view model providers. */
public final class ViewModelFactoryFactory implements Provider<ViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  private ViewModelFactoryFactory(
          Provider<Map<Class<? extends ViewModel>,
          Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public ViewModelFactory get() {
    return new ViewModelFactory(creatorsProvider.get());
  }

  public static ViewModelFactoryFactory create(
          Provider<Map<Class<? extends ViewModel>,
          Provider<ViewModel>>> creatorsProvider) {
    return new ViewModelFactoryFactory(creatorsProvider);
  }
}
