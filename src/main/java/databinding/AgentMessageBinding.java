/*
 * Abstract data binding for a chat message item sent by an agent. It holds final references to the
 * avatar, bubble text, picture, video indicator, progress bar, spacer and root layout views, plus
 * two bound variables: a Message and a ChatViewModel presenter. A concrete subclass implements
 * setMessage and setPresenter to store those variables and schedule a rebind, and the getters
 * return the stored fields. The static inflate builds a binding from the item_agent_message_layout
 * resource through ViewDataBinding.inflateInternal, so callers receive the subclass instance with
 * its views already mapped.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import chat.ChatViewModel;

import ba.bilo.mc.R;
import ba.bilo.mc.service.beans.Message;

import com.google.android.material.imageview.ShapeableImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

public abstract class AgentMessageBinding extends ViewDataBinding {
    public final ShapeableImageView agentAvatar;
    public final TextView bubbleText;


    /**
     * Holds the message last passed to setMessage; the subclass's click handler reads it at tap
     * time, and getMessage returns it.
     */
    public Message mMessage;


    public ChatViewModel mPresenter;
    public final ShapeableImageView messagePictureImageview;


    public final ConstraintLayout rootLayout;
    public final ProgressBar progressBar;
    public final View topSpace;
    public final ImageView videoIndicator;

    /**
     * Seven of the passed views are stored; the FrameLayout and Guideline arguments are accepted
     * but kept in no field.
     */
    public AgentMessageBinding(Object bindingComponent, View view, int localFieldCount, ShapeableImageView agentAvatar, TextView bubbleText, ConstraintLayout rootLayout, FrameLayout frameLayout, Guideline guideline, ShapeableImageView pictureView, ProgressBar progressBar, View topSpace, ImageView videoIndicator) {
        super(bindingComponent, view, localFieldCount);
        this.agentAvatar = agentAvatar;
        this.bubbleText = bubbleText;
        this.rootLayout = rootLayout;
        this.messagePictureImageview = pictureView;
        this.progressBar = progressBar;
        this.topSpace = topSpace;
        this.videoIndicator = videoIndicator;
    }

    public static AgentMessageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        // The cast relies on the framework returning the binding class registered for this layout;
        // null is passed as the binding component.
        return (AgentMessageBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_agent_message_layout, viewGroup, attachToParent, null);
    }

    public abstract void setMessage(Message message);


    public abstract void setPresenter(ChatViewModel chatViewModel);

    public Message getMessage() {
        return mMessage;
    }

    public ChatViewModel getPresenter() {
        return mPresenter;
    }
}
