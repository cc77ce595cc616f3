/*
 * Declares the views of a chat message row and the two variables it binds, a Message and a
 * ChatViewModel. The generated subclass supplies the views in its constructor and implements both
 * setters so each can mark its own dirty bit, while the getters return the stored fields.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.service.beans.Message;

import com.google.android.material.imageview.ShapeableImageView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import chat.ChatViewModel;

public abstract class MessageItemBindingBase extends ViewDataBinding {
    public static final int NONE = 0;
    public final TextView bubbleUser;
    public final ConstraintLayout bubbleLayout;
    public final ShapeableImageView messagePictureImageview;
    public final ProgressBar progressBar;
    public final View topSpace;
    public final CircularProgressBar uploadProgressBar;
    public final ImageView videoIndicator;
    /**
     * Public, so code outside the binding can change it without going through setMessage() and
     * without requesting a rebind.
     */
    public Message message;
    protected ChatViewModel viewModel;

    public MessageItemBindingBase(
            Object bindingComponent,
            View view,
            int whichField,
            TextView bubbleUser,
            ConstraintLayout bubbleLayout,
            Guideline nameGuideline,
            ShapeableImageView messagePicture,
            ProgressBar uploadProgress,
            View topSpace,
            CircularProgressBar uploadProgressBar,
            ImageView videoIndicator) {
        super(bindingComponent, view, whichField);
        this.bubbleUser = bubbleUser;
        this.bubbleLayout = bubbleLayout;
        this.messagePictureImageview = messagePicture;
        // The uploadProgress argument is kept as progressBar, separate from uploadProgressBar.
        this.progressBar = uploadProgress;
        this.topSpace = topSpace;
        this.uploadProgressBar = uploadProgressBar;
        this.videoIndicator = videoIndicator;
    }

    public abstract void setMessage(Message message);

    public abstract void setViewModel(ChatViewModel model);

    public Message getMessage() {
        return message;
    }

    public ChatViewModel getViewModel() {
        return viewModel;
    }
}
