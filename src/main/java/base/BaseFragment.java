/*
 * Fragments get the injected ViewModelFactory under four getter names, and as their default
 * factory once it is set. On onResume, unless hidden, and whenever the fragment becomes visible,
 * the getScreenType chain is asked for a screen and it is sent to Analytics; null means nothing is
 * sent. onActivityCreated and onHiddenChanged are relayed to C0 and S0, and a few framework calls
 * are exposed under short names.
 */
package base;

import analytics.Analytics;
import analytics.ScreenType;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import app.photo.BaseActivity;
import dagger.android.support.DaggerFragment;
import javax.inject.Inject;
import viewmodel.ViewModelFactory;

/**
 * Base of the app's fragments (also known as app.base, fragment, fragments and app.fragments
 * BaseFragment): dagger-android injects it on attach, including the view model factory, which is
 * also its default factory. It reports its screen to analytics whenever it is shown.
 */
public abstract class BaseFragment extends DaggerFragment {
  @Inject
  public ViewModelFactory viewModelFactory;

  public ViewModelFactory getViewModelFactory() {
    return viewModelFactory;
  }

  public ViewModelFactory viewModelFactory() {
    return viewModelFactory;
  }

  public ViewModelFactory getProviderFactory() {
    return viewModelFactory;
  }

  public ViewModelFactory providerFactory() {
    return viewModelFactory;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Before injection the field is null, so the framework's own default factory is used instead.
    return viewModelFactory != null ? viewModelFactory : super.getDefaultViewModelProviderFactory();
  }

  /** Whether the host activity has a network connection. */
  public boolean isNetConnected() {
    // The fragment must be attached to an app.photo.BaseActivity; otherwise requireActivity or the
    // cast throws.
    return ((BaseActivity) requireActivity()).isNetConnected();
  }

  /*
   * The screen reported to analytics, under the five names the subclasses override: each name
   * falls back to the next, so whichever one a subclass overrides is the one reported.
   */
  public ScreenType getScreenType() {
    return getAnalyticsView();
  }

  public ScreenType getAnalyticsView() {
    return getTrackingView();
  }

  public ScreenType getTrackingView() {
    return getTrackingScreen();
  }

  public ScreenType getTrackingScreen() {
    return getAnalyticsScreen();
  }

  public ScreenType getAnalyticsScreen() {
    // The chain ends here; with no override anywhere, trackScreen reports nothing.
    return null;
  }

  private void trackScreen() {
    ScreenType screen = getScreenType();
    if (screen != null) {
      Analytics.Companion.getInstance().trackScreen(getActivity(), screen);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Fragments hidden in a show/hide transaction are resumed too; onHiddenChanged reports them
    // once they become visible.
    if (!isHidden()) {
      trackScreen();
    }
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Subclasses overriding C0 run after the framework's onActivityCreated has finished.
    C0(savedInstanceState);
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      trackScreen();
    }
    // S0 gets both directions, after any analytics report for a fragment that has just become
    // visible.
    S0(hidden);
  }

  /** onActivityCreated, for the subclasses that override it under this name. */
  public void C0(Bundle savedInstanceState) {}

  /** onHiddenChanged, for the subclasses that override it under this name. */
  public void S0(boolean hidden) {}

  /** getParentFragmentManager */
  public FragmentManager E() {
    return getParentFragmentManager();
  }

  /** getTag */
  public String j0() {
    return getTag();
  }

  /** isAdded */
  public boolean A0() {
    return isAdded();
  }

  /** setHasOptionsMenu */
  @SuppressWarnings("deprecation")
  public void T1(boolean hasMenu) {
    setHasOptionsMenu(hasMenu);
  }
}
