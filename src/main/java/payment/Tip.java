/*
 * Gson model with four preset tip amounts, each read from its own key. No arithmetic is done here,
 * so the amounts are exactly the strings the server sent.
 */
package payment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The tip amounts offered at checkout, one per percentage of the order.
 */
public class Tip implements Serializable {

    /**
     * Any missing key gives null, not "0", so callers get null for that percentage.
     */
    @SerializedName("ten_percent")
    private String tenPercent;

    @SerializedName("fifteen_percent")
    private String fifteenPercent;

    @SerializedName("twenty_percent")
    private String twentyPercent;

    @SerializedName("twenty_five_percent")
    private String twentyFivePercent;

    public String getTenPercent() {
        return tenPercent;
    }

    public String getFifteenPercent() {
        return fifteenPercent;
    }

    public String getTwentyPercent() {
        return twentyPercent;
    }

    public String getTwentyFivePercent() {
        return twentyFivePercent;
    }
}
