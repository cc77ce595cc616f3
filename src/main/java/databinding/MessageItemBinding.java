/*
 * Binds one chat message row: the constructor maps eight views, and a click on the bubble hands
 * the row's message to ChatViewModel.handleMessageContent(). setMessage() and setViewModel() store
 * their values, set dirty bits 2 and 1 and request a rebind, while invalidateAll() sets bit 4. No
 * LiveData is observed, so onFieldChange() never marks anything.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.R;
import ba.bilo.mc.service.beans.Message;

import com.google.android.material.imageview.ShapeableImageView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import callback.BindingClickListener;
import chat.ChatViewModel;
import androidx.databinding.DataBindingComponent;
import ba.bilo.mc.BR;
import androidx.annotation.Nullable;

/**
 * The only view effect is the click listener on the bubble. message and viewModel are read at tap
 * time, not in executeBindings(). Setting them marks a bit, but the next pass changes nothing on screen.
 */
public class MessageItemBinding extends MessageItemBindingBase implements BindingClickListener.ClickHandler {
    public static final SparseIntArray viewsWithIds;
    public final View.OnClickListener clickListener;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.top_space, 1);
        sparseIntArray.put(R.id.bubble_user, 2);
        sparseIntArray.put(R.id.message_picture_imageview, 3);
        sparseIntArray.put(R.id.video_indicator, 4);
        sparseIntArray.put(R.id.upload_progressBar, 5);
        sparseIntArray.put(R.id.progressBar, 6);
        sparseIntArray.put(R.id.guideline, 7);
    }

    public MessageItemBinding(DataBindingComponent bindingComponent, View view) {
        // Slot 0 is the root, which is also bubbleLayout; slots 1 to 7 come from viewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, viewsWithIds));
    }

    private MessageItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (TextView) bindings[2], (ConstraintLayout) bindings[0],
                (Guideline) bindings[7], (ShapeableImageView) bindings[3], (ProgressBar) bindings[6],
                (View) bindings[1], (CircularProgressBar) bindings[5], (ImageView) bindings[4]);
        this.mDirtyFlags = -1L;
        // Clears the layout tag that mapBindings() used to find the root.
        this.bubbleLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // The source id is not checked, because onClick() serves only this listener.
        this.clickListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // A null viewModel makes the tap do nothing, but a null message is passed through
        // unchanged.
        ChatViewModel viewModel = this.viewModel;
        Message msg = this.message;
        if ((viewModel != null)) {
            viewModel.handleMessageContent(msg);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Bit 4 comes only from invalidateAll(), so the listener is set once per full rebind.
        if ((dirtyFlags & 4L) != 0L) {
            this.bubbleLayout.setOnClickListener(this.clickListener);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with bit 4 and drops bits 1 and 2, which executeBindings() never
            // reads.
            this.mDirtyFlags = 4L;
        }

        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Always false: no observable is registered, so no field change can require a rebind.
        return false;
    }

    @Override
    public void setMessage(Message message) {
        this.message = message;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        notifyPropertyChanged(8);
        requestRebind();
    }

    @Override
    public void setViewModel(ChatViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts the message and viewModel ids and returns false for any other id.
        boolean variableSet = true;
        if (BR.message == variableId) {
            setMessage((Message) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((ChatViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
