/*
 * Keeps the views of rating_fragment that callers need, with a nullable model slot. A generated
 * subclass passes the inflated views to the constructor, and getViewModel then returns mViewModel
 * as the subclass left it. inflate creates the layout and returns that subclass as this type.
 */
package databinding;

import ba.bilo.mc.R;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.ui.widget.MultiFontTextView;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.google.android.material.imageview.ShapeableImageView;

import rating.RatingViewModel;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Base binding for a product rating card. It holds the image, title, rating bar and submit button,
 * plus the RatingViewModel that subclasses set through setViewModel.
 */
public abstract class RatingFragmentBinding extends ViewDataBinding {

    public static final int sNum = 0;
    // views
    @NonNull
    public final ShapeableImageView mImage;
    @NonNull
    public final MultiFontTextView mTitle;
    @NonNull
    public final RatingBar mRating;
    @NonNull
    public final CircularProgressButton mSubmitButton;
    // variables
    @Nullable
    protected RatingViewModel mViewModel;

    /**
     * Six views arrive but only four are kept: extraText1 and extraText2 are accepted and then
     * dropped, so those two views cannot be reached through this binding.
     */
    public RatingFragmentBinding(
            @NonNull Object bindingComponent,
            @NonNull View root,
            int localFieldCount,
            @NonNull ShapeableImageView image,
            @NonNull MultiFontTextView title,
            @NonNull RatingBar rating,
            @NonNull CircularProgressButton submitButton,
            @NonNull TextView extraText1,
            @NonNull TextView extraText2) {
        // localFieldCount goes straight to ViewDataBinding and must match the number of observed
        // fields that subclasses register.
        super(bindingComponent, root, localFieldCount);
        this.mImage = image;
        this.mTitle = title;
        this.mRating = rating;
        this.mSubmitButton = submitButton;
    }

    public abstract void setViewModel(
            @Nullable RatingViewModel viewModel);

    @NonNull
    public static RatingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The layout id decides which generated subclass comes back, and the result is cast to
        // this base type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.rating_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * May return null until a subclass assigns mViewModel.
     */
    public RatingViewModel getViewModel() {
        return mViewModel;
    }
}
