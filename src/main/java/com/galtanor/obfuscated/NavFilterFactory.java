/*
 * Builds a NavFilter for a NavFilterModule value and, if asynchronous filters are chosen, wraps it
 * in an AsyncNavFilter that uses the factory's one executor. createFilter maps each supported
 * module to a matching NavFilterBuilder method. The exception is DEAD_RECKONING, which constructs
 * DeadReckoningNavFilter directly from the map and parameters, using neither useBarometer nor
 * settings. create then applies the wrapping chosen when the factory was built.
 */
package com.galtanor.obfuscated;

import java.util.concurrent.Executor;

/**
 * Central point for NavFilter creation
 *
 */
public class NavFilterFactory {

    /**
     * If true, use asynchronous NavFilters
     */
    private final boolean useAsync;

    /**
     * Executor to use for NavFilters if useAsync is true
     */
    private final Executor asyncExecutor;

    /**
     * NavFilter settings
     */
    private final OperatingSystem settings;

    /**
     * Instantiate a NavFilterFactory with the default Executor.
     */
    public NavFilterFactory(boolean useAsync, OperatingSystem settings) {
        // The default executor is created even when useAsync is false, in which case create never
        // uses it.
        this(useAsync, ExecutorFactory.createDefault(), settings);
    }

    /**
     * Instantiate a NavFilterFactory with a custom Executor.
     *
     * @param asyncExecutor Will be ignored if useAsync is false
     */
    public NavFilterFactory(boolean useAsync, Executor asyncExecutor, OperatingSystem settings) {
        // A null executor is accepted here; it is rejected only in create, and only when wrapping
        // is requested.
        this.useAsync = useAsync;
        this.asyncExecutor = asyncExecutor;
        this.settings = settings;
    }

    /**
     * Create the specified NavFilter.
     */
    private static NavFilter createFilter(NavFilterModule type, Graph map, boolean useBarometer,
                                          NavigationSettings parameters, OperatingSystem settings) {
        NavFilter navFilter;
        // A null type makes the enum switch throw NullPointerException before any case runs.
        switch (type) {
            case ORIGINAL:
                // Each call creates a fresh builder, so no builder state is shared between
                // filters.
                navFilter = new NavFilterBuilder(map, useBarometer, parameters, settings).createOriginal();
                break;
            case SOFT_REINIT:
                navFilter = new NavFilterBuilder(map, useBarometer, parameters, settings).createSoftReinit();
                break;
            case NEG_INFO_DEV:
                navFilter = new NavFilterBuilder(map, useBarometer, parameters, settings).createNegInfoDev();
                break;
            case NEG_INFO_GAUSS:
                navFilter = new NavFilterBuilder(map, useBarometer, parameters, settings).createNegInfoGauss();
                break;
            case PRESSURE_V1:
                navFilter = new NavFilterBuilder(map, useBarometer, parameters, settings).createPressureV1();
                break;
            case PRESSURE_DEV:
                navFilter = new NavFilterBuilder(map, useBarometer, parameters, settings).createPressureDev();
                break;
            case PRESSURE_FALLBACK_ORIGINAL:
                navFilter = new NavFilterBuilder(map, useBarometer, parameters, settings).createPressureFallbackOriginal();
                break;
            case DEAD_RECKONING:
                // The NavigationSettings object serves as the dead-reckoning filter's
                // dependencies; useBarometer and settings are not passed.
                navFilter = new DeadReckoningNavFilter(map, parameters);
                break;
            case RECURSIVE_RELATIVE:
                navFilter = new NavFilterBuilder(map, useBarometer, parameters, settings).createRecursiveRelative();
                break;
            case RB_RELATIVE:
                navFilter = new NavFilterBuilder(map, useBarometer, parameters, settings).createRbRelative();
                break;
            case RB_LINE:
                navFilter = new NavFilterBuilder(map, useBarometer, parameters, settings).createRbLine();
                break;
            case INDIVIDUAL_RELATIVE:
                navFilter = new NavFilterBuilder(map, useBarometer, parameters, settings).createIndividualRelative();
                break;
            // UNDEFINED, which NavFilterModule.fromKey returns for unknown keys, is rejected the
            // same way as any value not listed.
            case UNDEFINED:
                throw new IllegalArgumentException("Unsupported or unknown navFilterModule");
            default:
                throw new IllegalArgumentException("Unsupported or unknown navFilterModule");
        }
        return navFilter;

    }

    /**
     * Create a new, uninitalized NavFilter, wrapped in an
     * {@link AsyncNavFilter} if asynchronous NavFilters are used.
     */
    public NavFilter create(NavFilterModule type, Graph map, boolean useBarometer,
                            NavigationSettings parameters) {
        NavFilter navFilter = createFilter(type, map, useBarometer, parameters, settings);

        // Asynchronize NavFilter if desired

        if (useAsync) {
            if (asyncExecutor == null) {
                throw new IllegalArgumentException("Cannot use null asynchronousNavFilterExecutor with useAsynchronousNavFilters!");
            }
            // Each call returns a new wrapper, and every wrapper made by one factory shares the
            // same executor.
            navFilter = new AsyncNavFilter(navFilter, asyncExecutor);
        }

        return navFilter;
    }

}
