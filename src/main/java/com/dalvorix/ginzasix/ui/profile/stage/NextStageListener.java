/*
 * Callbacks for the membership link, chosen by the special-period check.
 */
package com.dalvorix.ginzasix.ui.profile.stage;

public interface NextStageListener
{
    public void onSpecialPeriod();
    public void onRegularPeriod();
}
