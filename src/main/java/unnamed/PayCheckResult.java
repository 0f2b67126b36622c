package unnamed;

/** The server's answer whether an order is paid. */
public final class PayCheckResult {
    public ApiResult status;
    public boolean paid;

    public PayCheckResult(NetworkResult json) {
        status = new ApiResult(json.getObject("StatusInfo"));
        // Paid and status are separate fields, and this class does not combine them.
        paid = json.getBoolean("Paid");
    }
}
