/*
 * Backs a QRcode model object with a database row that holds a link to a QRFields row plus the
 * validFrom and validTo strings. Each accessor first builds the proxy state from the current
 * BaseRealm context if it is missing, then reads or writes the row at column indices held in a
 * QRcodeColumnInfo. The static helpers do setup and copying. createRealmObjectSchema and
 * createTable add the QRcode type and its columns, creating QRFields first. validateTable checks
 * an existing table against the three expected columns and builds the column info. copyOrUpdate
 * and copy make an object owned by a given Realm, using a shared cache so a source object already
 * seen is not copied again.
 */
package io.realm;

import com.app.data.local.db.model.QRFields;
import com.app.data.local.db.model.QRcode;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QRcodeRealmProxy extends QRcode
        implements RealmObjectProxy, QRcodeRealmProxyInterface {

    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("QRFields");
        fieldNames.add("validFrom");
        fieldNames.add("validTo");
        Collections.unmodifiableList(fieldNames);
    }
    /**
     * Column indices for this object's table, taken from the context in injectProxyState; every
     * row read and write in this class goes through them.
     */
    private QRcodeColumnInfo columnInfo;
    /**
     * Null until injectProxyState runs; its c() yields the owning BaseRealm and its d() the
     * backing Row.
     */
    private ProxyState<QRcode> proxyState;

    QRcodeRealmProxy() {
        if (proxyState == null) {
            injectProxyState();
        }
        proxyState.g();
    }

    private void injectProxyState() {
        // The column info and all four values passed to the ProxyState come from whatever context
        // BaseRealm.h holds at this moment.
        BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        columnInfo = (QRcodeColumnInfo) context.c();
        proxyState = new ProxyState<QRcode>(QRcode.class, this);
        proxyState.a(context.e());
        proxyState.a(context.f());
        proxyState.a(context.b());
        proxyState.a(context.d());
    }

    /**
     * Returns the validFrom column; proxyState.c().c() runs before the read, as it does in every
     * getter here.
     */
    public String A() {
        if (proxyState == null) {
            injectProxyState();
        }
        proxyState.c().c();
        return proxyState.d().getString(columnInfo.validFromIndex);
    }

    @SuppressWarnings("cast")
    public ProxyState W() {
        return proxyState;
    }

    /**
     * Sets or clears the link to a QRFields row, on one of two paths chosen by proxyState.e().
     */
    public void a(QRFields value) {
        if (proxyState == null) {
            injectProxyState();
        }
        // On this path the link is written through the Table with a trailing true flag, and
        // nothing is written if proxyState.a() is false or the field is in the b() list.
        if (proxyState.e()) {
            if (!proxyState.a()) {
                return;
            }
            // The field is excluded for this object
            if (proxyState.b().contains("QRFields")) {
                return;
            }
            // A value for which RealmObject.a is false is first handed to the Realm's a method and
            // replaced by what it returns.
            if (value != null && !RealmObject.a(value)) {
                value = ((Realm) proxyState.c()).a(value);
            }
            Row row = proxyState.d();
            if (value == null) {
                row.nullifyLink(columnInfo.qrFieldsIndex);
            } else {
                if (!RealmObject.b(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) value).W().c() != proxyState.c()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                // The link is stored as a pair of row indices: this row's index and the target
                // row's index.
                row.getTable().a(columnInfo.qrFieldsIndex, row.getIndex(), ((RealmObjectProxy) value).W().d().getIndex(), true);
            }
            return;
        }

        // Direct path: unlike the branch above, a value failing RealmObject.a is rejected here
        // rather than converted.
        proxyState.c().c();

        if (value == null) {
            proxyState.d().nullifyLink(columnInfo.qrFieldsIndex);
            return;
        }
        if (!RealmObject.a(value) || !RealmObject.b(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).W().c() != proxyState.c()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }

        // Stores only the target's row index, so later reads through e3 look the QRFields up again
        // by that index.
        proxyState.d().setLink(columnInfo.qrFieldsIndex, ((RealmObjectProxy) value).W().d().getIndex());
    }

    public String a0() {
        if (proxyState == null) {
            injectProxyState();
        }
        proxyState.c().c();
        return proxyState.d().getString(columnInfo.validToIndex);
    }

    /**
     * Returns null when the link is empty; otherwise asks the Realm for a QRFields at the linked
     * row index, passing false and an empty exclusion list.
     */
    public QRFields e3() {
        if (proxyState == null) {
            injectProxyState();
        }
        proxyState.c().c();
        if (proxyState.d().isNullLink(columnInfo.qrFieldsIndex)) {
            return null;
        }
        return proxyState.c().a(QRFields.class, proxyState.d().getLink(columnInfo.qrFieldsIndex), false, Collections.<String>emptyList());
    }

    /**
     * Copies an object into realm field by field. The new object is put in the cache before the
     * link is followed, so any later lookup of this same source in the cache, including one
     * reached through QRFields, gets this copy instead of starting another.
     */
    public static QRcode copy(Realm realm, QRcode newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy realmObject = cache.get(newObject);
        if (realmObject != null) {
            return (QRcode) realmObject;
        } else {
            QRcode realmObjectCopy = realm.a(QRcode.class, false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObjectCopy);
            // A linked QRFields already in the cache is reused; otherwise it goes through
            // QRFieldsRealmProxy.copyOrUpdate with the same update flag and cache.
            QRFields QRFieldsObj = newObject.e3();
            if (QRFieldsObj != null) {
                QRFields cachequrFields = (QRFields) cache.get(QRFieldsObj);
                if (cachequrFields != null) {
                    realmObjectCopy.a(cachequrFields);
                } else {
                    realmObjectCopy.a(QRFieldsRealmProxy.copyOrUpdate(realm, QRFieldsObj, update, cache));
                }
            } else {
                // Sets the link to null explicitly when the source has none.
                realmObjectCopy.a(null);
            }
                realmObjectCopy.n(newObject.A());
                realmObjectCopy.p(newObject.a0());
            return realmObjectCopy;
        }
    }

    /**
     * The checks run in a fixed order. Objects whose realm has a different a value are rejected,
     * and objects already in a Realm with the same path are returned as is. A cached copy comes
     * next, and only after that is copy called. Example: a proxy whose realm matches realm on a
     * and on path comes back unchanged and nothing is copied.
     */
    public static QRcode copyOrUpdate(Realm realm, QRcode object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObject = (RealmObjectProxy) object;
            if (realmObject.W().c() != null) {
                BaseRealm realm$temp = realmObject.W().c();
                if (realm$temp.a != realm.a) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
                }
            }
        }
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObject = (RealmObjectProxy) object;
            if (realmObject.W().c() != null && realmObject.W().c().getPath().equals(realm.getPath())) {
                return object;
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        RealmObjectProxy realmObject = (RealmObjectProxy) cache.get(object);
        if (realmObject != null) {
            return (QRcode) realmObject;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Adds the QRcode schema only when realmSchema.a reports it absent, and otherwise returns the
     * existing one from c. QRFields is created first because the OBJECT property needs its schema
     * as the link target.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        if (!realmSchema.a("QRcode")) {
            realmObjectSchema = realmSchema.b("QRcode");
            if (!realmSchema.a("QRFields")) {
                QRFieldsRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.a(new Property("QRFields", RealmFieldType.OBJECT, realmSchema.c("QRFields")));
            realmObjectSchema.a(new Property("validFrom", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("validTo", RealmFieldType.STRING, false, false, false));
        } else {
            realmObjectSchema = realmSchema.c("QRcode");
        }
        return realmObjectSchema;
    }

    /**
     * Follows the same pattern on raw tables: class_QRFields must exist before the OBJECT column
     * can be added with it as the target. An existing class_QRcode table is returned untouched.
     */
    public static Table createTable(SharedRealm sharedRealm) {
        if (!sharedRealm.d("class_QRcode")) {
            Table table = sharedRealm.c("class_QRcode");
            if (!sharedRealm.d("class_QRFields")) {
                QRFieldsRealmProxy.createTable(sharedRealm);
            }
            table.a(RealmFieldType.OBJECT, "QRFields", sharedRealm.c("class_QRFields"));
            table.a(RealmFieldType.STRING, "validFrom", true);
            table.a(RealmFieldType.STRING, "validTo", true);
            table.b("");
            return table;
        }
        return sharedRealm.c("class_QRcode");
    }

    /**
     * Checks an existing class_QRcode table and throws RealmMigrationNeededException at the first
     * mismatch. The order is column count, then primary key, then each field's presence, type and
     * flag.
     */
    public static QRcodeColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.d("class_QRcode")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'QRcode' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.c("class_QRcode");
        final long columnCount = table.h();
        // Exactly three columns are expected. Example: a count of 2 always throws, while a count
        // of 4 only logs when allowExtraColumns is true and validation of the three known fields
        // goes on; otherwise it throws.
        if (columnCount != 3) {
            if (columnCount < 3) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 3 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.a("Field count is more than expected - expected 3 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 3 but was " + columnCount);
            }
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.e(i), table.f(i));
        }

        // Built before the per-field checks so they can use its resolved indices.
        final QRcodeColumnInfo columnInfo = new QRcodeColumnInfo(sharedRealm.getPath(), table);

        // A table reporting a primary key through k() fails, and the message names the key column
        // found at index j().
        if (table.k()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key defined for field " + table.e(table.j()) + " was removed.");
        }
        if (!columnTypes.containsKey("QRFields")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'QRFields' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("QRFields") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'QRFields' for field 'QRFields'");
        }
        if (!sharedRealm.d("class_QRFields")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_QRFields' for field 'QRFields'");
        }
        Table qrFieldsTable = sharedRealm.c("class_QRFields");
        // The link column must point at the class_QRFields table itself, not just at any table.
        if (!table.g(columnInfo.qrFieldsIndex).a(qrFieldsTable)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'QRFields': '" + table.g(columnInfo.qrFieldsIndex).i() + "' expected - was '" + qrFieldsTable.i() + "'");
        }
        if (!columnTypes.containsKey("validFrom")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'validFrom' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("validFrom") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'validFrom' in existing Realm file.");
        }
        // Each string column must pass table.k at its index, or validation fails with the
        // 'required' message.
        if (!table.k(columnInfo.validFromIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'validFrom' is required. Either set @Required to field 'validFrom' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("validTo")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'validTo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("validTo") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'validTo' in existing Realm file.");
        }
        if (!table.k(columnInfo.validToIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'validTo' is required. Either set @Required to field 'validTo' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_QRcode";
    }

    /**
     * Writes validFrom on the same two paths as the link setter. When e() holds, it does a Table
     * write with a trailing true flag and skips the write if a() is false; otherwise it writes the
     * Row directly after proxyState.c().c().
     */
    @SuppressWarnings("cast")
    public void n(String value) {
        if (proxyState == null) {
            injectProxyState();
        }
        if (proxyState.e()) {
            if (!proxyState.a()) {
                return;
            }
            Row row = (Row) proxyState.d();
            if (value == null) {
               // Null goes through the Table overload without a value, and a string goes through
               // the one that takes it.
               row.getTable().a(columnInfo.validFromIndex, row.getIndex(), true);
                return;
            }
           row.getTable().a(columnInfo.validFromIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.c().c();

        if (value == null) {
            proxyState.d().setNull(columnInfo.validFromIndex);
            return;
        }

        proxyState.d().setString(columnInfo.validFromIndex,  value);
    }

    /**
     * Same as n, but for the validTo column.
     */
    @SuppressWarnings("cast")
    public void p(String value) {
        if (proxyState == null) {
            injectProxyState();
        }
        if (proxyState.e()) {
            if (!proxyState.a()) {
                return;
            }
            Row row = (Row) proxyState.d();
            if (value == null) {
               row.getTable().a(columnInfo.validToIndex, row.getIndex(), true);
                return;
            }
           row.getTable().a(columnInfo.validToIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.c().c();

        if (value == null) {
            proxyState.d().setNull(columnInfo.validToIndex);
            return;
        }

        proxyState.d().setString(columnInfo.validToIndex,  value);
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.b(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("QRcode = [");
                stringBuilder.append("{QRFields:");
                stringBuilder.append(e3() != null ? "QRFields" : "null");
                stringBuilder.append("}");

                stringBuilder.append(",");
                stringBuilder.append("{validFrom:");
                stringBuilder.append(A() != null ? A() : "null");
                stringBuilder.append("}");

                stringBuilder.append(",");
                stringBuilder.append("{validTo:");
                stringBuilder.append(a0() != null ? a0() : "null");
                stringBuilder.append("}");

        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Built from the Realm path, the table name and the row index, the same three values equals
     * compares, so equal proxies hash alike. The row index is folded as (int)(i ^ (i >>> 32)): for
     * i = 5 it adds 5, and for i = 2^32 + 1 the halves cancel to 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.c().getPath();
        String tableName = proxyState.d().getTable().i();
        long rowIndex = proxyState.d().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a plain QRcode or a subclass of this proxy is never
        // equal to it.
        if (o == null || QRcodeRealmProxy.class != o.getClass()) return false;

        QRcodeRealmProxy aQRcode = (QRcodeRealmProxy)o;

        String path = proxyState.c().getPath();
        String otherPath = aQRcode.proxyState.c().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;;

        String tableName = proxyState.d().getTable().i();
        String otherTableName = aQRcode.proxyState.d().getTable().i();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;;

        if (proxyState.d().getIndex() != aQRcode.proxyState.d().getIndex()) return false;

        return true;
    }

    /**
     * Holds the column index of each of the three fields, resolved by name at construction and
     * also passed to the base class as a name-to-index map.
     */
    static final class QRcodeColumnInfo extends ColumnInfo implements Cloneable {
        public long qrFieldsIndex;
        public long validFromIndex;
        public long validToIndex;

        QRcodeColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.qrFieldsIndex = a(path, table, "QRcode", "QRFields");
            indicesMap.put("QRFields", this.qrFieldsIndex);
            this.validFromIndex = a(path, table, "QRcode", "validFrom");
            indicesMap.put("validFrom", this.validFromIndex);
            this.validToIndex = a(path, table, "QRcode", "validTo");
            indicesMap.put("validTo", this.validToIndex);

            a(indicesMap);
        }

        @Override
        public final void a(ColumnInfo src) {
            QRcodeColumnInfo source = (QRcodeColumnInfo) src;
            this.qrFieldsIndex = source.qrFieldsIndex;
            this.validFromIndex = source.validFromIndex;
            this.validToIndex = source.validToIndex;

            a(source.b());
        }

        @Override
        public final QRcodeColumnInfo clone() {
            return (QRcodeColumnInfo) super.clone();
        }

    }
}
