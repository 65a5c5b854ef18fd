package com.zalsavel.ce.mobile.tms.common;

/**
 * Final and empty: it adds nothing to PlatformHelper and cannot be extended.
 */
public final class FroyoPlatformHelper extends PlatformHelper {
}
