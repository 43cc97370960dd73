/*
 * Keeps a fixed set of about two hundred tuning parameters. Each one is a Setting built in the
 * constructor from a JSON key, a default value, a value class and tags, and the rest of the
 * program reads them through many small configuration interfaces whose getters and setters mostly
 * read or write a single Setting. Bulk work is done by reflection over the declared Setting
 * fields: findSetting resolves JSON keys, and writeTo, mergeFrom, assignFrom, copy, equals and
 * hashCode all walk the same fields. writeTo emits objectId and objectVersion first, then each
 * selected Setting in a form chosen by its value class. readFrom walks key/value pairs and hands
 * each to readSettingField, which tries a Setting key, then the identity keys, then keys of older
 * formats mapped onto current settings. The objectVersion already read decides whether
 * version-gated legacy keys apply, so it must come before them in the stream, and loaded turns
 * true once a whole object has been read.
 */
package com.galtanor.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLJsonProcessingException;
import com.galtanor.slutilities.type.Version;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

/**
 * Twelve configuration interfaces are implemented here, and the interface method names often
 * differ from the JSON key of the Setting they read or write, so check each body before changing a
 * method or a setting. Several settings back two methods at once: stepLength sits behind both
 * getStepLength and getMeanSpeed, and maxBufferTime behind both getDistanceFactor and
 * getDistanceWindow.
 */
public class NavigationSettings implements NavigationConfig, SettingsIo,
        ConfigStore, NavFilterDependencies, NavFilterConfig,
        StateConfig, FilterConfig, HeadingSettings,
        StepDetectorConfig, StateConfig2, ScanConfig, ModelSettings {

    /**
     * Written as objectVersion by writeTo. JSON produced by this class is therefore read back as
     * 3.1.1, which is too new for every version-gated legacy key in readLegacyField.
     */
    public static final Version CURRENT_VERSION = new Version("3.1.1");

    /**
     * Cutoff for the useRelativeWifi and useRelativeRadio legacy keys: they are applied only when
     * the stored objectVersion is older than this, and are skipped otherwise.
     */
    private static final Version VERSION_3_0_1 = new Version(
            "3.0.1");
    /**
     * Cutoff for the legacy radioResidualMethod key. That key sets both platform residual methods,
     * but only when objectVersion is older than this.
     */
    private static final Version VERSION_3_1_0 = new Version(
            "3.1.0");

    /**
     * Set from the objectId key by readObjectField during readFrom; stays null if the key never
     * appears. copy, mergeFrom and assignFrom do not carry it over.
     */
    private String objectId = null;
    /**
     * Set from the objectVersion key during readFrom. readLegacyField checks it at the moment a
     * legacy key arrives, so it affects only keys that come after objectVersion in the stream.
     * While it is null, every version-gated legacy key is left unhandled and its value is skipped.
     */
    private Version objectVersion = null;
    /**
     * Becomes true only when readFrom reaches the closing END_OBJECT, and is reported through
     * isUseMapMatching. A new instance, and therefore every result of copy, starts with false.
     */
    private boolean loaded = false;

    /**
     * Every Setting field from here down is picked up by reflection in findSetting, writeTo,
     * mergeFrom, assignFrom, copy, equals and hashCode, so adding one takes part in all of them
     * once the constructor assigns it. Its JSON key is the name passed to the Setting constructor,
     * not this Java field name.
     */
    private Setting<Boolean> enableWifi;
    private Setting<Boolean> enableBluetooth;
    private Setting<HeadingUpdateType> stepUpdaterMethod;
    private Setting<SimulationMode> stepSimulatorMethod;
    private Setting<RadioEnableState> radioEnableState;
    /**
     * Default 1300. Both getBluetoothScanInterval and getForegroundBleWindowMs return it, and the
     * latter's name reads the number as milliseconds.
     */
    private Setting<Integer> bluetoothScanInterval;
    private Setting<Boolean> useHeading;
    private Setting<HeadingMethod> headingMethod;
    private Setting<Boolean> useStepDetect;
    /**
     * JSON key radioResidualMethod_ios. Whenever this setting is written, writeLegacyFields also
     * emits useRelativeRadio and radioResidualMethod derived from its value.
     */
    private Setting<RadioBiasModelType> radioResidualMethodIos;
    private Setting<RadioBiasModelType> radioResidualMethodAndroid;
    private Setting<Double> processNoiseStdDevForBiasUpdate;
    private Setting<Double> measurementNoiseStdDevForBiasUpdate;
    private Setting<Double> processNoiseStdDevForLineBiasSlope;
    private Setting<Double> processNoiseStdDevForLineBiasOffset;
    private Setting<Double> measurementNoiseStdDevForLineBias;
    private Setting<Double> minRadioLevelForBiasUpdate;
    private Setting<Boolean> logToDB;
    private Setting<Boolean> forceDBUploads;
    private Setting<Boolean> useWifiModeScanOnly;
    private Setting<Boolean> pressureEnabledMap;
    private Setting<Integer> navFilterSize;
    private Setting<Double> headingDiffFactor;
    private Setting<Double> headingDiffTerm;
    private Setting<Double> headingDiffExpFactor;
    private Setting<Integer> resampleInterval;
    private Setting<Double> stepLengthStdDev;
    private Setting<Double> headingStdDev;
    private Setting<Double> initPositionStdDevForSubpath;
    private Setting<Double> minInitPositionStdDev;
    private Setting<Double> minEffectiveNumber;
    private Setting<Double> stdToUncertaintyRadiusFactor;
    private Setting<Double> radioReinitThreshAndroid;
    private Setting<Double> radioReinitFloorThreshAndroid;
    private Setting<Double> radioReinitGlobalThreshAndroid;
    private Setting<Double> minWifiLikelihood;
    private Setting<Double> minWifiExpectedLevel;
    private Setting<Double> wifiMeasurementVariance;
    private Setting<Double> bluetoothMeasurementVariance;
    private Setting<Integer> minNrWifi;
    private Setting<Boolean> usePressure;
    private Setting<Boolean> allowNetworkMapBasedFloorTransitions;
    private Setting<Boolean> usePartialWifi;
    private Setting<Double> stdDevMin;
    private Setting<Double> stdDevMax;
    private Setting<Integer> stepsToUnconfirmed;
    private Setting<Integer> stepsToNoLocationAvailable;
    private Setting<Integer> minNrRadioForReinit;
    private Setting<Integer> wifiReinitCounterThreshold;
    private Setting<Double> wifiReinitTimeThreshold;
    private Setting<Integer> wifiReinitCounterThresholdExtraIfPressure;
    private Setting<Double> wifiReinitTimeThresholdExtraIfPressure;
    private Setting<Boolean> alwaysDoGlobalReinit;
    private Setting<Boolean> localReinitEnabled;
    private Setting<Boolean> floorReinitEnabled;
    private Setting<Boolean> globalReinitEnabled;
    private Setting<Boolean> preventReinitInWeakRegions;
    private Setting<EstimatorType> radioLikelihoodModelsType;
    private Setting<Boolean> useDetectedRadios;
    private Setting<Boolean> useNonDetectedRadios;
    private Setting<Double> recentlySeenBeaconTimeInSeconds;
    private Setting<Integer> numNeverSeenBeaconsIgnoredForNegInfo;
    private Setting<Double> impactFactorForNegativeInfo;
    private Setting<Boolean> useInformativeScanCheck;
    private Setting<Integer> nonInformativeScansThreshold;
    private Setting<Double> scanMeasureGridFactor;
    private Setting<Double> scanMeasureRelativeGridWildcardThreshold;
    private Setting<Double> scanMeasureInformativeThreshold;
    private Setting<Double> scanMeasureInformativeLevel;
    /**
     * These six deprecated fields still carry defaults, JSON keys and tags. They are still
     * written, read, merged and compared, and remain exposed through
     * getLegacySecondEstimatorWidth, the Primary/Secondary/Tertiary threshold getters,
     * getLegacyWindowSize and getLegacyThirdEstimatorWidth.
     */
    @Deprecated
    private Setting<Double> radioLikelihoodModelsNegativeInfoBleMeasVariance;
    @Deprecated
    private Setting<Double> radioLikelihoodModelsNegativeInfoRadioReinitThresh;
    @Deprecated
    private Setting<Double> radioLikelihoodModelsNegativeInfoRadioReinitFloorThresh;
    @Deprecated
    private Setting<Double> radioLikelihoodModelsNegativeInfoRadioReinitGlobalThresh;
    @Deprecated
    private Setting<Integer> radioLikelihoodModelsNegativeInfoMinNrRadio;
    @Deprecated
    private Setting<Double> radioLikelihoodModelsNegativeInfoRadioMissingVariance;
    private Setting<Boolean> reinitMeasureMinMseNormalizeWithNumParticles;
    private Setting<Double> minRadioMissingLevel;
    private Setting<Boolean> useRadioConversion;
    private Setting<Double> floorNrProbabilityThreshold;
    private Setting<Double> posStdDevThreshold;
    private Setting<Integer> nbrOfLocationNotAvailableThreshold;
    private Setting<NavFilterModule> navFilterModule;
    private Setting<Boolean> alwaysNotifySdkDelegatesWithLocation;
    private Setting<Double> outlierRejectionMaxThreshold;
    private Setting<Double> outlierRejectionMaxPosDiffThreshold;
    private Setting<Double> outlierRejectionMaxNegDiffThreshold;
    private Setting<Integer> posSmootherMaxUnfilterUpdates;
    private Setting<Double> posSmootherLambdaStanding;
    private Setting<Double> posSmootherLambdaWalking;
    private Setting<Double> posSmootherDistanceThreshold;
    private Setting<FilterType> posSmootherMethod;
    private Setting<Double> simulatorTestJumpFactor;
    private Setting<Boolean> simulatorTestJumpHeadingDependant;
    private Setting<Double> deadEndDistanceThreshold;
    private Setting<Double> softDeadEndFactor;
    private Setting<Double> standingToWalkingStepFreqThreshold;
    private Setting<Double> walkingToStandingStepFreqThreshold;
    private Setting<Double> walkingToRunningStepFreqThreshold;
    private Setting<Double> runningToWalkingStepFreqThreshold;
    private Setting<Double> lambdaStepDetected;
    private Setting<Double> lambdaNoStep;
    private Setting<Boolean> interpolateWithLevelFloor;
    private Setting<Boolean> useAdaptiveStepLength;
    private Setting<Double> pressureUpdateIntervalTimeInSec;
    private Setting<Double> horizontalTimeUpdateStdDev;
    private Setting<Double> verticalTimeUpdateStdDev;
    private Setting<Double> escalatorSpeed;
    private Setting<Boolean> useQboostingForPressureFilter;
    private Setting<Boolean> lowerRadioWeightsAtElevator;
    private Setting<Boolean> allowLoopBackOnCurrentLink;
    private Setting<Double> minNodeDistThreshold;
    private Setting<Double> stepLength;
    private Setting<Double> stepThreshold;
    private Setting<Double> minTimeDiffForHeadingReport;
    private Setting<Double> minHeadingDiffForHeadingReport;
    private Setting<Double> minStepIntervalInSec;
    private Setting<HeadingEstimationMethod> headingEstimationMethod;
    private Setting<Boolean> useGyro;
    private Setting<Boolean> useSLHeading;
    private Setting<Double> thresholdFactor;
    private Setting<Boolean> useGyroBias;
    private Setting<GyroBias> gyroBias;
    private Setting<Double> maxBufferTime;
    private Setting<Double> timeBetweenBackgroundChecksInSec;
    private Setting<Double> scanIntervalInBackgroundHighForWifiInSec;
    private Setting<Integer> repetitionsInBackgroundHighForWifi;
    private Setting<Double> scanIntervalInBackgroundHighForBTInSec;
    private Setting<Integer> repetitionsInBackgroundHighForBT;
    private Setting<Double> scanIntervalInBackgroundLowForWifiInSec;
    private Setting<Integer> repetitionsInBackgroundLowForWifi;
    private Setting<Double> scanIntervalInBackgroundLowForBTInSec;
    private Setting<Integer> repetitionsInBackgroundLowForBT;
    private Setting<Double> scanIntervalInBackgroundSleepForWifiInSec;
    private Setting<Integer> repetitionsInBackgroundSleepForWifi;
    private Setting<Double> scanIntervalInBackgroundSleepForBTInSec;
    private Setting<Integer> repetitionsInBackgroundSleepForBT;
    private Setting<Double> highMaxNetworkLimitInSec;
    private Setting<Double> highMaxBackgroundLimitInSec;
    private Setting<Double> lowMaxNetworkLimitInSec;
    private Setting<Double> lowMaxBackgroundLimitInSec;
    /**
     * Region lists are neither primitive nor enum, so writeSetting and readSettingField handle
     * this setting and rangedRegions by their JSON names, through the BeaconRegion serializer.
     */
    private Setting<MonitoredRegions> monitoredRegions;
    private Setting<RangedRegions> rangedRegions;
    /**
     * JSON key is p2. getNeighborCount and getRecordLimit both read it, so changing the value
     * changes both counts at once.
     */
    private Setting<Integer> p2Setting;
    private Setting<Double> minInitPositionStd;
    private Setting<Double> p6Setting;
    private Setting<Double> stepLengthStdDevBTSim;
    private Setting<Double> radioReinitThresh;
    private Setting<Integer> reinitThreshold;
    private Setting<Integer> nrRadioForReinit;
    private Setting<Double> maxPosStdDevForReinit;
    private Setting<Double> maxRssiThreshold;
    private Setting<Double> maxDiffRssiThreshold;
    private Setting<Integer> maxMissedDetectionForUseInReinit;
    private Setting<Boolean> useLambdaFilter;
    private Setting<Boolean> turnHeadingEstimateTowardsLink;
    private Setting<Integer> btMeasToUnconfirmed;
    private Setting<Double> stdDevMaxUnconfirmed;
    private Setting<Double> disturbanceIndicatorThreshold;
    private Setting<Double> floorNrPropabilityThresholdForPosObtained;
    private Setting<Double> floorNrPropabilityThresholdForConfirmed;
    private Setting<Double> floorNrPropabilityThresholdForUpdateDelegate;
    private Setting<Integer> nbrOfLocationNotAvailableThresholdIos;
    private Setting<Boolean> useFiltRssiInPFUpdate;
    private Setting<Boolean> useFiltRssiForReinit;
    private Setting<Double> radioReinitThreshFactor;
    private Setting<Double> reinitMeasPfGridDiffForReinit;
    private Setting<Integer> nMaxMissedDisturbanceIndicatorCalc;
    private Setting<Boolean> useHeadingInTimeUpdate;
    private Setting<Boolean> useHeadingInMeasUpdate;
    private Setting<Double> maxLocationUncertaintyRadius;
    private Setting<Double> minLocationUncertaintyRadius;
    private Setting<Double> initPosStdDevForSubpath;
    private Setting<Double> radioMeasurementVariance;
    private Setting<Double> minRadioExpectedLevel;
    private Setting<Double> minRadioLikelihood;
    private Setting<Double> defaultLevelFloor;
    private Setting<Double> btUpdateInterval;
    private Setting<Integer> minNbrOfUsedRadioForConfirmed;
    private Setting<Boolean> useGenericBleChannel;
    private Setting<Boolean> useIbeaconsChannel;
    private Setting<Boolean> usePosSmoother;
    private Setting<Boolean> stickToNodeIfSameLink;
    private Setting<HeadingEstimationMethodIos> headingEstimationMethodIos;
    private Setting<Boolean> useDetectedRadiosIos;
    private Setting<Boolean> useNonDetectedRadiosIos;
    private Setting<Boolean> ignoreNeverSeenRadiosIos;
    private Setting<Double> recentlySeenBeaconTimeInSecondsIos;
    private Setting<Double> radioLikelihoodModelsNegativeInfoBleMeasVarianceIos;
    private Setting<Double> radioLikelihoodModelsNegativeInfoRadioReinitThreshIos;
    private Setting<Integer> radioLikelihoodModelsNegativeInfoMinNrRadioIos;
    private Setting<Double> radioLikelihoodModelsNegativeInfoRadioMissingVarianceIos;
    private Setting<Double> minRadioMissingLevelIos;
    private Setting<Boolean> alwaysReportNavFilterPositionIos;
    private Setting<Boolean> alwaysNotifySdkDelegatesWithLocationIos;
    private Setting<Boolean> useRadioConversionIos;
    private Setting<Boolean> logCoreNavFilterState;
    private Setting<NavFilterModuleIos> navFilterModuleIos;
    private Setting<RadioLikelihoodModelsTypeIos> radioLikelihoodModelsTypeIos;
    /**
     * JSON key seed, default 0. getSeed reads it, and it is not among the entries printed by
     * toString.
     */
    private Setting<Integer> seed;


    /**
     * Builds every Setting with its JSON key, default value, value class and tags. The value class
     * chooses the branch in writeSetting and readSettingField: Boolean, Integer, Double and Long
     * travel as plain JSON values, enums go through getEnumParsingName and readEnumValue, and the
     * four object types are matched by key. Keys must be unique, because findSetting returns the
     * first Setting whose name matches.
     */
    public NavigationSettings() {

        // START OF ALL PARAMETERS
        enableWifi = new Setting<Boolean>("enableWifi", Boolean.TRUE,
                Boolean.class, SettingTag.ANDROID);

        enableBluetooth = new Setting<Boolean>("enableBluetooth", Boolean.TRUE,
                Boolean.class, SettingTag.ANDROID);

        stepUpdaterMethod = new Setting<HeadingUpdateType>("stepUpdaterMethod",
                HeadingUpdateType.HEADING_DEPENDENT_UPDATE_SOFT_DEAD_END_LINK_TYPE,
                HeadingUpdateType.class, SettingTag.ANDROID, SettingTag.IOS);

        stepSimulatorMethod = new Setting<SimulationMode>(
                "stepSimulatorMethod",
                SimulationMode.HEADING_AND_JUMP_DEPENDENT_SIM_STICK_TO_DEAD_ENDS,
                SimulationMode.class, SettingTag.ANDROID);

        // Default has the WiFi, Bluetooth and radio states all ON. This setting is written and
        // read as a nested object through RadioEnableState's own writeTo and readFrom, not as a
        // single JSON value.
        radioEnableState = new Setting<RadioEnableState>("radioEnableState",
                new RadioEnableState(RadioEnableState.WifiState.ON,
                        RadioEnableState.BluetoothState.ON,
                        RadioEnableState.RadioState.ON), RadioEnableState.class,
                SettingTag.ANDROID, SettingTag.RADIO);

        // Integer-valued, unlike most timing settings here, so writeSetting and readSettingField
        // treat it with the Integer branch.
        bluetoothScanInterval = new Setting<Integer>("bluetoothScanInterval",
                1300, Integer.class, SettingTag.ANDROID, SettingTag.RADIO);

        useHeading = new Setting<Boolean>("useHeading", Boolean.TRUE,
                Boolean.class, SettingTag.ANDROID, SettingTag.FREQUENT);

        headingMethod = new Setting<HeadingMethod>("headingMethod",
                HeadingMethod.TIME_AND_MEASUREMENT_UPDATE,
                HeadingMethod.class, SettingTag.ANDROID, SettingTag.HEADING);

        useStepDetect = new Setting<Boolean>("useStepDetect", Boolean.TRUE,
                Boolean.class, SettingTag.ANDROID, SettingTag.HEADING);

        // Both residual methods default to RELATIVE. With that default, writeLegacyFields emits
        // useRelativeRadio true next to the iOS key whenever it writes it.
        radioResidualMethodIos = new Setting<RadioBiasModelType>(
                "radioResidualMethod_ios", RadioBiasModelType.RELATIVE,
                RadioBiasModelType.class, SettingTag.IOS, SettingTag.RADIO);

        radioResidualMethodAndroid = new Setting<RadioBiasModelType>(
                "radioResidualMethod_android", RadioBiasModelType.RELATIVE,
                RadioBiasModelType.class, SettingTag.ANDROID, SettingTag.RADIO);

        // The six _android bias settings from here on are read, in order of declaration, by
        // getProcessNoise, getPriorVariance, getPriorScale, getResampleThreshold, getMaxIterations
        // and getBandwidth.
        processNoiseStdDevForBiasUpdate = new Setting<Double>(
                "processNoiseStdDevForBiasUpdate_android", 0.01,
                Double.class, SettingTag.ANDROID, SettingTag.RADIO);

        measurementNoiseStdDevForBiasUpdate = new Setting<Double>(
                "measurementNoiseStdDevForBiasUpdate_android", 10.0,
                Double.class, SettingTag.ANDROID, SettingTag.RADIO);

        processNoiseStdDevForLineBiasSlope = new Setting<Double>(
                "processNoiseStdDevForLineBiasSlope_android", 0.01,
                Double.class, SettingTag.ANDROID, SettingTag.RADIO);

        processNoiseStdDevForLineBiasOffset = new Setting<Double>(
                "processNoiseStdDevForLineBiasOffset_android", 0.1,
                Double.class, SettingTag.ANDROID, SettingTag.RADIO);

        measurementNoiseStdDevForLineBias = new Setting<Double>(
                "measurementNoiseStdDevForLineBias_android", 10.0,
                Double.class, SettingTag.ANDROID, SettingTag.RADIO);

        minRadioLevelForBiasUpdate = new Setting<Double>(
                "minRadioLevelForBiasUpdate_android", -90.0,
                Double.class, SettingTag.ANDROID, SettingTag.RADIO);

        logToDB = new Setting<Boolean>("logToDB", Boolean.TRUE, Boolean.class,
                SettingTag.ANDROID);

        forceDBUploads = new Setting<Boolean>("forceDBUploads", Boolean.FALSE,
                Boolean.class, SettingTag.ANDROID);

        useWifiModeScanOnly = new Setting<Boolean>("useWifiModeScanOnly",
                Boolean.FALSE, Boolean.class, SettingTag.ANDROID);

        // The only setting tagged EXPERIMENTAL. isUseFloorChange returns it as a boxed Boolean.
        pressureEnabledMap = new Setting<Boolean>("pressureEnabledMap",
                Boolean.FALSE, Boolean.class, SettingTag.EXPERIMENTAL);

        navFilterSize = new Setting<Integer>("navFilterSize", 200,
                Integer.class, SettingTag.ANDROID);

        headingDiffFactor = new Setting<Double>("headingDiffFactor",
                1.0, Double.class, SettingTag.ANDROID, SettingTag.IOS, SettingTag.HEADING);

        headingDiffTerm = new Setting<Double>("headingDiffTerm", 0.2,
                Double.class, SettingTag.ANDROID, SettingTag.IOS, SettingTag.HEADING);

        headingDiffExpFactor = new Setting<Double>("headingDiffExpFactor",
                1.0, Double.class, SettingTag.ANDROID, SettingTag.IOS, SettingTag.HEADING);

        resampleInterval = new Setting<Integer>("resampleInterval", 5,
                Integer.class, SettingTag.ANDROID, SettingTag.RADIO, SettingTag.HEADING);

        stepLengthStdDev = new Setting<Double>("stepLengthStdDev", 0.7,
                Double.class, SettingTag.ANDROID, SettingTag.FREQUENT, SettingTag.IOS);

        headingStdDev = new Setting<Double>("headingStdDev", 0.5,
                Double.class, SettingTag.ANDROID, SettingTag.HEADING, SettingTag.IOS);

        initPositionStdDevForSubpath = new Setting<Double>(
                "initPositionStdDevForSubpath", 0.1, Double.class, SettingTag.ANDROID);

        minInitPositionStdDev = new Setting<Double>("minInitPositionStdDev",
                1.0, Double.class, SettingTag.ANDROID);

        minEffectiveNumber = new Setting<Double>("minEffectiveNumber", 0.9,
                Double.class, SettingTag.ANDROID);

        stdToUncertaintyRadiusFactor = new Setting<Double>("stdToUncertaintyRadiusFactor", 1.25,
                Double.class, SettingTag.ANDROID, SettingTag.IOS);

        // This setting and the floor and global thresholds below are also where the legacy
        // wifiReinitThresh, wifiReinitFloorThresh and wifiReinitGlobalThresh keys end up, after
        // passing through ThresholdConversion.convert with 80.0 as its second argument.
        radioReinitThreshAndroid = new Setting<Double>("radioReinitThresh_android", 0.9181,
                Double.class, SettingTag.ANDROID, SettingTag.FREQUENT);

        radioReinitFloorThreshAndroid = new Setting<Double>("radioReinitFloorThresh_android",
                1.275, Double.class, SettingTag.ANDROID, SettingTag.RADIO);

        radioReinitGlobalThreshAndroid = new Setting<Double>("radioReinitGlobalThresh_android",
                1.275, Double.class, SettingTag.ANDROID, SettingTag.RADIO);

        minWifiLikelihood = new Setting<Double>("minWifiLikelihood", 0.0,
                Double.class, SettingTag.ANDROID, SettingTag.RADIO);

        minWifiExpectedLevel = new Setting<Double>("minWifiExpectedLevel",
                -100.0, Double.class, SettingTag.ANDROID, SettingTag.RADIO, SettingTag.FREQUENT);

        wifiMeasurementVariance = new Setting<Double>("wifiMeasurementVariance",
                125.0, Double.class, SettingTag.ANDROID, SettingTag.RADIO);

        bluetoothMeasurementVariance = new Setting<Double>("bluetoothMeasurementVariance",
                80.0, Double.class, SettingTag.ANDROID, SettingTag.RADIO);

        minNrWifi = new Setting<Integer>("minNrWifi", 2, Integer.class,
                SettingTag.ANDROID, SettingTag.RADIO, SettingTag.FREQUENT);

        usePressure = new Setting<Boolean>("usePressure", Boolean.TRUE,
                Boolean.class, SettingTag.ANDROID);

        allowNetworkMapBasedFloorTransitions = new Setting<Boolean>(
                "allowNetworkMapBasedFloorTransitions", Boolean.TRUE,
                Boolean.class, SettingTag.ANDROID);

        usePartialWifi = new Setting<Boolean>("usePartialWifi", Boolean.FALSE,
                Boolean.class, SettingTag.ANDROID, SettingTag.RADIO);

        stdDevMin = new Setting<Double>("stdDevMin", 1.5, Double.class,
                SettingTag.ANDROID, SettingTag.NAVFILTER_OUTPUT);

        stdDevMax = new Setting<Double>("stdDevMax", 20.0, Double.class,
                SettingTag.ANDROID, SettingTag.NAVFILTER_OUTPUT);

        stepsToUnconfirmed = new Setting<Integer>("stepsToUnconfirmed", 5,
                Integer.class, SettingTag.ANDROID, SettingTag.NAVFILTER_OUTPUT, SettingTag.IOS);

        stepsToNoLocationAvailable = new Setting<Integer>(
                "stepsToNoLocationAvailable", 10, Integer.class, SettingTag.ANDROID, SettingTag.NAVFILTER_OUTPUT);

        minNrRadioForReinit = new Setting<Integer>("minNrRadioForReinit", 3, Integer.class,
                SettingTag.ANDROID, SettingTag.RADIO);

        wifiReinitCounterThreshold = new Setting<Integer>(
                "wifiReinitCounterThreshold", 2, Integer.class, SettingTag.ANDROID, SettingTag.RADIO);

        wifiReinitTimeThreshold = new Setting<Double>("wifiReinitTimeThreshold",
                8.0, Double.class, SettingTag.ANDROID, SettingTag.RADIO);

        wifiReinitCounterThresholdExtraIfPressure = new Setting<Integer>(
                "wifiReinitCounterThresholdExtraIfPressure", 5, Integer.class, SettingTag.ANDROID, SettingTag.RADIO);

        wifiReinitTimeThresholdExtraIfPressure = new Setting<Double>(
                "wifiReinitTimeThresholdExtraIfPressure", 12.0, Double.class, SettingTag.ANDROID, SettingTag.RADIO);

        alwaysDoGlobalReinit = new Setting<Boolean>("alwaysDoGlobalReinit",
                Boolean.FALSE, Boolean.class, SettingTag.ANDROID, SettingTag.RADIO);

        localReinitEnabled = new Setting<Boolean>("localReinitEnabled",
                Boolean.TRUE, Boolean.class, SettingTag.ANDROID, SettingTag.RADIO);

        floorReinitEnabled = new Setting<Boolean>("floorReinitEnabled",
                Boolean.TRUE, Boolean.class, SettingTag.ANDROID, SettingTag.RADIO);

        globalReinitEnabled = new Setting<Boolean>("globalReinitEnabled",
                Boolean.TRUE, Boolean.class, SettingTag.ANDROID, SettingTag.RADIO);

        preventReinitInWeakRegions = new Setting<Boolean>(
                "preventReinitInWeakRegions", Boolean.FALSE, Boolean.class, SettingTag.ANDROID, SettingTag.RADIO);

        // Default GAUSS. setSensorSettings writes this setting and getEstimatorType reads it back.
        radioLikelihoodModelsType = new Setting<EstimatorType>(
                "radioLikelihoodModelsType", EstimatorType.GAUSS,
                EstimatorType.class, SettingTag.ANDROID, SettingTag.RADIO,
                SettingTag.DETECT_OUTSIDE_MAP);

        useDetectedRadios = new Setting<Boolean>("useDetectedRadios",
                Boolean.TRUE, Boolean.class, SettingTag.ANDROID, SettingTag.RADIO,
                SettingTag.DETECT_OUTSIDE_MAP);

        useNonDetectedRadios = new Setting<Boolean>("useNonDetectedRadios",
                Boolean.FALSE, Boolean.class, SettingTag.ANDROID, SettingTag.RADIO,
                SettingTag.DETECT_OUTSIDE_MAP);

        recentlySeenBeaconTimeInSeconds = new Setting<Double>("recentlySeenBeaconTimeInSeconds",
                10.0, Double.class, SettingTag.ANDROID, SettingTag.RADIO,
                SettingTag.DETECT_OUTSIDE_MAP);

        numNeverSeenBeaconsIgnoredForNegInfo = new Setting<Integer>(
                "numNeverSeenBeaconsIgnoredForNegInfo", 2, Integer.class, SettingTag.ANDROID,
                SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);

        impactFactorForNegativeInfo = new Setting<Double>(
                "impactFactorForNegativeInfo", 1.0, Double.class, SettingTag.ANDROID,
                SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);

        useInformativeScanCheck = new Setting<Boolean>(
                "useInformativeScanCheck", Boolean.FALSE, Boolean.class, SettingTag.ANDROID,
                SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);

        nonInformativeScansThreshold = new Setting<Integer>(
                "nonInformativeScansThreshold", 10, Integer.class, SettingTag.ANDROID,
                SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);

        scanMeasureGridFactor = new Setting<Double>("scanMeasureGridFactor",
                1.1, Double.class, SettingTag.ANDROID, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);

        scanMeasureRelativeGridWildcardThreshold = new Setting<Double>(
                "scanMeasureRelativeGridWildcardThreshold", 0.5, Double.class, SettingTag.ANDROID,
                SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);

        scanMeasureInformativeThreshold = new Setting<Double>(
                "scanMeasureInformativeThreshold", 0.4, Double.class, SettingTag.ANDROID,
                SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);

        scanMeasureInformativeLevel = new Setting<Double>(
                "scanMeasureInformativeLevel", -90.0, Double.class, SettingTag.ANDROID,
                SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);

        radioLikelihoodModelsNegativeInfoBleMeasVariance = new Setting<Double>(
                "radioLikelihoodModelsNegativeInfo_bleMeasVariance", 15.0, Double.class, SettingTag.ANDROID,
                SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);

        radioLikelihoodModelsNegativeInfoRadioReinitThresh = new Setting<Double>(
                "radioLikelihoodModelsNegativeInfo_radioReinitThresh", -1.35, Double.class, SettingTag.ANDROID,
                SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);

        radioLikelihoodModelsNegativeInfoRadioReinitFloorThresh = new Setting<Double>(
                "radioLikelihoodModelsNegativeInfo_radioReinitFloorThresh", -1.4175000000000002, Double.class, SettingTag.ANDROID,
                SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);

        radioLikelihoodModelsNegativeInfoRadioReinitGlobalThresh = new Setting<Double>(
                "radioLikelihoodModelsNegativeInfo_radioReinitGlobalThresh", -1.4175000000000002, Double.class, SettingTag.ANDROID,
                SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);

        radioLikelihoodModelsNegativeInfoMinNrRadio = new Setting<Integer>(
                "radioLikelihoodModelsNegativeInfo_minNrRadio", 3, Integer.class, SettingTag.ANDROID,
                SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);

        radioLikelihoodModelsNegativeInfoRadioMissingVariance = new Setting<Double>(
                "radioLikelihoodModelsNegativeInfo_radioMissingVariance", 40.0, Double.class, SettingTag.ANDROID,
                SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);

        reinitMeasureMinMseNormalizeWithNumParticles = new Setting<Boolean>(
                "reinitMeasureMinMse_normalizeWithNumParticles", Boolean.TRUE, Boolean.class, SettingTag.ANDROID, SettingTag.RADIO,
                SettingTag.DETECT_OUTSIDE_MAP);

        minRadioMissingLevel = new Setting<Double>("minRadioMissingLevel", -75.0,
                Double.class, SettingTag.ANDROID, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);

        useRadioConversion = new Setting<Boolean>("useRadioConversion", Boolean.TRUE,
                Boolean.class, SettingTag.ANDROID, SettingTag.RADIO);

        floorNrProbabilityThreshold = new Setting<Double>(
                "floorNrProbabilityThreshold", 0.9, Double.class, SettingTag.ANDROID,
                SettingTag.STATE_MACHINE);

        posStdDevThreshold = new Setting<Double>("posStdDevThreshold", 20.0,
                Double.class, SettingTag.ANDROID, SettingTag.STATE_MACHINE);

        nbrOfLocationNotAvailableThreshold = new Setting<Integer>(
                "nbrOfLocationNotAvailableThreshold", 10, Integer.class, SettingTag.ANDROID, SettingTag.STATE_MACHINE);

        navFilterModule = new Setting<NavFilterModule>("navFilterModule",
                NavFilterModule.ORIGINAL, NavFilterModule.class, SettingTag.ANDROID, SettingTag.FREQUENT);

        alwaysNotifySdkDelegatesWithLocation = new Setting<Boolean>(
                "alwaysNotifySdkDelegatesWithLocation", Boolean.FALSE, Boolean.class, SettingTag.ANDROID,
                SettingTag.NAVFILTER_OUTPUT, SettingTag.DEBUGGING);

        outlierRejectionMaxThreshold = new Setting<Double>(
                "outlierRejectionMaxThreshold", -10.0, Double.class, SettingTag.ANDROID,
                SettingTag.OUTLIER_REJECTION);

        outlierRejectionMaxPosDiffThreshold = new Setting<Double>(
                "outlierRejectionMaxPosDiffThreshold", 30.0, Double.class, SettingTag.ANDROID,
                SettingTag.OUTLIER_REJECTION);

        outlierRejectionMaxNegDiffThreshold = new Setting<Double>(
                "outlierRejectionMaxNegDiffThreshold", -30.0, Double.class, SettingTag.ANDROID,
                SettingTag.OUTLIER_REJECTION);

        posSmootherMaxUnfilterUpdates = new Setting<Integer>(
                "posSmootherMaxUnfilterUpdates", 3, Integer.class, SettingTag.ANDROID,
                SettingTag.NAVFILTER_OUTPUT, SettingTag.IOS);

        // 1 - 0.75 evaluates to 0.25, so by default the standing and walking factors sum to 1.0.
        // The value is stored as a Double like any other literal.
        posSmootherLambdaStanding = new Setting<Double>(
                "posSmootherLambdaStanding", 1 - 0.75, Double.class, SettingTag.ANDROID,
                SettingTag.NAVFILTER_OUTPUT, SettingTag.IOS);

        posSmootherLambdaWalking = new Setting<Double>(
                "posSmootherLambdaWalking", 0.75, Double.class, SettingTag.ANDROID,
                SettingTag.NAVFILTER_OUTPUT, SettingTag.IOS);

        posSmootherDistanceThreshold = new Setting<Double>(
                "posSmootherDistanceThreshold", 10.0, Double.class, SettingTag.ANDROID,
                SettingTag.NAVFILTER_OUTPUT, SettingTag.IOS);

        posSmootherMethod = new Setting<FilterType>(
                "posSmootherMethod", FilterType.LAMBDA_FILTER, FilterType.class,
                SettingTag.ANDROID, SettingTag.NAVFILTER_OUTPUT);

        simulatorTestJumpFactor = new Setting<Double>(
                "simulatorTestJumpFactor", 0.25, Double.class, SettingTag.ANDROID);

        simulatorTestJumpHeadingDependant = new Setting<Boolean>(
                "simulatorTestJumpHeadingDependant", Boolean.FALSE, Boolean.class, SettingTag.ANDROID,
                SettingTag.RADIO);

        deadEndDistanceThreshold = new Setting<Double>(
                "deadEndDistanceThreshold", 0.5, Double.class, SettingTag.ANDROID, SettingTag.IOS);

        softDeadEndFactor = new Setting<Double>(
                "softDeadEndFactor", 0.75, Double.class, SettingTag.ANDROID, SettingTag.IOS);

        standingToWalkingStepFreqThreshold = new Setting<Double>(
                "standingToWalkingStepFreqThreshold", 1.0, Double.class, SettingTag.ANDROID, SettingTag.IOS);

        walkingToStandingStepFreqThreshold = new Setting<Double>(
                "walkingToStandingStepFreqThreshold", 0.5, Double.class, SettingTag.ANDROID, SettingTag.IOS);

        walkingToRunningStepFreqThreshold = new Setting<Double>(
                "walkingToRunningStepFreqThreshold", 2.5, Double.class, SettingTag.ANDROID);

        runningToWalkingStepFreqThreshold = new Setting<Double>(
                "runningToWalkingStepFreqThreshold", 2.0, Double.class, SettingTag.ANDROID);

        lambdaStepDetected = new Setting<Double>(
                "lambdaStepDetected", 0.75, Double.class, SettingTag.ANDROID, SettingTag.IOS);

        lambdaNoStep = new Setting<Double>(
                "lambdaNoStep", 0.99, Double.class, SettingTag.ANDROID, SettingTag.IOS);

        interpolateWithLevelFloor = new Setting<Boolean>(
                "interpolateWithLevelFloor", Boolean.FALSE, Boolean.class, SettingTag.ANDROID);

        useAdaptiveStepLength = new Setting<Boolean>(
                "useAdaptiveStepLength", Boolean.TRUE, Boolean.class, SettingTag.ANDROID);

        pressureUpdateIntervalTimeInSec = new Setting<Double>(
                "pressureUpdateIntervalTimeInSec", 1.0, Double.class, SettingTag.ANDROID, SettingTag.RADIO);

        horizontalTimeUpdateStdDev = new Setting<Double>(
                "horizontalTimeUpdateStdDev", 0.3, Double.class, SettingTag.ANDROID, SettingTag.RADIO);

        verticalTimeUpdateStdDev = new Setting<Double>(
                "verticalTimeUpdateStdDev", 0.1, Double.class, SettingTag.ANDROID, SettingTag.RADIO);

        escalatorSpeed = new Setting<Double>(
                "escalatorSpeed", 0.75, Double.class, SettingTag.ANDROID, SettingTag.RADIO);

        useQboostingForPressureFilter = new Setting<Boolean>(
                "useQboostingForPressureFilter", Boolean.TRUE, Boolean.class, SettingTag.ANDROID, SettingTag.RADIO);

        lowerRadioWeightsAtElevator = new Setting<Boolean>(
                "lowerRadioWeightsAtElevator", Boolean.TRUE, Boolean.class, SettingTag.ANDROID, SettingTag.RADIO);

        allowLoopBackOnCurrentLink = new Setting<Boolean>(
                "allowLoopBackOnCurrentLink", Boolean.FALSE, Boolean.class, SettingTag.ANDROID, SettingTag.RADIO);

        minNodeDistThreshold = new Setting<Double>(
                "minNodeDistThreshold", 1.0, Double.class, SettingTag.ANDROID, SettingTag.IOS);

        stepLength = new Setting<Double>("stepLength", 0.7, Double.class,
                SettingTag.ANDROID, SettingTag.STEP_DETECT);

        stepThreshold = new Setting<Double>("stepThreshold", 0.12, Double.class,
                SettingTag.ANDROID, SettingTag.FREQUENT, SettingTag.STEP_DETECT, SettingTag.IOS);

        minTimeDiffForHeadingReport = new Setting<Double>(
                "minTimeDiffForHeadingReport", 0.1, Double.class,
                SettingTag.ANDROID, SettingTag.HEADING, SettingTag.STEP_DETECT, SettingTag.NAVFILTER_OUTPUT);

        minHeadingDiffForHeadingReport = new Setting<Double>(
                "minHeadingDiffForHeadingReport", 0.05, Double.class,
                SettingTag.ANDROID, SettingTag.HEADING, SettingTag.STEP_DETECT, SettingTag.NAVFILTER_OUTPUT);

        minStepIntervalInSec = new Setting<Double>("minStepIntervalInSec",
                0.32, Double.class, SettingTag.ANDROID, SettingTag.STEP_DETECT);

        headingEstimationMethod = new Setting<HeadingEstimationMethod>(
                "headingEstimationMethod", HeadingEstimationMethod.DEFAULT,
                HeadingEstimationMethod.class, SettingTag.ANDROID, SettingTag.HEADING);

        useGyro = new Setting<Boolean>("useGyro", Boolean.TRUE,
                Boolean.class, SettingTag.ANDROID, SettingTag.HEADING, SettingTag.IOS);

        useSLHeading = new Setting<Boolean>("useSLHeading", Boolean.TRUE,
                Boolean.class, SettingTag.ANDROID, SettingTag.HEADING, SettingTag.IOS);

        thresholdFactor = new Setting<Double>("thresholdFactor", 2.5,
                Double.class, SettingTag.ANDROID, SettingTag.HEADING);

        useGyroBias = new Setting<Boolean>("useGyroBias", Boolean.FALSE,
                Boolean.class, SettingTag.ANDROID, SettingTag.HEADING, SettingTag.IOS);

        // Default GyroBias is built with a LogRecordTime of -1 and -1 and 0.0 for its three other
        // arguments. It is written as a nested gyroBias object by GyroBias.Serializer and replaced
        // wholesale when read.
        gyroBias = new Setting<GyroBias>(
                "gyroBias", new GyroBias(new LogRecordTime(-1L, -1L), 0.0, 0.0,
                0.0), GyroBias.class, SettingTag.ANDROID, SettingTag.HEADING);

        maxBufferTime = new Setting<Double>("maxBufferTime", 1.0,
                Double.class, SettingTag.ANDROID);

        timeBetweenBackgroundChecksInSec = new Setting<Double>(
                "timeBetweenBackgroundChecksInSec", 10.0, Double.class,
                SettingTag.ANDROID, SettingTag.BACKGROUND);

        // The background scan windows and repetition counts below feed the High, Low and Sleep
        // getters. The WiFi windows default to 0.0, 30.0 and 300.0 seconds for the three levels,
        // and the BLE windows to 6.0, 30.0 and 300.0.
        scanIntervalInBackgroundHighForWifiInSec = new Setting<Double>(
                "scanIntervalInBackgroundHighForWifiInSec", 0.0, Double.class,
                SettingTag.ANDROID, SettingTag.BACKGROUND);

        repetitionsInBackgroundHighForWifi = new Setting<Integer>(
                "repetitionsInBackgroundHighForWifi", 3, Integer.class,
                SettingTag.ANDROID, SettingTag.BACKGROUND);

        scanIntervalInBackgroundHighForBTInSec = new Setting<Double>(
                "scanIntervalInBackgroundHighForBTInSec", 6.0, Double.class,
                SettingTag.ANDROID, SettingTag.BACKGROUND);

        repetitionsInBackgroundHighForBT = new Setting<Integer>(
                "repetitionsInBackgroundHighForBT", 3, Integer.class,
                SettingTag.ANDROID, SettingTag.BACKGROUND);

        scanIntervalInBackgroundLowForWifiInSec = new Setting<Double>(
                "scanIntervalInBackgroundLowForWifiInSec", 30.0, Double.class,
                SettingTag.ANDROID, SettingTag.BACKGROUND);

        repetitionsInBackgroundLowForWifi = new Setting<Integer>(
                "repetitionsInBackgroundLowForWifi", 2, Integer.class,
                SettingTag.ANDROID, SettingTag.BACKGROUND);

        scanIntervalInBackgroundLowForBTInSec = new Setting<Double>(
                "scanIntervalInBackgroundLowForBTInSec", 30.0, Double.class,
                SettingTag.ANDROID, SettingTag.BACKGROUND);

        repetitionsInBackgroundLowForBT = new Setting<Integer>(
                "repetitionsInBackgroundLowForBT", 2, Integer.class,
                SettingTag.ANDROID, SettingTag.BACKGROUND);

        scanIntervalInBackgroundSleepForWifiInSec = new Setting<Double>(
                "scanIntervalInBackgroundSleepForWifiInSec", 300.0, Double.class,
                SettingTag.ANDROID, SettingTag.BACKGROUND);

        repetitionsInBackgroundSleepForWifi = new Setting<Integer>(
                "repetitionsInBackgroundSleepForWifi", 1, Integer.class,
                SettingTag.ANDROID, SettingTag.BACKGROUND);

        scanIntervalInBackgroundSleepForBTInSec = new Setting<Double>(
                "scanIntervalInBackgroundSleepForBTInSec", 300.0, Double.class,
                SettingTag.ANDROID, SettingTag.BACKGROUND);

        repetitionsInBackgroundSleepForBT = new Setting<Integer>(
                "repetitionsInBackgroundSleepForBT", 1, Integer.class,
                SettingTag.ANDROID, SettingTag.BACKGROUND);

        // The four limits below back getBackgroundHighActivityTimeout and
        // getBackgroundLowActivityTimeout (the network limits) and getBackgroundHighScanTimeout
        // and getBackgroundLowScanTimeout (the background limits). 3600.0 and 43200.0 seconds are
        // one and twelve hours.
        highMaxNetworkLimitInSec = new Setting<Double>(
                "highMaxNetworkLimitInSec", 60.0, Double.class,
                SettingTag.ANDROID, SettingTag.BACKGROUND);

        highMaxBackgroundLimitInSec = new Setting<Double>(
                "highMaxBackgroundLimitInSec", 3600.0, Double.class,
                SettingTag.ANDROID, SettingTag.BACKGROUND);

        lowMaxNetworkLimitInSec = new Setting<Double>(
                "lowMaxNetworkLimitInSec", 300.0, Double.class,
                SettingTag.ANDROID, SettingTag.BACKGROUND);

        lowMaxBackgroundLimitInSec = new Setting<Double>(
                "lowMaxBackgroundLimitInSec", 43200.0, Double.class,
                SettingTag.ANDROID, SettingTag.BACKGROUND);

        monitoredRegions = new Setting<MonitoredRegions>(
                "monitoredRegions", new MonitoredRegions(), MonitoredRegions.class, SettingTag.IOS, SettingTag.RADIO,
                SettingTag.BACKGROUND);

        rangedRegions = new Setting<RangedRegions>(
                "rangedRegions", new RangedRegions(), RangedRegions.class, SettingTag.IOS, SettingTag.RADIO,
                SettingTag.FREQUENT);

        // The short key p2 is what findSetting matches and what the JSON output uses; the Java
        // field name plays no part in either.
        p2Setting = new Setting<Integer>(
                "p2", 400, Integer.class, SettingTag.IOS);

        minInitPositionStd = new Setting<Double>(
                "minInitPositionStd", 5.0, Double.class, SettingTag.IOS);

        p6Setting = new Setting<Double>(
                "p6", 0.9, Double.class, SettingTag.IOS);

        stepLengthStdDevBTSim = new Setting<Double>(
                "stepLengthStdDevBTSim", 1.5, Double.class, SettingTag.IOS);

        radioReinitThresh = new Setting<Double>(
                "radioReinitThresh", -1.58, Double.class, SettingTag.IOS, SettingTag.RADIO);

        reinitThreshold = new Setting<Integer>(
                "reinitThreshold", 3, Integer.class, SettingTag.IOS, SettingTag.RADIO);

        nrRadioForReinit = new Setting<Integer>(
                "nrRadioForReinit", 2, Integer.class, SettingTag.IOS, SettingTag.RADIO);

        maxPosStdDevForReinit = new Setting<Double>(
                "maxPosStdDevForReinit", 30.0, Double.class, SettingTag.IOS, SettingTag.RADIO);

        maxRssiThreshold = new Setting<Double>(
                "maxRssiThreshold", -30.0, Double.class, SettingTag.IOS, SettingTag.RADIO);

        maxDiffRssiThreshold = new Setting<Double>(
                "maxDiffRssiThreshold", 20.0, Double.class, SettingTag.IOS, SettingTag.RADIO);

        maxMissedDetectionForUseInReinit = new Setting<Integer>(
                "maxMissedDetectionForUseInReinit", 2, Integer.class, SettingTag.IOS, SettingTag.RADIO);

        useLambdaFilter = new Setting<Boolean>(
                "useLambdaFilter", Boolean.TRUE, Boolean.class, SettingTag.IOS, SettingTag.NAVFILTER_OUTPUT);

        turnHeadingEstimateTowardsLink = new Setting<Boolean>(
                "turnHeadingEstimateTowardsLink", Boolean.FALSE, Boolean.class, SettingTag.IOS);

        btMeasToUnconfirmed = new Setting<Integer>(
                "btMeasToUnconfirmed", 4, Integer.class, SettingTag.IOS, SettingTag.NAVFILTER_OUTPUT);

        stdDevMaxUnconfirmed = new Setting<Double>(
                "stdDevMaxUnconfirmed", 20.0, Double.class, SettingTag.IOS,
                SettingTag.NAVFILTER_OUTPUT);

        disturbanceIndicatorThreshold = new Setting<Double>(
                "disturbanceIndicatorThreshold", 10.0, Double.class, SettingTag.IOS,
                SettingTag.NAVFILTER_OUTPUT);

        floorNrPropabilityThresholdForPosObtained = new Setting<Double>(
                "floorNrPropabilityThresholdForPosObtained", 0.8, Double.class, SettingTag.IOS,
                SettingTag.NAVFILTER_OUTPUT);

        floorNrPropabilityThresholdForConfirmed = new Setting<Double>(
                "floorNrPropabilityThresholdForConfirmed", 0.8, Double.class, SettingTag.IOS,
                SettingTag.NAVFILTER_OUTPUT);

        floorNrPropabilityThresholdForUpdateDelegate = new Setting<Double>(
                "floorNrPropabilityThresholdForUpdateDelegate", 0.55, Double.class, SettingTag.IOS,
                SettingTag.NAVFILTER_OUTPUT);

        nbrOfLocationNotAvailableThresholdIos = new Setting<Integer>(
                "nbrOfLocationNotAvailableThreshold_ios", 40, Integer.class, SettingTag.IOS,
                SettingTag.STATE_MACHINE);

        useFiltRssiInPFUpdate = new Setting<Boolean>(
                "useFiltRssiInPFUpdate", Boolean.FALSE, Boolean.class, SettingTag.IOS,
                SettingTag.RADIO);

        useFiltRssiForReinit = new Setting<Boolean>(
                "useFiltRssiForReinit", Boolean.TRUE, Boolean.class, SettingTag.IOS,
                SettingTag.RADIO);

        radioReinitThreshFactor = new Setting<Double>(
                "radioReinitThreshFactor", 1.05, Double.class, SettingTag.IOS,
                SettingTag.RADIO);

        reinitMeasPfGridDiffForReinit = new Setting<Double>(
                "reinitMeasPfGridDiffForReinit", 0.3, Double.class, SettingTag.IOS,
                SettingTag.RADIO);

        nMaxMissedDisturbanceIndicatorCalc = new Setting<Integer>(
                "nMaxMissedDisturbanceIndicatorCalc", 6, Integer.class, SettingTag.IOS,
                SettingTag.NAVFILTER_OUTPUT);

        useHeadingInTimeUpdate = new Setting<Boolean>(
                "useHeadingInTimeUpdate", Boolean.TRUE, Boolean.class, SettingTag.IOS, SettingTag.HEADING);

        useHeadingInMeasUpdate = new Setting<Boolean>(
                "useHeadingInMeasUpdate", Boolean.TRUE, Boolean.class, SettingTag.IOS, SettingTag.HEADING);

        maxLocationUncertaintyRadius = new Setting<Double>(
                "maxLocationUncertaintyRadius", 20.0, Double.class, SettingTag.IOS,
                SettingTag.NAVFILTER_OUTPUT);

        minLocationUncertaintyRadius = new Setting<Double>(
                "minLocationUncertaintyRadius", 1.0, Double.class, SettingTag.IOS,
                SettingTag.NAVFILTER_OUTPUT);

        initPosStdDevForSubpath = new Setting<Double>(
                "initPosStdDevForSubpath", 0.5, Double.class, SettingTag.IOS);

        radioMeasurementVariance = new Setting<Double>(
                "radioMeasurementVariance", 125.0, Double.class, SettingTag.IOS, SettingTag.RADIO);

        minRadioExpectedLevel = new Setting<Double>(
                "minRadioExpectedLevel", -100.0, Double.class, SettingTag.IOS, SettingTag.RADIO);

        minRadioLikelihood = new Setting<Double>(
                "minRadioLikelihood", 0.0, Double.class, SettingTag.IOS, SettingTag.RADIO);

        defaultLevelFloor = new Setting<Double>(
                "defaultLevelFloor", -150.0, Double.class, SettingTag.IOS, SettingTag.RADIO);

        btUpdateInterval = new Setting<Double>(
                "btUpdateInterval", 1.3, Double.class, SettingTag.IOS, SettingTag.RADIO);

        minNbrOfUsedRadioForConfirmed = new Setting<Integer>(
                "minNbrOfUsedRadioForConfirmed", 2, Integer.class, SettingTag.IOS,
                SettingTag.RADIO, SettingTag.NAVFILTER_OUTPUT);

        useGenericBleChannel = new Setting<Boolean>(
                "useGenericBleChannel", Boolean.TRUE, Boolean.class, SettingTag.IOS, SettingTag.RADIO, SettingTag.DEBUGGING);

        useIbeaconsChannel = new Setting<Boolean>(
                "useIbeaconsChannel", Boolean.TRUE, Boolean.class, SettingTag.IOS, SettingTag.RADIO, SettingTag.DEBUGGING);

        usePosSmoother = new Setting<Boolean>(
                "usePosSmoother", Boolean.TRUE, Boolean.class, SettingTag.IOS, SettingTag.NAVFILTER_OUTPUT);

        stickToNodeIfSameLink = new Setting<Boolean>(
                "stickToNodeIfSameLink", Boolean.FALSE, Boolean.class, SettingTag.IOS);

        headingEstimationMethodIos = new Setting<HeadingEstimationMethodIos>(
                "headingEstimationMethodIos", HeadingEstimationMethodIos.SLHeadingEstimationMethodDefault,
                HeadingEstimationMethodIos.class, SettingTag.IOS, SettingTag.HEADING);

        useDetectedRadiosIos = new Setting<Boolean>(
                "useDetectedRadios_ios", Boolean.TRUE, Boolean.class, SettingTag.IOS, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);

        useNonDetectedRadiosIos = new Setting<Boolean>(
                "useNonDetectedRadios_ios", Boolean.FALSE, Boolean.class, SettingTag.IOS, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);

        ignoreNeverSeenRadiosIos = new Setting<Boolean>(
                "ignoreNeverSeenRadios_ios", Boolean.FALSE, Boolean.class, SettingTag.IOS, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);

        recentlySeenBeaconTimeInSecondsIos = new Setting<Double>(
                "recentlySeenBeaconTimeInSeconds_ios", 5.0, Double.class, SettingTag.IOS, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);

        radioLikelihoodModelsNegativeInfoBleMeasVarianceIos = new Setting<Double>(
                "radioLikelihoodModelsNegativeInfo_bleMeasVariance_ios", 15.0, Double.class, SettingTag.IOS, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);

        radioLikelihoodModelsNegativeInfoRadioReinitThreshIos = new Setting<Double>(
                "radioLikelihoodModelsNegativeInfo_radioReinitThresh_ios", -1.35, Double.class, SettingTag.IOS, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);

        radioLikelihoodModelsNegativeInfoMinNrRadioIos = new Setting<Integer>(
                "radioLikelihoodModelsNegativeInfo_minNrRadio_ios", 3, Integer.class, SettingTag.IOS, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);

        radioLikelihoodModelsNegativeInfoRadioMissingVarianceIos = new Setting<Double>(
                "radioLikelihoodModelsNegativeInfo_radioMissingVariance_ios", 40.0, Double.class, SettingTag.IOS, SettingTag.RADIO,
                SettingTag.DETECT_OUTSIDE_MAP);

        minRadioMissingLevelIos = new Setting<Double>(
                "minRadioMissingLevel_ios", -85.0, Double.class, SettingTag.IOS,
                SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);

        alwaysReportNavFilterPositionIos = new Setting<Boolean>(
                "alwaysReportNavFilterPositionIos", Boolean.FALSE, Boolean.class, SettingTag.IOS,
                SettingTag.DEBUGGING);

        alwaysNotifySdkDelegatesWithLocationIos = new Setting<Boolean>(
                "alwaysNotifySdkDelegatesWithLocationIos", Boolean.FALSE, Boolean.class, SettingTag.IOS,
                SettingTag.DEBUGGING);

        useRadioConversionIos = new Setting<Boolean>(
                "useRadioConversionIos", Boolean.TRUE, Boolean.class, SettingTag.IOS,
                SettingTag.RADIO);

        logCoreNavFilterState = new Setting<Boolean>(
                "logCoreNavFilterState", Boolean.FALSE, Boolean.class, SettingTag.IOS,
                SettingTag.DEBUGGING);

        navFilterModuleIos = new Setting<NavFilterModuleIos>(
                "navFilterModuleIos", NavFilterModuleIos.DETECT_OUTSIDE_MAP, NavFilterModuleIos.class,
                SettingTag.IOS);

        radioLikelihoodModelsTypeIos = new Setting<RadioLikelihoodModelsTypeIos>(
                "radioLikelihoodModelsType_ios", RadioLikelihoodModelsTypeIos.ORIGINAL, RadioLikelihoodModelsTypeIos.class,
                SettingTag.IOS, SettingTag.DETECT_OUTSIDE_MAP);

        // Default 0. getSeed's own comment gives what zero means.
        seed = new Setting<Integer>("seed",
                0, Integer.class, SettingTag.IOS);
    }

    /**
     * Looks up a JSON key by comparing it with each Setting's name, and scans every declared field
     * on each call, so readFrom pays one full scan per key. field.get works on these private
     * fields without setAccessible only because the call is made inside this class. Every Setting
     * field must be non-null, or getName throws NullPointerException. A null result sends
     * readSettingField on to the identity keys and the legacy keys.
     */
    private Setting findSetting(String name) throws IllegalAccessException {
        for (Field field : NavigationSettings.class.getDeclaredFields()) {
            // getType gives the erased declared type, so every Setting<T> field matches whatever
            // its type argument. The static Version constants and the plain objectId,
            // objectVersion and loaded fields are skipped.
            if (field.getType().equals(Setting.class)) {
                Setting setting = (Setting) field.get(this);
                if (setting.getName().equals(name)) {
                    return setting;
                }
            }
        }
        if (!name.equals("objectId")) {
            name.equals("objectVersion");
        }
        // Null means the key names no Setting, which is the case for objectId, objectVersion and
        // every legacy key.
        return null;
    }

    /**
     * Turns an enum setting's value into its JSON string, using the accessor that enum type
     * provides: getName, getCode, getLabel, getParsingName or getKey. Each branch needs a matching
     * parse branch in readEnumValue; for example, HeadingUpdateType is written with getName and
     * read with fromName. An enum type not listed here throws IllegalAccessException, which
     * writeTo wraps in JsonWriteException.
     */
    private String getEnumParsingName(Setting setting) throws IllegalAccessException {
        if (setting.getType().equals(HeadingUpdateType.class)) {
            return ((HeadingUpdateType) setting.getValue()).getName();
        }
        if (setting.getType().equals(SimulationMode.class)) {
            return ((SimulationMode) setting.getValue()).getCode();
        }
        if (setting.getType().equals(RadioBiasModelType.class)) {
            return ((RadioBiasModelType) setting.getValue()).getLabel();
        }
        if (setting.getType().equals(HeadingMethod.class)) {
            return ((HeadingMethod) setting.getValue()).getParsingName();
        }
        if (setting.getType().equals(HeadingEstimationMethod.class)) {
            return ((HeadingEstimationMethod) setting.getValue()).getParsingName();
        }
        if (setting.getType().equals(NavFilterModule.class)) {
            return ((NavFilterModule) setting.getValue()).getKey();
        }
        if (setting.getType().equals(FilterType.class)) {
            return ((FilterType) setting.getValue()).getCode();
        }
        if (setting.getType().equals(EstimatorType.class)) {
            return ((EstimatorType) setting.getValue()).getLabel();
        }
        if (setting.getType().equals(HeadingEstimationMethodIos.class)) {
            return ((HeadingEstimationMethodIos) setting.getValue()).getParsingName();
        }
        if (setting.getType().equals(RadioLikelihoodModelsTypeIos.class)) {
            return ((RadioLikelihoodModelsTypeIos) setting.getValue()).getCode();
        }
        // NavFilterModuleIos is the last case handled. Any other enum type reaching this point has
        // no known string form and makes the whole write fail.
        if (!setting.getType().equals(NavFilterModuleIos.class)) {
            throw new IllegalAccessException("Could not get parsingName for Enum value: " + setting.getValue());
        }
        return ((NavFilterModuleIos) setting.getValue()).getCode();
    }

    // Older readers only understand these keys, so they are written next to the iOS residual method.
    private void writeLegacyFields(JsonWriter writer, Setting setting) throws IllegalAccessException, IOException {
        // Only the iOS residual method produces extra keys; every other setting leaves the writer
        // untouched. Because writeSetting calls this after writing the setting, the extra keys
        // appear only when radioResidualMethod_ios itself was written, that is, when it is
        // modified or writeAll is set.
        if (setting.getName().equals("radioResidualMethod_ios")) {
            // STANDARD maps to false, and RELATIVE or RECURSIVE_RELATIVE to true. Any other value
            // writes no useRelativeRadio key but still writes radioResidualMethod. With the
            // default RELATIVE the output gains useRelativeRadio true.
            if (setting.getValue().equals(RadioBiasModelType.STANDARD)) {
                writer.writeBooleanField("useRelativeRadio", false);
            } else if (setting.getValue().equals(RadioBiasModelType.RELATIVE)
                    || setting.getValue().equals(RadioBiasModelType.RECURSIVE_RELATIVE)) {
                writer.writeBooleanField("useRelativeRadio", true);
            }
            // Reading this class's own output back, both extra keys reach readLegacyField with
            // objectVersion 3.1.1. That is not older than 3.0.1 or 3.1.0, so both keys are skipped
            // and never overwrite the settings.
            writer.writeStringField("radioResidualMethod", getEnumParsingName(setting));
        }
    }

    /**
     * Writes one Setting field as a JSON field under its key, but only if the Setting is modified
     * or writeAll is set. The value class picks the form: Boolean and numbers are plain values,
     * enums are strings from getEnumParsingName, region lists are arrays written by the
     * BeaconRegion serializer, and gyroBias and radioEnableState are nested objects. Any other
     * type throws, so a new non-primitive Setting needs a branch here and a matching one in
     * readSettingField.
     */
    private void writeSetting(JsonWriter writer, boolean writeAll, Field field) throws IllegalAccessException,
            IOException, NoSuchMethodException, InvocationTargetException, InstantiationException {
        Setting setting = (Setting) field.get(this);
        // With writeAll false, unmodified settings produce no output at all, so a reader keeps its
        // own defaults for them.
        if (setting.isModified() || writeAll) {
            // The raw newline puts each field on its own line of output; it sits between JSON
            // tokens and does not change the parsed content.
            writer.writeRaw("\n");
            if (setting.getType().equals(Boolean.class)) {
                writer.writeBooleanField(setting.getName(), (Boolean) setting.getValue());
            } else if (setting.getType().equals(Integer.class)) {
                writer.writeNumberField(setting.getName(), (Integer) setting.getValue());
            } else if (setting.getType().equals(Double.class)) {
                writer.writeNumberField(setting.getName(), (Double) setting.getValue());
            } else if (setting.getType().equals(Long.class)) {
                writer.writeNumberField(setting.getName(), (Long) setting.getValue());
            } else if (setting.getType().isEnum()) {
                writer.writeStringField(setting.getName(), getEnumParsingName(setting));
            } else if (setting.getName().equals("monitoredRegions")) {
                JsonListSerializer serializer = new BeaconRegion.Serializer();
                // Reads the Setting field directly, which is the same object this call was given.
                // The region collection is copied into an ArrayList because writeList takes a
                // list.
                ArrayList list = new ArrayList<>(monitoredRegions.getValue().getRegions());
                serializer.writeList(writer, list, "monitoredRegions");
            } else if (setting.getName().equals("rangedRegions")) {
                JsonListSerializer serializer = new BeaconRegion.Serializer();
                ArrayList list = new ArrayList<>(rangedRegions.getValue().getRegions());
                serializer.writeList(writer, list, "rangedRegions");
            } else {
                // Both nested-object branches open the object here and share the writeEndObject
                // below, so each serializer writes only the inner fields. The region branches
                // above do not reach that writeEndObject.
                if (setting.getName().equals("gyroBias")) {
                    writer.writeObjectFieldStart("gyroBias");
                    new GyroBias.Serializer().write(writer, getGyroBias());
                } else {
                    // Any Setting type outside the handled set reaches this point. The
                    // RuntimeException is caught in writeTo and rethrown as JsonWriteException,
                    // ending the write.
                    if (!setting.getName().equals("radioEnableState")) {
                        throw new RuntimeException("Unhandled setting type = " + setting.getType());
                    }
                    writer.writeObjectFieldStart("radioEnableState");
                    radioEnableState.getValue().writeTo(writer);
                }
                writer.writeEndObject();
            }
            // Runs after the setting's own field has been written, so any legacy keys follow it in
            // the output.
            writeLegacyFields(writer, setting);
        }
    }

    /**
     * Parses the current token's text with the lookup method that matches the setting's enum
     * class, then stores the result. An enum class with no branch returns without changing the
     * setting, yet readSettingField still reports the key as handled and the value is not skipped.
     * What happens on text that names no constant is up to each enum's lookup method.
     */
    private void readEnumValue(JsonReader reader, Setting setting) throws NoSuchMethodException,
            IllegalAccessException, InvocationTargetException, IOException {
        Enum value;
        if (setting.getType().equals(HeadingUpdateType.class)) {
            value = HeadingUpdateType.fromName(reader.getText());
        } else if (setting.getType().equals(SimulationMode.class)) {
            value = SimulationMode.fromCode(reader.getText());
        } else if (setting.getType().equals(RadioBiasModelType.class)) {
            value = RadioBiasModelType.fromString(reader.getText());
        } else if (setting.getType().equals(HeadingMethod.class)) {
            value = HeadingMethod.fromParsingName(reader.getText());
        } else if (setting.getType().equals(HeadingEstimationMethod.class)) {
            value = HeadingEstimationMethod.fromParsingName(reader.getText());
        } else if (setting.getType().equals(NavFilterModule.class)) {
            value = NavFilterModule.fromKey(reader.getText());
        } else if (setting.getType().equals(FilterType.class)) {
            value = FilterType.fromCode(reader.getText());
        } else if (setting.getType().equals(EstimatorType.class)) {
            value = EstimatorType.fromString(reader.getText());
        } else if (setting.getType().equals(HeadingEstimationMethodIos.class)) {
            value = HeadingEstimationMethodIos.fromParsingName(reader.getText());
        } else if (setting.getType().equals(RadioLikelihoodModelsTypeIos.class)) {
            value = RadioLikelihoodModelsTypeIos.fromCode(reader.getText());
        } else if (setting.getType().equals(NavFilterModuleIos.class)) {
            value = NavFilterModuleIos.fromCode(reader.getText());
        } else {
            return;
        }
        setting.setValue(value);
    }

    /**
     * Resolves one key in three stages: a Setting with that JSON key, then objectId or
     * objectVersion, then keys from older formats. The reader must already be on the value token.
     * Returns false when nothing consumed the value, and readFrom then skips it. A found Setting
     * never falls through to the later stages, even when its type has no branch.
     */
    private boolean readSettingField(JsonReader reader, String name) throws NoSuchFieldException,
            IllegalAccessException, IOException, SLIndoorLocationException, SLIncompatibleVersionException,
            NoSuchMethodException, InstantiationException, InvocationTargetException {
        Setting setting = findSetting(name);
        if (setting != null) {
            Object value;
            if (setting.getType().equals(Boolean.class)) {
                // Each getXValue reads the current value token, and the boxed result is stored by
                // the single setValue call below.
                value = reader.getBooleanValue();
            } else if (setting.getType().equals(Integer.class)) {
                value = reader.getIntValue();
            } else if (setting.getType().equals(Double.class)) {
                value = reader.getDoubleValue();
            } else if (setting.getType().equals(Long.class)) {
                value = reader.getLongValue();
            } else {
                // Enum settings never reach the shared setValue; readEnumValue stores the value
                // itself, and the key counts as handled.
                if (setting.getType().isEnum()) {
                    readEnumValue(reader, setting);
                    return true;
                }
                if (setting.getName().equals("monitoredRegions")) {
                    // A parsed list equal to the current one is not stored again; only a differing
                    // list goes through setMonitoredRegions. The ranged regions branch below
                    // follows the same rule.
                    MonitoredRegions regions = new MonitoredRegions(new BeaconRegion.Serializer().readList(reader));
                    if (!regions.equals(getMonitoredRegions())) {
                        setMonitoredRegions(regions);
                    }
                    return true;
                }
                if (setting.getName().equals("rangedRegions")) {
                    RangedRegions regions = new RangedRegions(new BeaconRegion.Serializer().readList(reader));
                    if (!regions.equals(getRangedRegions())) {
                        setRangedRegions(regions);
                    }
                    return true;
                }
                if (setting.getName().equals("gyroBias")) {
                    // The deserialized GyroBias replaces the current one wholesale; the serializer
                    // reads the nested object from the current token.
                    setGyroBias((GyroBias) new GyroBias.Serializer().read(reader));
                    return true;
                }
                if (setting.getName().equals("radioEnableState")) {
                    // Starts from a fresh RadioEnableState rather than the current one, so the
                    // previous state contributes nothing to what is stored.
                    RadioEnableState state = new RadioEnableState();
                    state.readFrom(reader);
                    setRadioEnableState(state);
                    return true;
                }
                // A non-primitive Setting that matches no named branch reports the key as
                // unhandled, and readFrom then skips its value.
                return false;
            }
            setting.setValue(value);
            return true;
        }
        // Only keys that match no Setting get this far. That is why objectId and objectVersion,
        // which are not Setting names, need their own handler.
        if (readObjectField(reader, name)) {
            return true;
        }
        return readLegacyField(reader, name);
    }

    /**
     * Captures the two identity keys. objectVersion must be read before any version-gated legacy
     * key for that key to take effect, and writeTo emits both identity keys ahead of every
     * setting.
     */
    private boolean readObjectField(JsonReader reader, String name) throws IOException {
        if ("objectId".equals(name)) {
            objectId = reader.getText();
            return true;
        }
        if ("objectVersion".equals(name)) {
            objectVersion = new Version(reader.getText());
            return true;
        }
        return false;
    }

    // Keys from older settings versions, mapped onto their current settings.
    private boolean readLegacyField(JsonReader reader, String name) throws IOException {
        // useRelativeWifi sets the Android residual method and useRelativeRadio the iOS one: true
        // gives RELATIVE and false gives STANDARD. Both apply only when objectVersion is older
        // than 3.0.1. With a missing or newer version the code falls through to return false, and
        // readFrom skips the value. Example: objectVersion 3.0.0 with useRelativeWifi false stores
        // STANDARD for Android.
        if ("useRelativeWifi".equals(name)) {
            Version version = objectVersion;
            if (version != null && version.isOlderThan(VERSION_3_0_1)) {
                setRadioResidualMethodAndroid(reader.getBooleanValue() ? RadioBiasModelType.RELATIVE : RadioBiasModelType.STANDARD);
                return true;
            }
        } else if ("useRelativeRadio".equals(name)) {
            Version version = objectVersion;
            if (version != null && version.isOlderThan(VERSION_3_0_1)) {
                setRadioResidualMethodIos(reader.getBooleanValue() ? RadioBiasModelType.RELATIVE : RadioBiasModelType.STANDARD);
                return true;
            }
        } else {
            // The three wifiReinit thresholds are converted and stored in the matching radioReinit
            // _android setting whatever objectVersion says, including when it is absent.
            if ("wifiReinitThresh".equals(name)) {
                setRadioReinitThreshAndroid(ThresholdConversion.convert(reader.getDoubleValue(), 80.0));
                return true;
            }
            if ("wifiReinitFloorThresh".equals(name)) {
                setRadioReinitFloorThreshAndroid(ThresholdConversion.convert(reader.getDoubleValue(), 80.0));
                return true;
            }
            if ("wifiReinitGlobalThresh".equals(name)) {
                setRadioReinitGlobalThreshAndroid(ThresholdConversion.convert(reader.getDoubleValue(), 80.0));
                return true;
            }
            // Sets both platforms' residual methods to the same parsed value, but only when
            // objectVersion is older than 3.1.0. For newer data the per-platform keys
            // radioResidualMethod_android and radioResidualMethod_ios are the ones that count.
            if ("radioResidualMethod".equals(name)) {
                Version version = objectVersion;
                if (version != null && version.isOlderThan(VERSION_3_1_0)) {
                    RadioBiasModelType method = RadioBiasModelType.fromString(reader.getText());
                    radioResidualMethodAndroid.setValue(method);
                    radioResidualMethodIos.setValue(method);
                    return true;
                }
            }
        }
        // Returning false makes readFrom skip the value. For the version-gated keys this is also
        // the result when objectVersion is missing or not older than the cutoff.
        return false;
    }

    /**
     * Backed by floorReinitEnabled, default true. Like the other primitive getters, this unboxes
     * the stored Boolean, so a null value would throw NullPointerException here.
     */
    @Override
    public boolean isUseRelativeMeasurement() {
        return floorReinitEnabled.getValue();
    }

    /**
     * Backed by globalReinitEnabled, default true and tagged ANDROID and RADIO; the name of this
     * method is not a guide to the setting behind it.
     */
    @Override
    public boolean isUseBarometer() {
        return globalReinitEnabled.getValue();
    }

    /**
     * Backed by preventReinitInWeakRegions, default false.
     */
    @Override
    public boolean isUseMagnetometer() {
        return preventReinitInWeakRegions.getValue();
    }

    /**
     * Default HEADING_AND_JUMP_DEPENDENT_SIM_STICK_TO_DEAD_ENDS, written and read as a string
     * through SimulationMode's getCode and fromCode.
     */
    @Override
    public SimulationMode getStepParams() {
        return stepSimulatorMethod.getValue();
    }

    /**
     * Backed by minNodeDistThreshold, default 1.0 and tagged for both platforms.
     */
    @Override
    public double getMinBreakpointDistance() {
        return minNodeDistThreshold.getValue();
    }

    /**
     * Default HEADING_DEPENDENT_UPDATE_SOFT_DEAD_END_LINK_TYPE. The same setting decides
     * allowSoftDeadEnds, so changing it can change both answers.
     */
    @Override
    public HeadingUpdateType getNoiseModel() {
        return stepUpdaterMethod.getValue();
    }

    /**
     * Backed by minNrRadioForReinit, default 3. getMinSamples reads a different setting,
     * stepsToUnconfirmed.
     */
    @Override
    public int getMinSamples2() {
        return minNrRadioForReinit.getValue();
    }

    /**
     * Backed by wifiReinitCounterThreshold, default 2. The extra-if-pressure counterpart, default
     * 5, has no getter in this class.
     */
    @Override
    public int getMaxSamples() {
        return wifiReinitCounterThreshold.getValue();
    }

    /**
     * Backed by wifiReinitTimeThreshold, default 8.0.
     */
    @Override
    public double getSensorNoise() {
        return wifiReinitTimeThreshold.getValue();
    }

    /**
     * Backed by useAdaptiveStepLength, default true.
     */
    @Override
    public boolean isUseDeadReckoning() {
        return useAdaptiveStepLength.getValue();
    }

    /**
     * Backed by useQboostingForPressureFilter, default true. setUseSteps writes useStepDetect
     * instead, so it does not change what this returns.
     */
    @Override
    public boolean isUseSteps() {
        return useQboostingForPressureFilter.getValue();
    }

    /**
     * Backed by lowerRadioWeightsAtElevator, default true. setUseHeading writes useHeading, which
     * isHeadingSpreadEnabled reads, so it does not change what this returns.
     */
    @Override
    public boolean isUseHeading() {
        return lowerRadioWeightsAtElevator.getValue();
    }

    /**
     * Backed by allowLoopBackOnCurrentLink, default false.
     */
    @Override
    public boolean isUseSpeed() {
        return allowLoopBackOnCurrentLink.getValue();
    }

    /**
     * Returns the boxed Boolean unchanged, so unlike the primitive getters it passes a null value
     * through instead of throwing.
     */
    @Override
    public Boolean isUseFloorChange() {
        return pressureEnabledMap.getValue();
    }

    /**
     * The one getter backed by no Setting: it reports whether readFrom has finished on this
     * instance, so a fresh object or a copy answers false.
     */
    @Override
    public boolean isUseMapMatching() {
        return loaded;
    }

    /**
     * Backed by allowNetworkMapBasedFloorTransitions, default true.
     */
    @Override
    public boolean isInitialized() {
        return allowNetworkMapBasedFloorTransitions.getValue();
    }

    /**
     * Backed by stepsToUnconfirmed, default 5. setMinSamples writes a different setting, so a
     * value passed there does not come back here.
     */
    @Override
    public int getMinSamples() {
        return stepsToUnconfirmed.getValue();
    }

    /**
     * Backed by stepsToNoLocationAvailable, default 10, which is twice the unconfirmed count of 5.
     */
    @Override
    public int getReinitSamples() {
        return stepsToNoLocationAvailable.getValue();
    }

    /**
     * Backed by floorNrProbabilityThreshold, default 0.9; getUpperBound's default, 20.0, comes
     * from a different setting.
     */
    @Override
    public double getLowerBound() {
        return floorNrProbabilityThreshold.getValue();
    }

    @Override
    public double getUpperBound() {
        return posStdDevThreshold.getValue();
    }

    /**
     * Backed by nbrOfLocationNotAvailableThreshold, default 10. The iOS counterpart defaults to 40
     * and has no getter in this class.
     */
    @Override
    public int getMaxFailures() {
        return nbrOfLocationNotAvailableThreshold.getValue();
    }

    /**
     * Backed by nonInformativeScansThreshold, default 10.
     */
    @Override
    public int getMaxUnreliable() {
        return nonInformativeScansThreshold.getValue();
    }

    /**
     * Backed by useInformativeScanCheck, default false, the same setting
     * setUseInformativeScanCheck writes.
     */
    @Override
    public boolean isReinitEnabled() {
        return useInformativeScanCheck.getValue();
    }

    /**
     * Outlier defaults are -10.0 here, 30.0 for getMaxIncrease and -30.0 for getMinIncrease.
     */
    @Override
    public double getMaxValue() {
        return outlierRejectionMaxThreshold.getValue();
    }

    @Override
    public double getMaxIncrease() {
        return outlierRejectionMaxPosDiffThreshold.getValue();
    }

    @Override
    public double getMinIncrease() {
        return outlierRejectionMaxNegDiffThreshold.getValue();
    }

    /**
     * Also where the legacy wifiReinitThresh key is stored after conversion; getTriggerThreshold
     * reads the value back.
     */
    @Override
    public void setRadioReinitThreshAndroid(double value) {
        radioReinitThreshAndroid.setValue(value);
    }

    /**
     * Writes numNeverSeenBeaconsIgnoredForNegInfo, which getMaxRadios reads. getMinSamples reads
     * stepsToUnconfirmed instead, so setMinSamples(4) leaves getMinSamples at its default of 5
     * while getMaxRadios becomes 4.
     */
    @Override
    public void setMinSamples(int value) {
        numNeverSeenBeaconsIgnoredForNegInfo.setValue(value);
    }

    /**
     * readSettingField calls this for the gyroBias key. hasGyroBias reflects useGyroBias, not
     * whether this was called.
     */
    public void setGyroBias(GyroBias value) {
        gyroBias.setValue(value);
    }

    /**
     * readSettingField calls this only when the parsed list differs from the current one.
     */
    public void setMonitoredRegions(MonitoredRegions value) {
        monitoredRegions.setValue(value);
    }

    public void setRangedRegions(RangedRegions value) {
        rangedRegions.setValue(value);
    }

    /** Takes over the values of all settings that are modified in {@code other}. */
    public void mergeFrom(NavigationSettings other) throws SLIndoorLocationException {
        // Only Setting fields take part, so objectId, objectVersion and loaded keep this object's
        // values. other must be non-null, because field.get on a null target throws
        // NullPointerException for instance fields.
        for (Field field : NavigationSettings.class.getDeclaredFields()) {
            if (field.getType().equals(Setting.class)) {
                Setting own;
                Setting theirs;
                try {
                    own = (Setting) field.get(this);
                    theirs = (Setting) field.get(other);
                } catch (IllegalAccessException e) {
                    throw new SLIndoorLocationException("Could not find Setting", e);
                }
                // Setting.isModified on other's side decides what is taken. An unmodified setting
                // in other leaves this one as it is, even if the values differ. Example: if other
                // changed only stepLength to 0.8, every other setting here keeps its current
                // value.
                if (theirs.isModified()) {
                    own.setValue(theirs.getValue());
                }
            }
        }
    }

    /**
     * Writes only modified settings, plus the two identity keys, which are always written.
     */
    public void writeTo(JsonWriter writer) throws IOException {
        writeTo(writer, false);
    }

    /**
     * Writes fields into an already-open JSON object; the caller writes the surrounding braces.
     * objectId and objectVersion come first, so a reader can apply version checks to the settings
     * and legacy keys that follow. The objectId written is a fixed identifier, not the objectId
     * field. Any failure while writing a setting, including an unknown enum or type, is rethrown
     * as JsonWriteException with the cause attached.
     */
    public void writeTo(JsonWriter writer, boolean writeAll) throws IOException {
        writer.writeRaw("\n");
        writer.writeStringField("objectId", "8a9377f9-ce8d-4ae1-b617-3cd0878ac7a1");
        writer.writeRaw("\n");
        writer.writeStringField("objectVersion", CURRENT_VERSION.toString());
        // Setting order is whatever getDeclaredFields returns. Readers match by key, so only the
        // leading position of the identity keys matters.
        for (Field field : NavigationSettings.class.getDeclaredFields()) {
            if (field.getType().equals(Setting.class)) {
                try {
                    writeSetting(writer, writeAll, field);
                } catch (Exception e) {
                    throw new JsonWriteException("Error", e);
                }
            }
        }
    }

    /**
     * Consumes key/value pairs until END_OBJECT, so the reader must be positioned just inside the
     * object, past its START_OBJECT, for each nextToken in the loop to land on a field name. Each
     * key and its value are handed to readField, and values that nothing consumed go to
     * skipChildren before the next key. Keys are applied as they arrive, so a later duplicate key
     * overwrites an earlier one.
     */
    public void readFrom(JsonReader reader) throws IOException, SLIncompatibleVersionException,
            SLIndoorLocationException {
        // Counts one per key, so the cap is ten million keys for a single object.
        int iterations = 0;
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            // Guards against endless loops on malformed input.
            if (iterations++ >= 10000000) {
                throw new SLJsonProcessingException("Hit the iteration threshold, parsing failed.");
            }
            String name = reader.getCurrentName();
            // Moves from the field name to its value; every handler below expects the reader to be
            // on the value token.
            reader.nextToken();
            if (!readField(reader, name)) {
                reader.skipChildren();
            }
        }
        // Set only after the whole object has been consumed. An exception part-way through leaves
        // loaded false, while the keys read before it have already been applied.
        loaded = true;
    }

    /**
     * Also used by the legacy useRelativeWifi key. getBiasModelType reads the value back.
     */
    @Override
    public void setRadioResidualMethodAndroid(RadioBiasModelType value) {
        radioResidualMethodAndroid.setValue(value);
    }

    /**
     * Writes radioLikelihoodModelsType, which getEstimatorType reads back.
     */
    @Override
    public void setSensorSettings(EstimatorType value) {
        radioLikelihoodModelsType.setValue(value);
    }

    public void setRadioEnableState(RadioEnableState value) {
        radioEnableState.setValue(value);
    }

    /**
     * Writes useNonDetectedRadios, default false, which isBiasEnabled reads back.
     */
    @Override
    public void setRelaxed(boolean value) {
        useNonDetectedRadios.setValue(value);
    }

    /**
     * Shares forceDBUploads with allowUnconfirmed, so both answers always agree.
     */
    @Override
    public boolean isForceDBUploads() {
        return forceDBUploads.getValue();
    }

    /**
     * Public entry point for one key whose value token is current. Reflection failures from the
     * lookup are folded into SLJsonProcessingException, while IOException and the two SL
     * exceptions pass through unchanged. Returns false if the key matched nothing, leaving the
     * value for the caller to skip.
     */
    public boolean readField(JsonReader reader, String name) throws SLIndoorLocationException, IOException,
            SLIncompatibleVersionException {
        try {
            return readSettingField(reader, name);
        } catch (NoSuchFieldException | IllegalAccessException | NoSuchMethodException | InstantiationException
                | InvocationTargetException e) {
            throw new SLJsonProcessingException("Error in json parsing", e);
        }
    }

    /**
     * Backed by headingDiffTerm, default 0.2; headingDiffFactor and headingDiffExpFactor both
     * default to 1.0.
     */
    @Override
    public double getHeadingDiffTerm() {
        return headingDiffTerm.getValue();
    }

    /**
     * Backed by the Android residual method only; the iOS one is written and read but has no
     * getter here.
     */
    @Override
    public RadioBiasModelType getBiasModelType() {
        return radioResidualMethodAndroid.getValue();
    }

    @Override
    public double getLikelihoodFloor() {
        return minWifiLikelihood.getValue();
    }

    /**
     * Backed by minWifiExpectedLevel, default -100.0, not by one of the variance settings. The
     * WiFi variance is behind getFirstEstimatorWidth.
     */
    @Override
    public double getVariance() {
        return minWifiExpectedLevel.getValue();
    }

    /**
     * Default 125.0; the Bluetooth counterpart behind getSecondEstimatorWidth defaults to 80.0.
     */
    @Override
    public double getFirstEstimatorWidth() {
        return wifiMeasurementVariance.getValue();
    }

    @Override
    public double getSecondEstimatorWidth() {
        return bluetoothMeasurementVariance.getValue();
    }

    @Override
    public boolean isInterpolateWithLevelFloor() {
        return interpolateWithLevelFloor.getValue();
    }

    /**
     * Defaults are 0.9181 for this trigger threshold and 1.275 for both the near and the far
     * threshold. Legacy wifiReinit threshold keys overwrite all three after conversion.
     */
    @Override
    public double getTriggerThreshold() {
        return radioReinitThreshAndroid.getValue();
    }

    @Override
    public double getNearThreshold() {
        return radioReinitFloorThreshAndroid.getValue();
    }

    @Override
    public double getFarThreshold() {
        return radioReinitGlobalThreshAndroid.getValue();
    }

    /**
     * Backed by minNrWifi, default 2.
     */
    @Override
    public int getWindowSize() {
        return minNrWifi.getValue();
    }

    @Override
    public boolean isUseRadioConversion() {
        return useRadioConversion.getValue();
    }

    @Override
    public EstimatorType getEstimatorType() {
        return radioLikelihoodModelsType.getValue();
    }

    /**
     * Backed by useDetectedRadios, default true. isBiasEnabled reads useNonDetectedRadios, default
     * false, which setRelaxed can change.
     */
    @Override
    public boolean isModelEnabled() {
        return useDetectedRadios.getValue();
    }

    @Override
    public boolean isBiasEnabled() {
        return useNonDetectedRadios.getValue();
    }

    @Override
    public double getWindowSeconds() {
        return recentlySeenBeaconTimeInSeconds.getValue();
    }

    /**
     * The same setting that setMinSamples writes, default 2.
     */
    @Override
    public int getMaxRadios() {
        return numNeverSeenBeaconsIgnoredForNegInfo.getValue();
    }

    /**
     * Default 1.0. setHeadingBias writes this same setting, so a value set there is seen here.
     */
    @Override
    public double getPowerScale() {
        return impactFactorForNegativeInfo.getValue();
    }

    /**
     * The scan-measure defaults are 1.1 here, 0.5 for getMaxStatistic, 0.4 for
     * getSurpriseThreshold and -90.0 for getFloor.
     */
    @Override
    public double getRelativeFactor() {
        return scanMeasureGridFactor.getValue();
    }

    @Override
    public double getMaxStatistic() {
        return scanMeasureRelativeGridWildcardThreshold.getValue();
    }

    @Override
    public double getSurpriseThreshold() {
        return scanMeasureInformativeThreshold.getValue();
    }

    @Override
    public double getFloor() {
        return scanMeasureInformativeLevel.getValue();
    }

    /**
     * Reads a deprecated setting, default 15.0. Its JSON key is still read and written like any
     * other.
     */
    @Override
    public double getLegacySecondEstimatorWidth() {
        return radioLikelihoodModelsNegativeInfoBleMeasVariance.getValue();
    }

    /**
     * Deprecated threshold, default -1.35. The floor and global variants behind
     * getSecondaryThreshold and getTertiaryThreshold both default to -1.4175000000000002.
     */
    @Override
    public double getPrimaryThreshold() {
        return radioLikelihoodModelsNegativeInfoRadioReinitThresh.getValue();
    }

    @Override
    public double getSecondaryThreshold() {
        return radioLikelihoodModelsNegativeInfoRadioReinitFloorThresh.getValue();
    }

    @Override
    public double getTertiaryThreshold() {
        return radioLikelihoodModelsNegativeInfoRadioReinitGlobalThresh.getValue();
    }

    /**
     * Defaults for the bias getters are 0.01 here, 10.0 for getPriorVariance, -90.0 for
     * getBandwidth, 0.01 for getPriorScale, 0.1 for getResampleThreshold and 10.0 for
     * getMaxIterations.
     */
    @Override
    public double getProcessNoise() {
        return processNoiseStdDevForBiasUpdate.getValue();
    }

    @Override
    public double getPriorVariance() {
        return measurementNoiseStdDevForBiasUpdate.getValue();
    }

    @Override
    public double getBandwidth() {
        return minRadioLevelForBiasUpdate.getValue();
    }

    @Override
    public double getPriorScale() {
        return processNoiseStdDevForLineBiasSlope.getValue();
    }

    @Override
    public double getResampleThreshold() {
        return processNoiseStdDevForLineBiasOffset.getValue();
    }

    @Override
    public double getMaxIterations() {
        return measurementNoiseStdDevForLineBias.getValue();
    }

    /**
     * Backed by useGyro, default true and tagged for both platforms.
     */
    @Override
    public boolean isGyroEnabled() {
        return useGyro.getValue();
    }

    @Override
    public boolean isCompassEnabled() {
        return useSLHeading.getValue();
    }

    /**
     * Backed by thresholdFactor, default 2.5.
     */
    @Override
    public double getBaseDistance() {
        return thresholdFactor.getValue();
    }

    /**
     * Backed by useGyroBias, default false, so this reports false even though gyroBias always
     * holds an object by default.
     */
    @Override
    public boolean hasGyroBias() {
        return useGyroBias.getValue();
    }

    /**
     * Also what writeSetting serializes for the gyroBias key.
     */
    @Override
    public GyroBias getGyroBias() {
        return gyroBias.getValue();
    }

    /**
     * The same maxBufferTime that getDistanceWindow returns, default 1.0.
     */
    @Override
    public double getDistanceFactor() {
        return maxBufferTime.getValue();
    }

    /**
     * Heading-report defaults are 0.1 here and 0.05 for getReportHeadingDelta.
     */
    @Override
    public double getReportIntervalSec() {
        return minTimeDiffForHeadingReport.getValue();
    }

    @Override
    public double getReportHeadingDelta() {
        return minHeadingDiffForHeadingReport.getValue();
    }

    @Override
    public HeadingEstimationMethod getEstimationMethod() {
        return headingEstimationMethod.getValue();
    }

    /**
     * Backed by stepThreshold, default 0.12; it is the only step setting tagged FREQUENT.
     */
    @Override
    public double getStepThreshold() {
        return stepThreshold.getValue();
    }

    /**
     * Backed by minStepIntervalInSec, default 0.32 seconds.
     */
    @Override
    public double getPeakThreshold() {
        return minStepIntervalInSec.getValue();
    }

    /**
     * Backed by useStepDetect, which isMotionEnabled also returns and which both setUseSteps and
     * setMotionEnabled write.
     */
    @Override
    public boolean isEnabled() {
        return useStepDetect.getValue();
    }

    /**
     * Defaults are 1.0 to enter walking and 0.5 to leave it, and 2.5 to enter running and 2.0 to
     * leave it, so each exit default is below its enter default.
     */
    @Override
    public double getWalkEnterThreshold() {
        return standingToWalkingStepFreqThreshold.getValue();
    }

    @Override
    public double getWalkExitThreshold() {
        return walkingToStandingStepFreqThreshold.getValue();
    }

    @Override
    public double getRunEnterThreshold() {
        return walkingToRunningStepFreqThreshold.getValue();
    }

    @Override
    public double getRunExitThreshold() {
        return runningToWalkingStepFreqThreshold.getValue();
    }

    /**
     * Defaults are 0.75 when a step is detected and 0.99 for getDecayFactor when none is.
     */
    @Override
    public double getSmoothingFactor() {
        return lambdaStepDetected.getValue();
    }

    @Override
    public double getDecayFactor() {
        return lambdaNoStep.getValue();
    }

    @Override
    public double getHeadingDiffFactor() {
        return headingDiffFactor.getValue();
    }

    @Override
    public double getHeadingDiffExpFactor() {
        return headingDiffExpFactor.getValue();
    }

    /**
     * Backed by pressureUpdateIntervalTimeInSec, default 1.0.
     */
    @Override
    public double getMaxSpeed() {
        return pressureUpdateIntervalTimeInSec.getValue();
    }

    /**
     * Also where the legacy wifiReinitFloorThresh key is stored after conversion; getNearThreshold
     * reads the value back.
     */
    @Override
    public void setRadioReinitFloorThreshAndroid(double value) {
        radioReinitFloorThreshAndroid.setValue(value);
    }

    /** Takes over the values of all settings in {@code other}. */
    public void assignFrom(NavigationSettings other) throws SLIndoorLocationException {
        // Only Setting fields are walked; objectId, objectVersion and loaded keep this object's
        // values. other must be non-null.
        for (Field field : NavigationSettings.class.getDeclaredFields()) {
            if (field.getType().equals(Setting.class)) {
                Setting own;
                Setting theirs;
                try {
                    own = (Setting) field.get(this);
                    theirs = (Setting) field.get(other);
                } catch (IllegalAccessException e) {
                    throw new SLIndoorLocationException("Could not find Setting", e);
                }
                // Unlike mergeFrom, every value is taken, modified or not. Unlike copy, it goes
                // through setValue rather than copyFrom, so anything a Setting holds besides its
                // value is handled differently by the two.
                own.setValue(theirs.getValue());
            }
        }
    }

    /**
     * Also where the legacy useRelativeRadio key is stored; the legacy radioResidualMethod key
     * sets this setting directly instead.
     */
    public void setRadioResidualMethodIos(RadioBiasModelType value) {
        radioResidualMethodIos.setValue(value);
    }

    /**
     * isReinitEnabled reads this setting back; its default is false.
     */
    @Override
    public void setUseInformativeScanCheck(boolean value) {
        useInformativeScanCheck.setValue(value);
    }

    /**
     * Backed by logToDB, default true.
     */
    public boolean isLogToDB() {
        return logToDB.getValue();
    }

    /**
     * Default 1.25.
     */
    public double getStdToUncertaintyRadiusFactor() {
        return stdToUncertaintyRadiusFactor.getValue();
    }

    /**
     * Output standard-deviation defaults are 1.5 here and 20.0 for getStdDevMax.
     */
    public double getStdDevMin() {
        return stdDevMin.getValue();
    }

    public double getStdDevMax() {
        return stdDevMax.getValue();
    }

    public NavFilterModule getNavFilterModule() {
        return navFilterModule.getValue();
    }

    public boolean isAlwaysNotifySdkDelegatesWithLocation() {
        return alwaysNotifySdkDelegatesWithLocation.getValue();
    }

    /**
     * readSettingField also calls this to compare a parsed list before replacing the current one.
     */
    public MonitoredRegions getMonitoredRegions() {
        return monitoredRegions.getValue();
    }

    public RangedRegions getRangedRegions() {
        return rangedRegions.getValue();
    }

    @Override
    public int getLegacyWindowSize() {
        return radioLikelihoodModelsNegativeInfoMinNrRadio.getValue();
    }

    @Override
    public double getLegacyThirdEstimatorWidth() {
        return radioLikelihoodModelsNegativeInfoRadioMissingVariance.getValue();
    }

    /**
     * Backed by reinitMeasureMinMse_normalizeWithNumParticles, default true.
     */
    @Override
    public boolean isCountNormalized() {
        return reinitMeasureMinMseNormalizeWithNumParticles.getValue();
    }

    /**
     * Backed by minRadioMissingLevel, default -75.0.
     */
    @Override
    public double getInitialWeight() {
        return minRadioMissingLevel.getValue();
    }

    /**
     * Backed by enableBluetooth, default true.
     */
    @Override
    public boolean isBleEnabled() {
        return enableBluetooth.getValue();
    }

    /**
     * Backed by timeBetweenBackgroundChecksInSec, default 10.0.
     */
    @Override
    public double getTimerPeriodSec() {
        return timeBetweenBackgroundChecksInSec.getValue();
    }

    @Override
    public int getBluetoothScanInterval() {
        return bluetoothScanInterval.getValue();
    }

    /**
     * Default 0.0 for the high-level WiFi window, against 6.0 for BLE; both high levels repeat 3
     * times.
     */
    @Override
    public double getHighWifiWindowSec() {
        return scanIntervalInBackgroundHighForWifiInSec.getValue();
    }

    @Override
    public double getHighBleWindowSec() {
        return scanIntervalInBackgroundHighForBTInSec.getValue();
    }

    @Override
    public int getHighWifiCount() {
        return repetitionsInBackgroundHighForWifi.getValue();
    }

    @Override
    public double getLowWifiWindowSec() {
        return scanIntervalInBackgroundLowForWifiInSec.getValue();
    }

    @Override
    public double getLowBleWindowSec() {
        return scanIntervalInBackgroundLowForBTInSec.getValue();
    }

    @Override
    public int getHighBleCount() {
        return repetitionsInBackgroundHighForBT.getValue();
    }

    /**
     * The low levels repeat 2 times for WiFi and BLE, and the sleep levels once each.
     */
    @Override
    public int getLowWifiCount() {
        return repetitionsInBackgroundLowForWifi.getValue();
    }

    @Override
    public int getLowBleCount() {
        return repetitionsInBackgroundLowForBT.getValue();
    }

    @Override
    public double getSleepWifiWindowSec() {
        return scanIntervalInBackgroundSleepForWifiInSec.getValue();
    }

    @Override
    public int getSleepWifiCount() {
        return repetitionsInBackgroundSleepForWifi.getValue();
    }

    @Override
    public double getSleepBleWindowSec() {
        return scanIntervalInBackgroundSleepForBTInSec.getValue();
    }

    @Override
    public int getSleepBleCount() {
        return repetitionsInBackgroundSleepForBT.getValue();
    }

    /**
     * Default 60.0 seconds; the low-level network limit defaults to 300.0.
     */
    @Override
    public double getBackgroundHighActivityTimeout() {
        return highMaxNetworkLimitInSec.getValue();
    }

    @Override
    public double getBackgroundHighScanTimeout() {
        return highMaxBackgroundLimitInSec.getValue();
    }

    @Override
    public double getBackgroundLowActivityTimeout() {
        return lowMaxNetworkLimitInSec.getValue();
    }

    @Override
    public double getBackgroundLowScanTimeout() {
        return lowMaxBackgroundLimitInSec.getValue();
    }

    /**
     * Starts from a default instance and has each of its Settings copy itself from this one's
     * through copyFrom. objectId, objectVersion and loaded are not carried over, so the copy
     * reports isUseMapMatching false until it reads JSON itself. A reflection failure becomes
     * SLIndoorLocationException.
     */
    public NavigationSettings copy() throws SLIndoorLocationException {
        NavigationSettings copy = new NavigationSettings();
        for (Field field : NavigationSettings.class.getDeclaredFields()) {
            if (field.getType().equals(Setting.class)) {
                try {
                    Setting source = (Setting) field.get(this);
                    ((Setting) field.get(copy)).copyFrom(source);
                } catch (IllegalAccessException e) {
                    throw new SLIndoorLocationException("Could not copy object", e);
                }
            }
        }
        return copy;
    }

    /**
     * Stops at the first Setting that reports modified. When none does, the default writeTo emits
     * only the two identity keys.
     */
    public boolean hasModifiedSettings() throws IllegalAccessException {
        for (Field field : NavigationSettings.class.getDeclaredFields()) {
            if (field.getType().equals(Setting.class) && ((Setting) field.get(this)).isModified()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The same enableWifi that isWifiEnabled returns, default true.
     */
    public boolean isEnableWifi() {
        return enableWifi.getValue();
    }

    /**
     * Backed by resampleInterval, default 5.
     */
    @Override
    public int getSampleCount() {
        return resampleInterval.getValue();
    }

    /**
     * Also where the legacy wifiReinitGlobalThresh key is stored after conversion; getFarThreshold
     * reads the value back.
     */
    @Override
    public void setRadioReinitGlobalThreshAndroid(double value) {
        radioReinitGlobalThreshAndroid.setValue(value);
    }

    /**
     * Writes useHeading, which isHeadingSpreadEnabled reads back. isUseHeading reads
     * lowerRadioWeightsAtElevator, so it does not see this value.
     */
    @Override
    public void setUseHeading(boolean value) {
        useHeading.setValue(value);
    }

    /**
     * Backed by minEffectiveNumber, default 0.9, not by the setting that setHeadingBias writes.
     */
    @Override
    public double getHeadingBias() {
        return minEffectiveNumber.getValue();
    }

    /**
     * Writes impactFactorForNegativeInfo, which getPowerScale reads. After setHeadingBias(2.0),
     * getPowerScale returns 2.0 while getHeadingBias still returns minEffectiveNumber's 0.9.
     */
    @Override
    public void setHeadingBias(double value) {
        impactFactorForNegativeInfo.setValue(value);
    }

    /**
     * Writes useStepDetect, which isEnabled and isMotionEnabled read. isUseSteps reads
     * useQboostingForPressureFilter, so it does not see this value.
     */
    @Override
    public void setUseSteps(boolean value) {
        useStepDetect.setValue(value);
    }

    /**
     * Defaults are 0.3 here and 0.1 for the vertical counterpart behind getTransitionNoiseStd.
     */
    @Override
    public double getMotionNoiseStd() {
        return horizontalTimeUpdateStdDev.getValue();
    }

    /**
     * Compares Setting by Setting with Setting.equals; objectId, objectVersion and loaded are
     * ignored, so instances read from different objects compare equal when all their settings do.
     * Must stay consistent with hashCode, which folds the same fields in the same order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NavigationSettings)) {
            return false;
        }
        NavigationSettings other = (NavigationSettings) o;
        for (Field field : NavigationSettings.class.getDeclaredFields()) {
            if (field.getType().equals(Setting.class)) {
                try {
                    if (((Setting) field.get(this)).equals((Setting) field.get(other))) {
                        continue;
                    }
                } catch (IllegalAccessException e) {
                }
                // Reached both when a Setting differs and when reading a field fails, because the
                // empty catch falls through to this line.
                return false;
            }
        }
        return true;
    }

    @Override
    public double getTransitionNoiseStd() {
        return verticalTimeUpdateStdDev.getValue();
    }

    @Override
    public double getEscalatorSpeed() {
        return escalatorSpeed.getValue();
    }

    /**
     * Backed by stepLengthStdDev, default 0.7, the same number as stepLength's default.
     */
    @Override
    public double getSpeedNoiseStd() {
        return stepLengthStdDev.getValue();
    }

    /**
     * Folds each Setting's hash as hash * 31 + h over the same fields that equals compares. For
     * two settings with hashes 2 and 5 this gives (0 * 31 + 2) * 31 + 5 = 67. A null Setting adds
     * 0, a reflection failure leaves the running hash unchanged, and overflow wraps as int
     * arithmetic does.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        for (Field field : NavigationSettings.class.getDeclaredFields()) {
            if (field.getType().equals(Setting.class)) {
                try {
                    Setting setting = (Setting) field.get(this);
                    hash = hash * 31 + (setting != null ? setting.hashCode() : 0);
                } catch (IllegalAccessException e) {
                }
            }
        }
        return hash;
    }

    /**
     * Default 0.7, the same setting getMeanSpeed returns.
     */
    @Override
    public double getStepLength() {
        return stepLength.getValue();
    }

    /**
     * Backed by useHeading, default true, the setting that setUseHeading writes.
     */
    @Override
    public boolean isHeadingSpreadEnabled() {
        return useHeading.getValue();
    }

    @Override
    public HeadingMethod getHeadingSource() {
        return headingMethod.getValue();
    }

    @Override
    public double getHeadingNoiseStd() {
        return headingStdDev.getValue();
    }

    /**
     * Backed by navFilterSize, default 200.
     */
    @Override
    public int getDimension() {
        return navFilterSize.getValue();
    }

    /**
     * Default state has WiFi, Bluetooth and radio all ON.
     */
    @Override
    public RadioEnableState getMapData() {
        return radioEnableState.getValue();
    }

    /**
     * Backed by usePressure, default true.
     */
    @Override
    public boolean isStopped() {
        return usePressure.getValue();
    }

    /**
     * Smoother defaults are 3 held updates, 0.25 standing, 0.75 walking, a reset distance of 10.0,
     * and LAMBDA_FILTER for getStepType.
     */
    @Override
    public int getSmoothingHoldCount() {
        return posSmootherMaxUnfilterUpdates.getValue();
    }

    @Override
    public double getStandingBlendFactor() {
        return posSmootherLambdaStanding.getValue();
    }

    @Override
    public double getWalkingBlendFactor() {
        return posSmootherLambdaWalking.getValue();
    }

    @Override
    public double getSmoothingResetDistance() {
        return posSmootherDistanceThreshold.getValue();
    }

    @Override
    public FilterType getStepType() {
        return posSmootherMethod.getValue();
    }

    /**
     * Lists settings under their JSON keys, each formatted by Setting.toString, in a fixed
     * hand-written order. Unlike the reflection-driven methods, a new Setting field appears here
     * only once it is appended to this chain.
     */
    @Override
    public String toString() {
        return new StringBuilder().append("Settings{enableWifi=").append(enableWifi)
                .append(", enableBluetooth=").append(enableBluetooth)
                .append(", stepUpdaterMethod=").append(stepUpdaterMethod)
                .append(", stepSimulatorMethod=").append(stepSimulatorMethod)
                .append(", radioEnableState=").append(radioEnableState)
                .append(", bluetoothScanInterval=").append(bluetoothScanInterval)
                .append(", useHeading=").append(useHeading)
                .append(", headingMethod=").append(headingMethod)
                .append(", useStepDetect=").append(useStepDetect)
                .append(", radioResidualMethod_ios=").append(radioResidualMethodIos)
                .append(", radioResidualMethod_android=").append(radioResidualMethodAndroid)
                .append(", logToDB=").append(logToDB)
                .append(", forceDBUploads=").append(forceDBUploads)
                .append(", useWifiModeScanOnly=").append(useWifiModeScanOnly)
                .append(", pressureEnabledMap=").append(pressureEnabledMap)
                .append(", navFilterSize=").append(navFilterSize)
                .append(", headingDiffFactor=").append(headingDiffFactor)
                .append(", headingDiffTerm=").append(headingDiffTerm)
                .append(", headingDiffExpFactor=").append(headingDiffExpFactor)
                .append(", resampleInterval=").append(resampleInterval)
                .append(", stepLengthStdDev=").append(stepLengthStdDev)
                .append(", headingStdDev=").append(headingStdDev)
                .append(", initPositionStdDevForSubpath=").append(initPositionStdDevForSubpath)
                .append(", minInitPositionStdDev=").append(minInitPositionStdDev)
                .append(", minEffectiveNumber=").append(minEffectiveNumber)
                .append(", stdToUncertaintyRadiusFactor=").append(stdToUncertaintyRadiusFactor)
                .append(", radioReinitThresh_android=").append(radioReinitThreshAndroid)
                .append(", radioReinitFloorThresh_android=").append(radioReinitFloorThreshAndroid)
                .append(", radioReinitGlobalThresh_android=").append(radioReinitGlobalThreshAndroid)
                .append(", minWifiLikelihood=").append(minWifiLikelihood)
                .append(", minWifiExpectedLevel=").append(minWifiExpectedLevel)
                .append(", wifiMeasurementVariance=").append(wifiMeasurementVariance)
                .append(", bluetoothMeasurementVariance=").append(bluetoothMeasurementVariance)
                .append(", minNrWifi=").append(minNrWifi)
                .append(", usePressure=").append(usePressure)
                .append(", allowNetworkMapBasedFloorTransitions=").append(allowNetworkMapBasedFloorTransitions)
                .append(", usePartialWifi=").append(usePartialWifi)
                .append(", stdDevMin=").append(stdDevMin)
                .append(", stdDevMax=").append(stdDevMax)
                .append(", stepsToUnconfirmed=").append(stepsToUnconfirmed)
                .append(", stepsToNoLocationAvailable=").append(stepsToNoLocationAvailable)
                .append(", minNrRadioForReinit=").append(minNrRadioForReinit)
                .append(", wifiReinitCounterThreshold=").append(wifiReinitCounterThreshold)
                .append(", wifiReinitTimeThreshold=").append(wifiReinitTimeThreshold)
                .append(", wifiReinitCounterThresholdExtraIfPressure=").append(wifiReinitCounterThresholdExtraIfPressure)
                .append(", wifiReinitTimeThresholdExtraIfPressure=").append(wifiReinitTimeThresholdExtraIfPressure)
                .append(", alwaysDoGlobalReinit=").append(alwaysDoGlobalReinit)
                .append(", localReinitEnabled=").append(localReinitEnabled)
                .append(", floorReinitEnabled=").append(floorReinitEnabled)
                .append(", globalReinitEnabled=").append(globalReinitEnabled)
                .append(", preventReinitInWeakRegions=").append(preventReinitInWeakRegions)
                .append(", radioLikelihoodModelsType=").append(radioLikelihoodModelsType)
                .append(", useDetectedRadios=").append(useDetectedRadios)
                .append(", useNonDetectedRadios=").append(useNonDetectedRadios)
                .append(", recentlySeenBeaconTimeInSeconds=").append(recentlySeenBeaconTimeInSeconds)
                .append(", numNeverSeenBeaconsIgnoredForNegInfo=").append(numNeverSeenBeaconsIgnoredForNegInfo)
                .append(", impactFactorForNegativeInfo=").append(impactFactorForNegativeInfo)
                .append(", useInformativeScanCheck=").append(useInformativeScanCheck)
                .append(", nonInformativeScansThreshold=").append(nonInformativeScansThreshold)
                .append(", scanMeasureGridFactor=").append(scanMeasureGridFactor)
                .append(", scanMeasureRelativeGridWildcardThreshold=").append(scanMeasureRelativeGridWildcardThreshold)
                .append(", scanMeasureInformativeThreshold=").append(scanMeasureInformativeThreshold)
                .append(", scanMeasureInformativeLevel=").append(scanMeasureInformativeLevel)
                .append(", radioLikelihoodModelsNegativeInfo_bleMeasVariance=")
                .append(radioLikelihoodModelsNegativeInfoBleMeasVariance)
                .append(", radioLikelihoodModelsNegativeInfo_radioReinitThresh=")
                .append(radioLikelihoodModelsNegativeInfoRadioReinitThresh)
                .append(", radioLikelihoodModelsNegativeInfo_radioReinitFloorThresh=")
                .append(radioLikelihoodModelsNegativeInfoRadioReinitFloorThresh)
                .append(", radioLikelihoodModelsNegativeInfo_radioReinitGlobalThresh=")
                .append(radioLikelihoodModelsNegativeInfoRadioReinitGlobalThresh)
                .append(", radioLikelihoodModelsNegativeInfo_minNrRadio=")
                .append(radioLikelihoodModelsNegativeInfoMinNrRadio)
                .append(", radioLikelihoodModelsNegativeInfo_radioMissingVariance=")
                .append(radioLikelihoodModelsNegativeInfoRadioMissingVariance)
                .append(", minRadioMissingLevel=").append(minRadioMissingLevel)
                .append(", useRadioConversion=").append(useRadioConversion)
                .append(", floorNrProbabilityThreshold=").append(floorNrProbabilityThreshold)
                .append(", posStdDevThreshold=").append(posStdDevThreshold)
                .append(", nbrOfLocationNotAvailableThreshold=").append(nbrOfLocationNotAvailableThreshold)
                .append(", navFilterModule=").append(navFilterModule)
                .append(", alwaysNotifySdkDelegatesWithLocation=").append(alwaysNotifySdkDelegatesWithLocation)
                .append(", outlierRejectionMaxThreshold=").append(outlierRejectionMaxThreshold)
                .append(", outlierRejectionMaxPosDiffThreshold=").append(outlierRejectionMaxPosDiffThreshold)
                .append(", outlierRejectionMaxNegDiffThreshold=").append(outlierRejectionMaxNegDiffThreshold)
                .append(", posSmootherMaxUnfilterUpdates=").append(posSmootherMaxUnfilterUpdates)
                .append(", posSmootherLambdaStanding=").append(posSmootherLambdaStanding)
                .append(", posSmootherLambdaWalking=").append(posSmootherLambdaWalking)
                .append(", posSmootherDistanceThreshold=").append(posSmootherDistanceThreshold)
                .append(", posSmootherMethod=").append(posSmootherMethod)
                .append(", simulatorTestJumpFactor=").append(simulatorTestJumpFactor)
                .append(", simulatorTestJumpHeadingDependant=").append(simulatorTestJumpHeadingDependant)
                .append(", deadEndDistanceThreshold=").append(deadEndDistanceThreshold)
                .append(", softDeadEndFactor=").append(softDeadEndFactor)
                .append(", standingToWalkingStepFreqThreshold=").append(standingToWalkingStepFreqThreshold)
                .append(", walkingToStandingStepFreqThreshold=").append(walkingToStandingStepFreqThreshold)
                .append(", walkingToRunningStepFreqThreshold=").append(walkingToRunningStepFreqThreshold)
                .append(", runningToWalkingStepFreqThreshold=").append(runningToWalkingStepFreqThreshold)
                .append(", lambdaStepDetected=").append(lambdaStepDetected)
                .append(", lambdaNoStep=").append(lambdaNoStep)
                .append(", interpolateWithLevelFloor=").append(interpolateWithLevelFloor)
                .append(", useAdaptiveStepLength=").append(useAdaptiveStepLength)
                .append(", pressureUpdateIntervalTimeInSec=").append(pressureUpdateIntervalTimeInSec)
                .append(", horizontalTimeUpdateStdDev=").append(horizontalTimeUpdateStdDev)
                .append(", verticalTimeUpdateStdDev=").append(verticalTimeUpdateStdDev)
                .append(", escalatorSpeed=").append(escalatorSpeed)
                .append(", useQboostingForPressureFilter=").append(useQboostingForPressureFilter)
                .append(", lowerRadioWeightsAtElevator=").append(lowerRadioWeightsAtElevator)
                .append(", allowLoopBackOnCurrentLink=").append(allowLoopBackOnCurrentLink)
                .append(", minNodeDistThreshold=").append(minNodeDistThreshold)
                .append(", stepLength=").append(stepLength)
                .append(", stepThreshold=").append(stepThreshold)
                .append(", minTimeDiffForHeadingReport=").append(minTimeDiffForHeadingReport)
                .append(", minHeadingDiffForHeadingReport=").append(minHeadingDiffForHeadingReport)
                .append(", minStepIntervalInSec=").append(minStepIntervalInSec)
                .append(", headingEstimationMethod=").append(headingEstimationMethod)
                .append(", useGyro=").append(useGyro)
                .append(", useSLHeading=").append(useSLHeading)
                .append(", thresholdFactor=").append(thresholdFactor)
                .append(", useGyroBias=").append(useGyroBias)
                .append(", gyroBias=").append(gyroBias)
                .append(", maxBufferTime=").append(maxBufferTime)
                .append(", timeBetweenBackgroundChecksInSec=").append(timeBetweenBackgroundChecksInSec)
                .append(", scanIntervalInBackgroundHighForWifiInSec=").append(scanIntervalInBackgroundHighForWifiInSec)
                .append(", repetitionsInBackgroundHighForWifi=").append(repetitionsInBackgroundHighForWifi)
                .append(", scanIntervalInBackgroundHighForBTInSec=").append(scanIntervalInBackgroundHighForBTInSec)
                .append(", repetitionsInBackgroundHighForBT=").append(repetitionsInBackgroundHighForBT)
                .append(", scanIntervalInBackgroundLowForWifiInSec=").append(scanIntervalInBackgroundLowForWifiInSec)
                .append(", repetitionsInBackgroundLowForWifi=").append(repetitionsInBackgroundLowForWifi)
                .append(", scanIntervalInBackgroundLowForBTInSec=").append(scanIntervalInBackgroundLowForBTInSec)
                .append(", repetitionsInBackgroundLowForBT=").append(repetitionsInBackgroundLowForBT)
                .append(", scanIntervalInBackgroundSleepForWifiInSec=").append(scanIntervalInBackgroundSleepForWifiInSec)
                .append(", repetitionsInBackgroundSleepForWifi=").append(repetitionsInBackgroundSleepForWifi)
                .append(", scanIntervalInBackgroundSleepForBTInSec=").append(scanIntervalInBackgroundSleepForBTInSec)
                .append(", repetitionsInBackgroundSleepForBT=").append(repetitionsInBackgroundSleepForBT)
                .append(", highMaxNetworkLimitInSec=").append(highMaxNetworkLimitInSec)
                .append(", highMaxBackgroundLimitInSec=").append(highMaxBackgroundLimitInSec)
                .append(", lowMaxNetworkLimitInSec=").append(lowMaxNetworkLimitInSec)
                .append(", lowMaxBackgroundLimitInSec=").append(lowMaxBackgroundLimitInSec)
                .append(", monitoredRegions=").append(monitoredRegions)
                .append(", rangedRegions=").append(rangedRegions)
                .append(", p2=").append(p2Setting)
                .append(", minInitPositionStd=").append(minInitPositionStd)
                .append(", p6=").append(p6Setting)
                .append(", stepLengthStdDevBTSim=").append(stepLengthStdDevBTSim)
                .append(", radioReinitThresh=").append(radioReinitThresh)
                .append(", reinitThreshold=").append(reinitThreshold)
                .append(", nrRadioForReinit=").append(nrRadioForReinit)
                .append(", maxPosStdDevForReinit=").append(maxPosStdDevForReinit)
                .append(", maxRssiThreshold=").append(maxRssiThreshold)
                .append(", maxDiffRssiThreshold=").append(maxDiffRssiThreshold)
                .append(", maxMissedDetectionForUseInReinit=").append(maxMissedDetectionForUseInReinit)
                .append(", useLambdaFilter=").append(useLambdaFilter)
                .append(", turnHeadingEstimateTowardsLink=").append(turnHeadingEstimateTowardsLink)
                .append(", btMeasToUnconfirmed=").append(btMeasToUnconfirmed)
                .append(", stdDevMaxUnconfirmed=").append(stdDevMaxUnconfirmed)
                .append(", disturbanceIndicatorThreshold=").append(disturbanceIndicatorThreshold)
                .append(", floorNrPropabilityThresholdForPosObtained=").append(floorNrPropabilityThresholdForPosObtained)
                .append(", floorNrPropabilityThresholdForConfirmed=").append(floorNrPropabilityThresholdForConfirmed)
                .append(", floorNrPropabilityThresholdForUpdateDelegate=")
                .append(floorNrPropabilityThresholdForUpdateDelegate)
                .append(", nbrOfLocationNotAvailableThreshold_ios=").append(nbrOfLocationNotAvailableThresholdIos)
                .append(", useFiltRssiInPFUpdate=").append(useFiltRssiInPFUpdate)
                .append(", useFiltRssiForReinit=").append(useFiltRssiForReinit)
                .append(", radioReinitThreshFactor=").append(radioReinitThreshFactor)
                .append(", reinitMeasPfGridDiffForReinit=").append(reinitMeasPfGridDiffForReinit)
                .append(", nMaxMissedDisturbanceIndicatorCalc=").append(nMaxMissedDisturbanceIndicatorCalc)
                .append(", useHeadingInTimeUpdate=").append(useHeadingInTimeUpdate)
                .append(", useHeadingInMeasUpdate=").append(useHeadingInMeasUpdate)
                .append(", maxLocationUncertaintyRadius=").append(maxLocationUncertaintyRadius)
                .append(", minLocationUncertaintyRadius=").append(minLocationUncertaintyRadius)
                .append(", initPosStdDevForSubpath=").append(initPosStdDevForSubpath)
                .append(", radioMeasurementVariance=").append(radioMeasurementVariance)
                .append(", minRadioExpectedLevel=").append(minRadioExpectedLevel)
                .append(", minRadioLikelihood=").append(minRadioLikelihood)
                .append(", defaultLevelFloor=").append(defaultLevelFloor)
                .append(", btUpdateInterval=").append(btUpdateInterval)
                .append(", minNbrOfUsedRadioForConfirmed=").append(minNbrOfUsedRadioForConfirmed)
                .append(", useGenericBleChannel=").append(useGenericBleChannel)
                .append(", useIbeaconsChannel=").append(useIbeaconsChannel)
                .append(", usePosSmoother=").append(usePosSmoother)
                .append(", stickToNodeIfSameLink=").append(stickToNodeIfSameLink)
                .append(", headingEstimationMethodIos=").append(headingEstimationMethodIos)
                .append(", useDetectedRadios_ios=").append(useDetectedRadiosIos)
                .append(", useNonDetectedRadios_ios=").append(useNonDetectedRadiosIos)
                .append(", ignoreNeverSeenRadios_ios=").append(ignoreNeverSeenRadiosIos)
                .append(", recentlySeenBeaconTimeInSeconds_ios=").append(recentlySeenBeaconTimeInSecondsIos)
                .append(", radioLikelihoodModelsNegativeInfo_bleMeasVariance_ios=")
                .append(radioLikelihoodModelsNegativeInfoBleMeasVarianceIos)
                .append(", radioLikelihoodModelsNegativeInfo_radioReinitThresh_ios=")
                .append(radioLikelihoodModelsNegativeInfoRadioReinitThreshIos)
                .append(", radioLikelihoodModelsNegativeInfo_minNrRadio_ios=")
                .append(radioLikelihoodModelsNegativeInfoMinNrRadioIos)
                .append(", radioLikelihoodModelsNegativeInfo_radioMissingVariance_ios=")
                .append(radioLikelihoodModelsNegativeInfoRadioMissingVarianceIos)
                .append(", minRadioMissingLevel_ios=").append(minRadioMissingLevelIos)
                .append(", alwaysReportNavFilterPositionIos=").append(alwaysReportNavFilterPositionIos)
                .append(", alwaysNotifySdkDelegatesWithLocationIos=").append(alwaysNotifySdkDelegatesWithLocationIos)
                .append(", useRadioConversionIos=").append(useRadioConversionIos)
                .append(", logCoreNavFilterState=").append(logCoreNavFilterState)
                .append(", navFilterModuleIos=").append(navFilterModuleIos)
                .append(", radioLikelihoodModelsType_ios=").append(radioLikelihoodModelsTypeIos)
                .append('}').toString();
    }

    /**
     * Backed by simulatorTestJumpFactor, default 0.25.
     */
    @Override
    public double getTurnRate() {
        return simulatorTestJumpFactor.getValue();
    }

    /**
     * Backed by simulatorTestJumpHeadingDependant, default false.
     */
    @Override
    public boolean isUseTurn() {
        return simulatorTestJumpHeadingDependant.getValue();
    }

    /**
     * Backed by deadEndDistanceThreshold, default 0.5; getMinLocationFactor reads
     * softDeadEndFactor, default 0.75.
     */
    @Override
    public double getDistanceThreshold() {
        return deadEndDistanceThreshold.getValue();
    }

    @Override
    public double getMinLocationFactor() {
        return softDeadEndFactor.getValue();
    }

    /**
     * Backed by alwaysDoGlobalReinit, default false; the pressure settings themselves are behind
     * isStopped and getMaxSpeed.
     */
    @Override
    public boolean isUsePressure() {
        return alwaysDoGlobalReinit.getValue();
    }

    /**
     * Backed by localReinitEnabled, default true.
     */
    @Override
    public boolean isUseFusion() {
        return localReinitEnabled.getValue();
    }

    /** The distance window is the same buffer time that scales the heading's distance test. */
    @Override
    public double getDistanceWindow() {
        // Both this and getDistanceFactor return 1.0 by default, and changing maxBufferTime moves
        // both.
        return maxBufferTime.getValue();
    }

    /** No setting describes a remounted device, so no gyroscope offset is applied. */
    @Override
    public boolean isGyroRemountingEnabled() {
        return false;
    }

    @Override
    public Vector3 getGyroRemounting() {
        // Returns a new zero vector on each call, in line with isGyroRemountingEnabled returning
        // false.
        return new Vector3(0.0, 0.0, 0.0);
    }

    /** The foreground BLE scan window is the Bluetooth scan interval. */
    @Override
    public int getForegroundBleWindowMs() {
        // Default 1300, the same value getBluetoothScanInterval returns.
        return bluetoothScanInterval.getValue();
    }

    /** Speed of the time update's random walk: one step length per second. */
    @Override
    public double getMeanSpeed() {
        // With the default of 0.7 the walk moves 0.7 per second, and it changes whenever
        // stepLength does.
        return stepLength.getValue();
    }

    /** Soft dead ends are allowed by the step updaters that are named after them. */
    @Override
    public boolean allowSoftDeadEnds() {
        // With the default HEADING_DEPENDENT_UPDATE_SOFT_DEAD_END_LINK_TYPE this returns true;
        // every value other than the two named constants returns false.
        HeadingUpdateType method = stepUpdaterMethod.getValue();
        return method == HeadingUpdateType.HEADING_DEPENDENT_UPDATE_SOFT_DEAD_END
                || method == HeadingUpdateType.HEADING_DEPENDENT_UPDATE_SOFT_DEAD_END_LINK_TYPE;
    }

    @Override
    public boolean isWifiEnabled() {
        // The same enableWifi that isEnableWifi returns, default true.
        return enableWifi.getValue();
    }

    @Override
    public void setWifiEnabled(boolean enabled) {
        // Changes what both isWifiEnabled and isEnableWifi return.
        enableWifi.setValue(enabled);
    }

    /** Motion sensing is what the step detection runs on. */
    @Override
    public boolean isMotionEnabled() {
        return useStepDetect.getValue();
    }

    @Override
    public void setMotionEnabled(boolean enabled) {
        // Changes what both isMotionEnabled and isEnabled return.
        useStepDetect.setValue(enabled);
    }

    /** Variance of the estimator that rates how strong a scan is on its own. */
    @Override
    public double getMinSteps() {
        // Default 125.0, the same default as wifiMeasurementVariance, though the two are separate
        // settings.
        return radioMeasurementVariance.getValue();
    }

    @Override
    public double getStepFraction() {
        // Backed by minRadioLikelihood, default 0.0.
        return minRadioLikelihood.getValue();
    }

    @Override
    public double getReference() {
        // Backed by radioReinitThreshFactor, default 1.05.
        return radioReinitThreshFactor.getValue();
    }

    /** Number of map radios, nearest first, taken around a position. */
    @Override
    public int getNeighborCount() {
        // Default 400, shared with getRecordLimit.
        return p2Setting.getValue();
    }

    /** Number of links tried when a move leaves a node. */
    @Override
    public int getNeighborLimit() {
        // Backed by reinitThreshold, default 3.
        return reinitThreshold.getValue();
    }

    /** Number of radios of one scan that are used, strongest first. */
    @Override
    public int getRecordLimit() {
        // The same p2 value as getNeighborCount, so both default to 400.
        return p2Setting.getValue();
    }

    /** Seed of the navigation filter's random numbers; 0 leaves them unseeded. */
    public int getSeed() {
        return seed.getValue();
    }

    /** Forced uploads record unconfirmed locations as well. */
    @Override
    public boolean allowUnconfirmed() {
        // Shares forceDBUploads with isForceDBUploads; with the default false this answers false.
        return forceDBUploads.getValue();
    }
}
