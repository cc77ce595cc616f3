/*
 * Abstract binding base for a kid list row: it keeps the first name, age and gender views and
 * holds the Kid and KidsViewModel that subclasses assign through setKid and setViewModel, which
 * the getters return.
 */
package databinding;

import android.view.View;

import app.family.kids.KidsViewModel;

import ba.bilo.mc.service.beans.Kid;

public abstract class KidItemBinding2 extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView firstNameText;
    public final android.widget.TextView ageText;
    public final android.widget.ImageView genderImage;

    public KidItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView firstnameTextview, android.widget.ImageView imageView16, android.widget.TextView agTextview, android.widget.ImageView genderImageview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstNameText = firstnameTextview;
        this.ageText = agTextview;
        this.genderImage = genderImageview;
    }

    public abstract void setKid(Kid kid);

    public abstract void setViewModel(KidsViewModel viewModel);

    /**
     * Both fields are null until the matching setter runs; KidItemRowBinding's click handler reads
     * them directly.
     */
    public KidsViewModel viewModel;
    public Kid kid;

    public static final int viewIndex = 0;

    public KidsViewModel getViewModel() {
        return viewModel;
    }

    public Kid getKid() {
        return kid;
    }
}
