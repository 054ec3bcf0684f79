/*
 * Holds one survey group: its display texts, count limits, child Element list and a list of value
 * maps. It is filled from JSON through the Gson field names and passed between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same
 * order. The value list is written as a count (-1 for null) followed by each map through writeMap,
 * then rebuilt by readMap. The min and max getters replace unset or inconsistent limits with
 * defaults, while equals and hashCode compare the raw stored fields.
 */
package io.pridevia.pridevia.data.models.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.elvishew.xlog.XLog;
import io.pridevia.pridevia.model.Address;

public class FormGroup implements Parcelable {

    /**
     * Lets Android rebuild a FormGroup from a Parcel through the protected constructor and
     * allocate typed arrays of them.
     */
    public static final Creator<FormGroup> CREATOR = new Creator<FormGroup>() {
        @Override
        public FormGroup createFromParcel(Parcel in) {
            return new FormGroup(in);
        }

        @Override
        public FormGroup[] newArray(int size) {
            return new FormGroup[size];
        }
    };

    /**
     * How the group's elements are handled. Gson reads it from the strings condition and manual,
     * while parcels carry the int value.
     */
    public enum ElementsHandlingMode {
        @com.google.gson.annotations.SerializedName("condition")
        CONDITION(0),
        @com.google.gson.annotations.SerializedName("manual")
        MANUAL(1);

        private int value;

        ElementsHandlingMode(int value) {
            this.value = value;
        }

        /**
         * Does a linear search over the constants by their stored int. Any value without a match,
         * such as 5, yields MANUAL rather than null.
         */
        public static ElementsHandlingMode fromValue(int value) {
            for (ElementsHandlingMode elementHandlingMode : values()) {
                if (elementHandlingMode.getValue() == value)
                    return elementHandlingMode;
            }
            return MANUAL;
        }

        public int getValue() {
            return value;
        }
    }

    @SerializedName("name")
    private String name;

    @SerializedName("label")
    private String label;

    @SerializedName("hint")
    private String hint;

    @SerializedName("subheader")
    private String subheader;

    @SerializedName("multiple")
    private boolean multiple;

    @SerializedName("min")
    private int minimum;

    @SerializedName("max")
    private int maximum;

    @SerializedName("elements")
    private ArrayList<Element> elements;

    @SerializedName("isHidden")
    private boolean hidden;

    @SerializedName("elementsHandlingMode")
    private ElementsHandlingMode elementsHandlingMode;

    /**
     * Each map holds one entry's values by key. After a parcel round trip, every value is a String
     * except an Address stored under the address key.
     */
    @SerializedName("values")
    private ArrayList<Map<String, Object>> values;

    /**
     * Has no SerializedName and is not parceled, so a group rebuilt from a Parcel has position 0
     * until setPosition is called.
     */
    private int position;

    public FormGroup() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later read.
     */
    protected FormGroup(Parcel in) {
        this.name = in.readString();
        this.label = in.readString();
        this.hint = in.readString();
        this.subheader = in.readString();
        this.multiple = in.readByte() != 0;
        this.minimum = in.readInt();
        this.maximum = in.readInt();
        this.hidden = in.readByte() != 0;
        this.elements = in.createTypedArrayList(Element.CREATOR);
        final int elementsHandlingMode = in.readInt();
        // -1 marks a null mode. Any other int goes through fromValue, so unknown values become
        // MANUAL.
        this.elementsHandlingMode = elementsHandlingMode == -1 ? null : ElementsHandlingMode.fromValue(elementsHandlingMode);
        values = new ArrayList<>();
        int mapSize = in.readInt();
        // A negative count means the list was null when written. A count of 0 restores an empty
        // list, and otherwise each map is read with readMap.
        values = mapSize >= 0 ? new ArrayList<Map<String, Object>>() : null;
        if (values != null)
            for (int i = 0; i < mapSize; i++) {
                values.add(readMap(in));
            }
    }

    public ArrayList<Element> getElements() {
        return elements;
    }

    public ElementsHandlingMode getElementsHandlingMode() {
        return elementsHandlingMode;
    }

    public String getHint() {
        return hint;
    }

    public String getLabel() {
        return label;
    }

    public int getMaximum() {
        // A non-positive max falls back to 99; otherwise the larger of max and getMinimum() is
        // returned. For example, min 5 with max 3 gives 5, and min 0 with max 0 gives 99.
        return maximum <= 0 ? 99 : maximum > getMinimum() ? maximum : getMinimum();
    }

    public int getMinimum() {
        // Always returns at least 1; for example, a stored min of 0 or -2 gives 1.
        return minimum <= 0 ? 1 : minimum;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public String getSubheader() {
        return subheader;
    }

    @Deprecated
    public ArrayList<Map<String, String>> getValuesAsStrings() {
        // Keeps only the String-valued entries of each map and drops maps left empty. For example,
        // {a:"x", b:2.0} becomes {a:"x"}, and {b:2.0} is dropped entirely. A null values list
        // gives an empty result.
        ArrayList<Map<String, String>> values2Return = new ArrayList<>();

        if (values != null)
            for (Map<String, Object> val : values) {
                Map<String, String> currentValue = toStringMap(val);

                if (currentValue.size() > 0)
                    values2Return.add(currentValue);
            }

        return values2Return;
    }

    public ArrayList<Map<String, Object>> getValues() {
        return values;
    }

    public void setValues(ArrayList<Map<String, Object>> values) {
        this.values = values;
    }

    private void writeMap(Parcel dest, Map<String, Object> map) {
        // A null map is written as size 0, so readMap returns it as an empty map rather than null.
        if (map == null) {
            dest.writeInt(0);
            return;
        }

        dest.writeInt(map.size());

        final Set<String> keys = map.keySet();

        for (final String key : keys) {
            dest.writeString(key);

            final Object value = map.get(key);

            // A raw address map is converted to Address so readMap can read it back with
            // readParcelable.
            if (key.equals("address") && value instanceof Map)
                dest.writeParcelable(Address.fromMap((Map) value), 0);
            else if (value instanceof Address)
                dest.writeParcelable((Address) value, 0);
            else if (value instanceof Double) {
                // Doubles and Booleans are written as their String.valueOf text, because readMap
                // reads every non-address value with readString. For example, 2.0 becomes "2.0"
                // and true becomes "true".
                final double valueDouble = (Double) value;
                dest.writeString(String.valueOf(valueDouble));
            } else if (value instanceof Boolean) {
                final boolean valueBoolean = (Boolean) value;
                dest.writeString(String.valueOf(valueBoolean));
            } else if (value instanceof String)
                dest.writeString((String) value);
            else
                dest.writeString(value == null ? null : value.toString());  // Just do this by default
        }
    }

    private Map<String, Object> readMap(Parcel in) {
        final int size = in.readInt();

        final Map<String, Object> map = new HashMap<>(size);

        for (int index = 0; index < size; index++) {
            final String key = in.readString();

            if (key == null) continue;

            // The read method is chosen by key name alone, matching the branches in writeMap. The
            // address key is read as a Parcelable and every other key as a String.
            if (key.equals("address")) {
                try {
                    // Address's class loader is passed so the parcelled Address can be resolved.
                    // On a read failure the error is logged and the key is left out of the map.
                    map.put(key, in.readParcelable(Address.class.getClassLoader()));
                } catch (Exception e) {
                    XLog.tag("readMap").e("readMap", e);
                }
            } else
                map.put(key, in.readString());
        }

        return map;
    }

    private Map<String, String> toStringMap(Map<String, Object> value) {
        Map<String, String> modifiedMap = new HashMap<>();

        // Entries whose value is not a String, including null values, are dropped.
        for (Map.Entry<String, ?> entry : value.entrySet())
            if (entry.getValue() instanceof String)
                modifiedMap.put(entry.getKey(), (String) entry.getValue());

        return modifiedMap;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isMultiple() {
        return multiple;
    }

    /**
     * Matches on getName() and returns the first hit. Returns null when elements is null or
     * nothing matches.
     */
    public Element findElement(String name) {
        if (elements != null)
            for (Element element : elements) {
                String currentName = element.getName();
                // equals is called on the element's name, so a null argument never matches and
                // elements with null names are skipped.
                if (currentName != null && currentName.equals(name))
                    return element;
            }

        return null;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        // The text leaves out name, hidden, the handling mode and position.
        return "Group{" +
                ", label='" + label + '\'' +
                ", hint='" + hint + '\'' +
                ", subtitle='" + subheader + '\'' +
                ", multiple=" + multiple +
                ", min=" + minimum +
                ", max=" + maximum +
                ", elements=" + elements +
                ", values=" + values +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof FormGroup))
            return false;

        FormGroup group = (FormGroup) o;

        // Compares the raw minimum and maximum fields, not the defaulted getters. So min 0 and min
        // 1 differ here, although getMinimum() returns 1 for both. Name, hidden, the handling mode
        // and position are not compared.
        if (multiple != group.multiple)
            return false;

        if (minimum != group.minimum)
            return false;

        if (maximum != group.maximum)
            return false;

        if (label != null ? !label.equals(group.label) : group.label != null)
            return false;

        if (hint != null ? !hint.equals(group.hint) : group.hint != null)
            return false;

        if (subheader != null ? !subheader.equals(group.subheader) : group.subheader != null)
            return false;

        if (elements != null ? !elements.equals(group.elements) : group.elements != null)
            return false;

        return values != null ? values.equals(group.values) : group.values == null;
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, with multiplier 31, so equal groups get
        // equal hashes.
        int result = label != null ? label.hashCode() : 0;

        result = 31 * result + (hint != null ? hint.hashCode() : 0);
        result = 31 * result + (subheader != null ? subheader.hashCode() : 0);
        result = 31 * result + (multiple ? 1 : 0);
        result = 31 * result + minimum;
        result = 31 * result + maximum;
        result = 31 * result + (elements != null ? elements.hashCode() : 0);
        result = 31 * result + (values != null ? values.hashCode() : 0);

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor; position is not written.
        dest.writeString(this.name);
        dest.writeString(this.label);
        dest.writeString(this.hint);
        dest.writeString(this.subheader);
        dest.writeByte(this.multiple ? (byte) 1 : (byte) 0);
        dest.writeInt(this.minimum);
        dest.writeInt(this.maximum);
        dest.writeByte(this.hidden ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.elements);
        dest.writeInt(this.elementsHandlingMode == null ? -1 : this.elementsHandlingMode.getValue());
        // Writes the list size and then each map. A null list is written as -1 so the reader can
        // restore null instead of an empty list.
        if (values != null) {
            dest.writeInt(values.size());
            for (Map<String, Object> objectMap : values)
                writeMap(dest, objectMap);
        } else
            dest.writeInt(-1);
    }
}
