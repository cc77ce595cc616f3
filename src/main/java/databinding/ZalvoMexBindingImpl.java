/*
 * Binds a screen that has two buttons and a kid list to a ZalvoMexViewModel. The view model's
 * canProceed LiveData controls whether leftButton is visible. Clicks on the two buttons become
 * ADD_KID and CALL_EMERGENCY events. setViewModel or a canProceed change marks a dirty bit and
 * schedules a rebind. executeBindings re-registers the observer, unboxes the value and sets
 * visibility. onClick reads the current view model and posts to its events LiveData.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import ba.bilo.mc.R;
import ba.bilo.mc.ui.messaging.zalvomex.ZalvoMexEvent;

import com.google.android.material.button.MaterialButton;

import callback.BindingClickListener;
import events.Event;
import zalvomex.ZalvoMexViewModel;
import androidx.databinding.DataBindingComponent;
import ba.bilo.mc.BR;

public class ZalvoMexBindingImpl extends ZalvoMexFragmentBinding 
        implements BindingClickListener.ClickHandler {

    /**
     * Slots 3 to 5 are located by view id; slots 0 to 2 (root and both buttons) come from binding
     * tags.
     */
    public static final SparseIntArray sViewsWithIds;
    // listeners
    public final View.OnClickListener addKidListener;
    /**
     * Source id 2; onClick posts CALL_EMERGENCY.
     */
    public final View.OnClickListener emergencyListener;

    /**
     * Bit 0x1 means canProceed changed, 0x2 a new view model, and 0x4 the full rebind requested by
     * invalidateAll().
     */
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView8, 3);
        sViewsWithIds.put(R.id.kid_recyclerView, 4);
        sViewsWithIds.put(R.id.textView10, 5);
    }
    public ZalvoMexBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: root, two buttons, two texts and the recycler list.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ZalvoMexBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields; canProceed is field 0 in both onFieldChange() and updateLiveDataRegistration().
        super(bindingComponent, root, 1
                , (MaterialButton) bindings[1]
                , (MaterialButton) bindings[2]
                , (RecyclerView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                );
        // Clears the binding tags mapBindings used on the two buttons.
        this.leftButton.setTag(null);
        this.rightButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Built before invalidateAll() so the first full rebind can attach them.
        this.addKidListener = new BindingClickListener(this, 1);
        this.emergencyListener = new BindingClickListener(this, 2);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs, because every mask tested in executeBindings includes 0x4.
            mDirtyFlags = 0x4L;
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
        // Only field 0 (canProceed) exists; any other id returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCanProceed((LiveData) variable, variableId);
        }
        return false;
    }
    private boolean onChangeViewModelCanProceed(LiveData ViewModelCanProceed, int fieldId) {
        switch (fieldId) {
            // Only a whole-value change (fieldId 0) dirties canProceed; other property ids return
            // false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ZalvoMexViewModel ViewModel) {
        // A new view model sets 0x2, which is inside mask 0x7, so canProceed is re-read and its
        // observer moved to the new LiveData.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        LiveData<Boolean> viewModelCanProceed = null;
        ZalvoMexViewModel viewModel = this.viewModel;
        int viewModelCanProceedViewGONEViewVISIBLE = 0;
        boolean viewModelCanProceedGetValue = false;

        // Example: canProceed emits false, so 0x1 is set; 0x1 & 0x7 is nonzero, the value unboxes
        // to false and leftButton becomes GONE, while 0x4 is clear and the listeners are left as
        // they are.
        if ((dirtyFlags & 0x7L) != 0) {


                // With no view model the LiveData stays null; slot 0 is then unregistered and
                // safeUnbox yields false, so the button is hidden.
                if (viewModel != null) {
                    // read viewModel.canProceed
                    viewModelCanProceed = viewModel.canProceed;
                }
                // Moves the slot-0 observer to the current LiveData, or removes it when null, so
                // changes to an old view model's canProceed stop arriving.
                updateLiveDataRegistration(0, viewModelCanProceed);


                // read viewModel.canProceed.getValue()
                viewModelCanProceedGetValue = ViewDataBinding.safeUnbox(viewModelCanProceed != null ? viewModelCanProceed.getValue() : null);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelCanProceedGetValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.canProceed.getValue() ? View.VISIBLE : View.GONE
                viewModelCanProceedViewGONEViewVISIBLE = viewModelCanProceedGetValue ? View.VISIBLE : View.GONE;
        }
        // Visibility is written under the same mask that computed it, so the default 0 is never
        // applied by mistake.
        if ((dirtyFlags & 0x7L) != 0) {
            this.leftButton.setVisibility(viewModelCanProceedViewGONEViewVISIBLE);
        }
        // Listeners are attached only on a full rebind, because onClick reads viewModel when the
        // click happens.
        if ((dirtyFlags & 0x4L) != 0) {
            this.leftButton.setOnClickListener(addKidListener);
            this.rightButton.setOnClickListener(emergencyListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Each click branch does nothing when no view model is set.
        ZalvoMexViewModel viewModel = this.viewModel;
        switch(sourceId) {
            case 1: {
                if ((viewModel != null ? true : false)) {
                    // isLoading is set before the ADD_KID event is posted, so observers of events
                    // see loading already true.
                    viewModel.isLoading.setValue(true);
        viewModel.events.setValue(new Event<ZalvoMexEvent>(ZalvoMexEvent.ADD_KID));
                }
                break;
            }
            case 2: {
                if ((viewModel != null ? true : false)) {
                    // The emergency click posts only the event and leaves isLoading unchanged.
                    viewModel.events.setValue(new Event<ZalvoMexEvent>(ZalvoMexEvent.CALL_EMERGENCY));
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the view model variable is accepted; other ids return false without changing state.
        if (BR.viewModel == variableId) {
            setViewModel((ZalvoMexViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
