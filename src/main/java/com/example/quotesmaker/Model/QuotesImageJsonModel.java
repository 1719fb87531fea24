/*
 * Gson model for the list under the JSON key textImage, exposed through a getter and setter over
 * the same public field.
 */
package com.example.quotesmaker.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuotesImageJsonModel {

    @SerializedName("textImage")
    public List<CategoryImageJsonModel> textImage = null;


    public List<CategoryImageJsonModel> getTextImage() {
        return textImage;
    }

    public void setTextImage(List<CategoryImageJsonModel> textImage) {
        this.textImage = textImage;
    }

}
