/*
 * Maps UserMeasurementType objects to the SQLite table `UserMeasurementType` through DBFlow's
 * ModelAdapter contract. The static Property fields describe the three columns for the query
 * builder. Each SQL string here pairs with a bind method that fills its ? placeholders in the same
 * column order. The primary key is measurementTypeId, so update, delete, exists and
 * getPrimaryConditionClause all match rows on that column alone. Two objects that share a
 * measurementTypeId but differ in userMeasurementTypeId therefore address the same row.
 * loadFromCursor copies a cursor row back into an instance.
 */
package br.com.normevia.data.remote.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class UserMeasurementType_Table extends ModelAdapter<UserMeasurementType> {

    public static final Property<String> userMeasurementTypeId = new Property<>(UserMeasurementType.class, "userMeasurementTypeId");
    public static final Property<Integer> measurementTypeId = new Property<>(UserMeasurementType.class, "measurementTypeId");
    public static final Property<String> measurementTypeDescription = new Property<>(UserMeasurementType.class, "measurementTypeDescription");
    /**
     * Order matches the column list in the insert and creation queries; getAllColumnProperties
     * hands out this same shared array.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {userMeasurementTypeId, measurementTypeId, measurementTypeDescription};

    public UserMeasurementType_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<UserMeasurementType> getModelClass() {
        return UserMeasurementType.class;
    }

    @Override
    public final String getTableName() {
        return "`UserMeasurementType`";
    }

    @Override
    public final UserMeasurementType newInstance() {
        return new UserMeasurementType();
    }

    @Override
    public final Property getProperty(String columnName) {
        Property property;
        // quoteIfNeeded adds backticks when they are missing, so both measurementTypeId and
        // `measurementTypeId` reach the same case; any other name throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`userMeasurementTypeId`":
                property = userMeasurementTypeId;
                break;
            case "`measurementTypeId`":
                property = measurementTypeId;
                break;
            case "`measurementTypeDescription`":
                property = measurementTypeDescription;
                break;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
        return property;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, UserMeasurementType userMeasurementType) {
        // ContentValues keys use the same backtick-quoted column names as the SQL strings.
        contentValues.put("`userMeasurementTypeId`", userMeasurementType.getUserMeasurementTypeId() != null ? userMeasurementType.getUserMeasurementTypeId() : null);
        contentValues.put("`measurementTypeId`", userMeasurementType.getMeasurementTypeId());
        contentValues.put("`measurementTypeDescription`", userMeasurementType.getMeasurementTypeDescription() != null ? userMeasurementType.getMeasurementTypeDescription() : null);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, UserMeasurementType userMeasurementType, int start) {
        // Positions are offset by start, so with start 0 the values fill placeholders 1 to 3 of
        // the insert query in column order.
        databaseStatement.bindStringOrNull(start + 1, userMeasurementType.getUserMeasurementTypeId());
        databaseStatement.bindNumberOrNull(start + 2, userMeasurementType.getMeasurementTypeId());
        databaseStatement.bindStringOrNull(start + 3, userMeasurementType.getMeasurementTypeDescription());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, UserMeasurementType userMeasurementType) {
        // The first three positions fill the SET list; position 4 repeats measurementTypeId for
        // the WHERE clause, so the row is found by its key value.
        databaseStatement.bindStringOrNull(1, userMeasurementType.getUserMeasurementTypeId());
        databaseStatement.bindNumberOrNull(2, userMeasurementType.getMeasurementTypeId());
        databaseStatement.bindStringOrNull(3, userMeasurementType.getMeasurementTypeDescription());
        databaseStatement.bindNumberOrNull(4, userMeasurementType.getMeasurementTypeId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, UserMeasurementType userMeasurementType) {
        // Binds the single WHERE placeholder of the delete query with the primary key.
        databaseStatement.bindNumberOrNull(1, userMeasurementType.getMeasurementTypeId());
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `UserMeasurementType`(`userMeasurementTypeId`,`measurementTypeId`,`measurementTypeDescription`) VALUES (?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `UserMeasurementType` SET `userMeasurementTypeId`=?,`measurementTypeId`=?,`measurementTypeDescription`=? WHERE `measurementTypeId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `UserMeasurementType` WHERE `measurementTypeId`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS means running this against an existing table leaves its rows and schema
        // unchanged.
        return "CREATE TABLE IF NOT EXISTS `UserMeasurementType`(`userMeasurementTypeId` TEXT, `measurementTypeId` INTEGER, `measurementTypeDescription` TEXT, PRIMARY KEY(`measurementTypeId`))";
    }

    @Override
    public final void loadFromCursor(FlowCursor flowCursor, UserMeasurementType userMeasurementType) {
        // Columns are read by name, so cursor column order does not matter; the OrDefault getters
        // fall back to a default when a column is null or missing.
        userMeasurementType.setUserMeasurementTypeId(flowCursor.getStringOrDefault("userMeasurementTypeId"));
        userMeasurementType.setMeasurementTypeId(flowCursor.getIntOrDefault("measurementTypeId"));
        userMeasurementType.setMeasurementTypeDescription(flowCursor.getStringOrDefault("measurementTypeDescription"));
    }

    @Override
    public final boolean exists(UserMeasurementType userMeasurementType, DatabaseWrapper databaseWrapper) {
        // Builds a count query restricted by the clause from getPrimaryConditionClause, so only
        // measurementTypeId decides existence.
        return SQLite.selectCountOf().from(UserMeasurementType.class).where(new SQLOperator[]{getPrimaryConditionClause(userMeasurementType)}).hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(UserMeasurementType userMeasurementType) {
        OperatorGroup clause = OperatorGroup.clause();

        // The clause holds a single equality on measurementTypeId; exists builds its WHERE from
        // it.
        clause.and(measurementTypeId.eq(userMeasurementType.getMeasurementTypeId()));
        return clause;
    }
}
