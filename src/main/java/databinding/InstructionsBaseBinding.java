/*
 * Abstract binding base for the instructions layout. It keeps the title view, the list and the
 * avatar image that a subclass passes to its constructor. It declares no variables or setters, so
 * it holds nothing beyond these three view references.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Base binding for the instructions layout.
 */
public abstract class InstructionsBaseBinding extends ViewDataBinding {

    /**
     * Always 0, assigned once in the static block.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    // views
    public final TextView instructionTitle;
    public final RecyclerView instructionsList;
    public final ShapeableImageView mdAvatar;

    public InstructionsBaseBinding(
            final Object _bindingComponent,
            final View _root,
            final int _localFieldCount,
            final TextView instructionTitle, final RecyclerView instructionsList,
            final ShapeableImageView mdAvatar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.instructionTitle = instructionTitle;
        this.instructionsList = instructionsList;
        this.mdAvatar = mdAvatar;
    }
}
