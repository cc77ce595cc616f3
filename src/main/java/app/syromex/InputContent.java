/*
 * This holds content committed by an input method: a content URI, a clip description and an
 * optional link URI. Callers use it through one interface with two implementations. On API 25 and
 * later it wraps the platform InputContentInfo, which can also request URI permission. On older
 * versions a plain holder returns the same values and has no platform object.
 */
package app.syromex;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContent {
    /**
     * The constructor that takes URIs chooses this implementation by SDK level. The other
     * constructor accepts any given implementation.
     */
    public final InputContentImpl info;

    public interface InputContentImpl {
        ClipDescription getDescription();
        Uri getContentUri();
        Uri getLinkUri();
        Object getInputContentInfo();
        void requestPermission();
    }

    public InputContent(Uri uri, ClipDescription clipDescription, Uri uri2) {
        if (Build.VERSION.SDK_INT >= 25) {
            this.info = new PlatformInfo(uri, clipDescription, uri2);
        } else {
            this.info = new LegacyInfo(uri, clipDescription, uri2);
        }
    }

    public InputContent(InputContentImpl inputContentImpl) {
        this.info = inputContentImpl;
    }

    public static final class LegacyInfo implements InputContentImpl {
        public final Uri contentUri;
        public final ClipDescription description;
        public final Uri linkUri;

        public LegacyInfo(Uri uri, ClipDescription clipDescription, Uri uri2) {
            this.contentUri = uri;
            this.description = clipDescription;
            this.linkUri = uri2;
        }

        @Override
        public Uri getContentUri() {
            return this.contentUri;
        }

        @Override
        public ClipDescription getDescription() {
            return this.description;
        }

        @Override
        public Uri getLinkUri() {
            return this.linkUri;
        }

        @Override
        public Object getInputContentInfo() {
            // No platform object exists before API 25, so a caller must not expect one here.
            return null;
        }

        @Override
        public void requestPermission() {
        }
    }

    public static final class PlatformInfo implements InputContentImpl {
        public final InputContentInfo platformInfo;

        public PlatformInfo(Uri uri, ClipDescription clipDescription, Uri uri2) {
            this.platformInfo = new InputContentInfo(uri, clipDescription, uri2);
        }

        @Override
        public Uri getContentUri() {
            return this.platformInfo.getContentUri();
        }

        @Override
        public ClipDescription getDescription() {
            return this.platformInfo.getDescription();
        }

        @Override
        public Uri getLinkUri() {
            return this.platformInfo.getLinkUri();
        }

        @Override
        public Object getInputContentInfo() {
            return this.platformInfo;
        }

        @Override
        public void requestPermission() {
            this.platformInfo.requestPermission();
        }

        /**
         * This wraps an existing platform object. A value that is not an InputContentInfo throws
         * ClassCastException.
         */
        public PlatformInfo(Object inputContentInfo) {
            this.platformInfo = (InputContentInfo) inputContentInfo;
        }
    }
}
