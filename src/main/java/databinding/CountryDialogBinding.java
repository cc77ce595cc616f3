/*
 * Binds a country search dialog layout that has no bound variables. The constructor resolves
 * eleven views into slots, hands them to CountrySearchBinding and registers itself on the root
 * view. The remaining methods only track a one-bit dirty flag, and setVariable and onFieldChange
 * reject everything, so no data drives any view here.
 */
package databinding;

import android.util.SparseIntArray;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.R;
import androidx.annotation.Nullable;

public class CountryDialogBinding extends CountrySearchBinding {

    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root card, so the ids
     * take slots 1 to 10 and mapBindings is sized to 11.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_holder, 1);
        sViewsWithIds.put(R.id.rl_title, 2);
        sViewsWithIds.put(R.id.textView_title, 3);
        sViewsWithIds.put(R.id.img_dismiss, 4);
        sViewsWithIds.put(R.id.rl_query_holder, 5);
        sViewsWithIds.put(R.id.editText_search, 6);
        sViewsWithIds.put(R.id.img_clear_query, 7);
        sViewsWithIds.put(R.id.recycler_countryDialog, 8);
        sViewsWithIds.put(R.id.fastscroll, 9);
        sViewsWithIds.put(R.id.textView_noresult, 10);
    }

    /**
     * Starts as -1L, every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces it with 1.
     */
    public long mDirtyFlags = -1L;

    public CountryDialogBinding(final DataBindingComponent bindingComponent, final android.view.View view) {
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 11, null, sViewsWithIds));
    }

    private CountryDialogBinding(final android.view.View view, final DataBindingComponent bindingComponent,
                                 final Object[] bindings) {
        super(bindingComponent, view, 0, (androidx.cardview.widget.CardView) bindings[0]
                , (android.widget.EditText) bindings[6]
                , (com.futuremind.recyclerviewfastscroll.FastScroller) bindings[9]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[3]
        );

        // Clears the tag on the root card, which the view mapping used to find it, before the
        // binding claims the root view.
        this.searchCard.setTag(null);
        // Stores this binding on the root view under the dataBinding id so it can be retrieved
        // from that view later.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, executing bindings only clears the pending state
            // set by invalidateAll.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Marking the flag first means hasPendingBindings reports true from here until
        // executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
