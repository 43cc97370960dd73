/*
 * Contract the generated component is cast to so it can inject a BaseActivity.
 */
package com.dalvorix.ginzasix.base;

public interface ActivityInjector {
    void inject(BaseActivity baseActivity);
}
