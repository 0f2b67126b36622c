/*
 * Pairs a seller's id with that seller's freight quote, parsed from the Quote object.
 */
package unnamed;

/** The freight of one seller. */
public final class FreightEntry {
    public int sellerId;
    public FreightQuote quote;

    public FreightEntry(NetworkResult json) {
        sellerId = json.getInt("SellerID");
        quote = new FreightQuote(json.getObject("Quote"));
    }
}
