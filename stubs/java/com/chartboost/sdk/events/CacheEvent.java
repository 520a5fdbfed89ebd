/* Stand-in for the Chartboost SDK's CacheEvent (com.chartboost.sdk.events). */
package com.chartboost.sdk.events;

public class CacheEvent {
}
