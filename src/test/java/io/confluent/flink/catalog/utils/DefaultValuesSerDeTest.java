/*
 * Round-trips default values through DefaultValuesSerDe's string form. It checks that reading
 * against a Flink logical type converts each value to that type's Java class for arrays, maps,
 * rows and decimals, and that a null string reads as null.
 */
package io.confluent.flink.catalog.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.apache.flink.table.types.logical.ArrayType;
import org.apache.flink.table.types.logical.BigIntType;
import org.apache.flink.table.types.logical.DateType;
import org.apache.flink.table.types.logical.DecimalType;
import org.apache.flink.table.types.logical.LogicalType;
import org.apache.flink.table.types.logical.MapType;
import org.apache.flink.table.types.logical.RowType;
import org.apache.flink.table.types.logical.SmallIntType;
import org.apache.flink.table.types.logical.TimestampType;
import org.apache.flink.table.types.logical.VarCharType;
import org.junit.jupiter.api.Test;

class DefaultValuesSerDeTest {

  /**
   * Serializes without any type, so the type given here alone decides the class read back.
   */
  private static Object roundTrip(LogicalType type, Object value) throws Exception {
    return DefaultValuesSerDe.deserialize(type, DefaultValuesSerDe.serialize(value));
  }

  @Test
  void readsBackValuesForTheirType() throws Exception {
    // Ints written for an ARRAY<BIGINT> come back as the Long values 1 and -2.
    assertEquals(List.of(1L, -2L), roundTrip(new ArrayType(new BigIntType()), List.of(1, -2)));

    Map<String, LocalDate> dates = Map.of("start", LocalDate.of(2024, 1, 2));
    assertEquals(
        dates, roundTrip(new MapType(VarCharType.STRING_TYPE, new DateType()), dates));

    RowType row =
        RowType.of(
            new LogicalType[] {new TimestampType(3), new SmallIntType()},
            new String[] {"ts", "qty"});
    LocalDateTime ts = LocalDateTime.of(2024, 1, 2, 3, 4, 5, 123_000_000);
    // A row reads back as a map keyed by field name; 7 written as an int returns as a short for
    // the SMALLINT field, and the 123 ms fraction survives TIMESTAMP(3).
    assertEquals(Map.of("ts", ts, "qty", (short) 7), roundTrip(row, Map.of("ts", ts, "qty", 7)));

    assertEquals(
        new BigDecimal("12.34"), roundTrip(new DecimalType(10, 2), new BigDecimal("12.34")));
    assertNull(DefaultValuesSerDe.deserialize(new BigIntType(), null));
  }
}
