/*
 * Abstract binding that exposes a bottom navigation bar and the container used for snackbars.
 * BottomNavBindingImpl supplies the binding lifecycle and passes the mapped views into this
 * constructor.
 */
package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Partial binding without ViewModel for the Bottom navigation.
 */
public abstract class BottomNavBinding extends ViewDataBinding {
  public BottomNavBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomNav, ConstraintLayout snackbarContainer,
      CoordinatorLayout coordinatorLayout) {
    // The root view and local field count go to ViewDataBinding; the implementation passes 0
    // because this layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNav = bottomNav;
    this.snackbarContainer = snackbarContainer;
  }

  public final BottomNavigationView bottomNav;

  public final ConstraintLayout snackbarContainer;
}
