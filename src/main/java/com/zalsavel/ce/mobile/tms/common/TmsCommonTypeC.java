package com.zalsavel.ce.mobile.tms.common;

/**
 * Final and empty: it adds nothing to TmsCommonBase and cannot be extended.
 */
public final class TmsCommonTypeC extends TmsCommonBase {
}
