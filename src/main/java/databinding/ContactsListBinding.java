/*
 * Holds typed references to the views of the prescription_home_fragment layout (two buttons, four
 * text views and a fading recycler list) plus a CardModel variable that concrete subclasses
 * assign. Callers get an instance from inflate(), which hands the work to the data binding
 * runtime, and then read the public view fields directly.
 */
package databinding;

import ba.bilo.mc.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.ui.widget.CustomFadeRecyclerView;

import com.google.android.material.button.MaterialButton;

import prescriptionhome.CardModel;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class ContactsListBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    // views
    @NonNull
    public final MaterialButton loginButton;
    @NonNull
    public final MaterialButton signupButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final CustomFadeRecyclerView contactsList;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final TextView footerText;
    // variables
    protected CardModel viewModel;

    /**
     * The generated subclass passes each view already cast from its bindings array;
     * _localFieldCount is the number of observed fields the runtime reserves listener slots for.
     */
    public ContactsListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton loginButton, MaterialButton signupButton, TextView titleText, TextView subtitleText
        , CustomFadeRecyclerView contactsList, TextView emptyText, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginButton = loginButton;
        this.signupButton = signupButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contactsList = contactsList;
        this.emptyText = emptyText;
        this.footerText = footerText;
    }

    /**
     * Implementations store the CardModel in viewModel; nothing in this base class reads it.
     */
    public abstract void setViewModel(@Nullable CardModel ViewModel);

    @NonNull
    public static ContactsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates prescription_home_fragment through the default binding component; the object
        // returned is the subclass the data binding runtime maps to that layout, so the cast to
        // this base type is implicit.
        return ViewDataBinding.inflateInternal(inflater, R.layout.prescription_home_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns null until a subclass's setViewModel has stored a model.
     */
    public CardModel getViewModel() {
        return viewModel;
    }
}
