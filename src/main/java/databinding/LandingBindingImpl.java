/*
 * Wires the landing screen's action button to the view model. The constructor builds one click
 * listener and invalidates. executeBindings attaches that listener only on a full rebind. onClick,
 * called back through BindingClickListener, looks up the current view model at click time and
 * posts a PHONE_SIGNUP event to its actionEvents. No LiveData is observed, so a new view model
 * changes nothing on screen; it only changes where later clicks go.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import ba.bilo.mc.R;
import ba.bilo.mc.ui.landing.LandingEvent;

import com.google.android.material.button.MaterialButton;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import callback.BindingClickListener;
import events.Event;
import landing.LandingViewModel;
import androidx.databinding.DataBindingComponent;
import ba.bilo.mc.BR;

public class LandingBindingImpl extends LandingBinding 
        implements BindingClickListener.ClickHandler {

    /**
     * Slots 2 to 4 are located by view id; slot 0 (root) and slot 1 (actionButton) come from
     * binding tags.
     */
    public static final SparseIntArray sViewsWithIds;
    // listeners
    public final View.OnClickListener signupListener;

    /**
     * Bit 0x1 means a new view model and 0x2 the full rebind from invalidateAll().
     */
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.landing_recyclerview, 2);
        sViewsWithIds.put(R.id.tos_textview, 3);
        sViewsWithIds.put(R.id.recyclerview_pager_indicator, 4);
    }
    public LandingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: root, action button, pager, tos text and page indicator.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private LandingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ViewPager2) bindings[2]
                , (MaterialButton) bindings[1]
                , (DotsIndicator) bindings[4]
                , (TextView) bindings[3]
                );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.actionButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Source id 1 is what onClick receives for this listener; since it is the only listener
        // here, onClick does not check the id.
        this.signupListener = new BindingClickListener(this, 1);
        // Sets flags to 0x2 and schedules the first bind, which attaches the click listener.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable LandingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR preserves a pending 0x2 so a view model set before the first frame does not stop
            // the listener being attached.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-rebind bit attaches the listener; a new view model does not need a
        // reattach because onClick reads mViewModel when the click happens.
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionButton.setOnClickListener(signupListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // A click before any view model is set, or after it was set to null, is dropped without an
        // event.
        LandingViewModel viewModel = this.mViewModel;
        if ((viewModel != null ? true : false)) {
            viewModel.actionEvents.setValue(new Event<LandingEvent>(LandingEvent.PHONE_SIGNUP));
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any variable id other than the view model yields false and leaves state unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((LandingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
