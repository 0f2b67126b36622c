/*
 * Parses a freight answer: each Entries element as a per-seller FreightEntry, the CouponSummary
 * that is always read, and an optional Freight block. Optional parts stay null when absent, so a
 * screen that uses one half of the response null-checks the other.
 */
package unnamed;

import java.util.ArrayList;

/** Freight by seller (order confirmation); coupon and freight totals (single-item order form). */
public final class FreightResult {
    public ApiResult status;
    public ArrayList<FreightEntry> entries = new ArrayList<FreightEntry>();
    public CouponSummary couponSummary;
    public FreightInfo freight;

    public FreightResult(NetworkResult json) {
        status = new ApiResult(json.getObject("StatusInfo"));
        for (NetworkResult entry : json.getList("Entries")) {
            entries.add(new FreightEntry(entry));
        }
        couponSummary = new CouponSummary(json.getObject("CouponSummary"));
        // Without Freight the field stays null.
        freight = json.has("Freight") ? new FreightInfo(json.getObject("Freight")) : null;
    }

    /** How many coupons apply and the discount they take off the total. */
    public static final class CouponSummary {
        public int count;
        public PriceValue coupon;

        CouponSummary(NetworkResult json) {
            count = json.getInt("Count");
            // A missing Coupon leaves coupon null while count is still parsed; e.g. Count 0 with
            // no Coupon gives count 0 and coupon null.
            coupon = json.has("Coupon") ? new PriceValue(json.getObject("Coupon")) : null;
        }
    }

    public static final class FreightInfo {
        public PriceValue info;

        FreightInfo(NetworkResult json) {
            info = json.has("Info") ? new PriceValue(json.getObject("Info")) : null;
        }
    }
}
