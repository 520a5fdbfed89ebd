/* Stand-in for the Chartboost SDK's RewardEvent (com.chartboost.sdk.events). */
package com.chartboost.sdk.events;

public class RewardEvent {
}
