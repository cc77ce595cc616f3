/*
 * Abstract binding base that keeps a RecyclerView as recyclerList and provides inflate, which
 * inflates the prescription_pharmacist_reuse_email_fragment layout with the default binding
 * component and returns its binding as this type.
 */
package databinding;

import ba.bilo.mc.R;

import android.view.View;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RecyclerBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.recyclerview.widget.RecyclerView recyclerList;

    public RecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.recyclerview.widget.RecyclerView recyclerList, android.widget.TextView textState
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerList = recyclerList;
    }

    public static final int viewIndex = 0;

    @NonNull
    public static RecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The root may be null; attachToRoot decides whether the inflated view is added to it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.prescription_pharmacist_reuse_email_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
