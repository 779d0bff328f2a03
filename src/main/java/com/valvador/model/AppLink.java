/*
 * Gson model of one link entry, read through its title, link title, image and link URL getters.
 * Status, ids and timestamps are filled by Gson but have no accessor.
 */
package com.valvador.model;

import com.google.gson.annotations.SerializedName;

public class AppLink {
    @SerializedName("status")
    private String status;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("image")
    private String image;

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("link_title")
    private String linkTitle;

    @SerializedName("app_id")
    private String appId;

    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * Kept as a raw string; nothing here checks or parses it as a URL.
     */
    @SerializedName("link_url")
    private String linkUrl;

    @SerializedName("created_at")
    private String createdAt;

    public String getImage() {
        return image;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }
}
