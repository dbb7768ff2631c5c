/*
 * Holds typed references to the six views of the main screen: an AlertBanner, an
 * AHBottomNavigation bar, a fragment container, a bottom colour view, the CoordinatorLayout
 * container and a FrameLayout named progressBar. A subclass locates these views and passes them to
 * the protected constructor.
 */
package app.databinding;

import android.flygbra.com.base.ui.widgets.banner.AlertBanner;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

public abstract class MainScreenBinding extends ViewDataBinding {
  @NonNull
  public final AlertBanner alertBanner;

  @NonNull
  public final AHBottomNavigation bottomNavigation;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final View layoutBottomColors;

  @NonNull
  public final CoordinatorLayout mainContainer;

  @NonNull
  public final FrameLayout progressBar;

  /**
   * Each view arrives already cast to its field type and is stored as is. The first three
   * arguments pass unchanged to ViewDataBinding.
   */
  protected MainScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AlertBanner alertBanner, AHBottomNavigation bottomNavigation, FrameLayout fragmentContainer,
      View layoutBottomColors, CoordinatorLayout mainContainer, FrameLayout progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertBanner = alertBanner;
    this.bottomNavigation = bottomNavigation;
    this.fragmentContainer = fragmentContainer;
    this.layoutBottomColors = layoutBottomColors;
    this.mainContainer = mainContainer;
    this.progressBar = progressBar;
  }
}
