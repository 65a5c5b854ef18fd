package com.zalsavel.ce.mobile.tms.common;

/**
 * Declares no members. TmsCommonTypeB and TmsCommonTypeC extend it.
 */
public abstract class TmsCommonBase {
}
