/*
 * Declares the typed view fields and the Kid variable for one item_kid_selection row, with
 * inflate() as the entry point and setKid left to a generated subclass that performs the actual
 * binding.
 */
package databinding;

import ba.bilo.mc.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.service.beans.Kid;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class KidItemBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    // views
    @NonNull
    public final TextView ageView;
    @NonNull
    public final TextView firstNameView;
    @NonNull
    public final ImageView genderView;
    // variables
    public Kid mKid;

    /**
     * Four views arrive but only three are kept; the fourth ImageView argument is not stored in
     * any field, so callers cannot reach it through this binding.
     */
    public KidItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView ageView, TextView firstNameView, ImageView genderView, ImageView arrowImageview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ageView = ageView;
        this.firstNameView = firstNameView;
        this.genderView = genderView;
    }

    public abstract void setKid(@Nullable Kid Kid);

    @NonNull
    public static KidItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates item_kid_selection with the default component and returns the runtime's
        // concrete subclass for that layout.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_kid_selection, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public Kid getKid() {
        return mKid;
    }
}
