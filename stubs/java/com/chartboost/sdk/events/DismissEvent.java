/* Stand-in for the Chartboost SDK's DismissEvent (com.chartboost.sdk.events). */
package com.chartboost.sdk.events;

public class DismissEvent {
}
