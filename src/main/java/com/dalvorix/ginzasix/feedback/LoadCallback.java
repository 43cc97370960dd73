/*
 * Single completion hook, passed through DataLoader to MergeAccountDialog.
 */
package com.dalvorix.ginzasix.feedback;

public interface LoadCallback {
    void onComplete();
}
