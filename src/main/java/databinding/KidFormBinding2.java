/*
 * Wires the kid form to KidsViewModel by hand: setKidViewModel attaches click listeners and name
 * watchers and, when a lifecycle owner is already set, observers that drive the ok button, loader,
 * name and age views. The included birthday binding is a contained child; invalidation, pending
 * checks, the lifecycle owner and each pass are forwarded to it, so both rebind together.
 * dirtyFlags guards no expression here; executeBindings clears it and runs the child.
 */
package databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import ba.bilo.mc.BR;
import ba.bilo.mc.R;
import ba.bilo.mc.ui.kids.KidsViewModel;

/**
 * Binding of kid_gender_fragment. The root is kidFormMainCL; slot 1 holds the included
 * widget_birthday binding (birthdayField). The fragment drives the views' steps; this binding hands
 * the taps (gender pictures and labels, ok button) and the typed names to the view model, and
 * shows the summary's name and age.
 */
public class KidFormBinding2 extends KidFormBinding {
    /**
     * Covers all 34 slots; the root (slot 0) includes widget_birthday into slot 1.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(34);
        sIncludes.setIncludes(0, new String[]{"widget_birthday"}, new int[]{1}, new int[]{R.layout.widget_birthday});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_message_textview, 2);
        sViewsWithIds.put(R.id.action_title_textview, 3);
        sViewsWithIds.put(R.id.birthdate_error_textview, 4);
        sViewsWithIds.put(R.id.birthdate_icon, 5);
        sViewsWithIds.put(R.id.birthdate_textview, 6);
        sViewsWithIds.put(R.id.firstname_icon, 7);
        sViewsWithIds.put(R.id.firstname_field, 8);
        sViewsWithIds.put(R.id.firstname_textview, 9);
        sViewsWithIds.put(R.id.lastname_icon, 10);
        sViewsWithIds.put(R.id.lastname_textview, 11);
        sViewsWithIds.put(R.id.gender_icon, 12);
        sViewsWithIds.put(R.id.gender_textview, 13);
        sViewsWithIds.put(R.id.lastname_field, 14);
        sViewsWithIds.put(R.id.birthday_label, 15);
        sViewsWithIds.put(R.id.loader, 16);
        sViewsWithIds.put(R.id.ok_button, 17);
        sViewsWithIds.put(R.id.ok_label, 18);
        sViewsWithIds.put(R.id.ok_subtitle, 19);
        sViewsWithIds.put(R.id.kid_title_textview, 20);
        sViewsWithIds.put(R.id.kid_title2_textview, 21);
        sViewsWithIds.put(R.id.girl_pic, 22);
        sViewsWithIds.put(R.id.boy_pic, 23);
        sViewsWithIds.put(R.id.age_info_textview, 24);
        sViewsWithIds.put(R.id.age_hint_textview, 25);
        sViewsWithIds.put(R.id.info_textview, 26);
        sViewsWithIds.put(R.id.summary_title_textview, 27);
        sViewsWithIds.put(R.id.summary_subtitle_textview, 28);
        sViewsWithIds.put(R.id.summary_label, 29);
        sViewsWithIds.put(R.id.boy_label, 30);
        sViewsWithIds.put(R.id.girl_label, 31);
        sViewsWithIds.put(R.id.boy_check, 32);
        sViewsWithIds.put(R.id.girl_check, 33);
    }

    /**
     * -1 marks everything pending until the constructor's invalidateAll sets 0x2.
     */
    public long dirtyFlags = -1L;

    public KidFormBinding2(DataBindingComponent bindingComponent, View root) {
        // 34 slots: 0 is the root, 1 the included birthday field, 2 to 33 the views with ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }

    private KidFormBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's order; a view of another type in a slot
        // throws ClassCastException at inflation.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[3], (KidsInputBinding) bindings[1], (TextView) bindings[4], (ImageView) bindings[5], (TextView) bindings[6], (ImageView) bindings[7], (ConstraintLayout) bindings[0], (EditText) bindings[8], (TextView) bindings[9], (ImageView) bindings[10], (TextView) bindings[11], (ImageView) bindings[12], (TextView) bindings[13], (EditText) bindings[14], (TextView) bindings[15], (ProgressBar) bindings[16], (AppCompatImageButton) bindings[17], (TextView) bindings[18], (TextView) bindings[19], (TextView) bindings[20], (TextView) bindings[21], (ImageView) bindings[22], (ImageView) bindings[23], (TextView) bindings[24], (TextView) bindings[25], (TextView) bindings[26], (TextView) bindings[27], (TextView) bindings[28], (TextView) bindings[29], (TextView) bindings[30], (TextView) bindings[31], (ImageView) bindings[32], (ImageView) bindings[33]);
        this.kidFormMainCL.setTag(null);
        // Registers the birthday binding as a child of this one.
        setContainedBinding(this.birthdayField);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value counts as pending; 0x2 is the only bit this binding sets.
            this.dirtyFlags = 0x2L;
        }
        // The child is invalidated too, so both bindings rebind on the next pass.
        this.birthdayField.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding or the birthday binding still has work.
        return this.birthdayField.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.kidViewModel (14) is accepted; any other id returns false.
        if (BR.kidViewModel == variableId) {
            setKidViewModel((KidsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setKidViewModel(@Nullable KidsViewModel kidViewModel) {
        this.kidViewModel = kidViewModel;
        // A null view model is stored, but listeners and observers set by an earlier call stay in
        // place.
        if (kidViewModel == null) {
            return;
        }
        View.OnClickListener girl = v -> kidViewModel.selectGirl();
        View.OnClickListener boy = v -> kidViewModel.selectBoy();
        this.girlPic.setOnClickListener(girl);
        this.girlLabel.setOnClickListener(girl);
        this.boyPic.setOnClickListener(boy);
        this.boyLabel.setOnClickListener(boy);
        this.okButton.setOnClickListener(v -> kidViewModel.onNextClick());
        // addTextChangedListener adds to any earlier watchers, so each call of this method adds
        // one more writer per field.
        this.firstnameField.addTextChangedListener(new NameWatcher(kidViewModel.getFirstName()));
        this.lastnameField.addTextChangedListener(new NameWatcher(kidViewModel.getLastName()));
        // Observers attach only if a lifecycle owner is set before this call; set the owner first
        // or the button, loader and labels are not updated.
        LifecycleOwner owner = getLifecycleOwner();
        if (owner != null) {
            // A null or false value disables the ok button.
            kidViewModel.canContinue.observe(owner, enabled -> this.okButton.setEnabled(Boolean.TRUE.equals(enabled)));
            // A true value from getCanSubmit shows the loader; false or null hides it.
            kidViewModel.getCanSubmit().observe(owner, busy -> this.loader.setVisibility(Boolean.TRUE.equals(busy) ? View.VISIBLE : View.GONE));
            kidViewModel.getDisplayName().observe(owner, name -> {
                // A null or empty name keeps the text already shown.
                if (name != null && !name.isEmpty()) this.firstnameTextview.setText(name);
            });
            // A null age label clears the text view.
            kidViewModel.getAgeLabel().observe(owner, this.ageInfoTextView::setText);
        }
    }

    /** Writes a name field's text into its LiveData after each edit. */
    private static final class NameWatcher implements TextWatcher {
        /**
         * The LiveData that receives the field's text.
         */
        private final androidx.lifecycle.MutableLiveData<String> target;

        NameWatcher(androidx.lifecycle.MutableLiveData<String> target) {
            this.target = target;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit writes the whole current text, so clearing the field stores "".
            target.setValue(s.toString());
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so its LiveData bindings follow the same lifecycle.
        this.birthdayField.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs the birthday binding's pending work in the same pass.
        executeBindingsOn(this.birthdayField);
    }
}
