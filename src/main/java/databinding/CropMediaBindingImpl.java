/*
 * Keeps a media crop-and-preview screen in step with a MediaValidationViewModel: seven Boolean
 * LiveData fields each drive one view's visibility, and four buttons route clicks back into the
 * view model. Changes come in through onFieldChange, which sets one dirty bit per LiveData;
 * setViewModel sets 0x80 and invalidateAll sets 0x100. requestRebind then leads to
 * executeBindings, which snapshots and clears the bits under the lock and recomputes only the
 * visibilities whose mask overlaps them. Clicks arrive from BindingClickListener as
 * onClick(sourceId, view), and the crop case writes LiveData values that return through the same
 * dirty-bit path.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import ba.bilo.mc.R;
import ba.bilo.mc.ui.messaging.chat.media.MediaAction;
import ba.bilo.mc.ui.messaging.chat.media.MediaValidationViewModel;

import callback.BindingClickListener;

import com.canhub.cropper.CropImageView;
import com.google.android.material.button.MaterialButton;

import events.Event;
import androidx.lifecycle.MutableLiveData;
import ba.bilo.mc.BR;

public class CropMediaBindingImpl extends CropMediaBinding implements BindingClickListener.ClickHandler {

  /**
   * Maps the resource ids of views that carry no binding tag to their slot in the bindings array,
   * here slots 8 and 9. Slots 0 to 7 hold the tagged views that mapBindings finds by tag.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // bits 0x1..0x40: observed LiveData fields, 0x80: view model, 0x100: click listeners
  public long mDirtyFlags = -1L;

  /**
   * Built once in the constructor and kept for the binding's life, so each executeBindings() that
   * sees 0x100 attaches the same four instances.
   */
  public final View.OnClickListener mValidateClickListener;
  public final View.OnClickListener mSaveClickListener;
  public final View.OnClickListener mBackClickListener;
  public final View.OnClickListener mCropClickListener;

  static {
    sViewsWithIds.put(R.id.view, 8);
    sViewsWithIds.put(R.id.video_preview, 9);
  }

  public CropMediaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 10-slot array: tagged views land at their tag index, and the views
    // listed in sViewsWithIds land at 8 and 9.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private CropMediaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 7 is the count of local observed fields and matches ids 0 to 6 used in
    // updateLiveDataRegistration and onFieldChange. Slot 8 is passed on, but the base class does
    // not keep it.
    super(bindingComponent, root, 7
        , (ImageButton) bindings[5]
        , (ImageButton) bindings[3]
        , (CropImageView) bindings[2]
        , (ImageView) bindings[1]
        , (MaterialButton) bindings[7]
        , (ImageButton) bindings[4]
        , (FrameLayout) bindings[6]
        , (VideoView) bindings[9]
        , (View) bindings[8]
        );
    // The tags were only needed by mapBindings to locate the views, so they are cleared once the
    // references are held.
    this.backButton.setTag(null);
    this.cropButton.setTag(null);
    this.imageCropView.setTag(null);
    this.imagePreview.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.validateButton.setTag(null);
    this.saveButton.setTag(null);
    this.loadingOverlay.setTag(null);
    // Stores this binding on the root view under R.id.dataBinding, so it can be looked up again
    // from that view.
    root.setTag(R.id.dataBinding, this);
    // The second argument is the sourceId switched on in onClick: 1 crop, 2 save,
    // 3 back, 4 validate. Created before invalidateAll(), which marks 0x100 so the next executeBindings() attaches them.
    mValidateClickListener = new BindingClickListener(this, 4);
    mSaveClickListener = new BindingClickListener(this, 2);
    mBackClickListener = new BindingClickListener(this, 3);
    mCropClickListener = new BindingClickListener(this, 1);
    invalidateAll();
  }

  /**
   * Marks only 0x100. Every visibility mask also contains 0x100, so this one bit makes executeBindings()
   * recompute all seven visibilities as well as the listeners.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 256L;
    }
    requestRebind();
  }

  /**
   * Reports true while any dirty bit remains, including the initial -1 before invalidateAll()
   * runs; executeBindings() resets it to 0.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * localFieldId is the id passed to updateLiveDataRegistration in executeBindings(). Ids outside 0..6 report no
   * change.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 : {
        return onChangeViewModelControlsShownLiveData((MutableLiveData<Boolean>) object, fieldId);
      }
      case 1 : {
        return onChangeViewModelImageShownLiveData((MutableLiveData<Boolean>) object, fieldId);
      }
      case 2 : {
        return onChangeViewModelBusyLiveData((MutableLiveData<Boolean>) object, fieldId);
      }
      case 3 : {
        return onChangeViewModelVideoPlayingLiveData((MutableLiveData<Boolean>) object, fieldId);
      }
      case 4 : {
        return onChangeViewModelVideoShownLiveData((MutableLiveData<Boolean>) object, fieldId);
      }
      case 5 : {
        return onChangeViewModelLoadingVisibleLiveData((MutableLiveData<Boolean>) object, fieldId);
      }
      case 6 : {
        return onChangeViewModelCropEnabledLiveData((MutableLiveData<Boolean>) object, fieldId);
      }
    }
    return false;
  }
  // a field id of 0 means the whole observed object changed
  private boolean onChangeViewModelControlsShownLiveData(MutableLiveData<Boolean> ViewModelControlsShownLiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        // Bit 0x1 is picked up by the 0x181 mask in executeBindings, which recomputes backButton's
        // visibility. Returning true asks the base class to schedule a rebind.
        mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }
  /**
   * The remaining handlers follow the same pattern with bits 0x2, 0x4, 0x8, 0x10, 0x20 and 0x40
   * for local field ids 1 to 6.
   */
  private boolean onChangeViewModelImageShownLiveData(MutableLiveData<Boolean> ViewModelImageShownLiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelBusyLiveData(MutableLiveData<Boolean> ViewModelBusyLiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelVideoPlayingLiveData(MutableLiveData<Boolean> ViewModelVideoPlayingLiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelVideoShownLiveData(MutableLiveData<Boolean> ViewModelVideoShownLiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 16L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelLoadingVisibleLiveData(MutableLiveData<Boolean> ViewModelLoadingVisibleLiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 32L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelCropEnabledLiveData(MutableLiveData<Boolean> ViewModelCropEnabledLiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 64L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing under the lock means a change that arrives while bindings run sets a
    // fresh bit and gets its own pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once per pass. A null view model leaves every LiveData reference below null.
    MediaValidationViewModel viewModel = mViewModel;
    // Each default of 0 (View.VISIBLE) is never applied, because the matching setVisibility call
    // is guarded by the same mask as the block that computes it.
    int controlsShownVisibility = 0;
    int imageShownVisibility = 0;
    int busyVisibility = 0;
    int videoPlayingVisibility = 0;
    int videoShownVisibility = 0;
    int loadingVisibleVisibility = 0;
    int cropEnabledVisibility = 0;

    // 0x1ff covers the seven field bits plus 0x80 for the view model and 0x100 for invalidateAll.
    if ((dirtyFlags & 0x1ff) != 0) {

      // Mask 0x181 is field bit 0x1, plus 0x80, plus 0x100. Example: controlsShown changes, so
      // dirtyFlags is 0x1. Then 0x1 & 0x181 is nonzero and this block runs, while 0x1 & 0x182 is 0
      // and the image block is skipped, so only backButton is touched.
      if ((dirtyFlags & 0x181) != 0) {
        LiveData<Boolean> viewModelControlsShownLiveData = null;
        if (viewModel != null) {
          viewModelControlsShownLiveData = viewModel.controlsShown;
        }
        // Re-registers id 0 against the current LiveData, so after a view-model swap the changes
        // come from the new object's field.
        updateLiveDataRegistration(0, viewModelControlsShownLiveData);
        // safeUnbox turns a null value into false, so a missing view model or an unset LiveData
        // yields GONE here.
        boolean controlsShown = ViewDataBinding.safeUnbox(viewModelControlsShownLiveData != null ? viewModelControlsShownLiveData.getValue() : null);
        if((dirtyFlags & 0x181) != 0) {
          if(controlsShown) {
            dirtyFlags |= 0x4000;
          }
          else {
            dirtyFlags |= 0x2000;
          }
        }
        controlsShownVisibility = controlsShown ? android.view.View.VISIBLE : android.view.View.GONE;
      }
      if ((dirtyFlags & 0x182) != 0) {
        LiveData<Boolean> viewModelImageShownLiveData = null;
        if (viewModel != null) {
          viewModelImageShownLiveData = viewModel.imageShown;
        }
        updateLiveDataRegistration(1, viewModelImageShownLiveData);
        boolean imageShown = ViewDataBinding.safeUnbox(viewModelImageShownLiveData != null ? viewModelImageShownLiveData.getValue() : null);
        if((dirtyFlags & 0x182) != 0) {
          if(imageShown) {
            dirtyFlags |= 0x40000;
          }
          else {
            dirtyFlags |= 0x20000;
          }
        }
        imageShownVisibility = imageShown ? android.view.View.VISIBLE : android.view.View.GONE;
      }
      if ((dirtyFlags & 0x184) != 0) {
        LiveData<Boolean> viewModelBusyLiveData = null;
        if (viewModel != null) {
          viewModelBusyLiveData = viewModel.busy;
        }
        updateLiveDataRegistration(2, viewModelBusyLiveData);
        boolean busy = ViewDataBinding.safeUnbox(viewModelBusyLiveData != null ? viewModelBusyLiveData.getValue() : null);
        if((dirtyFlags & 0x184) != 0) {
          if(busy) {
            dirtyFlags |= 0x400;
          }
          else {
            dirtyFlags |= 0x200;
          }
        }
        busyVisibility = busy ? android.view.View.VISIBLE : android.view.View.GONE;
      }
      if ((dirtyFlags & 0x188) != 0) {
        LiveData<Boolean> viewModelVideoPlayingLiveData = null;
        if (viewModel != null) {
          viewModelVideoPlayingLiveData = viewModel.videoPlaying;
        }
        updateLiveDataRegistration(3, viewModelVideoPlayingLiveData);
        boolean videoPlaying = ViewDataBinding.safeUnbox(viewModelVideoPlayingLiveData != null ? viewModelVideoPlayingLiveData.getValue() : null);
        if((dirtyFlags & 0x188) != 0) {
          if(videoPlaying) {
            dirtyFlags |= 0x100000;
          }
          else {
            dirtyFlags |= 0x80000;
          }
        }
        videoPlayingVisibility = videoPlaying ? android.view.View.VISIBLE : android.view.View.GONE;
      }
      if ((dirtyFlags & 0x190) != 0) {
        LiveData<Boolean> viewModelVideoShownLiveData = null;
        if (viewModel != null) {
          viewModelVideoShownLiveData = viewModel.videoShown;
        }
        updateLiveDataRegistration(4, viewModelVideoShownLiveData);
        boolean videoShown = ViewDataBinding.safeUnbox(viewModelVideoShownLiveData != null ? viewModelVideoShownLiveData.getValue() : null);
        if((dirtyFlags & 0x190) != 0) {
          if(videoShown) {
            dirtyFlags |= 0x10000;
          }
          else {
            dirtyFlags |= 0x8000;
          }
        }
        videoShownVisibility = videoShown ? android.view.View.VISIBLE : android.view.View.GONE;
      }
      if ((dirtyFlags & 0x1a0) != 0) {
        LiveData<Boolean> viewModelLoadingVisibleLiveData = null;
        if (viewModel != null) {
          viewModelLoadingVisibleLiveData = viewModel.loadingVisible;
        }
        updateLiveDataRegistration(5, viewModelLoadingVisibleLiveData);
        boolean loadingVisible = ViewDataBinding.safeUnbox(viewModelLoadingVisibleLiveData != null ? viewModelLoadingVisibleLiveData.getValue() : null);
        if((dirtyFlags & 0x1a0) != 0) {
          if(loadingVisible) {
            dirtyFlags |= 0x1000;
          }
          else {
            dirtyFlags |= 0x800;
          }
        }
        // hidden but still taking its space
        loadingVisibleVisibility = loadingVisible ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
      }
      if ((dirtyFlags & 0x1c0) != 0) {
        LiveData<Boolean> viewModelCropEnabledLiveData = null;
        if (viewModel != null) {
          viewModelCropEnabledLiveData = viewModel.cropEnabled;
        }
        updateLiveDataRegistration(6, viewModelCropEnabledLiveData);
        boolean cropEnabled = ViewDataBinding.safeUnbox(viewModelCropEnabledLiveData != null ? viewModelCropEnabledLiveData.getValue() : null);
        if((dirtyFlags & 0x1c0) != 0) {
          if(cropEnabled) {
            dirtyFlags |= 0x400000;
          }
          else {
            dirtyFlags |= 0x200000;
          }
        }
        cropEnabledVisibility = cropEnabled ? android.view.View.VISIBLE : android.view.View.GONE;
      }
    }

    // Only invalidateAll() sets 0x100, so the listeners are attached then. setViewModel sets only 0x80 and
    // does not reattach them.
    if ((dirtyFlags & 0x100) != 0) {
      this.backButton.setOnClickListener(mBackClickListener);
      this.cropButton.setOnClickListener(mCropClickListener);
      this.validateButton.setOnClickListener(mValidateClickListener);
      this.saveButton.setOnClickListener(mSaveClickListener);
    }
    // Each setter uses the same mask that computed its value, so a view is written only when its
    // LiveData changed, the view model was set, or invalidateAll() ran.
    if ((dirtyFlags & 0x181) != 0) {
      this.backButton.setVisibility(controlsShownVisibility);
    }
    if ((dirtyFlags & 0x1c0) != 0) {
      this.cropButton.setVisibility(cropEnabledVisibility);
    }
    if ((dirtyFlags & 0x190) != 0) {
      this.imageCropView.setVisibility(videoShownVisibility);
    }
    if ((dirtyFlags & 0x182) != 0) {
      this.imagePreview.setVisibility(imageShownVisibility);
    }
    if ((dirtyFlags & 0x1a0) != 0) {
      this.validateButton.setVisibility(loadingVisibleVisibility);
    }
    if ((dirtyFlags & 0x184) != 0) {
      this.saveButton.setVisibility(busyVisibility);
    }
    if ((dirtyFlags & 0x188) != 0) {
      this.loadingOverlay.setVisibility(videoPlayingVisibility);
    }
  }
  // callback impls
  @Override
  public final void onClick(int sourceId , android.view.View callbackArg_0) {
    // sourceId comes from the BindingClickListener instances built in the constructor; any other
    // id matches no case and does nothing.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        MediaValidationViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click before setViewModel, or after it was set to null, is ignored.
        if (viewModelJavaLangObjectNull) {

            // Sets the state first and then six flags. Each setValue dispatches to active
            // observers, including this binding, which marks the matching dirty bit and schedules
            // a rebind.
            viewModel.setCurrentState(ba.bilo.mc.ui.messaging.chat.media.MediaValidationViewModel.MediaState.CROPPING_IMAGE);

            MutableLiveData<Boolean> viewModelImageShown = viewModel.imageShown;
            MutableLiveData<Boolean> viewModelVideoShown = viewModel.videoShown;
            MutableLiveData<Boolean> viewModelCropEnabled = viewModel.cropEnabled;
            MutableLiveData<Boolean> viewModelControlsShown = viewModel.controlsShown;
            MutableLiveData<Boolean> viewModelBusy = viewModel.busy;
            MutableLiveData<Boolean> viewModelLoadingVisible = viewModel.loadingVisible;

            viewModelImageShown.setValue(false);
            viewModelVideoShown.setValue(true);
            viewModelCropEnabled.setValue(false);
            viewModelControlsShown.setValue(true);
            viewModelBusy.setValue(true);
            viewModelLoadingVisible.setValue(false);
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        MediaValidationViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // Wraps the action in an Event and sets it on actionEvent for its observers. This
            // binding never registers actionEvent, so no rebind follows from it.
            viewModel.actionEvent.setValue(new Event<>(MediaAction.SAVE_CROPPED_IMAGE));
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        MediaValidationViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.actionEvent.setValue(new Event<>(MediaAction.MEDIA_VALIDATION));
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        MediaValidationViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // viewModel.onBackClick()
            viewModel.onBackClick();
        }
        break;
      }
    }
  }

  @Override
  public void setViewModel(@Nullable MediaValidationViewModel ViewModel) {
    // Assigned before the dirty bit and requestRebind(), so the executeBindings() that follows
    // reads the new model.
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x80 is in every visibility mask, so all seven LiveData registrations and visibilities are
      // redone against the new model.
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(10);
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only BR.viewModel is accepted; any other id returns false and changes nothing. A non-null
    // value of another type throws ClassCastException at the cast.
    if (BR.viewModel == variableId) {
      setViewModel((MediaValidationViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
