package com.dalvorix.ginzasix.ui.customView;

/**
 * Link between a {@link ProgressButton} and the screen that started a request. While its busy
 * animation runs, the button polls the delegate: once {@link #isVisible()} is true (a response
 * arrived) it calls {@link #onSucceeded()}, once {@link #isActive()} is true (the request failed)
 * it calls {@link #onFailed()}.
 */
public interface ProgressDelegate {

    /**
     * True once the request delivered its response.
     */
    boolean isVisible();

    /**
     * True once the request ended with an error.
     */
    boolean isActive();

    /**
     * Called by the button when its animation ends after a successful request.
     */
    void onSucceeded();

    /**
     * Called by the button when its animation ends after a failed request.
     */
    void onFailed();
}
