// Stand-in for com.stripe.android.model.CardParams (Stripe Android SDK, payments-core): the card
// entered in CardMultilineWidget. See com.stripe.android.Stripe.
package com.stripe.android.model;

public final class CardParams {
    private final String number;
    private final int expMonth;
    private final int expYear;
    private final String cvc;
    /**
     * Nothing assigns currency in this stub, so getCurrency always returns null, unlike the SDK's
     * CardParams, which takes an optional currency.
     */
    private String currency;

    public CardParams(String number, int expMonth, int expYear, String cvc) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }

    public String getNumber() {
        return number;
    }

    public String getLast4() {
        return number.length() >= 4 ? number.substring(number.length() - 4) : number;
    }

    public String getCurrency() {
        return currency;
    }
}
