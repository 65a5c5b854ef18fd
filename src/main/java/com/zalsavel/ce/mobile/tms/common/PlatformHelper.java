package com.zalsavel.ce.mobile.tms.common;

/**
 * Declares no members. LegacyPlatformHelper and FroyoPlatformHelper extend it.
 */
public abstract class PlatformHelper {
}
