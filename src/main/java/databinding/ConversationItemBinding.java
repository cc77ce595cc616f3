/*
 * Binds one conversation row. Views come from the layout into the base class fields, and two click
 * listeners send taps back into onClick with a source id. The row needs roomId and viewModel, set
 * through setVariable or the setters; each setter marks a dirty bit and requests a rebind, but
 * executeBindings attaches the listeners only after a full invalidation. Tapping the row logs an
 * event, stores the room as selected and posts an opened or closed selection event. Tapping the
 * menu button logs an event and asks the room service to remove the room; while the view model is
 * null, neither tap does anything.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.R;
import ba.bilo.mc.ui.messaging.roomlist.RoomListEvent;

import callback.BindingClickListener;

import com.google.android.material.imageview.ShapeableImageView;

import events.Event;

import java.util.ArrayList;

import app.roomlist.RoomListViewModel;

import app.account.AnalyticsTracker;
import kotlin.jvm.internal.Intrinsics;
import ba.bilo.mc.BR;
import androidx.annotation.Nullable;

public class ConversationItemBinding extends ConversationItemBindingBase implements BindingClickListener.ClickHandler {

    /**
     * Maps layout view ids to slots in the array that mapBindings fills. Slot 0 is the root
     * layout. Slot 1 is the menu button, which is found by its binding tag rather than through
     * this map, as the setTag(null) on menuButton shows.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.agent_avatar, 2);
        viewIds.put(R.id.agent_name_textview, 3);
        viewIds.put(R.id.last_message_textview, 4);
        viewIds.put(R.id.read_status_imageview, 5);
        viewIds.put(R.id.last_message_date_textview, 6);
        viewIds.put(R.id.ordo_status_imageview, 7);
    }
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final  android.view.View.OnClickListener removeListener;
    public final  android.view.View.OnClickListener openListener;

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x4. The
     * bits are 0x1 for roomId, 0x2 for viewModel and 0x4 for a full invalidation.
     */
    public long dirtyFlags = -1;

    public ConversationItemBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root, the menu button and the six ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIds));
    }

    private ConversationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the views in its own parameter order, so these slot numbers
        // must match viewIds: 2 avatar, 3 name, 6 date, 4 last message, 7 and 5 the two status
        // images, 1 menu button. A local field count of 0 means no observable fields are watched,
        // which is why onFieldChange always returns false.
        super(bindingComponent, root, 0, (ShapeableImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[6], (TextView) bindings[4], (ImageView) bindings[7], (ImageView) bindings[5], (ImageButton) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.menuButton.setTag(null);
        // Storing the binding on the root under R.id.dataBinding lets the data binding library
        // find this instance from the view later.
        root.setTag(R.id.dataBinding, this);
        // Source 2 is the remove action and source 1 the open action, matching the cases in
        // onClick.
        this.removeListener = new BindingClickListener(this, 2);
        this.openListener = new BindingClickListener(this, 1);
        // Must run after both listeners exist, because the first executeBindings pass is what
        // attaches them.
        invalidateAll();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so a setter running during the view work
        // sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only invalidateAll sets 0x4, so listeners are attached on a full invalidation. The
        // setRoomId (0x1) and setViewModel (0x2) bits need no reattachment, because onClick
        // reads both fields at tap time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(this.openListener);
            this.menuButton.setOnClickListener(this.removeListener);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is an assignment, not an OR, so any pending 0x1 or 0x2 bits are replaced;
            // executeBindings only tests 0x4.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // Both variables are read once at tap time, so the latest roomId and viewModel set before
        // the tap are the ones used.
        boolean viewModelJavaLangObjectNull = false;
        RoomListViewModel viewModel = mViewModel;
        String roomId = mRoomId;

        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    AnalyticsTracker.Companion.logRoomEvent(AnalyticsTracker.AnalyticsEvent.chatHistoryShown, roomId);
                    viewModel.selectedRoomId = roomId;
                    String currentRoomId = viewModel.getCurrentRoomId();
                    // look the current room up among the rooms of all groups
                    ArrayList<RoomListViewModel.Room> rooms = new ArrayList<>();
                    // Flattens every group's rooms in group order, so when an id appears in
                    // several groups the first match wins.
                    for (RoomListViewModel.RoomGroup group : viewModel.roomGroups) {
                        rooms.addAll(group.rooms);
                    }
                    RoomListViewModel.Room selectedRoom = null;
                    for (RoomListViewModel.Room room : rooms) {
                        // Intrinsics.areEqual is null-tolerant, so a null current id matches only
                        // a room whose id is also null.
                        if (Intrinsics.areEqual(room.id, currentRoomId)) {
                            selectedRoom = room;
                            break;
                        }
                    }
                    // If no room matches, no event is posted, although selectedRoomId and the
                    // analytics event have already been set.
                    if (selectedRoom != null) {
                        // Any status other than exactly "closed", including null, counts as
                        // opened.
                        if (Intrinsics.areEqual(selectedRoom.status, "closed")) {
                            viewModel.events.setValue(new Event<>(RoomListEvent.CLOSED_ROOM_SELECTED));
                        } else {
                            viewModel.events.setValue(new Event<>(RoomListEvent.OPENED_ROOM_SELECTED));
                        }
                    }
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    AnalyticsTracker.Companion.logRoomEvent(AnalyticsTracker.AnalyticsEvent.conversationRemoved, roomId);
                    // Removal is handed to the room service; this binding does not change its own
                    // views here.
                    viewModel.getRoomService().removeRoom(roomId);
                }
                break;
            }
        }
    }
    @Override
    public void setRoomId(String roomId) {
        this.mRoomId = roomId;
        synchronized(this) {
            // The OR keeps other pending bits. For example, flags of 0x4 after construction become
            // 0x5, and the next pass still attaches the listeners once.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }
    @Override
    public void setViewModel(RoomListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // An unknown id returns false so the caller can tell the variable was not taken. A value
        // of the wrong type for a known id fails with ClassCastException at the cast.
        if (BR.roomId == variableId) {
            setRoomId((String) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((RoomListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
