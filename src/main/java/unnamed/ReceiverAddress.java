/*
 * Holds one receiver address. The no-argument constructor gives a blank address whose strings
 * start empty, whose ids start at 0 and whose isDefault is false. The JSON constructor overwrites
 * every field from the answer.
 */
package unnamed;

import java.io.Serializable;

/** A receiver address of the user. */
public final class ReceiverAddress implements Serializable {
    public int id;
    public int provinceId;
    public int cityId;
    public int districtId;
    public String address = "";
    public String fullAddress = "";
    public String receiverName = "";
    public String mobileNumber = "";
    public String phoneNumber = "";
    public String areaCode = "";
    public String phoneExt = "";
    public String postCode = "";
    public boolean isDefault;

    /**
     * Leaves every field at its declared default.
     */
    public ReceiverAddress() {
    }

    /**
     * Every field is overwritten, so the declared string defaults only apply to the no-argument
     * constructor. Afterwards the strings hold whatever getString returns.
     */
    public ReceiverAddress(NetworkResult json) {
        id = json.getInt("ID");
        provinceId = json.getInt("ProvinceID");
        cityId = json.getInt("CityID");
        districtId = json.getInt("DistrictID");
        address = json.getString("Address");
        fullAddress = json.getString("FullAddress");
        receiverName = json.getString("ReceiverName");
        mobileNumber = json.getString("MobileNumber");
        phoneNumber = json.getString("PhoneNumber");
        areaCode = json.getString("AreaCode");
        phoneExt = json.getString("PhoneExt");
        postCode = json.getString("PostCode");
        isDefault = json.getBoolean("IsDefault");
    }
}
