/*
 * Ad types that label log lines; Null tags SDK-wide events such as init.
 */
package com.daldelia.sdk.base;

public enum PushType {
    Null, Open, AD, Video, Banner, Native
}
