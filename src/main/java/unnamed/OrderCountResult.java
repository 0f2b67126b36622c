package unnamed;

/** The current user's order counts by state (to pay, to ship, to receive, to review, refund). */
public final class OrderCountResult {
    public ApiResult status;
    public int firstCount;
    public int secondCount;
    public int thirdCount;
    public int fourthCount;
    public int fifthCount;

    public OrderCountResult(NetworkResult json) {
        status = new ApiResult(json.getObject("StatusInfo"));
        // A missing count reads 0, so it cannot be told apart from a real zero.
        firstCount = json.getInt("FirstCount");
        secondCount = json.getInt("SecondCount");
        thirdCount = json.getInt("ThirdCount");
        fourthCount = json.getInt("FourthCount");
        fifthCount = json.getInt("FifthCount");
    }
}
