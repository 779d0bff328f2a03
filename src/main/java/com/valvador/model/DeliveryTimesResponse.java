/*
 * Gson model of a delivery-times reply. Its data carries a delivery type and a per-day map of
 * DayTimeSlot entries, each holding start, close and special strings exactly as the backend sends
 * them.
 */
package com.valvador.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class DeliveryTimesResponse {
    @SerializedName("success")
    @Expose
    private int success;

    @SerializedName("data")
    @Expose
    private DeliveryTimes data;

    @SerializedName("msg")
    @Expose
    private String msg;

    public DeliveryTimes getData() {
        return data;
    }

    public static class DeliveryTimes {
        @SerializedName("deliver_type")
        @Expose
        private String deliverType;

        @SerializedName("days_and_times")
        @Expose
        private Map<String, DayTimeSlot> daysAndTimes;

        /**
         * Keyed by day; its values are DayTimeSlot.
         */
        public Map<String, DayTimeSlot> getDaysAndTimes() {
            return daysAndTimes;
        }

        public String getDeliverType() {
            return deliverType;
        }
    }

    /**
     * All three values stay strings. Nothing here parses them as times, so callers must parse them
     * before comparing.
     */
    public static class DayTimeSlot {
        @SerializedName("start")
        @Expose
        private String start;

        @SerializedName("close")
        @Expose
        private String close;

        /**
         * Gson leaves this null when the key is absent, as it does for start and close.
         */
        @SerializedName("special")
        @Expose
        private String special;

        public String getClose() {
            return close;
        }

        public String getSpecial() {
            return special;
        }

        public String getStart() {
            return start;
        }
    }
}
