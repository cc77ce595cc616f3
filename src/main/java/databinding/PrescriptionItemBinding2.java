/*
 * Abstract binding base holding a label and a value TextView plus the PrescriptionItem variable;
 * subclasses pass the views to the constructor and implement setPrescription.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.service.beans.PrescriptionItem;

public abstract class PrescriptionItemBinding2 extends ViewDataBinding {

    public static final int sNum = 0;
    // views
    @NonNull
    public final TextView mLabelText;
    @NonNull
    public final TextView mValueText;
    // variables
    @Nullable
    public PrescriptionItem mPrescription;

    public PrescriptionItemBinding2(
            @NonNull Object bindingComponent,
            @NonNull View root,
            int localFieldCount,
            @NonNull TextView labelText,
            @NonNull TextView valueText) {
        super(bindingComponent, root, localFieldCount);
        this.mLabelText = labelText;
        this.mValueText = valueText;
    }

    public abstract void setPrescription(
            @Nullable PrescriptionItem prescription);

    /**
     * Returns mPrescription as stored; it stays null unless a subclass writes it.
     */
    public PrescriptionItem getPrescription() {
        return mPrescription;
    }
}
