// Stand-in for com.stripe.android.model.StripeModel (Stripe Android SDK, payments-core): the
// supertype of Stripe's result models. See com.stripe.android.Stripe.
package com.stripe.android.model;

public interface StripeModel {
}
