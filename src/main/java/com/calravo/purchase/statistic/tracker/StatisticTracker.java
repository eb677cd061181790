package com.calravo.purchase.statistic.tracker;

/** The same as statistic.event.StatisticTracker. */
public class StatisticTracker extends com.calravo.purchase.statistic.event.StatisticTracker {
}
