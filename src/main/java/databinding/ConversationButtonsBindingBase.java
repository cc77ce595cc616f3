package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import app.sharing.invite.ReceiveShareViewModel;

/**
 * Holds the views of the conversation buttons layout. contentView is a nested binding rather than
 * a plain view. The view model is set only through the subclass setter.
 */
public abstract class ConversationButtonsBindingBase extends ViewDataBinding {
    public static final int NONE = 0;
    public final CircularProgressButton submitButton;
    public final Button cancelButton;
    public final AbstractFieldBinding contentView;
    public final TextView titleText;
    public ReceiveShareViewModel viewModel;

    public ConversationButtonsBindingBase(
            Object bindingComponent,
            View view,
            int whichField,
            CircularProgressButton submitButton,
            Button cancelButton,
            ImageView imageView,
            AbstractFieldBinding contentView,
            TextView titleText) {
        super(bindingComponent, view, whichField);
        this.submitButton = submitButton;
        this.cancelButton = cancelButton;
        this.contentView = contentView;
        this.titleText = titleText;
    }

    public abstract void setViewModel(ReceiveShareViewModel model);
}
