/*
 * Concrete binding for the image viewer layout, with no variables or observed data. mapBindings
 * fills four slots, and the constructor hands slots 1 to 3 to PhotoVideoBinding. It then clears
 * the root layout's tag, registers itself on the root view and requests one first pass.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import ba.bilo.mc.R;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.exoplayer2.ui.PlayerView;
import androidx.annotation.Nullable;

public class PhotoVideoBindingImpl extends PhotoVideoBinding {
  /**
   * photo_view, video_container and video_preview go to slots 1, 2 and 3, matching the casts in
   * the constructor.
   */
  public static final SparseIntArray SPARSE_IDS = new SparseIntArray();

  static {
    SPARSE_IDS.put(R.id.photo_view, 1);
    SPARSE_IDS.put(R.id.video_container, 2);
    SPARSE_IDS.put(R.id.video_preview, 3);
  }

  public long dirtyFlags = -1L;

  public PhotoVideoBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, SPARSE_IDS));
  }

  private PhotoVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (PhotoView) bindings[1],
             (FrameLayout) bindings[2],
             (PlayerView) bindings[3]);
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Storing the binding under R.id.dataBinding lets the library find it again from the root
    // view.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    // With nothing to bind, a pass only clears the flags, so hasPendingBindings turns false.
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
    // No variables exist here, so every id is refused.
    return false;
  }
}
