/*
 * Concrete binding for a room list layout, extending RoomlistFragmentBinding; it maps the
 * placeholder, recycler view, text, arrow image and placeholder group into the parent's fields and
 * binds no data. executeBindings only clears the dirty mask, so the initial -1 and invalidateAll
 * just make hasPendingBindings report true until the next pass. setViewModel stores the model in
 * the inherited mViewModel without setting dirty bits or requesting a rebind.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.roomlist.RoomListViewModel;

import ba.bilo.mc.R;
import ba.bilo.mc.BR;
import androidx.annotation.Nullable;

public class RoomPlaceholderBindingImpl extends RoomlistFragmentBinding {
    /**
     * Ids map to slots 1 to 5; slot 0 is the root ConstraintLayout.
     */
    public static final SparseIntArray VIEW_ID_INDEX = new SparseIntArray();
    public long dirtyFlags;

    static {
        VIEW_ID_INDEX.put(R.id.placeholder, 1);
        VIEW_ID_INDEX.put(R.id.roomRecyclerview, 2);
        VIEW_ID_INDEX.put(R.id.textView13, 3);
        VIEW_ID_INDEX.put(R.id.long_orange_arrow, 4);
        VIEW_ID_INDEX.put(R.id.placeholder_group, 5);
    }

    public RoomPlaceholderBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Six slots: the root plus the five mapped ids.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, VIEW_ID_INDEX));
    }

    private RoomPlaceholderBindingImpl(DataBindingComponent bindingComponent, View view, Object[] views) {
        // The parent constructor receives the views in its own order: the arrow image, the
        // placeholder view, the group, the recycler view, then the text view.
        super(bindingComponent, view, 0, (ImageView) views[4], (View) views[1], (Group) views[5], (RecyclerView) views[2], (TextView) views[3]);
        this.dirtyFlags = -1;
        ((ConstraintLayout) views[0]).setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No view depends on a variable, so a binding pass consists only of clearing the mask.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(RoomListViewModel roomListViewModel) {
        // Unlike the other setters in this package, no dirty bit, notifyPropertyChanged or
        // requestRebind follows, so views see nothing of the model.
        this.mViewModel = roomListViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // Returns true for the view model id even though no view is bound from it.
            setViewModel((RoomListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
