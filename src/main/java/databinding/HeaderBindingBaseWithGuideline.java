/*
 * Abstract ViewDataBinding base whose constructor passes only the binding component, root view and
 * observer slot count on to ViewDataBinding.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderBindingBaseWithGuideline extends ViewDataBinding {
    public HeaderBindingBaseWithGuideline(Object _bindingComponent, View root, int localFieldCount, Guideline guideline, ImageView imageView, ImageView rightIcon, TextView header) {
        super(_bindingComponent, root, localFieldCount);
    }

}
