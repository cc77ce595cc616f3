/*
 * Abstract binding for a share card with title, subtitle, detail, label and footer texts, an icon
 * and an action button, plus the CymeVioViewModel variable. The concrete subclass's setViewModel
 * stores the model in mViewModel, and getViewModel returns that field.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.cymevio.CymeVioViewModel;

import com.google.android.material.button.MaterialButton;

public abstract class CymeVioShareBinding extends ViewDataBinding {
    public static final int NONE;


    public final MaterialButton actionButton;


    public final TextView detailView;
    public final TextView footerView;

    public final ImageView iconView;

    public final TextView labelView;

    public final TextView subtitleView;

    /**
     * Written by the subclass's setViewModel and read there both when binding and when handling
     * clicks; it is null until set.
     */
    public CymeVioViewModel mViewModel;

    public final TextView titleView;

    static {
        NONE = 0;
    }

    /**
     * Fields are assigned in parameter order; the subclass decides which mapped view fills each
     * position.
     */
    public CymeVioShareBinding(Object bindingComponent, View view, int localFieldCount, TextView titleView, TextView subtitleView, TextView detailView, ImageView iconView, TextView labelView, MaterialButton actionButton, TextView footerView) {
        super(bindingComponent, view, localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.iconView = iconView;
        this.labelView = labelView;
        this.actionButton = actionButton;
        this.footerView = footerView;
    }

    public abstract void setViewModel(CymeVioViewModel cymeVioViewModel);

    public CymeVioViewModel getViewModel() {
        return mViewModel;
    }
}
