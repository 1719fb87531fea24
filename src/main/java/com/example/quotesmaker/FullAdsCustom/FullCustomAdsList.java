/*
 * Gson target for the promoted-app JSON: the sort_type and list fields map to the keys of the same
 * names, and getCustomAdsList returns that list, or null when the key is absent.
 */
package com.example.quotesmaker.FullAdsCustom;

import java.util.ArrayList;

public class FullCustomAdsList {
    public String sort_type;
    public ArrayList<FullCustomAds> list;

    public FullCustomAdsList(){

    }

    public ArrayList<FullCustomAds> getCustomAdsList() {
        return list;
    }

    public String getSort_type() {
        return sort_type;
    }

    public void setCustomAdsList(ArrayList<FullCustomAds> list) {
        this.list = list;
    }

    public void setSort_type(String sort_type) {
        this.sort_type = sort_type;
    }
}
