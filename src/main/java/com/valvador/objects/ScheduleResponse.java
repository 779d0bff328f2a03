/*
 * Gson model of a schedule response. A success code and message surround data that points to the
 * previous and next week and lists tabs, each with from, to and label strings. Callers reach
 * everything through getData.
 */
package com.valvador.objects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScheduleResponse {

    @SerializedName("success")
    private int success;
    @SerializedName("msg")
    private String msg;

    @SerializedName("data")

    private ScheduleData data;
    public ScheduleData getData() {
        return data;
    }


    /**
     * This class and the three below it are non-static inner classes, so each instance holds a
     * reference to an enclosing ScheduleResponse, and creating one with new from outside needs
     * such an instance.
     */
    public class ScheduleData {

        @SerializedName("previous")
        private PreviousWeek previous;
        @SerializedName("next")
        private NextWeek next;
        @SerializedName("tabs")
        private List<ScheduleTab> tabs;

        public NextWeek getNext() {
            return next;
        }

        public PreviousWeek getPrevious() {
            return previous;
        }

        public List getTabs() {
            return tabs;
        }
    }

    public class NextWeek {
        @SerializedName("weeks")
        private int weeks;
        @SerializedName("dec")
        private String dec;

        public String getDec() {
            return dec;
        }

        public int getWeeks() {
            return weeks;
        }
    }

    public class PreviousWeek {
        @SerializedName("weeks")
        private int weeks;
        @SerializedName("dec")
        private String dec;

        public String getDec() {
            return dec;
        }

        public int getWeeks() {
            return weeks;
        }
    }

    public class ScheduleTab {
        @SerializedName("from")
        private String from;
        @SerializedName("to")
        private String to;
        /**
         * Read from the key spelled lable.
         */
        @SerializedName("lable")
        private String label;

        public String getFrom() {
            return from;
        }

        public String getLabel() {
            return label;
        }

        public String getTo() {
            return to;
        }

    }
}
