/*
 * Describes a workflow and its list of Task entries, filled by Gson from JSON and passed between
 * Android components as a Parcelable. Its tasks are parcelled through Task's own CREATOR and
 * writeToParcel. The enabled flag is local state changed only through setEnabled, so a copy
 * rebuilt from a Parcel starts as false.
 */
package io.pridevia.pridevia.loan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Workflow implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("loanType")
    private String loanType;

    @SerializedName("tasks")
    private List<Task> tasks;

    // Not written to the parcel.
    private Boolean enabled = false;

    /**
     * Reads id, name and loanType, then the task list, mirroring the write order in writeToParcel.
     * Each task is rebuilt through Task.CREATOR.
     */
    protected Workflow(Parcel in) {
        id = in.readString();
        name = in.readString();
        loanType = in.readString();
        tasks = in.createTypedArrayList(Task.CREATOR);
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public static final Creator<Workflow> CREATOR = new Creator<Workflow>() {
        @Override
        public Workflow createFromParcel(Parcel in) {
            return new Workflow(in);
        }

        @Override
        public Workflow[] newArray(int size) {
            return new Workflow[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getLoanType() {
        return loanType;
    }

    public String getName() {
        return name;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(loanType);
        // This pairs with createTypedArrayList in the constructor, and each Task writes itself
        // with its own writeToParcel. Changing either side alone breaks unparcelling.
        dest.writeTypedList(tasks);
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
