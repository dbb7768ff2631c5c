package viewmodel;

import androidx.lifecycle.ViewModel;
import java.util.Map;

/** ViewModelFactory over the view model providers. */
public final class ViewModelFactoryFactory implements gb.a_2<ViewModelFactory> {
  private final gb.a_2<Map<Class<? extends ViewModel>, gb.a_2<ViewModel>>> creatorsProvider;

  private ViewModelFactoryFactory(
          gb.a_2<Map<Class<? extends ViewModel>,
          gb.a_2<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public ViewModelFactory get() {
    return new ViewModelFactory(creatorsProvider.get());
  }

  public static ViewModelFactoryFactory create(
          gb.a_2<Map<Class<? extends ViewModel>,
          gb.a_2<ViewModel>>> creatorsProvider) {
    return new ViewModelFactoryFactory(creatorsProvider);
  }
}
