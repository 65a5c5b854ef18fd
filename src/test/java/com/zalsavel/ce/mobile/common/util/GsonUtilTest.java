/*
 * Checks that GsonUtil reads Timestamp fields from epoch milliseconds and keeps a JSON null as a
 * null field. It also checks that writing drops null fields and turns timestamps back into the
 * same milliseconds.
 */
package com.zalsavel.ce.mobile.common.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.Timestamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class GsonUtilTest {
    static class Row {
        Timestamp eta;
        Timestamp ata;
        String no;
    }

    @Test
    public void timestampsAreEpochMillisAndNullStaysNull() {
        Row row = GsonUtil.fromJson("{\"eta\":1700000000123,\"ata\":null,\"no\":\"S1\"}", Row.class);
        assertEquals(1700000000123L, row.eta.getTime());
        assertNull(row.ata);
        assertEquals("S1", row.no);
        // The null ata is left out of the output instead of being written as null.
        assertEquals("{\"eta\":1700000000123,\"no\":\"S1\"}", GsonUtil.createGson().toJson(row));
    }
}
