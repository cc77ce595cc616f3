/*
 * Abstract base for the prescription row binding. It holds the bound PrescriptionItem and six row
 * views as public fields, and leaves both setters and the rebind logic to PrescriptionItemBinding.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.service.beans.PrescriptionItem;
import prescriptionhome.CardModel;

public abstract class PrescriptionItemBindingBase extends ViewDataBinding{

    public static final int NO_FLAGS;

    @Nullable
    public PrescriptionItem prescriptionItem;

    @NonNull
    public final ImageView infoIcon;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final TextView cardView;
    @NonNull
    public final TextView badgeView;

    static {
        NO_FLAGS = 0;
    }

    /**
     * localFieldCount is the number of observer slots given to ViewDataBinding;
     * PrescriptionItemBinding passes 0.
     */
    public PrescriptionItemBindingBase(Object _bindingComponent, View root, int localFieldCount, ImageView infoIcon, TextView subtitleView,
                                       TextView titleView, TextView descriptionView, TextView cardView, TextView badgeView) {
        super(_bindingComponent, root, localFieldCount);
        this.infoIcon = infoIcon;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.descriptionView =  descriptionView;
        this.cardView = cardView;
        this.badgeView = badgeView;
    }

    public abstract void setCardModel(@Nullable CardModel cardModel);
    public abstract void setPrescriptionItem(@Nullable PrescriptionItem item);

    public PrescriptionItem getPrescriptionItem() {
        return prescriptionItem;
    }
}
