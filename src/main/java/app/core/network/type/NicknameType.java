package app.core.network.type;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.mercusys.core.AppContext;
import com.mercusys.halo.R;

/**
 * Where a device stands, as written in "nickname". CUSTOM means the user's own text, kept in the
 * custom nickname field. fromType and getLocation give the name shown for a place.
 */
public enum NicknameType {
    @SerializedName("bedroom")
    BEDROOM("bedroom", R.string.location_bedroom),
    @SerializedName("hallway")
    HALLWAY("hallway", R.string.location_hallway),
    @SerializedName("kitchen")
    KITCHEN("kitchen", R.string.location_kitchen),
    @SerializedName("living_room")
    LIVING_ROOM("living_room", R.string.location_living_room),
    @SerializedName("master_bedroom")
    MASTER_BEDROOM("master_bedroom", R.string.location_master_bedroom),
    @SerializedName("office")
    OFFICE("office", R.string.location_office),
    @SerializedName("study")
    STUDY("study", R.string.location_study),
    @SerializedName("custom")
    CUSTOM("custom", R.string.location_custom);

    private final String name;
    private final int labelRes;

    NicknameType(String name, int labelRes) {
        this.name = name;
        this.labelRes = labelRes;
    }

    public String getName() {
        return name;
    }

    /**
     * Null for null or a name that matches no place.
     */
    public static NicknameType fromString(String name) {
        for (NicknameType type : values()) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        return null;
    }

    /**
     * The shown name of a place; an empty string for null.
     */
    public static String fromType(NicknameType type) {
        return type == null ? "" : AppContext.instance.getString(type.labelRes);
    }

    /**
     * The shown name for a nickname as written on the wire. A name that matches no place is
     * returned as it is.
     */
    public static String getLocation(String name) {
        NicknameType type = fromString(name);
        return type == null ? name : fromType(type);
    }
}
