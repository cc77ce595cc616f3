/*
 * Abstract binding for the image viewer layout, holding a zoomable PhotoView and a video container
 * with an ExoPlayer PlayerView. The static inflate builds it from a LayoutInflater, and
 * PhotoVideoBindingImpl supplies the binding logic.
 */
package databinding;

import ba.bilo.mc.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.exoplayer2.ui.PlayerView;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public abstract class PhotoVideoBinding extends ViewDataBinding {
  public PhotoVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PhotoView photoView, FrameLayout videoContainer, PlayerView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoView = photoView;
    this.videoContainer = videoContainer;
    // The videoView parameter is stored as videoPreview.
    this.videoPreview = videoView;
  }

  public final PhotoView photoView;

  public final FrameLayout videoContainer;

  public final PlayerView videoPreview;

  public static final int ROOT_INDEX;

  static {
    ROOT_INDEX = 0;
  }

  @NonNull
  public static PhotoVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates R.layout.image_viewer_fragment with the default binding component. attachToRoot
    // decides whether the inflated view is added to root, and root may be null.
    return ViewDataBinding.inflateInternal(inflater, R.layout.image_viewer_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
