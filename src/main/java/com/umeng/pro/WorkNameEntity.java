/*
 * Room table that links a name to a WorkSpec id. The composite key allows one row per name and
 * spec pair, so a spec can carry many names. Deleting or re-keying the parent WorkSpec cascades to
 * these rows, and the work_spec_id index serves lookups by spec.
 */
package com.umeng.pro;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Entity(primaryKeys = {"name", "work_spec_id"},
        foreignKeys = @ForeignKey(entity = WorkSpec.class,
                parentColumns = "id",
                childColumns = "work_spec_id",
                onDelete = ForeignKey.CASCADE,
                onUpdate = ForeignKey.CASCADE),
        indices = { @Index("work_spec_id") })
public class WorkNameEntity {

    @NonNull
    @ColumnInfo(name = "name")
    public final String name;

    @NonNull
    @ColumnInfo(name = "work_spec_id")
    public final String workSpecId;

    public WorkNameEntity(@NonNull String name, @NonNull String workSpecId) {
        this.name = name;
        this.workSpecId = workSpecId;
    }
}
