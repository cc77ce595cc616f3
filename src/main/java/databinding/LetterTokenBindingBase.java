/*
 * Abstract base that keeps the code and title text views of the letter token layout as fields.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.ui.widget.MultiFontTextView;

public abstract class LetterTokenBindingBase extends ViewDataBinding {

    public final android.widget.TextView codeTextView;
    public final ba.bilo.mc.ui.widget.MultiFontTextView titleTextView;
    public static final int VARIABLE_INDEX = 0;

    /**
     * Only codeTextView and titleTextView are stored; the other three views are accepted but not
     * kept.
     */
    public LetterTokenBindingBase(Object bindingComponent, View root, int localFieldCount
         , TextView codeTextView, TextView textView2, TextView textView3, MultiFontTextView titleTextView
         , TextView textView4) {
        super(bindingComponent, root, localFieldCount);
        this.codeTextView = codeTextView;
        this.titleTextView = titleTextView;
    }

}
