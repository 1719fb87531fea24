/*
 * Holds one category that Gson parses from the JSON keys catid, catname and quotes, with plain
 * getters and setters over public fields. quotes stays null when the JSON has no quotes list.
 */
package com.example.quotesmaker.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {

    @SerializedName("catid")
    public Integer catid;
    @SerializedName("catname")
    public String catname;
    @SerializedName("quotes")
    public List<String> quotes = null;

    public Integer getCatid() {
        return catid;
    }

    public void setCatid(Integer catid) {
        this.catid = catid;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public List<String> getQuotes() {
        return quotes;
    }

    public void setQuotes(List<String> quotes) {
        this.quotes = quotes;
    }

}
