/*
 * Gives typed access to the views of roomlist_fragment and holds the RoomListViewModel. A
 * generated subclass finds the views, passes them in constructor order and implements
 * setViewModel, and getViewModel reads back mViewModel. inflate returns that subclass for the
 * layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.roomlist.RoomListViewModel;

import ba.bilo.mc.R;

/**
 * Base binding of roomlist_fragment: the room list and the placeholder shown while it is empty.
 */
public abstract class RoomlistFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final View placeholder;

  /** Placeholder views, shown only when there is no room. */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView placeholderText;

  /**
   * Public, so it can be set from outside without setViewModel. getViewModel returns it as is, and
   * null until it is assigned.
   */
  public RoomListViewModel mViewModel;

  /**
   * placeholder is typed as a plain View, so any view fits that slot, and a misordered argument
   * there would not be caught by the compiler.
   */
  protected RoomlistFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowImage, View placeholder, Group contentGroup, RecyclerView listView,
      TextView placeholderText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImage = arrowImage;
    this.placeholder = placeholder;
    this.contentGroup = contentGroup;
    this.listView = listView;
    this.placeholderText = placeholderText;
  }

  public abstract void setViewModel(@Nullable RoomListViewModel viewModel);

  @Nullable
  public RoomListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RoomlistFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.roomlist_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
