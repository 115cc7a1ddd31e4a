package com.getcapacitor;

/**
 * What the page asked to buy: the pack, the offer (empty for the base offer), the account, and the
 * price and currency the page showed, which the checkout compares with Google Play's offer.
 */
public final class PurchaseRequest {
    public final String requestedId;
    public final String offerId;
    public final String accountId;
    public final String expectedPrice;
    public final String expectedCurrency;

    public PurchaseRequest(String requestedId, String offerId, String accountId, String expectedPrice, String expectedCurrency) {
        this.requestedId = requestedId;
        this.offerId = offerId;
        this.accountId = accountId;
        this.expectedPrice = expectedPrice;
        this.expectedCurrency = expectedCurrency;
    }
}
