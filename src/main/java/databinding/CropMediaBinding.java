/*
 * Declares the views and view-model slot of a media crop-and-preview screen, and leaves
 * setViewModel to CropMediaBindingImpl. That subclass assigns mViewModel, marks the binding dirty
 * and requests a rebind. The constructor passes the binding component, root and local field count
 * to ViewDataBinding and keeps eight view references; the final View argument is not stored.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.ui.messaging.chat.media.MediaValidationViewModel;

import com.canhub.cropper.CropImageView;
import com.google.android.material.button.MaterialButton;

public abstract class CropMediaBinding extends ViewDataBinding {

  /**
   * Null until setViewModel assigns it. getViewModel returns it as is, and the click handlers in
   * CropMediaBindingImpl read it again on every click.
   */
  public MediaValidationViewModel mViewModel;

  public final ImageButton backButton;

  public final ImageButton cropButton;

  public final CropImageView imageCropView;

  public final ImageView imagePreview;

  public final MaterialButton validateButton;

  public final ImageButton saveButton;

  public final FrameLayout loadingOverlay;

  public final VideoView videoView;

  /**
   * Some arguments are kept under other names: cropImageView becomes imageCropView, previewImage
   * becomes imagePreview and videoPreview becomes videoView.
   */
  public CropMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, ImageButton cropButton, CropImageView cropImageView,
      ImageView previewImage, MaterialButton validateButton, ImageButton saveButton,
      FrameLayout loadingOverlay, VideoView videoPreview, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.cropButton = cropButton;
    this.imageCropView = cropImageView;
    this.imagePreview = previewImage;
    this.validateButton = validateButton;
    this.saveButton = saveButton;
    this.loadingOverlay = loadingOverlay;
    this.videoView = videoPreview;
  }

  public abstract void setViewModel(@Nullable MediaValidationViewModel viewModel);

  public MediaValidationViewModel getViewModel() {
    return mViewModel;
  }
}
