/*
 * Lists the ad channels; a channel's constant opens each of its log lines.
 */
package com.daldelia.sdk.base;

public enum ChannelType {
    uc
}
