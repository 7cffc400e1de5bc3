/*
 * Converts table schemas in both directions between Flink and the DatabaseCatalogOuterClass.Schema
 * protobuf message. toTableSchema walks a resolved Flink schema and adds one column message per
 * physical, metadata or computed column through SchemaTranslatorUtils, then the primary key and
 * watermarks. Types and expressions are stored as their serializable SQL strings. toFlinkSchema
 * replays a message into an unresolved Schema.Builder in the same order of columns, constraints
 * and watermarks, turning type strings back into types with DataTypes.of. Both directions use
 * forEachOrdered, so column order survives a round trip.
 */
package io.confluent.flink.catalog.utils;

import com.google.common.base.Strings;

import io.confluent.flink.catalog.service.rpc.DatabaseCatalogOuterClass;

import org.apache.flink.table.api.DataTypes;
import org.apache.flink.table.api.Schema;
import org.apache.flink.table.catalog.Column;
import org.apache.flink.table.catalog.ResolvedSchema;

/**
 * Schema translation utility to convert between Flink schema types and MetastoreSchema proto.
 */
public final class MetastoreSchemaTranslator {
  /**
   * A null Flink schema yields an empty message rather than an error.
   */
  public static DatabaseCatalogOuterClass.Schema toTableSchema(ResolvedSchema flinkSchema) {
    DatabaseCatalogOuterClass.Schema.Builder schema = DatabaseCatalogOuterClass.Schema.newBuilder();
    if (flinkSchema != null) {
      flinkSchema.getColumns().stream()
          .forEachOrdered(
              col -> {
                // Only these three column kinds are handled; any other column class throws
                // IllegalArgumentException and ends the whole translation.
                if (col instanceof Column.PhysicalColumn) {
                  Column.PhysicalColumn physical = (Column.PhysicalColumn) col;
                  schema.addColumns(
                      SchemaTranslatorUtils.physicalColumn(
                          physical.getName(),
                          physical.getDataType().getLogicalType().asSerializableString(),
                          physical.getComment()));
                } else if (col instanceof Column.MetadataColumn) {
                  Column.MetadataColumn metadata = (Column.MetadataColumn) col;
                  schema.addColumns(
                      SchemaTranslatorUtils.metadataColumn(
                          metadata.getName(),
                          metadata.getDataType().getLogicalType().asSerializableString(),
                          metadata.getMetadataKey(),
                          metadata.isVirtual(),
                          metadata.getComment()));
                } else if (col instanceof Column.ComputedColumn) {
                  // Only the name, expression text and comment are stored, not the computed
                  // column's type; the reverse direction rebuilds the column from the expression
                  // alone.
                  Column.ComputedColumn computed = (Column.ComputedColumn) col;
                  schema.addColumns(
                      SchemaTranslatorUtils.computedColumn(
                          computed.getName(),
                          computed.getExpression().asSerializableString(),
                          computed.getComment()));
                } else {
                  throw new IllegalArgumentException(
                      "Unknown unresolved column type: " + col.getClass().getName());
                }
              });

      // A resolved schema has at most one primary key; its name and ordered column names are
      // copied into a single constraint message.
      flinkSchema.getPrimaryKey().ifPresent(pk -> schema.addConstraints(
              DatabaseCatalogOuterClass.Constraint.newBuilder()
                  .setName(pk.getName())
                  .addAllColumns(pk.getColumns())
                  .build()));

      // Each watermark keeps its rowtime column name and its strategy expression as serializable
      // SQL text.
      flinkSchema.getWatermarkSpecs().stream()
          .forEachOrdered(wm -> schema.addWatermarks(
                  DatabaseCatalogOuterClass.Watermark.newBuilder()
                      .setColumnName(wm.getRowtimeAttribute())
                      .setStrategyExpr(wm.getWatermarkExpression().asSerializableString())
                      .build()));
    }
    return schema.build();
  }


  /**
   * Unlike toTableSchema there is no null check, so a null message throws NullPointerException on
   * the first access.
   */
  public static Schema toFlinkSchema(
          DatabaseCatalogOuterClass.Schema tableSchema) {
    Schema.Builder schema =
            Schema.newBuilder();

    tableSchema.getColumnsList().stream()
            .forEachOrdered(
                    col -> {
                      // Dispatches on which column kind the message holds; an unset or unknown
                      // kind reaches the default branch and throws RuntimeException.
                      switch (col.getKindCase()) {
                        case PHYSICAL:
                          // DataTypes.of with a string gives an unresolved type, so a type string
                          // such as "INT NOT NULL" is only parsed when the schema is resolved
                          // later.
                          schema
                                  .column(col.getPhysical().getName(),
                                          DataTypes.of(col.getPhysical().getType()))
                                  .withComment(col.getPhysical().hasComment()
                                                  ? col.getPhysical().getComment() : null);
                          break;
                        case METADATA:
                          schema
                                  .columnByMetadata(col.getMetadata().getName(),
                                          DataTypes.of(col.getMetadata().getType()),
                                          col.getMetadata().hasMetadata()
                                                  ? col.getMetadata().getMetadata() : null,
                                          col.getMetadata().getVirtual())
                                  .withComment(col.getMetadata().hasComment()
                                                  ? col.getMetadata().getComment() : null);
                          break;
                        case COMPUTED:
                          schema
                                  .columnByExpression(col.getComputed().getName(),
                                          col.getComputed().getExpression())
                                  .withComment(col.getComputed().hasComment()
                                                  ? col.getComputed().getComment() : null);
                          break;
                        default:
                          throw new RuntimeException(
                                  "Unknown column kind " + col.getKindCase());
                      }
                    });

    tableSchema.getConstraintsList().stream()
            .forEachOrdered(
                    constraint -> {
                      // Only PRIMARY_KEY constraints are applied; constraints of any other type
                      // are skipped without error.
                      if (constraint.getType()
                              == DatabaseCatalogOuterClass.ConstraintType.PRIMARY_KEY) {
                        // A missing or empty name calls the unnamed form, which lets the builder
                        // choose the constraint name; otherwise the stored name is kept.
                        if (Strings.isNullOrEmpty(constraint.getName())) {
                          schema.primaryKey(constraint.getColumnsList());
                        } else {
                          schema.primaryKeyNamed(
                                  constraint.getName(), constraint.getColumnsList());
                        }
                      }
                    });

    // The strategy expression stays SQL text in the builder and is interpreted when the schema is
    // resolved.
    tableSchema.getWatermarksList().stream()
            .forEachOrdered(watermark -> schema.watermark(
                    watermark.getColumnName(),
                    watermark.getStrategyExpr()));

    // The result is unresolved, so bad type strings or expressions surface only when a caller
    // resolves it.
    return schema.build();
  }
}
