/*
 * Abstract data binding base for an app bar screen that keeps its back button and content layout
 * as public fields. KidGenderBinding extends it and passes in the views that mapBindings found,
 * while the root view and local field count go on to ViewDataBinding.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarKidGenderBinding extends ViewDataBinding {
  public AppBarKidGenderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbarLayout, ImageButton backButton, LinearLayout contentLayout,
      TextView titleText, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.contentLayout = contentLayout;
  }

  public final ImageButton backButton;

  public final LinearLayout contentLayout;
}
