// Stand-in for com.stripe.android.ApiResultCallback (Stripe Android SDK, payments-core): the
// callback of a Stripe request. The SDK is a payment service client that needs Stripe's servers
// and a heavy dependency closure; see Stripe for what the stand-in does instead.
package com.stripe.android;

import com.stripe.android.model.StripeModel;

public interface ApiResultCallback<ResultType extends StripeModel> {
    void onSuccess(ResultType result);

    void onError(Exception e);
}
