/*
 * Binds a list row with an icon, title and subtitle from three plain variables. setTitle, setCount
 * and setSubtitle each store their value, set their own dirty bit and request a rebind.
 * executeBindings then writes only the views whose bit, or the full-rebind bit, is set. Nothing is
 * observed, so changes arrive only through these setters.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.R;
import androidx.databinding.adapters.TextViewBindingAdapter;
import ba.bilo.mc.BR;

public class ImageTextItemBinding extends AbstractFieldBinding {

    /**
     * Bit 1 is count changed, 2 subtitle changed, 4 title changed and 8 a full rebind.
     */
    public long dirtyFlags;

    public ImageTextItemBinding(DataBindingComponent bindingComponent, View view) {
        // No id map is given, so all four slots come from binding tags: 0 the root row, 1 the
        // icon, 2 the title and 3 the subtitle.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null));
    }

    private ImageTextItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (TextView) bindings[2], (ImageView) bindings[1], (TextView) bindings[3]);
        this.dirtyFlags = -1;

        this.titleView.setTag((Object)null);
        this.iconView.setTag((Object)null);
        this.subtitleView.setTag((Object)null);
        ((LinearLayout) bindings[0]).setTag((Object)null);

        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Integer count = countValue;
        String subtitle = subtitleText;
        String title = titleText;

        String titleValue = null;
        String subtitleValue = null;
        int iconResource = 0;
        // 9 is count or full rebind. The count value is used as a drawable resource id, and a null
        // count gives 0.
        boolean countChanged = (dirtyFlags & 9L) != 0L;
        if (countChanged) {
            if (count != null) {
                iconResource = count;
            }
        }

        // 10 is subtitle or full rebind and 12 is title or full rebind. For example, if only
        // setTitle was called since the last pass, the bits are 4 and only the title text is
        // written.
        boolean subtitleChanged = (dirtyFlags & 10L) != 0;
        boolean titleChanged = (dirtyFlags & 12L) != 0;

        if (titleChanged) {
            titleValue = title;
        }

        if (subtitleChanged) {
            subtitleValue = subtitle;
        }

        if (titleChanged) {
            TextViewBindingAdapter.setText(titleView, titleValue);
        }
        if (countChanged) {
            this.iconView.setImageResource(iconResource);
        }
        if (subtitleChanged) {
            TextViewBindingAdapter.setText(subtitleView, subtitleValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces pending bits with bit 8, which all three masks include, so every view is
            // written.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldChangeId) {
        // There are no observer slots, so field changes never need a rebind.
        return false;
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.titleText = title;
        synchronized(this) {
            this.dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(3);
        this.requestRebind();
    }

    @Override
    public void setCount(@Nullable Integer count) {
        this.countValue = count;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(4);
        this.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String subtitle) {
        this.subtitleText = subtitle;
        synchronized(this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(7);
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts BR.title, BR.count and BR.subtitle. A value of the wrong type fails its cast.
        boolean variableSet = true;
        if (BR.title == variableId) {
            setTitle((String) variable);
        } else if (BR.count == variableId) {
            setCount((Integer) variable);
        } else if (BR.subtitle == variableId) {
            setSubtitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
