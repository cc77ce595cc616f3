package databinding;

import android.view.View;

/**
 * Base class holding a single list. textState is accepted but not stored.
 */
public abstract class RecyclerBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.recyclerview.widget.RecyclerView recyclerList;

    public RecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.recyclerview.widget.RecyclerView recyclerList, android.widget.TextView textState
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerList = recyclerList;
    }

    public static final int viewIndex = 0;
}
