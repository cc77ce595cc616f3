/*
 * Binds a prescription list row to a PrescriptionItem. Title and subtitle are always written,
 * while the description, card and badge texts are each hidden when empty. setPrescriptionItem
 * stores the item, sets dirty bit 1 and requests a rebind. executeBindings then reads all five
 * strings from the item and writes every text view in one pass.
 */
package databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.R;
import ba.bilo.mc.service.beans.PrescriptionItem;
import prescriptionhome.CardModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import ba.bilo.mc.BR;

public class PrescriptionItemBinding extends PrescriptionItemBindingBase {

    /**
     * Maps the untagged info icon by id to slot 6.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Bit 1 is item changed and 4 is a full rebind. A pass adds bits 8 to 256 to its local copy to
     * record which empty checks held.
     */
    public long dirtyFlags;

    public PrescriptionItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private PrescriptionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 is the info icon. Slots 1 to 5, found by binding tags, are the title, subtitle,
        // description, card and badge.
        super(bindingComponent, root, 0, (ImageView) bindings[6], (TextView) bindings[2], (TextView) bindings[1],
                (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        this.dirtyFlags = (long)-1;
        ((ConstraintLayout) bindings[0]).setTag((Object)null);
        this.subtitleView.setTag((Object)null);
        this.titleView.setTag((Object)null);
        this.descriptionView.setTag((Object)null);
        this.cardView.setTag((Object)null);
        this.badgeView.setTag((Object)null);

        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        PrescriptionItem item = this.prescriptionItem;
        String card = null;
        String title = null;
        String badge = null;
        String subtitle = null;
        String description = null;
        int cardViewVisibility = 0;
        int badgeViewVisibility = 0;
        int descriptionVisibility = 0;

        // 5 is item or full rebind. With no item all strings stay null, so every text is cleared
        // and the three optional views are hidden.
        if ((dirtyFlags & 5L) != 0L) {
            if (item != null) {
                card = item.getCard();
                title = item.getTitle();
                badge = item.getBadge();
                subtitle = item.getSubtitle();
                description = item.getDescription();
            }

            // TextUtils.isEmpty is true for both null and zero-length text, so a missing value and
            // an empty one both hide the view.
            boolean cardEmpty = TextUtils.isEmpty(card);
            boolean badgeEmpty = TextUtils.isEmpty(badge);
            boolean descriptionEmpty = TextUtils.isEmpty(description);

            if ((dirtyFlags & 5L) != 0L) {
                // These bits only mark the branch taken in the local copy and are discarded after
                // the pass. For example, an item with a card but no badge and no description adds
                // 32, 16 and 256.
                dirtyFlags |= cardEmpty ? 64L : 32L;
            }

            if ((dirtyFlags & 5L) != 0L) {
                dirtyFlags |= badgeEmpty ? 16L : 8L;
            }

            if ((dirtyFlags & 5L) != 0L) {
                dirtyFlags |= descriptionEmpty ? 256L : 128L;
            }

            // 8 = View.GONE
            cardViewVisibility = cardEmpty ? 8 : 0;
            badgeViewVisibility = badgeEmpty ? 8 : 0;
            descriptionVisibility = descriptionEmpty ? 8 : 0;
        }

        // All views are written together. Title and subtitle get no visibility change, even when
        // null.
        if ((dirtyFlags & 5) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.descriptionView, description);
            this.descriptionView.setVisibility(descriptionVisibility);
            TextViewBindingAdapter.setText(this.cardView, card);
            this.cardView.setVisibility(cardViewVisibility);
            TextViewBindingAdapter.setText(this.badgeView, badge);
            this.badgeView.setVisibility(badgeViewVisibility);
        }
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with bit 4, which mask 5 includes, so the whole row is
            // rewritten.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldChangeId) {
        // There are no observer slots, so field changes never need a rebind.
        return false;
    }


    @Override
    public void setCardModel(@Nullable CardModel model) {
        // Not bound by this layout.
    }


    @Override
    public void setPrescriptionItem(@Nullable PrescriptionItem item) {
        this.prescriptionItem = item;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(5);
        this.requestRebind();
    }


    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.info_icon, 6);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Both BR.cardModel and BR.prescriptionItem report true, though only the item reaches the
        // views.
        if (BR.cardModel == variableId) {
            setCardModel((CardModel) variable);
        } else if (BR.prescriptionItem == variableId) {
            setPrescriptionItem((PrescriptionItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
