package com.lorvomex.insurance.callback;

/**
 * Reports upload progress as a whole percentage.
 */
public interface SelectionCallback {

    void onProgress(int percent);
}
