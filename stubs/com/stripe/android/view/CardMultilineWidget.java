// Stand-in for com.stripe.android.view.CardMultilineWidget (Stripe Android SDK, payments-core): a
// vertical card form with card number, expiry (MM/YY) and CVC fields. getCardParams() returns
// null while the card is incomplete (number of 12-19 digits, a valid expiry not in the past, a
// CVC of 3-4 digits), as the SDK's widget does. See com.stripe.android.Stripe.
package com.stripe.android.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.CardParams;

import java.util.Calendar;

public class CardMultilineWidget extends LinearLayout {
    private final EditText cardNumberEditText;
    private final EditText expiryDateEditText;
    private final EditText cvcEditText;

    public CardMultilineWidget(Context context) {
        this(context, null);
    }

    public CardMultilineWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardMultilineWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        cardNumberEditText = addField(context, "Card number", InputType.TYPE_CLASS_NUMBER);
        expiryDateEditText = addField(context, "MM/YY", InputType.TYPE_CLASS_DATETIME);
        cvcEditText = addField(context, "CVC", InputType.TYPE_CLASS_NUMBER);
    }

    private EditText addField(Context context, String hint, int inputType) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setInputType(inputType);
        addView(field, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return field;
    }

    public void setCardNumber(String cardNumber) {
        cardNumberEditText.setText(cardNumber);
    }

    public void setExpiryDate(int month, int year) {
        expiryDateEditText.setText(String.format("%02d/%02d", month, year % 100));
    }

    public void setCvcCode(String cvcCode) {
        cvcEditText.setText(cvcCode);
    }

    public CardParams getCardParams() {
        String number = cardNumberEditText.getText().toString().replaceAll("[\\s-]", "");
        String cvc = cvcEditText.getText().toString().trim();
        String[] expiry = expiryDateEditText.getText().toString().trim().split("/");
        // Only the digit counts are checked here, with no Luhn checksum or brand-specific number
        // and CVC lengths, which the SDK's widget checks before it returns card params.
        if (!number.matches("\\d{12,19}") || !cvc.matches("\\d{3,4}") || expiry.length != 2
                || !expiry[0].trim().matches("\\d{1,2}") || !expiry[1].trim().matches("\\d{2}|\\d{4}")) {
            return null;
        }
        int month = Integer.parseInt(expiry[0].trim());
        int year = Integer.parseInt(expiry[1].trim());
        if (year < 100) {
            year += 2000;
        }
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        if (month < 1 || month > 12 || year < thisYear || (year == thisYear && month < thisMonth)) {
            return null;
        }
        return new CardParams(number, month, year, cvc);
    }
}
