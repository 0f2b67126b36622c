package unnamed;

import java.io.Serializable;

/** What a coupon of the coupon list links to; the rest of a coupon is in CartOption. */
public class CouponItem implements Serializable {
    /**
     * Set by subclasses such as CartOption, and null when the coupon has no link.
     */
    public ActionItem link;
}
