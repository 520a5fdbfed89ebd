/* Stand-in for the Chartboost SDK's CacheError (com.chartboost.sdk.events). */
package com.chartboost.sdk.events;

/**
 * Has no code here; the SDK's error carries one.
 */
public class CacheError {
}
