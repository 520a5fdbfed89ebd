/* Stand-in for the Chartboost SDK's StartError (com.chartboost.sdk.events). */
package com.chartboost.sdk.events;

public class StartError {
}
