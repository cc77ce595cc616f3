/*
 * Abstract binding for the chat screen. It holds final references to the header avatar and title
 * texts, the message and attachment lists, the input row with its mic button, attach icon and text
 * field, the loading and status indicators, the empty and footer texts, and the placeholder group.
 * getPresenter returns the protected presenter field; nothing in this class assigns it, so it
 * stays null unless a subclass's setPresenter writes it.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import chat.ChatViewModel;

import ba.bilo.mc.ui.widget.MultiFontTextView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;

import me.relex.circleindicator.CircleIndicator2;

public abstract class ChatBinding extends ViewDataBinding {
    public static final int NONE;

    public final ShapeableImageView avatarView;


    public final ImageView attachIcon;


    public final RecyclerView attachmentList;


    public final ImageButton micButton;


    public final MultiFontTextView emptyText;


    public final MultiFontTextView footerText;


    /**
     * A ConstraintLayout Group, so a visibility set on it applies to every view it references.
     */
    public final Group placeholderGroup;

    public final MultiFontTextView headerText;
    public final CircleIndicator2 indicator;
    public final LinearLayout inputContainer;
    public final ProgressBar loadingBar;

    public final RecyclerView messageList;


    public final EditText messageInput;


    public final ImageView statusIcon;


    /**
     * Protected so a subclass can assign it; it is null until that happens.
     */
    protected ChatViewModel presenter;


    public final TextView titleView;


    public final TextView subtitleView;

    static {
        NONE = 0;
    }

    /**
     * Sixteen of the passed views are stored; the AppBarLayout and Toolbar arguments are not kept
     * in any field. The field assignments follow parameter names, so the concrete subclass has to
     * pass each view in the matching position.
     */
    public ChatBinding(Object bindingComponent, View view, int localFieldCount, ShapeableImageView avatarView, TextView titleView, TextView subtitleView, AppBarLayout appBarLayout, RecyclerView messageList, CircleIndicator2 indicator, ImageView attachIcon, ImageButton micButton, MultiFontTextView headerText, MultiFontTextView footerText, LinearLayout inputContainer, ProgressBar loadingBar, EditText messageInput, RecyclerView attachmentList, MultiFontTextView emptyText, ImageView statusIcon, Group placeholderGroup, Toolbar toolbar) {
        super(bindingComponent, view, localFieldCount);
        this.avatarView = avatarView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.messageList = messageList;
        this.indicator = indicator;
        this.attachIcon = attachIcon;
        this.micButton = micButton;
        this.headerText = headerText;
        this.footerText = footerText;
        this.inputContainer = inputContainer;
        this.loadingBar = loadingBar;
        this.messageInput = messageInput;
        this.attachmentList = attachmentList;
        this.emptyText = emptyText;
        this.statusIcon = statusIcon;
        this.placeholderGroup = placeholderGroup;
    }

    /**
     * The implementation decides whether the presenter is stored, flagged dirty or written into
     * views.
     */
    public abstract void setPresenter(ChatViewModel chatViewModel);

    public ChatViewModel getPresenter() {
        return presenter;
    }
}
