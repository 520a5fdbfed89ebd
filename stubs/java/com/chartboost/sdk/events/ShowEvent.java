/* Stand-in for the Chartboost SDK's ShowEvent (com.chartboost.sdk.events). */
package com.chartboost.sdk.events;

public class ShowEvent {
}
