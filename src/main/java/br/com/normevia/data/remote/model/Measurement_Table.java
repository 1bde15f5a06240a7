/*
 * Maps Measurement objects to rows of the Measurement table for DBFlow and extends each write to
 * the MeasurementValue rows held in the model's values list. The insert, compiled insert and
 * update statements bind columns in one fixed order. measurementDate passes through the
 * DateConverter taken from the database holder in the constructor. The save, insert, update and
 * delete overrides first run the base operation on the parent, then run the same operation on the
 * children through the MeasurementValue adapter, and they return only the parent's result.
 */
package br.com.normevia.data.remote.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class Measurement_Table extends ModelAdapter<Measurement> {

  /**
   * Autoincrement primary key. The update, delete and exists queries address rows through it, and
   * MeasurementValue.measurement_id refers to it.
   */
  public static final Property<Long> id = new Property<Long>(Measurement.class, "id");

  public static final Property<String> uuid = new Property<String>(Measurement.class, "uuid");

  public static final Property<Integer> measurementTypeId = new Property<Integer>(Measurement.class, "measurementTypeId");

  public static final Property<String> deviceId = new Property<String>(Measurement.class, "deviceId");

  public static final Property<String> patientId = new Property<String>(Measurement.class, "patientId");

  public static final Property<String> userId = new Property<String>(Measurement.class, "userId");

  /**
   * Queries through this property need the Date converter. Because the converter is an instance
   * field set in the constructor, the getter reaches it through the adapter registered for the
   * model class.
   */
  public static final TypeConvertedProperty<Long, Date> measurementDate = new TypeConvertedProperty<Long, Date>(Measurement.class, "measurementDate", true,
    new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Measurement_Table adapter = (Measurement_Table) FlowManager.getModelAdapter(modelClass);
      return adapter.dateConverter;
    }
  });

  public static final Property<String> repositoryDocumentId = new Property<String>(Measurement.class, "repositoryDocumentId");

  public static final Property<String> localPhoto = new Property<String>(Measurement.class, "localPhoto");

  /**
   * The order matches the columns of the creation query and of getCompiledStatementQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, uuid, measurementTypeId, deviceId, patientId, userId, measurementDate, repositoryDocumentId, localPhoto};

  /**
   * Turns a Date into the Long bound to measurementDate, and turns that Long back into a Date in
   * loadFromCursor.
   */
  private final DateConverter dateConverter;

  public Measurement_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast throws ClassCastException if the holder's converter for Date is not a
    // DateConverter.
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Measurement> getModelClass() {
    return Measurement.class;
  }

  @Override
  public final String getTableName() {
    return "`Measurement`";
  }

  @Override
  public final Measurement newInstance() {
    return new Measurement();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first makes bare and backtick-quoted names match the same case; an unknown name
    // reaches the exception.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`measurementDate`":
        return measurementDate;
      case "`userId`":
        return userId;
      case "`id`":
        return id;
      case "`uuid`":
        return uuid;
      case "`localPhoto`":
        return localPhoto;
      case "`repositoryDocumentId`":
        return repositoryDocumentId;
      case "`deviceId`":
        return deviceId;
      case "`measurementTypeId`":
        return measurementTypeId;
      case "`patientId`":
        return patientId;
    }
    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
  }

  @Override
  public final void updateAutoIncrement(Measurement model, Number id) {
    // Writes the database-assigned row id back, which lets children saved afterwards read it from
    // this object.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(Measurement model) {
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

  @Override
  public final void bindToInsertValues(ContentValues values, Measurement model) {
    // id is omitted so the database assigns it; bindToContentValues puts id first when an explicit
    // id is written.
    values.put("`uuid`", model.getUuid() != null ? model.getUuid() : null);
    values.put("`measurementTypeId`", model.getMeasurementTypeId() != null ? model.getMeasurementTypeId() : null);
    values.put("`deviceId`", model.getDeviceId() != null ? model.getDeviceId() : null);
    values.put("`patientId`", model.getPatientId() != null ? model.getPatientId() : null);
    values.put("`userId`", model.getUserId() != null ? model.getUserId() : null);
    Long refmeasurementDate;
    // A null date skips the converter and stores NULL.
    if (model.getMeasurementDate() != null) {
      refmeasurementDate = dateConverter.getDBValue(model.getMeasurementDate());
    } else {
      refmeasurementDate = null;
    }
    values.put("`measurementDate`", refmeasurementDate != null ? refmeasurementDate : null);
    values.put("`repositoryDocumentId`", model.getRepositoryDocumentId() != null ? model.getRepositoryDocumentId() : null);
    values.put("`localPhoto`", model.getLocalPhoto() != null ? model.getLocalPhoto() : null);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Measurement model) {
    values.put("`id`", model.getId() != null ? model.getId() : null);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Measurement model,
                                          int start) {
    // Fills slots start+1 to start+8. With start 0 these are the eight slots of
    // getInsertStatementQuery; with start 1 they are slots 2 to 9 of the compiled query, after id.
    statement.bindStringOrNull(start + 1, model.getUuid());
    statement.bindNumberOrNull(start + 2, model.getMeasurementTypeId());
    statement.bindStringOrNull(start + 3, model.getDeviceId());
    statement.bindStringOrNull(start + 4, model.getPatientId());
    statement.bindStringOrNull(start + 5, model.getUserId());
    // The converter is called only for a non-null date; otherwise the slot is bound to NULL.
    statement.bindNumberOrNull(start + 6, model.getMeasurementDate() != null ? dateConverter.getDBValue(model.getMeasurementDate()) : null);
    statement.bindStringOrNull(start + 7, model.getRepositoryDocumentId());
    statement.bindStringOrNull(start + 8, model.getLocalPhoto());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Measurement model) {
    statement.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Measurement model) {
    // Slots 1 to 9 are the SET columns in query order and slot 10 is the WHERE id, so id is bound
    // twice.
    statement.bindNumberOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getUuid());
    statement.bindNumberOrNull(3, model.getMeasurementTypeId());
    statement.bindStringOrNull(4, model.getDeviceId());
    statement.bindStringOrNull(5, model.getPatientId());
    statement.bindStringOrNull(6, model.getUserId());
    statement.bindNumberOrNull(7, model.getMeasurementDate() != null ? dateConverter.getDBValue(model.getMeasurementDate()) : null);
    statement.bindStringOrNull(8, model.getRepositoryDocumentId());
    statement.bindStringOrNull(9, model.getLocalPhoto());
    statement.bindNumberOrNull(10, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Measurement model) {
    statement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Measurement`(`uuid`,`measurementTypeId`,`deviceId`,`patientId`,`userId`,`measurementDate`,`repositoryDocumentId`,`localPhoto`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Measurement`(`id`,`uuid`,`measurementTypeId`,`deviceId`,`patientId`,`userId`,`measurementDate`,`repositoryDocumentId`,`localPhoto`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Measurement` SET `id`=?,`uuid`=?,`measurementTypeId`=?,`deviceId`=?,`patientId`=?,`userId`=?,`measurementDate`=?,`repositoryDocumentId`=?,`localPhoto`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Measurement` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `Measurement`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uuid` TEXT, `measurementTypeId` INTEGER, `deviceId` TEXT, `patientId` TEXT, `userId` TEXT, `measurementDate` TEXT, `repositoryDocumentId` TEXT, `localPhoto` TEXT)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Measurement model) {
    model.setId(cursor.getLongOrDefault("id", null));
    model.setUuid(cursor.getStringOrDefault("uuid"));
    model.setMeasurementTypeId(cursor.getIntOrDefault("measurementTypeId", null));
    model.setDeviceId(cursor.getStringOrDefault("deviceId"));
    model.setPatientId(cursor.getStringOrDefault("patientId"));
    model.setUserId(cursor.getStringOrDefault("userId"));
    // For a missing column (index -1) or an SQL NULL, null is still passed through the converter
    // instead of setting the date directly.
    int index_measurementDate = cursor.getColumnIndex("measurementDate");
    if (index_measurementDate != -1 && !cursor.isNull(index_measurementDate)) {
      model.setMeasurementDate(dateConverter.getModelValue(cursor.getLong(index_measurementDate)));
    } else {
      model.setMeasurementDate(dateConverter.getModelValue(null));
    }
    model.setRepositoryDocumentId(cursor.getStringOrDefault("repositoryDocumentId"));
    model.setLocalPhoto(cursor.getStringOrDefault("localPhoto"));
    // The return value is discarded, so the call matters only for what Measurement.getValues does
    // when invoked.
    model.getValues();
  }

  @Override
  public final boolean exists(Measurement model, DatabaseWrapper wrapper) {
    // A non-null id of 0 or below gives false with no query. A null or positive id counts rows
    // that match the primary condition.
    return ((model.getId() != null && model.getId() > 0)
            || model.getId() == null)
        && SQLite.selectCountOf().from(Measurement.class)
        .where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Measurement model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final boolean delete(Measurement model) {
    // The parent row is deleted first. Then each value in the model's list is deleted through the
    // MeasurementValue adapter, because the child table's foreign key performs no delete. Value
    // rows that are not in the list stay in the table. The list is set to null in every case, and
    // the children's outcome does not change the return value.
    final boolean oldReturn = super.delete(model);
    if (model.getValues() != null) {
      ModelAdapter<MeasurementValue> adapter;
      adapter = FlowManager.getModelAdapter(MeasurementValue.class);
      adapter.deleteAll(model.getValues());
    }
    model.setValues(null);
    return oldReturn;
  }

  @Override
  public final boolean delete(Measurement model, DatabaseWrapper wrapper) {
    // Same cascade as delete(model), but the parent and the children both run on the given
    // wrapper.
    final boolean oldReturn = super.delete(model, wrapper);
    if (model.getValues() != null) {
      ModelAdapter<MeasurementValue> adapter;
      adapter = FlowManager.getModelAdapter(MeasurementValue.class);
      adapter.deleteAll(model.getValues(), wrapper);
    }
    model.setValues(null);
    return oldReturn;
  }

  @Override
  public final boolean save(Measurement model) {
    // The parent is saved before its children, so an id it receives on insert is already on the
    // object. A child whose measurement is this same object then binds that id into
    // measurement_id. Only the parent's result is returned.
    final boolean oldReturn = super.save(model);
    if (model.getValues() != null) {
      ModelAdapter<MeasurementValue> adapter;
      adapter = FlowManager.getModelAdapter(MeasurementValue.class);
      adapter.saveAll(model.getValues());
    }
    return oldReturn;
  }

  @Override
  public final long insert(Measurement model) {
    // Returns the parent's insert result; the children are then inserted with insertAll, each
    // receiving its own autoincrement id.
    final long oldReturn = super.insert(model);
    if (model.getValues() != null) {
      ModelAdapter<MeasurementValue> adapter;
      adapter = FlowManager.getModelAdapter(MeasurementValue.class);
      adapter.insertAll(model.getValues());
    }
    return oldReturn;
  }

  @Override
  public final boolean update(Measurement model) {
    // Children are updated by their own ids through updateAll. A null values list leaves the child
    // rows untouched.
    final boolean oldReturn = super.update(model);
    if (model.getValues() != null) {
      ModelAdapter<MeasurementValue> adapter;
      adapter = FlowManager.getModelAdapter(MeasurementValue.class);
      adapter.updateAll(model.getValues());
    }
    return oldReturn;
  }

  @Override
  public final boolean save(Measurement model, DatabaseWrapper wrapper) {
    // Wrapper variant of save: the parent save and saveAll of the children use the same given
    // wrapper.
    final boolean oldReturn = super.save(model, wrapper);
    if (model.getValues() != null) {
      ModelAdapter<MeasurementValue> adapter;
      adapter = FlowManager.getModelAdapter(MeasurementValue.class);
      adapter.saveAll(model.getValues(), wrapper);
    }
    return oldReturn;
  }

  @Override
  public final long insert(Measurement model, DatabaseWrapper wrapper) {
    // Wrapper variant of insert, with the parent and children inserted on the same wrapper.
    final long oldReturn = super.insert(model, wrapper);
    if (model.getValues() != null) {
      ModelAdapter<MeasurementValue> adapter;
      adapter = FlowManager.getModelAdapter(MeasurementValue.class);
      adapter.insertAll(model.getValues(), wrapper);
    }
    return oldReturn;
  }

  @Override
  public final boolean update(Measurement model, DatabaseWrapper wrapper) {
    // Wrapper variant of update. Only the parent's update result is returned, whatever updateAll
    // does with the children.
    final boolean oldReturn = super.update(model, wrapper);
    if (model.getValues() != null) {
      ModelAdapter<MeasurementValue> adapter;
      adapter = FlowManager.getModelAdapter(MeasurementValue.class);
      adapter.updateAll(model.getValues(), wrapper);
    }
    return oldReturn;
  }
}
