/*
 * Translates one Flink ResolvedSchema into the metastore Schema proto and checks the proto field
 * by field. The schema holds physical, metadata and computed columns, a watermark and a primary
 * key. It then translates the proto back and compares it with a Schema built by hand from the same
 * strings. A last step clears the constraint name to check that a generated name is used instead.
 */
package io.confluent.flink.catalog.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.confluent.flink.catalog.service.rpc.DatabaseCatalogOuterClass;

import java.util.List;

import org.apache.flink.table.api.DataTypes;
import org.apache.flink.table.api.Schema;
import org.apache.flink.table.catalog.Column;
import org.apache.flink.table.catalog.ResolvedSchema;
import org.apache.flink.table.catalog.UniqueConstraint;
import org.apache.flink.table.catalog.WatermarkSpec;
import org.apache.flink.table.expressions.CallExpression;
import org.apache.flink.table.expressions.FieldReferenceExpression;
import org.apache.flink.table.expressions.ValueLiteralExpression;
import org.apache.flink.table.functions.BuiltInFunctionDefinitions;
import org.junit.jupiter.api.Test;

class MetastoreSchemaTranslatorTest {

  @Test
  void translatesSchemaBothWays() {
    // Computes qty * 2; the reference's index 1 matches qty's position in the column list below.
    CallExpression doubled =
        CallExpression.permanent(
            BuiltInFunctionDefinitions.TIMES,
            List.of(
                new FieldReferenceExpression("qty", DataTypes.INT(), 0, 1),
                new ValueLiteralExpression(2)),
            DataTypes.INT());
    ResolvedSchema flinkSchema =
        new ResolvedSchema(
            List.of(
                Column.physical("id", DataTypes.BIGINT().notNull()).withComment("the key"),
                Column.physical("qty", DataTypes.INT()),
                Column.physical("ts", DataTypes.TIMESTAMP(3)),
                Column.metadata("part", DataTypes.INT(), "partition", true),
                Column.metadata("offset", DataTypes.BIGINT(), null, false),
                Column.computed("doubled", doubled)),
            List.of(
                WatermarkSpec.of(
                    "ts", new FieldReferenceExpression("ts", DataTypes.TIMESTAMP(3), 0, 2))),
            UniqueConstraint.primaryKey("pk_id", List.of("id")));

    // Columns keep their input order, so the indexes used below follow the list above.
    DatabaseCatalogOuterClass.Schema proto = MetastoreSchemaTranslator.toTableSchema(flinkSchema);

    DatabaseCatalogOuterClass.PhysicalColumn id = proto.getColumns(0).getPhysical();
    // Types are stored as SQL text, nullability included.
    assertEquals("BIGINT NOT NULL", id.getType());
    assertEquals("the key", id.getComment());
    // qty has no comment, so the field is left unset rather than empty.
    assertFalse(proto.getColumns(1).getPhysical().hasComment());
    DatabaseCatalogOuterClass.MetadataColumn part = proto.getColumns(3).getMetadata();
    assertEquals("partition", part.getMetadata());
    assertTrue(part.getVirtual());
    // offset was declared with a null key, so no metadata key is stored.
    assertFalse(proto.getColumns(4).getMetadata().hasMetadata());
    // The computed column is stored as SQL text with backquoted identifiers, not as a type.
    assertEquals("`qty` * 2", proto.getColumns(5).getComputed().getExpression());
    assertEquals("ts", proto.getWatermarks(0).getColumnName());
    // The watermark keeps its column name and its strategy as expression text.
    assertEquals("`ts`", proto.getWatermarks(0).getStrategyExpr());
    assertEquals("pk_id", proto.getConstraints(0).getName());
    assertEquals(List.of("id"), proto.getConstraints(0).getColumnsList());

    Schema expected =
        Schema.newBuilder()
            .column("id", "BIGINT NOT NULL")
            .withComment("the key")
            .column("qty", "INT")
            .column("ts", "TIMESTAMP(3)")
            .columnByMetadata("part", "INT", "partition", true)
            .columnByMetadata("offset", "BIGINT")
            .columnByExpression("doubled", "`qty` * 2")
            .watermark("ts", "`ts`")
            .primaryKeyNamed("pk_id", "id")
            .build();
    Schema back = MetastoreSchemaTranslator.toFlinkSchema(proto);
    // The two schemas are compared by their printed form.
    assertEquals(expected.toString(), back.toString());
    // The metadata column's type, read back from the stored text, prints as [INT].
    assertEquals(
        "[INT]",
        ((Schema.UnresolvedMetadataColumn) back.getColumns().get(3)).getDataType().toString());

    // Same proto with the constraint name cleared.
    DatabaseCatalogOuterClass.Schema unnamed =
        proto.toBuilder()
            .setConstraints(0, proto.getConstraints(0).toBuilder().setName(""))
            .build();
    Schema.UnresolvedPrimaryKey primaryKey =
        MetastoreSchemaTranslator.toFlinkSchema(unnamed).getPrimaryKey().get();
    assertEquals(List.of("id"), primaryKey.getColumnNames());
    // Only the prefix is checked, because the rest of the name is generated.
    assertTrue(primaryKey.getConstraintName().startsWith("PK_"));
  }
}
