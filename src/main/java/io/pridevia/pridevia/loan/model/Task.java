/*
 * Holds one task entry that Gson fills from JSON keys matching the @SerializedName values, and
 * lets Android pass it between components as a Parcelable. The Parcel constructor and
 * writeToParcel must handle the four strings in the same order, because a Parcel is read back by
 * position, not by name.
 */
package io.pridevia.pridevia.loan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Task implements Parcelable {

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private String type;

    @SerializedName("ownerType")
    private String ownerType;

    @SerializedName("assignedMilestoneName")
    private String assignedMilestoneName;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Any new field must go at
     * the same position in both methods.
     */
    protected Task(Parcel in) {
        name = in.readString();
        type = in.readString();
        ownerType = in.readString();
        assignedMilestoneName = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild Task objects. Workflow also passes it to
     * createTypedArrayList to rebuild its task list.
     */
    public static final Creator<Task> CREATOR = new Creator<Task>() {
        @Override
        public Task createFromParcel(Parcel in) {
            return new Task(in);
        }

        @Override
        public Task[] newArray(int size) {
            return new Task[size];
        }
    };

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(ownerType);
        dest.writeString(assignedMilestoneName);
    }
}
