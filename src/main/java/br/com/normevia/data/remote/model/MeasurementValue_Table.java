/*
 * Maps MeasurementValue objects to rows of the MeasurementValue SQLite table for DBFlow's
 * ModelAdapter. It supplies the column properties, the SQL text for create, insert, update and
 * delete, and the binders that fill each statement's placeholders in one shared column order. The
 * database assigns the row id, which updateAutoIncrement writes back to the model. The parent
 * Measurement is stored only as its id in measurement_id and is read back as a stub that holds
 * just that id. The exists check and the update and delete statements all match rows by id.
 */
package br.com.normevia.data.remote.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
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

public final class MeasurementValue_Table extends ModelAdapter<MeasurementValue> {

  /**
   * Autoincrement primary key, and the only column used by getPrimaryConditionClause and the WHERE
   * clauses of update and delete.
   */
  public static final Property<Long> id = new Property<Long>(MeasurementValue.class, "id");

  public static final Property<String> measurementValuesId = new Property<String>(MeasurementValue.class, "measurementValuesId");

  public static final Property<String> measurementId = new Property<String>(MeasurementValue.class, "measurementId");

  public static final Property<Integer> measurementTypePartsId = new Property<Integer>(MeasurementValue.class, "measurementTypePartsId");

  public static final Property<Double> value = new Property<Double>(MeasurementValue.class, "value");

  /**
   * Holds only the parent Measurement's id; loadFromCursor rebuilds the parent object from this
   * single value.
   */
  public static final Property<Long> measurement_id = new Property<Long>(MeasurementValue.class, "measurement_id");

  /**
   * The order matches the columns of the creation query and of getCompiledStatementQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, measurementValuesId, measurementId, measurementTypePartsId, value, measurement_id};

  public MeasurementValue_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<MeasurementValue> getModelClass() {
    return MeasurementValue.class;
  }

  @Override
  public final String getTableName() {
    return "`MeasurementValue`";
  }

  @Override
  public final MeasurementValue newInstance() {
    return new MeasurementValue();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets a bare name such as value and a quoted name such as `value` reach the
    // same case. Any other name, including a column of a different table, falls through to the
    // exception.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`measurement_id`":
        return measurement_id;
      case "`id`":
        return id;
      case "`measurementTypePartsId`":
        return measurementTypePartsId;
      case "`measurementId`":
        return measurementId;
      case "`value`":
        return value;
      case "`measurementValuesId`":
        return measurementValuesId;
    }
    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
  }

  @Override
  public final void updateAutoIncrement(MeasurementValue model, Number id) {
    // Receives the row id the database assigned on insert; longValue narrows whatever Number
    // subtype arrives to the Long the model stores.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(MeasurementValue model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final void saveForeignKeys(MeasurementValue model, DatabaseWrapper wrapper) {
    // The parent is saved before the child row is bound, so an id the parent receives during that
    // save can be written into measurement_id. Nothing happens when the model has no parent.
    if (model.getMeasurement() != null) {
      model.getMeasurement().save(wrapper);
    }

  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, MeasurementValue model) {
    // The id is left out so the database assigns it; bindToContentValues adds id in front for
    // writes that carry an explicit id.
    values.put("`measurementValuesId`", model.getMeasurementValuesId() != null ? model.getMeasurementValuesId() : null);
    values.put("`measurementId`", model.getMeasurementId() != null ? model.getMeasurementId() : null);
    values.put("`measurementTypePartsId`", model.getMeasurementTypePartsId() != null ? model.getMeasurementTypePartsId() : null);
    values.put("`value`", model.getValue() != null ? model.getValue() : null);
    // With no parent, or with a parent whose id is still null, measurement_id is stored as SQL
    // NULL.
    if (model.getMeasurement() != null) {
      values.put("`measurement_id`", model.getMeasurement().getId());
    } else {
      values.putNull("`measurement_id`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, MeasurementValue model) {
    values.put("`id`", model.getId() != null ? model.getId() : null);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, MeasurementValue model,
                                          int start) {
    // Fills placeholders start+1 to start+5. With start 0 these are the five slots of
    // getInsertStatementQuery; with start 1, passed by bindToStatement, they are slots 2 to 6 of
    // the compiled query, after id in slot 1.
    statement.bindStringOrNull(start + 1, model.getMeasurementValuesId());
    statement.bindStringOrNull(start + 2, model.getMeasurementId());
    statement.bindNumberOrNull(start + 3, model.getMeasurementTypePartsId());
    statement.bindDoubleOrNull(start + 4, model.getValue());
    if (model.getMeasurement() != null) {
      statement.bindNumberOrNull(start + 5, model.getMeasurement().getId());
    } else {
      statement.bindNull(start + 5);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, MeasurementValue model) {
    statement.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, MeasurementValue model) {
    // Slots 1 to 6 are the SET columns in query order and slot 7 is the WHERE id, so id is bound
    // twice; a model with id 42 rewrites row 42 in place.
    statement.bindNumberOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getMeasurementValuesId());
    statement.bindStringOrNull(3, model.getMeasurementId());
    statement.bindNumberOrNull(4, model.getMeasurementTypePartsId());
    statement.bindDoubleOrNull(5, model.getValue());
    if (model.getMeasurement() != null) {
      statement.bindNumberOrNull(6, model.getMeasurement().getId());
    } else {
      statement.bindNull(6);
    }
    statement.bindNumberOrNull(7, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, MeasurementValue model) {
    statement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `MeasurementValue`(`measurementValuesId`,`measurementId`,`measurementTypePartsId`,`value`,`measurement_id`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `MeasurementValue`(`id`,`measurementValuesId`,`measurementId`,`measurementTypePartsId`,`value`,`measurement_id`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `MeasurementValue` SET `id`=?,`measurementValuesId`=?,`measurementId`=?,`measurementTypePartsId`=?,`value`=?,`measurement_id`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `MeasurementValue` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // The foreign key has no delete action, so removing a Measurement row leaves its value rows in
    // place; Measurement_Table.delete removes the values held in the model's list itself.
    return "CREATE TABLE IF NOT EXISTS `MeasurementValue`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `measurementValuesId` TEXT, `measurementId` TEXT, `measurementTypePartsId` INTEGER, `value` REAL, `measurement_id` INTEGER, FOREIGN KEY(`measurement_id`) REFERENCES " + FlowManager.getTableName(Measurement.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, MeasurementValue model) {
    model.setId(cursor.getLongOrDefault("id", null));
    model.setMeasurementValuesId(cursor.getStringOrDefault("measurementValuesId"));
    model.setMeasurementId(cursor.getStringOrDefault("measurementId"));
    model.setMeasurementTypePartsId(cursor.getIntOrDefault("measurementTypePartsId", null));
    model.setValue(cursor.getDoubleOrDefault("value", null));
    // Only the parent's id is loaded, and every other field of the new Measurement keeps its
    // default. A missing column (index -1) or a NULL value leaves the model without a parent.
    int index_Measurement_id = cursor.getColumnIndex("measurement_id");
    if (index_Measurement_id != -1 && !cursor.isNull(index_Measurement_id)) {
      model.setMeasurement(new Measurement());
      model.getMeasurement().setId(cursor.getLong(index_Measurement_id));

    } else {
      model.setMeasurement(null);
    }
  }

  @Override
  public final boolean exists(MeasurementValue model, DatabaseWrapper wrapper) {
    // A non-null id of 0 or below returns false without querying. A null or positive id runs a
    // count query on the primary condition clause.
    return ((model.getId() != null && model.getId() > 0)
            || model.getId() == null)
        && SQLite.selectCountOf().from(MeasurementValue.class)
        .where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(MeasurementValue model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
