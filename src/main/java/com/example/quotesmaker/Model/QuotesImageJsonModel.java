package com.example.quotesmaker.Model;

import c.d.e.d0.b_2;

import java.util.List;

public class QuotesImageJsonModel {

    /**
     * textImage starts as null, so the getter returns null until a value is set.
     */
    @b_2("textImage")
    public List<CategoryImageJsonModel> textImage = null;


    public List<CategoryImageJsonModel> getTextImage() {
        return textImage;
    }

    public void setTextImage(List<CategoryImageJsonModel> textImage) {
        this.textImage = textImage;
    }

}
