package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import app.sharing.invite.ReceiveShareViewModel;

/**
 * Holds the views of the conversation buttons layout. lormeLorForm is a nested binding rather than
 * a plain view. The view model is set only through the subclass setter.
 */
public abstract class ConversationButtonsBindingBase extends ViewDataBinding {
    public static final int NONE = 0;
    public final CircularProgressButton progressView;
    public final Button cancelButton;
    public final AbstractFieldBinding lormeLorForm;
    public final TextView shareText;
    public ReceiveShareViewModel vm;

    public ConversationButtonsBindingBase(
            Object bindingComponent,
            View view,
            int whichField,
            CircularProgressButton progressView,
            Button cancelButton,
            ImageView imageView,
            AbstractFieldBinding lormeLorForm,
            TextView shareText) {
        super(bindingComponent, view, whichField);
        this.progressView = progressView;
        this.cancelButton = cancelButton;
        this.lormeLorForm = lormeLorForm;
        this.shareText = shareText;
    }

    public abstract void setViewModel(ReceiveShareViewModel model);

    public ReceiveShareViewModel getViewModel() {
        return vm;
    }
}
