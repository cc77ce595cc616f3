/*
 * Binds the kid gender screen: an app bar with a back button, plus a content layout that includes
 * the kid form layout as a nested KidFormBinding. The constructor maps six view slots, takes slot
 * 2 as the child binding and registers it with setContainedBinding. invalidateAll,
 * hasPendingBindings and executeBindings each handle this binding's single 0x2 flag and then
 * forward to the child.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import ba.bilo.mc.R;

import com.google.android.material.appbar.AppBarLayout;

import callback.BindingClickListener;
import androidx.annotation.Nullable;

public class KidGenderBinding extends AppBarKidGenderBinding implements BindingClickListener.ClickHandler {
  public static final IncludedLayouts INCLUDES = new IncludedLayouts(6);

  public static final SparseIntArray SPARSE_IDS;

  static {
    // Declares that the view in slot 0 contains one include, kid_gender_fragment, whose binding
    // goes into slot 2 and is inflated from R.layout.kid_gender_fragment.
    INCLUDES.setIncludes(0,
        new String[] {"kid_gender_fragment"},
        new int[] {2},
        new int[] {R.layout.kid_gender_fragment});
    SPARSE_IDS = new SparseIntArray();
    // appbarLayout, toolbar and title_textview go to slots 3, 4 and 5, matching the casts in the
    // constructor.
    SPARSE_IDS.put(R.id.appbarLayout, 3);
    SPARSE_IDS.put(R.id.toolbar, 4);
    SPARSE_IDS.put(R.id.title_textview, 5);
  }

  public final KidFormBinding kidGenderFragment;

  public final View.OnClickListener clickListener;

  public long dirtyFlags = -1L;

  public KidGenderBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, SPARSE_IDS));
  }

  private KidGenderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppBarLayout) bindings[3],
            (ImageButton) bindings[1],
             (LinearLayout) bindings[0],
             (TextView) bindings[5],
             (Toolbar) bindings[4]);
    backButton.setTag(null);
    contentLayout.setTag(null);
    kidGenderFragment = (KidFormBinding) bindings[2];
    setContainedBinding(kidGenderFragment);
    root.setTag(R.id.dataBinding, this);
    // listeners
    clickListener = new BindingClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long d;
    synchronized (this) {
      d = dirtyFlags;
      dirtyFlags = 0L;
    }
    // Only invalidateAll sets flag 0x2, so the back button listener is attached on the first pass
    // and after full invalidations, not on every rebind.
    if ((d & 2L) != 0L) {
        backButton.setOnClickListener(clickListener);
    }
    // Runs after this binding's own work, so the child's pending values are applied in the same
    // pass.
    executeBindingsOn(kidGenderFragment);
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        dirtyFlags = 0x2L;
    }
    kidGenderFragment.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (dirtyFlags != 0L) {
            return true;
        }
    }
    if (kidGenderFragment.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final void onClick(int callbackId, View callbackArg_0) {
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
