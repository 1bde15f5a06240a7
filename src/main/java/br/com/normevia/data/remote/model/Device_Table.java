/*
 * Maps Device objects to and from the SQLite table Device for DBFlow, in the same way as
 * Alert_Table but with nine columns and one converted column. isActive is a Boolean in the model
 * and an INTEGER in the table, and it is translated by a BooleanConverter taken from the database
 * holder at construction. Bind methods follow the column order of the SQL strings, inserts omit
 * the autoincremented id, and updateAutoIncrement writes the new id back. The static properties
 * use the lowercase column names, so method parameters named model or id hide the properties of
 * the same name inside those methods.
 */
package br.com.normevia.data.remote.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Device_Table extends ModelAdapter<Device> {

    public static final Property<Long> id = new Property<>(Device.class, "id");

    public static final Property<String> uuid = new Property<>(Device.class, "uuid");

    public static final Property<String> deviceId = new Property<>(Device.class, "deviceId");

    public static final Property<String> userMeasurementTypeId = new Property<>(Device.class, "userMeasurementTypeId");

    public static final Property<Integer> manufacturerId = new Property<>(Device.class, "manufacturerId");

    public static final Property<String> model = new Property<>(Device.class, "model");

    public static final Property<String> address = new Property<>(Device.class, "address");

    /**
     * Resolves the converter lazily, when a query needs it, by asking FlowManager for the adapter
     * registered for the model class and reading its booleanConverter field; the cast assumes that
     * adapter is a Device_Table.
     */
    public static final TypeConvertedProperty<Integer, Boolean> isActive =
            new TypeConvertedProperty<>(Device.class, "isActive", true,
                    new TypeConvertedProperty.TypeConverterGetter() {
                        @Override
                        public TypeConverter getTypeConverter(
                                Class<?> modelClass) {
                            Device_Table adapter = (Device_Table)
                                    FlowManager.getModelAdapter(modelClass);
                            return adapter.booleanConverter;
                        }
                    });

    public static final Property<Integer> measurementTypeId = new Property<>(Device.class, "measurementTypeId");

    /**
     * Same order as the table columns and the compiled insert: id, uuid, deviceId,
     * userMeasurementTypeId, manufacturerId, model, address, isActive, measurementTypeId.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, uuid, deviceId, userMeasurementTypeId, manufacturerId, model, address, isActive, measurementTypeId};

    /**
     * Used by every method that binds or loads isActive and by the isActive property. It is set
     * once in the constructor, so those paths need a constructed adapter.
     */
    private final BooleanConverter booleanConverter;

    public Device_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The holder's converter registered for Boolean must be a BooleanConverter, or this cast
        // throws ClassCastException.
        booleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
    }

    @Override
    public final Class<Device> getModelClass() {
        return Device.class;
    }

    @Override
    public final String getTableName() {
        return "`Device`";
    }

    @Override
    public final Device newInstance() {
        return new Device();
    }

    @Override
    public final Property getProperty(String columnName) {
        // Both bare and backtick-quoted names match. Here model and id refer to the static
        // properties, because no parameter hides them.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`uuid`":
                return uuid;
            case "`deviceId`":
                return deviceId;
            case "`userMeasurementTypeId`":
                return userMeasurementTypeId;
            case "`manufacturerId`":
                return manufacturerId;
            case "`model`":
                return model;
            case "`address`":
                return address;
            case "`isActive`":
                return isActive;
            case "`measurementTypeId`":
                return measurementTypeId;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(Device model, Number id) {
        // The parameter id hides the static id property, so id.longValue() reads the new row id,
        // not the column.
        model.setId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(Device model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * The parameter model hides the static model property, so model.getModel() reads the Device
     * field.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, Device model) {
        contentValues.put("`uuid`", model.getUuid() != null ? model.getUuid() : null);
        contentValues.put("`deviceId`", model.getDeviceId() != null ? model.getDeviceId() : null);
        contentValues.put("`userMeasurementTypeId`", model.getUserMeasurementTypeId() != null ? model.getUserMeasurementTypeId() : null);
        contentValues.put("`manufacturerId`", model.getManufacturerId() != null ? model.getManufacturerId() : null);
        contentValues.put("`model`", model.getModel() != null ? model.getModel() : null);
        contentValues.put("`address`", model.getAddress() != null ? model.getAddress() : null);
        // A null isActive is stored as SQL NULL without calling the converter; a non-null value is
        // stored as the converter's integer.
        Integer refisActive = null;
        if (model.isActive() != null) {
            refisActive = booleanConverter.getDBValue(model.isActive());
        }
        if (refisActive == null) {
            refisActive = null;
        }
        contentValues.put("`isActive`", refisActive);
        contentValues.put("`measurementTypeId`", model.getMeasurementTypeId() != null ? model.getMeasurementTypeId() : null);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, Device model) {
        contentValues.put("`id`", model.getId() != null ? model.getId() : null);
        bindToInsertValues(contentValues, model);
    }

    /**
     * With position 0 the eight values bind to 1 through 8 for getInsertStatementQuery.
     * bindToStatement passes 1, so they bind to 2 through 9, after id at 1, for
     * getCompiledStatementQuery.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Device model, int position) {
        statement.bindStringOrNull(position + 1, model.getUuid());
        statement.bindStringOrNull(position + 2, model.getDeviceId());
        statement.bindStringOrNull(position + 3, model.getUserMeasurementTypeId());
        statement.bindNumberOrNull(position + 4, model.getManufacturerId());
        statement.bindStringOrNull(position + 5, model.getModel());
        statement.bindStringOrNull(position + 6, model.getAddress());
        statement.bindNumberOrNull(position + 7, model.isActive() != null ? booleanConverter.getDBValue(model.isActive()) : null);
        statement.bindNumberOrNull(position + 8, model.getMeasurementTypeId());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Device model) {
        statement.bindNumberOrNull(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Device model) {
        // Ten placeholders: id at 1 and again at 10 for the WHERE clause, with isActive converted
        // as in the insert path.
        statement.bindNumberOrNull(1, model.getId());
        statement.bindStringOrNull(2, model.getUuid());
        statement.bindStringOrNull(3, model.getDeviceId());
        statement.bindStringOrNull(4, model.getUserMeasurementTypeId());
        statement.bindNumberOrNull(5, model.getManufacturerId());
        statement.bindStringOrNull(6, model.getModel());
        statement.bindStringOrNull(7, model.getAddress());
        statement.bindNumberOrNull(8, model.isActive() != null ? booleanConverter.getDBValue(model.isActive()) : null);
        statement.bindNumberOrNull(9, model.getMeasurementTypeId());
        statement.bindNumberOrNull(10, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Device model) {
        statement.bindNumberOrNull(1, model.getId());
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `Device`(`uuid`,`deviceId`,`userMeasurementTypeId`,`manufacturerId`,`model`,`address`,`isActive`,`measurementTypeId`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Device`(`id`,`uuid`,`deviceId`,`userMeasurementTypeId`,`manufacturerId`,`model`,`address`,`isActive`,`measurementTypeId`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Device` SET `id`=?,`uuid`=?,`deviceId`=?,`userMeasurementTypeId`=?,`manufacturerId`=?,`model`=?,`address`=?,`isActive`=?,`measurementTypeId`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Device` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // isActive is INTEGER because the converter yields an Integer database value.
        // userMeasurementTypeId is TEXT, matching the String key taken by
        // LocalDeviceDataSource.getDeviceByUserMeasurementTypeId.
        return "CREATE TABLE IF NOT EXISTS `Device`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uuid` TEXT, `deviceId` TEXT, `userMeasurementTypeId` TEXT, `manufacturerId` INTEGER, `model` TEXT, `address` TEXT, `isActive` INTEGER, `measurementTypeId` INTEGER)";
    }

    @Override
    public final void loadFromCursor(FlowCursor flowCursor, Device model) {
        model.setId(flowCursor.getLongOrDefault("id", null));
        model.setUuid(flowCursor.getStringOrDefault("uuid"));
        model.setDeviceId(flowCursor.getStringOrDefault("deviceId"));
        model.setUserMeasurementTypeId(flowCursor.getStringOrDefault("userMeasurementTypeId"));
        model.setManufacturerId(flowCursor.getIntOrDefault("manufacturerId", null));
        model.setModel(flowCursor.getStringOrDefault("model"));
        model.setAddress(flowCursor.getStringOrDefault("address"));
        // getColumnIndex returns -1 when the cursor lacks the column. In that case, and for a SQL
        // NULL, null is passed to the converter instead of reading an int.
        int index_isActive = flowCursor.getColumnIndex("isActive");
        if (index_isActive != -1 && !flowCursor.isNull(index_isActive)) {
            model.setActive(booleanConverter.getModelValue(Integer.valueOf(flowCursor.getInt(index_isActive))));
        } else {
            model.setActive(booleanConverter.getModelValue(null));
        }
        model.setMeasurementTypeId(flowCursor.getIntOrDefault("measurementTypeId", null));
    }

    @Override
    public final boolean exists(Device model, DatabaseWrapper databaseWrapper) {
        // Same rule as for Alert: a non-null id of zero or below returns false without a query;
        // otherwise the result is whether a row with a matching id exists.
        return ((model.getId() != null && model.getId() > 0)
                || model.getId() == null)
                && SQLite.selectCountOf()
                .from(Device.class)
                .where(getPrimaryConditionClause(model))
                .hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Device model) {
        OperatorGroup clause = OperatorGroup.clause();
        // id here is the static column property, since the only parameter is named model.
        clause.and(id.eq(model.getId()));
        return clause;
    }
}
