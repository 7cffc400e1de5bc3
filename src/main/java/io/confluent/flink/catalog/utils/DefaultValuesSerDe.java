/*
 * Turns default column values into JSON text and back again, with reading steered by a Flink
 * LogicalType. serialize writes any object through one shared Jackson mapper. deserialize returns
 * null for null text and sends array, map and row types to helpers that parse the text generically
 * and rebuild each part. Any other type is read straight into its default conversion class.
 * Generic parsing yields plain Jackson values such as strings, numbers, lists and maps. The
 * helpers therefore wrap strings in quotes and feed them back through deserialize, and pass other
 * values to convertType. convertType recurses through nested collections and re-parses numbers and
 * temporal or binary strings into the class the SQL type expects.
 */
package io.confluent.flink.catalog.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.flink.shaded.jackson2.com.fasterxml.jackson.core.type.TypeReference;
import org.apache.flink.shaded.jackson2.com.fasterxml.jackson.databind.DeserializationFeature;
import org.apache.flink.shaded.jackson2.com.fasterxml.jackson.databind.ObjectMapper;
import org.apache.flink.table.types.logical.ArrayType;
import org.apache.flink.table.types.logical.BigIntType;
import org.apache.flink.table.types.logical.BinaryType;
import org.apache.flink.table.types.logical.DateType;
import org.apache.flink.table.types.logical.DoubleType;
import org.apache.flink.table.types.logical.FloatType;
import org.apache.flink.table.types.logical.LocalZonedTimestampType;
import org.apache.flink.table.types.logical.LogicalType;
import org.apache.flink.table.types.logical.MapType;
import org.apache.flink.table.types.logical.RowType;
import org.apache.flink.table.types.logical.SmallIntType;
import org.apache.flink.table.types.logical.TimeType;
import org.apache.flink.table.types.logical.TimestampType;
import org.apache.flink.table.types.logical.TinyIntType;
import org.apache.flink.util.jackson.JacksonMapperFactory;

/** De/serializes class instances to and from string. */
public final class DefaultValuesSerDe {
  /**
   * One mapper shared by all calls; the static block below configures it when the class loads,
   * before any method can use it.
   */
  private static final ObjectMapper MAPPER = JacksonMapperFactory.createObjectMapper();

  static {
    // Generic parsing reads floating-point literals as BigDecimal, so re-parsing from toString
    // keeps the written digits: 0.1 in an ARRAY<DOUBLE> becomes BigDecimal 0.1, then the text
    // "0.1", then Double 0.1.
    MAPPER.enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS);
  }

  private DefaultValuesSerDe() {}

  public static String serialize(Object o) throws Exception {
    // Default object serialization is used instead of type-aware serialization this is
    // because the deserialization part will deserialize the object based on the column type.
    return MAPPER.writeValueAsString(o);
  }

  /**
   * Arrays, maps and rows are checked before the generic read, because mapping their text straight
   * into a default conversion class would not convert each nested element to its own SQL type.
   */
  public static Object deserialize(LogicalType type, String str) throws Exception {
    if (str == null) {
      return null;
    }

    if (type instanceof ArrayType) {
      return deserializeArray((ArrayType) type, str);
    }

    if (type instanceof MapType) {
      return deserializeMap((MapType) type, str);
    }

    if (type instanceof RowType) {
      return deserializeRow((RowType) type, str);
    }

    // The text must be valid JSON for the target class, which is why callers wrap plain strings in
    // quotes: an INT reads "5" as Integer 5, while a STRING needs "\"a\"".
    return MAPPER.readValue(str, type.getDefaultConversion());
  }

  private static Object deserializeArray(ArrayType arrayType, String str) throws Exception {

    // The result is a plain List of converted elements. A null element passes through convertType
    // and stays null.
    List<Object> values = MAPPER.readValue(str, new TypeReference<List<Object>>() {});
    List<Object> result = new ArrayList<>(values.size());

    for (Object v : values) {
      if (v instanceof String) {
        // string deserialization requires proper quotation
        result.add(deserialize(arrayType.getElementType(), "\"" + v + "\""));
        continue;
      }
      result.add(convertType(arrayType.getElementType(), v));
    }

    return result;
  }

  private static Map<Object, Object> deserializeMap(MapType mapType, String str) throws Exception {
    // JSON object keys are always text, so every key here takes the quoted path through
    // deserialize with the key type, while values take whichever path their parsed class selects.
    Map<Object, Object> values =
        MAPPER.readValue(str, new TypeReference<Map<Object, Object>>() {});
    // A HashMap keeps no entry order; if two keys convert to equal objects, the later entry
    // replaces the earlier.
    Map<Object, Object> result = new HashMap<>();

    for (Map.Entry<Object, Object> entry : values.entrySet()) {
      Object entryKey = entry.getKey();
      Object entryVal = entry.getValue();

      // string deserialization requires proper quotation
      Object resultKey =
          (entryKey instanceof String)
              ? deserialize(mapType.getKeyType(), "\"" + entryKey + "\"")
              : convertType(mapType.getKeyType(), entryKey);

      Object resultVal =
          (entryVal instanceof String)
              ? deserialize(mapType.getValueType(), "\"" + entryVal + "\"")
              : convertType(mapType.getValueType(), entryVal);

      result.put(resultKey, resultVal);
    }

    return result;
  }

  /**
   * Rows come back as a map keyed by field name and are driven by the row type's fields, not by
   * the JSON. Extra JSON properties are ignored, and a missing field maps to null, because
   * convertType returns null unchanged.
   */
  private static Map<Object, Object> deserializeRow(RowType rowType, String str) throws Exception {
    Map<Object, Object> values =
        MAPPER.readValue(str, new TypeReference<Map<Object, Object>>() {});
    Map<Object, Object> result = new HashMap<>();

    for (RowType.RowField field : rowType.getFields()) {
      String fieldName = field.getName();
      LogicalType fieldType = field.getType();
      Object fieldValue = values.get(fieldName);

      // string deserialization requires proper quotation
      if (fieldValue instanceof String) {
        result.put(fieldName, deserialize(fieldType, "\"" + fieldValue + "\""));
        continue;
      }

      result.put(fieldName, convertType(fieldType, fieldValue));
    }

    return result;
  }

  // Converts a value produced by jackson into the class expected by the SQL type, where the
  // SQL type needs a more refined class than what jackson has deserialized.
  private static Object convertType(LogicalType type, Object value) throws Exception {

    // jackson parses integral and floating point unquoted types as: Long, Integer, Double,
    // BigDecimal. Type conversion is required to match the type to the SQL type
    // ex: '[-18,    2]' -> [-18L, 2]: [ArrayData] type conversion from Long, Integer to Integral
    if (type instanceof TinyIntType
        || type instanceof SmallIntType
        || type instanceof BigIntType
        || type instanceof FloatType
        || type instanceof DoubleType) {
      // Numbers are re-read from their text, so Integer -18 for a TINYINT becomes "-18" and then
      // Byte -18. INT and DECIMAL are not listed, so Jackson's Integer or BigDecimal is returned
      // as it is.
      if (value instanceof Number) {
        return deserialize(type, value.toString());
      }
    }

    if (type instanceof BinaryType
        || type instanceof DateType
        || type instanceof TimeType
        || type instanceof TimestampType
        || type instanceof LocalZonedTimestampType) {
      // Plain string values have to be quoted before they can be deserialized.
      if (value instanceof String) {
        // Strings for other types, such as VARCHAR, are already final and fall through to the end
        // unchanged.
        return deserialize(type, "\"" + value + "\"");
      }
    }

    if (type instanceof ArrayType) {
      // Accepts a parsed List or an Object array and converts each element with the element type;
      // anything else, including null, is returned at the end unchanged.
      if (value != null && (value.getClass().isArray() || value instanceof List)) {
        List<Object> values =
            (value instanceof List) ? (List<Object>) value : List.of((Object[]) value);
        List<Object> result = new ArrayList<>(values.size());
        for (Object v : values) {
          result.add(convertType(((ArrayType) type).getElementType(), v));
        }
        return result;
      }
    } else if (type instanceof MapType) {
      if (value instanceof Map) {

        Map<Object, Object> values = (Map<Object, Object>) value;
        Map<Object, Object> result = new HashMap<>();

        for (Map.Entry<Object, Object> entry : values.entrySet()) {
          Object entryKey = entry.getKey();
          Object entryVal = entry.getValue();
          // Unlike the top-level map helper, nested keys and values go straight to convertType,
          // which does its own quoting for the binary, date and time types and leaves other
          // strings alone.
          Object resultKey = convertType(((MapType) type).getKeyType(), entryKey);
          Object resultVal = convertType(((MapType) type).getValueType(), entryVal);

          result.put(resultKey, resultVal);
        }

        return result;
      }
    } else if (type instanceof RowType) {
      if (value instanceof Map) {
        Map<Object, Object> values = (Map<Object, Object>) value;
        Map<Object, Object> result = new HashMap<>();

        // As with top-level rows, the row type's fields decide the result, so a missing field
        // becomes null and unknown properties are dropped.
        for (RowType.RowField field : ((RowType) type).getFields()) {
          String fieldName = field.getName();
          LogicalType fieldType = field.getType();
          Object fieldValue = values.get(fieldName);

          result.put(fieldName, convertType(fieldType, fieldValue));
        }

        return result;
      }
    }

    // Reached for null, for values that already fit and for values whose shape does not match the
    // type, such as a string given for an ARRAY type; all are returned unchanged.
    return value;
  }
}
