/*
 * Exposes one public, mutable static game identifier string.
 */
package com.bz.updatedomestic.pluginloader;

public class ExtraParams {
    public static String gameId = "61388";
}
