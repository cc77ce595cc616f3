/*
 * Concrete binding for the agent message item that maps the layout's views by id, tracks pending
 * changes in a dirty-bit mask and forwards taps on the root layout to the presenter. setMessage
 * and setPresenter store their variable, set bit 1 or 2, notify observers and request a rebind,
 * while invalidateAll sets the mask to 4. executeBindings snapshots and clears the mask under the
 * instance lock, then attaches the click listener only when bit 4 is present. Neither variable is
 * written into any view, and no observable fields are tracked.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import chat.ChatViewModel;

import ba.bilo.mc.R;
import ba.bilo.mc.service.beans.Message;

import com.google.android.material.imageview.ShapeableImageView;

import callback.BindingClickListener;
import ba.bilo.mc.BR;
import androidx.annotation.Nullable;

public class AgentMessageBindingImpl extends AgentMessageBinding implements BindingClickListener.ClickHandler {
    /**
     * Maps view ids to slots in the array that mapBindings fills; slot 0 is left for the root
     * layout. The slot numbers must match the indices cast in the private constructor.
     */
    public static final SparseIntArray VIEW_ID_INDEX = new SparseIntArray();
    public final View.OnClickListener clickListener;
    /**
     * Bits of pending work: 1 means the message changed, 2 means the presenter changed, 4 means a
     * full rebind. The mask is read and written under the instance lock.
     */
    public long dirtyFlags;


    static {
        VIEW_ID_INDEX.put(R.id.top_space, 1);
        VIEW_ID_INDEX.put(R.id.agent_avatar, 2);
        VIEW_ID_INDEX.put(R.id.frameLayout, 3);
        VIEW_ID_INDEX.put(R.id.bubble, 4);
        VIEW_ID_INDEX.put(R.id.message_picture_imageview, 5);
        VIEW_ID_INDEX.put(R.id.video_indicator, 6);
        VIEW_ID_INDEX.put(R.id.progressBar, 7);
        VIEW_ID_INDEX.put(R.id.guideline, 8);
    }

    public AgentMessageBindingImpl(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the view tree into a 9-slot array, one slot for the root plus one for
        // each of the eight ids above, and the private constructor unpacks it.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, VIEW_ID_INDEX));
    }

    private AgentMessageBindingImpl(DataBindingComponent bindingComponent, View view, Object[] views) {
        super(bindingComponent, view, 0, (ShapeableImageView) views[2], (TextView) views[4], (ConstraintLayout) views[0], (FrameLayout) views[3], (Guideline) views[8], (ShapeableImageView) views[5], (ProgressBar) views[7], (View) views[1], (ImageView) views[6]);
        // Starting at -1 sets every bit, so everything counts as dirty; invalidateAll at the end
        // of the constructor then overwrites the mask with 4.
        this.dirtyFlags = -1;
        this.rootLayout.setTag((Object) null);
        // Tags the root view with this binding so the framework can find the existing binding for
        // this view later.
        view.setTag(R.id.dataBinding, this);
        // The 1 is the sourceId passed back to onClick; there is only one listener, so onClick
        // ignores that id.
        this.clickListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        ChatViewModel chatViewModel = this.mPresenter;
        Message message = this.mMessage;
        boolean hasPresenter = true;
        if (!(chatViewModel != null)) {
            hasPresenter = false;
        }
        if (hasPresenter) {
            // Passes the current message, which is null if setMessage was never called; with no
            // presenter set, a tap does nothing.
            chatViewModel.handleMessageContent(message);
        }
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            // Copying and clearing the mask inside the lock means bits set while this pass runs
            // are kept for the next pass rather than lost.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 4 is set by invalidateAll(), so the listener is attached on a full rebind
        if ((dirty & 4) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which replaces any pending bits; executeBindings reacts
            // only to bit 4 in any case.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public void setMessage(Message message) {
        this.mMessage = message;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }

    @Override
    public void setPresenter(ChatViewModel chatViewModel) {
        this.mPresenter = chatViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the binding registers no observable fields (localFieldCount is 0).
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.message == variableId) {
            setMessage((Message) variable);
        } else if (BR.presenter == variableId) {
            setPresenter((ChatViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
