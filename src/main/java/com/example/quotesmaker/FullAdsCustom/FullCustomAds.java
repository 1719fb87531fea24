/*
 * Data holder for one promoted app entry, filled by Gson from the list JSON by matching field
 * names to keys. Its two colour getters prepend a missing # before the value is handed to
 * Color.parseColor.
 */
package com.example.quotesmaker.FullAdsCustom;

public class FullCustomAds {

    /**
     * The default JSON gives id as a number; Gson reads it into this String field as text such as
     * "1".
     */
    public String id;
    public String name;
    public String pkg;
    public String bg_color;
    public String text_color;
    public String logo_url;
    public String trend;
    public String description;

    public FullCustomAds() {

    }


    /**
     * A non-blank value without a leading # gets one, so 1dbbf7 becomes #1dbbf7; null, blank and
     * already prefixed values are returned unchanged.
     */
    public String getBg_color() {

        if (bg_color != null && !bg_color.trim().isEmpty() && !bg_color.startsWith("#"))
            return "#" + bg_color;
        else
            return bg_color;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getName() {
        return name;
    }

    public String getPkg() {
        return pkg;
    }

    /**
     * Same # handling as getBg_color, applied to text_color.
     */
    public String getText_color() {
        if (text_color != null && !text_color.trim().isEmpty() && !text_color.startsWith("#"))
            return "#" + text_color;
        else
            return text_color;
    }

    public String getTrend() {
        return trend;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setText_color(String text_color) {
        this.text_color = text_color;
    }

    public void setTrend(String trend) {
        this.trend = trend;
    }
}
