/*
 * Holds the row's seven views and its two variables for ConversationItemBinding. That subclass
 * supplies the views from mapBindings and implements the setters, which also mark the row for
 * rebinding. The getters return the stored fields as they stand, which is null until they are set.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import app.roomlist.RoomListViewModel;

public abstract class ConversationItemBindingBase extends ViewDataBinding {

    public final com.google.android.material.imageview.ShapeableImageView avatarImageView;
    public final android.widget.TextView agentNameTextView;
    public final android.widget.TextView lastMessageDateTextView;
    public final android.widget.TextView lastMessageTextView;
    public final android.widget.ImageView ordoStatusImageView;
    public final android.widget.ImageView readStatusImageView;
    public final android.widget.ImageButton menuButton;
    public static final int VARIABLE_INDEX = 0;
    /**
     * Written by setRoomId in the subclass and read by onClick when the row is tapped.
     */
    public String mRoomId;
    public RoomListViewModel mViewModel;

    /**
     * Parameters are stored by position. A caller must pass the avatar, name, date, last message,
     * the two status images and the menu button in exactly this order; swapping two TextViews
     * would compile and bind the wrong views.
     */
    public ConversationItemBindingBase(Object bindingComponent, View root, int localFieldCount
         , ShapeableImageView shapeableImageView2, TextView textView, TextView textView4
        , TextView textView5, ImageView imageView2, ImageView imageView3, ImageButton imageButton3) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImageView = shapeableImageView2;
        this.agentNameTextView = textView;
        this.lastMessageDateTextView = textView4;
        this.lastMessageTextView = textView5;
        this.ordoStatusImageView = imageView2;
        this.readStatusImageView = imageView3;
        this.menuButton = imageButton3;
    }
    public abstract void setRoomId(String roomId);
    public abstract void setViewModel(RoomListViewModel viewModel);

    public String getRoomId() {
        return mRoomId;
    }

    public RoomListViewModel getViewModel() {
        return mViewModel;
    }
}
