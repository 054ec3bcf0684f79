// Stand-in for DBFlow 4.x (com.raizlabs.android:dbflow): BaseModel, the base of table classes, which stores
// itself through its table's adapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public class BaseModel {

    /** Inserts this object as a new row; returns the row id, or -1 if it was not inserted. */
    @SuppressWarnings("unchecked")
    public long insert() {
        return FlowManager.getModelAdapter((Class<BaseModel>) getClass()).insert(this);
    }
}
