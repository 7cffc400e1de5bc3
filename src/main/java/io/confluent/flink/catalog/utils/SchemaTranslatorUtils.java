/*
 * Builds one entry of the metastore Schema proto's column list for each kind of Flink column. Each
 * method fills the matching physical, metadata or computed builder and wraps it in the shared
 * Column message, so columns of mixed kinds sit in one ordered list.
 */
package io.confluent.flink.catalog.utils;

import java.util.Optional;

import io.confluent.flink.catalog.service.rpc.DatabaseCatalogOuterClass;

/** Builds the columns of the MetastoreSchema proto. */
public final class SchemaTranslatorUtils {

  private SchemaTranslatorUtils() {}

  public static DatabaseCatalogOuterClass.Column physicalColumn(
      String name, String type, Optional<String> comment) {
    DatabaseCatalogOuterClass.PhysicalColumn.Builder column =
        DatabaseCatalogOuterClass.PhysicalColumn.newBuilder().setName(name).setType(type);
    // An empty Optional leaves the field unset rather than empty, so readers can test hasComment.
    comment.ifPresent(column::setComment);
    return DatabaseCatalogOuterClass.Column.newBuilder().setPhysical(column).build();
  }

  public static DatabaseCatalogOuterClass.Column metadataColumn(
      String name,
      String type,
      Optional<String> metadataKey,
      boolean isVirtual,
      Optional<String> comment) {
    DatabaseCatalogOuterClass.MetadataColumn.Builder column =
        DatabaseCatalogOuterClass.MetadataColumn.newBuilder()
            .setName(name)
            .setType(type)
            .setVirtual(isVirtual);
    // Without a key the metadata field stays unset, which readers detect with hasMetadata.
    metadataKey.ifPresent(column::setMetadata);
    comment.ifPresent(column::setComment);
    return DatabaseCatalogOuterClass.Column.newBuilder().setMetadata(column).build();
  }

  /**
   * Carries expression text in place of a type.
   */
  public static DatabaseCatalogOuterClass.Column computedColumn(
      String name, String expression, Optional<String> comment) {
    DatabaseCatalogOuterClass.ComputedColumn.Builder column =
        DatabaseCatalogOuterClass.ComputedColumn.newBuilder()
            .setName(name)
            .setExpression(expression);
    comment.ifPresent(column::setComment);
    return DatabaseCatalogOuterClass.Column.newBuilder().setComputed(column).build();
  }
}
