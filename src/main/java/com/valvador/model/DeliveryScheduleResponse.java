/*
 * Gson model of a delivery schedule reply. Its data holds a delivery type and a map of DaySchedule
 * entries, each with a day name and a list of time-slot strings.
 */
package com.valvador.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class DeliveryScheduleResponse {
    @SerializedName("msg")
    @Expose
    private String msg;

    @SerializedName("data")
    @Expose
    private DeliverySchedule data;

    @SerializedName("success")
    @Expose
    private int success;

    public DeliverySchedule getData() {
        return data;
    }

    public static class DeliverySchedule {
        @SerializedName("deliver_type")
        @Expose
        private String deliverType;

        /**
         * Keys are taken as they appear in the JSON object, and each value is parsed into a
         * DaySchedule.
         */
        @SerializedName("schedule")
        @Expose
        private Map<String, DaySchedule> schedule;

        public String getDeliveryType() {
            return deliverType;
        }

        public Map<String, DaySchedule> getSchedules() {
            return schedule;
        }
    }

    public static class DaySchedule {
        @SerializedName("day")
        @Expose
        private String day;

        @SerializedName("time_slots")
        @Expose
        private List<String> timeSlots;

        public String getDay() {
            return day;
        }

        /**
         * Raw List; its elements are the time-slot strings and need a cast.
         */
        public List getTimeSlots() {
            return timeSlots;
        }
    }

}
