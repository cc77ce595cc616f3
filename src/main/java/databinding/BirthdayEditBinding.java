/*
 * Keeps an EditText and viewModel.birthDate in two-way sync and decides from each edit whether the
 * user may continue. Changes arrive as bits in mDirtyFlags: 0x1 when the observed birthDate
 * LiveData changes (through onFieldChange), 0x2 when setViewModel swaps the model, and 0x4 from
 * invalidateAll; executeBindings consumes them. Typed text flows back through birthdayAttrChanged
 * into birthDate, while the watcher mCallback routes every edit to afterTextChanged, which writes
 * the verdict into viewModel.canContinue. The watcher is attached only on a pass carrying 0x4, so
 * invalidateAll, which the constructor calls, must run before any edit is seen.
 */
package databinding;

import android.content.res.Resources;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ba.bilo.mc.R;
import ba.bilo.mc.ui.kids.KidsViewModel;
import ba.bilo.mc.ui.widget.DateEditText;

import app.util.BirthdayHelper;

import callback.InputPageListener;

import androidx.databinding.adapters.TextViewBindingAdapter;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import ba.bilo.mc.BR;

/**
 * Implements TextChangeHandler so the InputPageListener built in the constructor can call
 * afterTextChanged on this binding.
 */
public class BirthdayEditBinding extends KidsInputBinding implements InputPageListener.TextChangeHandler {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views found by id rather than by tag: back_textview lands at index 2 of the three-slot
        // array that mapBindings fills.
        sViewsWithIds.put(R.id.back_textview, 2);
    }
    /**
     * Watcher handed to setTextWatcher; it is built with id 1, which afterTextChanged receives but
     * does not use.
     */
    @NonNull
    public final TextViewBindingAdapter.AfterTextChanged mCallback;
    // writes the typed text back into viewModel.birthDate
    @NonNull
    public InverseBindingListener birthdayAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // When viewModel or its birthDate is null the typed text is simply discarded.
            final String inputFieldText = TextViewBindingAdapter.getTextString(inputField);
            // viewModel
            final KidsViewModel viewModel = BirthdayEditBinding.this.viewModel;

            if (viewModel != null) {
                // viewModel.birthDate
                final MutableLiveData<String> viewModelBirthDate = viewModel.birthDate;

                if (viewModelBirthDate != null) {
                    viewModelBirthDate.setValue(inputFieldText);
                }
            }
        }
    };
    // state, invalidate flag
    public long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills three slots, using sViewsWithIds for views located by id.
     */
    public BirthdayEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
                null, sViewsWithIds));
    }

    private BirthdayEditBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindings) {
        // localFieldCount 1 is the single observed LiveData, birthDate, registered as local field
        // 0; bindings[1] becomes inputField and bindings[2] the back TextView.
        super(bindingComponent, root, 1, (TextView) bindings[2], (EditText) bindings[1]);
        this.inputField.setTag(null);
        ((DateEditText) bindings[0]).setTag(null);
        // Lets a later lookup on the root view return this binding instance.
        root.setTag(R.id.dataBinding, this);
        // listeners
        mCallback = new InputPageListener(this, 1);
        // runs last
        invalidateAll();
    }

    // callback impls: checks the typed birthday while the birthday step is shown
    @Override
    public final void afterTextChanged(
            final int callbackArg_0,
            final Editable callbackArg_1) {
        // viewModel
        final KidsViewModel viewModel = this.viewModel;

        // viewModel.currentStep == Step.BIRTHDAY_FILLING
        if (viewModel != null && viewModel.currentStep == KidsViewModel.Step.BIRTHDAY_FILLING) {

            final Resources res = viewModel.context.getResources();

            try {
                // makes the ParseException catch below legal
                if (false) {
                    throw (ParseException) null;
                }
                // This first parse only probes: a ParseException sets canContinue to false and
                // ends the check before the range test.
                BirthdayHelper.parseBirthday(res, viewModel.birthDate.getValue());
            } catch (ParseException e) {
                viewModel.canContinue.setValue(false);
                return;
            }

            final MutableLiveData<Boolean> viewModelCanContinue = viewModel.canContinue;

            final String viewModelCanContinueDate = viewModel.birthDate.getValue();
            boolean result = false;

            // isEmpty is called directly, so birthDate must hold a non-null value here; an empty
            // string leaves result false without a second parse.
            if (!viewModelCanContinueDate.isEmpty()) {
                final Date date = BirthdayHelper.parseBirthday(res, viewModelCanContinueDate);

                final Calendar instance = Calendar.getInstance();
                instance.setTime(date);
                final int year = instance.get(Calendar.YEAR);

                // Example: a past birthday in year 2010 gives true; year 1900 or 2100 gives false;
                // a year-2099 date still in the future fails date.before(now) and gives false.
                result = (year >= 1901 && year < 2100)
                        && date.before(new Date());
            }
            viewModelCanContinue.setValue(result);
        }
    }

    @Override
    public void executeBindings() {
        final long dirtyFlags;
        // Snapshot and clear under the lock, so a change arriving mid-pass sets fresh bits and
        // schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        final KidsViewModel viewModel = this.viewModel;
        String viewModelBirthDateValue = null;

        // 0x7 means any of: birthDate changed, a new viewModel, or invalidateAll.
        if ((dirtyFlags & 0x7L) != 0) {
            // read viewModel.birthDate
            final LiveData<String> viewModelBirthDate = (viewModel != null) ? viewModel.birthDate : null;
            // Re-points observation for local field 0 at the current model's birthDate, so changes
            // from a newly set viewModel reach onFieldChange; with a null model nothing is
            // observed.
            updateLiveDataRegistration(0, viewModelBirthDate);
            if (viewModelBirthDate != null) {
                viewModelBirthDateValue = viewModelBirthDate.getValue();
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the text is unchanged, which
            // stops the inverse listener's own birthDate update from echoing back into the field.
            TextViewBindingAdapter.setText(this.inputField, viewModelBirthDateValue);
        }
        // Only invalidateAll sets 0x4, so the watcher pair is attached once per full invalidation,
        // not on every birthDate change.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, this.mCallback
                    , birthdayAttrChanged);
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
            // Assigns rather than ORs; 0x4 alone suffices because both checks in executeBindings
            // include it.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(
            final int localFieldId,
            @Nullable final Object object,
            final int fieldId) {
        switch(localFieldId) {
        // Local field 0 is viewModel.birthDate, as registered in executeBindings.
        case 0:
            return onChangeViewModelBirthDate(((MutableLiveData<String>) object
            ), fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelBirthDate(
            final MutableLiveData<String> viewModelBirthDate,
            final int fieldId) {
        switch (fieldId) {
        // fieldId 0 means the LiveData value itself changed; setting 0x1 and returning true
        // requests a rebind, while other field ids are ignored.
        case 0: {
            synchronized(this) {
                mDirtyFlags |= 0x01L;
            }
            return true;
        }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable final KidsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x2 makes the next pass re-read and re-register birthDate from the new model.
            mDirtyFlags |= 0x02L;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel is accepted; returning false tells the caller this layout has no such
        // variable.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((KidsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
