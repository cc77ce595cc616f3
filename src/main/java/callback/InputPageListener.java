package callback;

import android.text.Editable;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * After-text-changed listener of the data-binding layouts: forwards the edited text to its binding
 * together with the id of the listener.
 */
public final class InputPageListener implements TextViewBindingAdapter.AfterTextChanged {
    final TextChangeHandler mListener;
    final int mSourceId;

    public InputPageListener(TextChangeHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void afterTextChanged(Editable callbackArg_0) {
        mListener.afterTextChanged(mSourceId, callbackArg_0);
    }

    public interface TextChangeHandler {
        void afterTextChanged(int sourceId, Editable callbackArg_0);
    }
}
