package com.example.quotesmaker.Model;

import c.d.e.d0.b_2;

import java.util.List;

/**
 * One category with its id, name and quote strings. quotes stays null until set, so callers must
 * allow for that.
 */
public class Category {

    @b_2("catid")
    public Integer catid;
    @b_2("catname")
    public String catname;
    @b_2("quotes")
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
