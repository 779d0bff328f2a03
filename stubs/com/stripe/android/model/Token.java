// Stand-in for com.stripe.android.model.Token (Stripe Android SDK, payments-core): a card token
// made locally by the Stripe stand-in (see com.stripe.android.Stripe).
package com.stripe.android.model;

public final class Token implements StripeModel {
    private final String id;
    private final String last4;

    public Token(String id, CardParams card) {
        this.id = id;
        this.last4 = card.getLast4();
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "Token(id=" + id + ", type=card, last4=" + last4 + ")";
    }
}
