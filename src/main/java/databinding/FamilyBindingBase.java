/*
 * Abstract base for the family screen binding. It keeps the view model and the add-kid button,
 * kids list, settings button and unread icon as public fields, and leaves setViewModel and the
 * rebind logic to FamilyBinding.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.family.kids.KidsViewModel;

public abstract class FamilyBindingBase extends ViewDataBinding {

    public static final int NO_FLAGS;

    @Nullable
    public KidsViewModel viewModel;

    @NonNull
    public final MaterialButton addKidButton;

    @NonNull
    public final RecyclerView kidsRecycler;

    @NonNull
    public final ImageButton settingsButton;

    @NonNull
    public final ImageView countBadge;

    static {
        NO_FLAGS = 0;
    }

    /**
     * localFieldCount goes straight to ViewDataBinding. FamilyBinding passes 1, for its canAddKid
     * observer.
     */
    public FamilyBindingBase(Object _bindingComponent, View root, int localFieldCount, MaterialButton addKidButton,
                             RecyclerView kidsRecycler, ImageButton settingsButton, TextView pharmacistEmailHeader,
                             TextView unreadStatusText, ImageView unreadStatusIcon) {
        super(_bindingComponent, root, localFieldCount);
        this.addKidButton = addKidButton;
        this.kidsRecycler = kidsRecycler;
        this.settingsButton = settingsButton;
        // countBadge holds the view passed in as unreadStatusIcon.
        this.countBadge =  unreadStatusIcon;
    }

    public abstract void setViewModel(KidsViewModel viewModel);

    public KidsViewModel getViewModel() {
        return viewModel;
    }
}
