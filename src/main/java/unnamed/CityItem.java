/*
 * A province, city or district with an id and a name. It is built from JSON, or rebuilt from a
 * Parcel so it can be passed between screens, and it is also Serializable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** One province, city or district of the city lists. */
public final class CityItem implements Parcelable, Serializable {
    public int id;
    /**
     * Defaults to the empty string until a constructor assigns it.
     */
    public String name = "";

    public CityItem(NetworkResult json) {
        id = json.getInt("ID");
        name = json.getString("Name");
    }

    /**
     * Reads in the same order writeToParcel writes, int then string; changing one order without
     * the other garbles both fields.
     */
    CityItem(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(name);
    }

    public static final Parcelable.Creator<CityItem> CREATOR = new Parcelable.Creator<CityItem>() {
        @Override
        public CityItem createFromParcel(Parcel in) {
            return new CityItem(in);
        }

        @Override
        public CityItem[] newArray(int size) {
            return new CityItem[size];
        }
    };
}
