// Stand-in for the unserved Firebase Storage SDK (local-folder replacement): progress listener of
// a storage task.
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
