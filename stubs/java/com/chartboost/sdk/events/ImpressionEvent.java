/* Stand-in for the Chartboost SDK's ImpressionEvent (com.chartboost.sdk.events). */
package com.chartboost.sdk.events;

public class ImpressionEvent {
}
