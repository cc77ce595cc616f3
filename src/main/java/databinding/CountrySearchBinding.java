/*
 * Abstract base for the country search layout; it receives all eleven views from its subclass
 * constructor but keeps only the root CardView, as searchCard, and declares no variables of its
 * own.
 */
package databinding;

import android.view.View;

public abstract class CountrySearchBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Root view of the layout, filled from slot 0 of the mapped bindings in CountryDialogBinding,
     * whose constructor clears its tag after super returns.
     */
    public final androidx.cardview.widget.CardView searchCard;

    public CountrySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                androidx.cardview.widget.CardView searchCardView,
                                android.widget.EditText searchEditText,
                                com.futuremind.recyclerviewfastscroll.FastScroller fastScroller,
                                android.widget.ImageView clearQueryImage,
                                android.widget.ImageView dismissImage,
                                androidx.recyclerview.widget.RecyclerView countryRecycler,
                                android.widget.RelativeLayout holderLayout,
                                android.widget.RelativeLayout queryHolderLayout,
                                android.widget.RelativeLayout titleLayout,
                                android.widget.TextView noResultText,
                                android.widget.TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchCard = searchCardView;
    }

}
