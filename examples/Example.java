/*
 * Runs the library the way a catalog server uses it and prints each result. It builds a server
 * config from string overrides and reads values back. It translates a small Flink table schema to
 * the metastore Schema proto and back. It writes a list default value to its stored string form
 * and reads it back against an ARRAY<BIGINT> type.
 */
import io.confluent.flink.catalog.config.CatalogServerConfig;
import io.confluent.flink.catalog.service.rpc.DatabaseCatalogOuterClass;
import io.confluent.flink.catalog.utils.DefaultValuesSerDe;
import io.confluent.flink.catalog.utils.MetastoreSchemaTranslator;

import java.util.List;
import java.util.Map;

import org.apache.flink.table.api.DataTypes;
import org.apache.flink.table.catalog.Column;
import org.apache.flink.table.catalog.ResolvedSchema;
import org.apache.flink.table.catalog.UniqueConstraint;
import org.apache.flink.table.types.logical.ArrayType;
import org.apache.flink.table.types.logical.BigIntType;

/** Calls the library as a catalog server would: run it with `mvn -B -q compile exec:exec`. */
public class Example {
    public static void main(String[] args) throws Exception {
        // Values are given as strings; keys left out of the map take their defaults.
        CatalogServerConfig config =
                new CatalogServerConfig(
                        Map.of(
                                CatalogServerConfig.CATALOG_SERVER_PORT, "9090",
                                CatalogServerConfig.APISERVER_URL, "https://api.example.test:8443/v1"));
        System.out.println("port: " + config.getInt(CatalogServerConfig.CATALOG_SERVER_PORT));
        System.out.println("api-server.url: " + config.getString(CatalogServerConfig.APISERVER_URL));
        // This key is not in the map, so its default value is printed.
        System.out.println(
                "security-decisions-server.url: "
                        + config.getString(CatalogServerConfig.SECURITY_DECISIONS_SERVICE_URL_CONFIG));

        // Besides the primary key on id, id is NOT NULL and carries a comment, and part is a
        // virtual metadata column read from key partition; no watermarks are given.
        ResolvedSchema schema =
                new ResolvedSchema(
                        List.of(
                                Column.physical("id", DataTypes.BIGINT().notNull())
                                        .withComment("order id"),
                                Column.physical("item", DataTypes.STRING()),
                                Column.metadata("part", DataTypes.INT(), "partition", true)),
                        List.of(),
                        UniqueConstraint.primaryKey("pk_id", List.of("id")));
        DatabaseCatalogOuterClass.Schema proto = MetastoreSchemaTranslator.toTableSchema(schema);
        System.out.println("metastore proto:\n" + proto);
        // Reading the proto back gives an unresolved Flink Schema, not a ResolvedSchema.
        System.out.println("Flink schema: " + MetastoreSchemaTranslator.toFlinkSchema(proto));

        String stored = DefaultValuesSerDe.serialize(List.of(1, 2, 3));
        Object value = DefaultValuesSerDe.deserialize(new ArrayType(new BigIntType()), stored);
        // The element class shows whether the int values written were read back as the array's
        // declared element type.
        System.out.println(
                "default " + stored + " read back as ARRAY<BIGINT>: " + value
                        + " (elements of " + ((List<?>) value).get(0).getClass().getSimpleName() + ")");
    }
}
