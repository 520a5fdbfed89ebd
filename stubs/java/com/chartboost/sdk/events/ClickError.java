/* Stand-in for the Chartboost SDK's ClickError (com.chartboost.sdk.events). */
package com.chartboost.sdk.events;

public class ClickError {
}
