/*
 * Injected dialogs keep the ViewModelFactory in a public field and use it as their default factory
 * once it is set, falling back to the framework default before that. The remaining methods only
 * forward to dismiss, show and setRetainInstance under the names the dialogs call.
 */
package base;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import dagger.android.support.DaggerAppCompatDialogFragment;
import javax.inject.Inject;
import viewmodel.ViewModelFactory;

/**
 * Base of the injected dialogs: dagger-android injects it on attach, including the view model
 * factory, which is also its default factory.
 */
public abstract class CoreDialogFragment extends DaggerAppCompatDialogFragment {
  @Inject
  public ViewModelFactory viewModelFactory;

  public ViewModelFactory getViewModelFactory() {
    return viewModelFactory;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The field is null before injection, hence the fallback.
    return viewModelFactory != null ? viewModelFactory : super.getDefaultViewModelProviderFactory();
  }

  /** Closes the dialog; its dismiss listener, if any, gets the result on dismissal. */
  public void dismissResult() {
    // Does exactly what m2 does: a plain dismiss().
    dismiss();
  }

  /** dismiss */
  public void m2() {
    dismiss();
  }

  /** show */
  public void z2(FragmentManager manager, String tag) {
    show(manager, tag);
  }

  /** setRetainInstance */
  @SuppressWarnings("deprecation")
  public void b2(boolean retain) {
    setRetainInstance(retain);
  }
}
