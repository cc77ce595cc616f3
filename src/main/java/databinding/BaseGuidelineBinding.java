package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding holding a guideline or barrier, an image and a title.
 */
public abstract class BaseGuidelineBinding extends ViewDataBinding {

    // The variant argument does not change how the binding is built
    public BaseGuidelineBinding(Object _bindingComponent, View _root, int localFieldCount, Guideline guideline, ImageView imageView16, TextView presentationTitleTextview, int dummy) {
        // Only the component, the root and the field count reach ViewDataBinding.
        // PresentationTitleBinding and its variant both use this overload.
        super(_bindingComponent, _root, localFieldCount);
    }

    /**
     * Overload for a Barrier. It needs no trailing int because the Barrier parameter type already
     * separates it from the other overload.
     */
    public BaseGuidelineBinding(Object _bindingComponent, View _root, int localFieldCount, Barrier barrier, ImageView imageView16, TextView presentationTitleTextview) {
        super(_bindingComponent, _root, localFieldCount);
    }
}
