package com.dalvorix.ginzasix.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Dates of the yearly membership stage update and of the campaign notices around it. Stages are
 * updated on 1 April; the purchases of the twelve months before count towards the new stage. The
 * campaign phase is the month of the year counted from 0 (January), so phase 2 is March, the
 * month before an update.
 */
public class CampaignUtils {

    /** Month (Calendar.APRIL) and day on which the stages are updated. */
    private static final int STAGE_UPDATE_MONTH = Calendar.APRIL;

    /**
     * The current phase: 0 for January up to 11 for December.
     */
    public static int getCampaignPhase() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    /**
     * The stage shown on the points page follows the same calendar as the notices.
     */
    public static int getCurrentStage() {
        return getCampaignPhase();
    }

    public static int getCampaignYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentYear() {
        return getCampaignYear();
    }

    /**
     * The current month counted from 1 (3 is March).
     */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * The first stage update strictly after the given date, at midnight: 1 April of the same
     * year before April, else 1 April of the next year.
     */
    public static Date getNextStageDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        if (calendar.get(Calendar.MONTH) >= STAGE_UPDATE_MONTH) {
            year++;
        }
        calendar.clear();
        calendar.set(year, STAGE_UPDATE_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * The date of the stage update a notice shown on the given date is about.
     */
    public static Date toNoticeDate(Date date) {
        return getNextStageDate(date);
    }

    /**
     * The day from which the next stage applies.
     */
    public static Date getStageReferenceDate(Date date) {
        return getNextStageDate(date);
    }

    /**
     * The last day of the period whose purchases count towards the next stage: the day before the
     * next update.
     */
    public static Date getPeriodEnd(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getNextStageDate(date));
        calendar.add(Calendar.DATE, -1);
        return calendar.getTime();
    }

    /**
     * The first day of the current counting period: one year before the next update.
     */
    public static Date getNoticeStartDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getNextStageDate(date));
        calendar.add(Calendar.YEAR, -1);
        return calendar.getTime();
    }

    /**
     * The day from which the reviewed stages apply.
     */
    public static Date getNoticeFirstDate(Date date) {
        return getNextStageDate(date);
    }

    public static Date getNoticeEndDate(Date date) {
        return getPeriodEnd(date);
    }

    /**
     * Whole days from today (midnight) to the given date; 0 once it has passed.
     */
    public static int getRemainingDays(Date date) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long millis = date.getTime() - today.getTimeInMillis();
        return millis <= 0 ? 0 : (int) TimeUnit.MILLISECONDS.toDays(millis);
    }
}
