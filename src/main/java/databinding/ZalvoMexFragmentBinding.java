/*
 * Gives typed access to two buttons and a RecyclerView and holds a ZalvoMexViewModel slot. A
 * generated subclass passes the views to the constructor and implements setViewModel. Callers read
 * the views through the final fields and the model through getViewModel. inflate uses the
 * kid_selection_fragment layout, not one named after this class.
 */
package databinding;

import ba.bilo.mc.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import zalvomex.ZalvoMexViewModel;

import com.google.android.material.button.MaterialButton;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Base binding for a layout with two buttons and a RecyclerView, backed by ZalvoMexViewModel.
 * Subclasses implement setViewModel.
 */
public abstract class ZalvoMexFragmentBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE = 0;

  @NonNull
  public final MaterialButton leftButton;

  @NonNull
  public final MaterialButton rightButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Public and mutable, so it can be changed without setViewModel, and getViewModel returns it as
   * is.
   */
  public ZalvoMexViewModel viewModel;

  /**
   * The views come from the subclass's bindings array, so their argument order must match the
   * subclass's call.
   */
  public ZalvoMexFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton leftButton, MaterialButton rightButton, RecyclerView recyclerView,
      TextView thumb, TextView thumb2) {
    // thumb and thumb2 are accepted but not stored, so those two text views cannot be reached
    // through this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable ZalvoMexViewModel viewModel);

  @NonNull
  public static ZalvoMexFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.kid_selection_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public ZalvoMexViewModel getViewModel() {
    return viewModel;
  }
}
