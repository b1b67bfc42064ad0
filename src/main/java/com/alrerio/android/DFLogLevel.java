/*
 * Three log levels, whose ordinals follow declaration order, starting with DEBUG.
 */
package com.alrerio.android;

public enum DFLogLevel {
    DEBUG,
    DEFAULT,
    ERROR
}
