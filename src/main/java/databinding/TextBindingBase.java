/*
 * Abstract base that keeps a single text view for subclasses; the constructor stores it and passes
 * the rest to ViewDataBinding.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextBindingBase extends ViewDataBinding {

    public final android.widget.TextView textView;
    public static final int VARIABLE_INDEX = 0;

    public TextBindingBase(Object bindingComponent, View root, int localFieldCount
         , TextView textView38) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView38;
    }

}
