/* Stand-in for the Chartboost SDK's ClickEvent (com.chartboost.sdk.events). */
package com.chartboost.sdk.events;

public class ClickEvent {
}
