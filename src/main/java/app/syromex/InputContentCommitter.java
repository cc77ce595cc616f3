/*
 * This turns content committed by an input method into a ContentInfoCompat and hands it to the
 * view's receive-content handling. Before that, on API 25 and later, it requests URI read
 * permission if the flags ask for it. It then adds the platform info object to the extras.
 */
package app.syromex;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

public class InputContentCommitter implements CommitContentListener {
    public final View view;

    public InputContentCommitter(View view) {
        this.view = view;
    }

    @Override
    public boolean commitContent(InputContent inputContent, int flags, Bundle bundle) {
        // flag 1 asks for a read permission grant on the content URI
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                // If the permission request fails, the content is refused and nothing is delivered
                // to the view.
                inputContent.info.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo inputContentInfo = (InputContentInfo) inputContent.info.getInputContentInfo();
            // The caller's bundle is copied, not changed, before the platform info object is added
            // to it.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        ClipData clipData = new ClipData(inputContent.info.getDescription(), new ClipData.Item(inputContent.info.getContentUri()));
        // source 2: content coming from the input method
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, 2);
        builder.setLinkUri(inputContent.info.getLinkUri());
        builder.setExtras(bundle);
        // performReceiveContent returns the part of the content that was not consumed. This method
        // therefore reports true only when the view consumed all of it.
        return ViewCompat.performReceiveContent(this.view, builder.build()) == null;
    }
}
