package com.lorvomex.insurance.callback;

/**
 * Reports a selected index as a plain int position.
 */
public interface SelectionCallback {

    void onIndexSelected(int position);
}
