/* Stand-in for the Chartboost SDK's ShowError (com.chartboost.sdk.events). */
package com.chartboost.sdk.events;

public class ShowError {
}
