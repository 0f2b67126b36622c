package unnamed;

/** The answer of adding a receiver address: its new id. */
public final class ReceiverSaveResult {
    public ApiResult status;
    public int addressId;

    public ReceiverSaveResult(NetworkResult json) {
        status = new ApiResult(json.getObject("StatusInfo"));
        // AddressID is read even when StatusInfo reports failure, so check status first.
        addressId = json.getInt("AddressID");
    }
}
