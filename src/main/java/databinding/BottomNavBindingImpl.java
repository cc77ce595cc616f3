/*
 * Concrete binding for the bottom navigation layout, with no variables. mapBindings collects the
 * views into a three-slot array, and the constructor hands them to BottomNavBinding and schedules
 * a first pass. The dirty-flag methods only track whether that pass is still pending.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import ba.bilo.mc.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import androidx.annotation.Nullable;

/**
 * Partial binding without ViewModel for the Bottom navigation.
 */
public class BottomNavBindingImpl extends BottomNavBinding {
  /**
   * Maps each view id to its slot in the array that mapBindings returns, so bindings[2] is the
   * view with id bottom_nav.
   */
  public static final SparseIntArray SPARSE_IDS = new SparseIntArray();

  static {
    SPARSE_IDS.put(R.id.snackbar_container, 1);
    SPARSE_IDS.put(R.id.bottom_nav, 2);
  }

  /**
   * All bits start set; the constructor's invalidateAll replaces them with 0x1, executeBindings
   * resets them to 0, and hasPendingBindings is true while any bit remains.
   */
  public long dirtyFlags = -1L;

  public BottomNavBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, SPARSE_IDS));
  }

  private BottomNavBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (BottomNavigationView) bindings[2],
            (ConstraintLayout) bindings[0],
             (CoordinatorLayout) bindings[1]);
    snackbarContainer.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (dirtyFlags != 0L) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object _lv, int stateFieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
