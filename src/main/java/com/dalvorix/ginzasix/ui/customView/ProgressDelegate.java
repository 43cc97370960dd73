package com.dalvorix.ginzasix.ui.customView;

/**
 * What a {@link ProgressButton} asks while its progress runs: whether the request it stands for
 * has succeeded ({@link #isVisible()}) or ended otherwise ({@link #isActive()}), and whom to tell
 * about the outcome.
 */
public interface ProgressDelegate {

    /** True once the request has delivered its result. */
    boolean isVisible();

    /** True once the request has ended without a result (error or no connection). */
    boolean isActive();

    /** Called on the main thread when the progress ends with a result. */
    void onSucceeded();

    /** Called on the main thread when the progress ends without a result. */
    void onFailed();
}
