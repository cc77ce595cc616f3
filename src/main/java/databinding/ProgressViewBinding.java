/*
 * Abstract base for a progress screen that keeps the logo, main label, main picture and sun image
 * as fields; SunBinding supplies them from its layout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressViewBinding extends ViewDataBinding {

    public final android.widget.ImageView logoImageView;
    public final android.widget.TextView mainLabelTextView;
    public final android.widget.ImageView mainPicImageView;
    public final android.widget.ImageView sunImageView;

    /**
     * The two Guideline arguments are accepted but not stored, so callers must still pass them in
     * this position.
     */
    public ProgressViewBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView logoImageView, Guideline guideline, Guideline guideline3, TextView mainLabelTextView
        , ImageView mainPicImageView, ImageView sunImageView) {
        super(bindingComponent, root, localFieldCount);
        this.logoImageView = logoImageView;
        this.mainLabelTextView = mainLabelTextView;
        this.mainPicImageView = mainPicImageView;
        this.sunImageView = sunImageView;
    }

}
