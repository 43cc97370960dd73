/*
 * Static setters that put an InAppMessagingToggle and a HandlerManager into a BaseActivity; they
 * can write handlerManager because that field is package-private.
 */
package com.dalvorix.ginzasix.base;

import com.dalvorix.ginzasix.database.HandlerManager;
import com.dalvorix.ginzasix.inappmessaging.InAppMessagingToggle;

public final class ActivityBinder {

    public static void bindComponent(BaseActivity baseActivity, InAppMessagingToggle component) {
        baseActivity.component = component;
    }

    public static void bindHandlerManager(BaseActivity baseActivity, HandlerManager handlerManager) {
        baseActivity.handlerManager = handlerManager;
    }
}
