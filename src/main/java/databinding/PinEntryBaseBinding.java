/*
 * Abstract binding base for the PIN entry layout. It keeps the back button, two progress loaders,
 * the submit button and the value field given by a subclass. It also holds a view model that
 * subclasses assign in setViewModel and callers read back with getViewModel.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import pinentry.PinEntryViewModel;

/**
 * Base binding for the PinEntry layout.
 */
public abstract class PinEntryBaseBinding extends ViewDataBinding {

    /**
     * Constant 0, set in the static block.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Subclasses must pass views in this parameter order. loader is stored as firstLoader, loader2
     * as secondLoader, and value_field as valueField.
     */
    public PinEntryBaseBinding(Object _bindingComponent, View _root, int localFieldCount, ImageButton back_button, ProgressBar loader, ProgressBar loader2, AppCompatImageButton submit_button, TextView textView5, EditText value_field) {
        // The observed-field count comes from the subclass, which knows how many LiveData slots it
        // registers.
        super(_bindingComponent, _root, localFieldCount);
        this.backButton = back_button;
        this.firstLoader = loader;
        this.secondLoader = loader2;
        this.submitButton = submit_button;
        this.valueField = value_field;
    }

    // Views
    public final ImageButton backButton;
    public final ProgressBar firstLoader;
    public final ProgressBar secondLoader;
    public final AppCompatImageButton submitButton;
    public final EditText valueField;

    // Variables
    protected PinEntryViewModel viewModel;

    /**
     * Implementations assign viewModel, so getViewModel returns null until this has been called
     * once.
     */
    public abstract void setViewModel (PinEntryViewModel ViewModel);

    public PinEntryViewModel getViewModel() {
        return viewModel;
    }
}
