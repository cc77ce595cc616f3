package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ba.bilo.mc.R;
import login.PhoneLoginViewModel;
import androidx.lifecycle.MutableLiveData;
import ba.bilo.mc.BR;
import androidx.annotation.Nullable;

/**
 * Two-way binding between the pin view and viewModel.codeText: executeBindings() pushes the value into the view,
 * and textChangedCallback pushes typed text back.
 */
public class OtpVerificationBinding extends PinVerificationBinding  {

    /**
     * Maps layout ids to slots in the mapBindings array. Slots 0 and 1 (root and pin view) are not
     * listed here, and their tags are cleared in the constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView6, 2);
        sViewsWithIds.put(R.id.textView7, 3);
        sViewsWithIds.put(R.id.loader, 4);
        sViewsWithIds.put(R.id.thumb, 5);
        sViewsWithIds.put(R.id.error_label, 6);
        sViewsWithIds.put(R.id.textView, 7);
        sViewsWithIds.put(R.id.resend_code_textview, 8);
        sViewsWithIds.put(R.id.resend_loader, 9);
    }
    // Inverse Binding Event Handlers
    public InverseBindingListener textChangedCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.codeText: writes the pin view text back
            java.lang.String newValue = TextViewBindingAdapter.getTextString(OtpVerificationBinding.this.codeEdittext);
            PhoneLoginViewModel viewModel = OtpVerificationBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<java.lang.String> viewModelCodeText = viewModel.codeText;
                // viewModel.codeText != null
                if (viewModelCodeText != null) {
                    viewModelCodeText.setValue(newValue);
                }
            }
        }
    };

    public OtpVerificationBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots, numbered 0 to 9: the root, the pin view and the eight ids listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private OtpVerificationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the single observed slot 0, which holds codeText.
        // Views go in the base constructor's parameter order, not in slot order.
        super(bindingComponent, root,1
                , (com.chaos.view.PinView) bindings[1]
                , (android.widget.TextView) bindings[6]
                , (android.widget.ProgressBar) bindings[4]
                , (android.widget.TextView) bindings[8]
                , (android.widget.ProgressBar) bindings[9]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[5]
                );
        this.codeEdittext.setTag(null);
        androidx.constraintlayout.widget.ConstraintLayout view0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        view0.setTag(null);
        // Lets the binding be looked up later from its root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only this method raises 0x4. It replaces the all-ones start value and forces a
                // pass that also attaches the text watcher.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that the setters and executeBindings() use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the codeText registration made in executeBindings().
                return onChangeViewModelCodeText((MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCodeText(MutableLiveData<java.lang.String> ViewModelCodeText, int fieldId) {
        // field id 0 stands for any property
        if (fieldId == 0) {
            synchronized(this) {
                    // Only a whole-object change marks codeText dirty. Returns true only when a
                    // bit was set.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(PhoneLoginViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Only 0x2 is raised, so executeBindings() rereads codeText but does not attach the watcher again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot the flags and clear them under the lock, then bind outside it. Bits raised
        // during the pass stay set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel != null ? viewModel.codeText : null
        LiveData<java.lang.String> ViewModelCodeText = null;
        // viewModel.codeText value
        java.lang.String ViewModelCodeTextGet = null;
        // viewModel
        PhoneLoginViewModel ViewModel = this.viewModel;

        // 0x7 is 0x1 | 0x2 | 0x4, so a codeText change, a new view model or a full rebind all
        // reread the text.
        if ((dirtyFlags & 0x7L) != 0) {
                if (ViewModel != null) {
                    // read viewModel.codeText
                    ViewModelCodeText = ViewModel.codeText;
                }
                // Runs even when codeText is null, so slot 0 always follows the current view
                // model.
                updateLiveDataRegistration(0, ViewModelCodeText);

                if (ViewModelCodeText != null) {
                    // read viewModel.codeText value
                    ViewModelCodeTextGet = ViewModelCodeText.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.codeEdittext, ViewModelCodeTextGet);
        }
        // 0x4 comes only from invalidateAll(), so neither setViewModel nor a codeText change attaches the
        // watcher a second time.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(codeEdittext, null, null, null, textChangedCallback);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.codeText
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((PhoneLoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
