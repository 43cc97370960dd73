package com.galtanor.obfuscated;

/**
 * A NavFilter that can ask to be replaced, for example when the sensor it depends on stops
 * delivering. {@link FallbackNavFilter} uses it as its primary filter.
 */
public interface SwitchableNavFilter extends NavFilter {

    /**
     * Set the listener that is told when this filter should be switched out.
     */
    void setSwitchListener(Listener listener);

    /**
     * Stop the filter; it handles no further measurements until started again.
     */
    void stop();
}
