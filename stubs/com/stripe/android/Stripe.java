// Stand-in for com.stripe.android.Stripe (Stripe Android SDK, payments-core), a payment service
// client that needs Stripe's servers (not reachable here; no real keys). createCardToken makes the
// token locally, with no network: a card number failing the Luhn check is refused through
// onError, as Stripe refuses it; any other card gets a token id "tok_<last4>_<n>". The result is
// delivered on the main thread, as the SDK does.
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.CardParams;
import com.stripe.android.model.Token;

import java.util.concurrent.atomic.AtomicInteger;

public class Stripe {
    private static final AtomicInteger tokenCounter = new AtomicInteger();

    private final String publishableKey;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Stripe(Context context, String publishableKey) {
        this.publishableKey = publishableKey;
    }

    public void createCardToken(CardParams cardParams, ApiResultCallback<Token> callback) {
        if (!passesLuhn(cardParams.getNumber())) {
            mainHandler.post(() -> callback.onError(new Exception("Your card number is incorrect.")));
            return;
        }
        Token token = new Token("tok_" + cardParams.getLast4() + "_" + tokenCounter.incrementAndGet(), cardParams);
        mainHandler.post(() -> callback.onSuccess(token));
    }

    private static boolean passesLuhn(String number) {
        int sum = 0;
        boolean doubleIt = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int d = number.charAt(i) - '0';
            if (doubleIt) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            doubleIt = !doubleIt;
        }
        return number.length() > 0 && sum % 10 == 0;
    }
}
