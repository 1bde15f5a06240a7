/*
 * Maps Alert objects to and from the SQLite table Alert for the DBFlow ORM. The static Property
 * fields name the four columns for query building, the bind methods copy model fields into
 * statements or ContentValues, and loadFromCursor reads a row back into an Alert. The id column is
 * autoincremented, so inserts leave it out, and updateAutoIncrement writes the new row id back
 * into the model. The bind positions must follow the exact column order of the SQL strings below,
 * so the two have to change together.
 */
package br.com.normevia.data.local.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Alert_Table extends ModelAdapter<Alert> {

    public static final Property<Long> ID = new Property<>(Alert.class, "id");

    public static final Property<Double> MIN = new Property<>(Alert.class, "min");

    public static final Property<Double> MAX = new Property<>(Alert.class, "max");

    public static final Property<Integer> MEASUREMENT_TYPE_ID = new Property<>(Alert.class, "measurementTypeId");

    /**
     * Order follows the table's column order: id, min, max, measurementTypeId.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {ID, MIN, MAX, MEASUREMENT_TYPE_ID};

    public Alert_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Alert> getModelClass() {
        return Alert.class;
    }

    @Override
    public final String getTableName() {
        return "`Alert`";
    }

    @Override
    public final Alert newInstance() {
        return new Alert();
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so both "min" and "`min`" resolve to MIN;
        // any other name throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return ID;
            case "`min`":
                return MIN;
            case "`max`":
                return MAX;
            case "`measurementTypeId`":
                return MEASUREMENT_TYPE_ID;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(Alert model, Number id) {
        // Receives the row id produced by an insert, so a saved Alert carries its database id
        // afterwards.
        model.setId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(Alert model) {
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
     * Leaves id out so that SQLite assigns it; bindToContentValues puts id first and then
     * delegates here for the remaining columns.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, Alert alert) {
        contentValues.put("`min`", alert.getMin() != null ? alert.getMin() : null);
        contentValues.put("`max`", alert.getMax() != null ? alert.getMax() : null);
        contentValues.put("`measurementTypeId`", alert.getMeasurementTypeId() != null ? alert.getMeasurementTypeId() : null);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, Alert model) {
        contentValues.put("`id`", model.getId() != null ? model.getId() : null);
        bindToInsertValues(contentValues, model);
    }

    /**
     * Positions are offset from the given position. With 0 the values bind to 1, 2 and 3 for
     * getInsertStatementQuery; with 1, as bindToStatement passes, they bind to 2, 3 and 4, after
     * id at 1, for getCompiledStatementQuery.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Alert model, int position) {
        statement.bindDoubleOrNull(position + 1, model.getMin());
        statement.bindDoubleOrNull(position + 2, model.getMax());
        statement.bindNumberOrNull(position + 3, model.getMeasurementTypeId());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Alert model) {
        statement.bindNumberOrNull(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Alert model) {
        // id is bound twice, at 1 for the SET list and at 5 for the WHERE clause, matching the
        // five placeholders of getUpdateStatementQuery.
        statement.bindNumberOrNull(1, model.getId());
        statement.bindDoubleOrNull(2, model.getMin());
        statement.bindDoubleOrNull(3, model.getMax());
        statement.bindNumberOrNull(4, model.getMeasurementTypeId());
        statement.bindNumberOrNull(5, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Alert model) {
        statement.bindNumberOrNull(1, model.getId());
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `Alert`(`min`,`max`,`measurementTypeId`) VALUES (?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Alert`(`id`,`min`,`max`,`measurementTypeId`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Alert` SET `id`=?,`min`=?,`max`=?,`measurementTypeId`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Alert` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `Alert`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `min` REAL, `max` REAL, `measurementTypeId` INTEGER)";
    }

    /**
     * Each getter is given null as its default, so an absent or NULL column leaves the wrapper
     * field null rather than 0.
     */
    @Override
    public final void loadFromCursor(FlowCursor flowCursor, Alert model) {
        model.setId(flowCursor.getLongOrDefault("id", null));
        model.setMin(flowCursor.getDoubleOrDefault("min", null));
        model.setMax(flowCursor.getDoubleOrDefault("max", null));
        model.setMeasurementTypeId(flowCursor.getIntOrDefault("measurementTypeId", null));
    }

    @Override
    public final boolean exists(Alert model, DatabaseWrapper databaseWrapper) {
        // A non-null id of zero or below returns false without touching the database; otherwise
        // the result is whether a row matches getPrimaryConditionClause, which compares id alone.
        return ((model.getId() != null && model.getId() > 0)
                || model.getId() == null)
                && SQLite.selectCountOf()
                .from(Alert.class)
                .where(getPrimaryConditionClause(model))
                .hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Alert model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(Alert_Table.ID.eq(model.getId()));
        return clause;
    }
}
