/*
 * Creates view models for the lifecycle library by looking up the requested class in a map of
 * providers and returning what that provider gives; a class with no entry is refused with an
 * IllegalArgumentException.
 */
package viewmodel;

import javax.inject.Provider;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import java.util.Map;

/** Builds each view model through the provider the wiring keeps for its class. */
public final class ViewModelFactory implements ViewModelProvider.Factory {
  private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

  public ViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    this.creators = creators;
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends ViewModel> T create(Class<T> modelClass) {
    Provider<ViewModel> creator = creators.get(modelClass);
    if (creator == null) {
      throw new IllegalArgumentException("No view model provider for " + modelClass);
    }
    // The unchecked cast holds only as long as the map keys each provider by the class it builds.
    return (T) creator.get();
  }
}
