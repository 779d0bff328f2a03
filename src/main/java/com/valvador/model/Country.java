/*
 * Gson model of a country with an id, a name and two- and three-letter ISO codes, plus a nested
 * wrapper for a {data, success, msg} country list reply. Fields have no setters and are filled by
 * Gson through reflection.
 */
package com.valvador.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Country implements Serializable {
    @SerializedName("country_id")
    @Expose
    private String countryId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("iso_code_2")
    @Expose
    private String isoCode2;

    @SerializedName("iso_code_3")
    @Expose
    private String iso_code_3;

    public String getCountryId() {
        return countryId;
    }

    public String getIsoCode2() {
        return isoCode2;
    }

    public String getIsoCode3() {
        return iso_code_3;
    }

    public String getName() {
        return name;
    }


    public static class CountryListResponse {
        @SerializedName("data")
        @Expose
        private List<Country> data = null;

        @SerializedName("success")
        @Expose
        private int success;

        @SerializedName("msg")
        @Expose
        private String msg;

        /**
         * Raw List; its elements are Country and must be cast.
         */
        public List getData() {
            return data;
        }

        public String getMsg() {
            return msg;
        }

        public int getSuccess() {
            return success;
        }
    }
}
