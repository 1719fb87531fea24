/*
 * Describes one quote image for Gson, holding image names, text, colour, font, size, spacing and
 * type settings as public fields with a getter and setter each. Every field uses a boxed type, so
 * a key absent from the JSON leaves its field null rather than zero.
 */
package com.example.quotesmaker.Model;

import com.google.gson.annotations.SerializedName;

public class CategoryImageJsonModel {
    /**
     * The annotation strings, not the field names, must match the JSON keys. Renaming a field is
     * harmless, but changing a string stops that value from being read.
     */
    @SerializedName("id")
    public Integer id;
    @SerializedName("imageName")
    public String imageName;
    @SerializedName("thumbImage")
    public String thumbImage;
    @SerializedName("quote")
    public String quote;
    /**
     * Colours are kept as raw strings exactly as the JSON gives them; nothing here parses or
     * checks them.
     */
    @SerializedName("quoteColor")
    public String quoteColor;
    @SerializedName("author")
    public String author;
    @SerializedName("authorColor")
    public String authorColor;
    @SerializedName("punchColor")
    public String punchColor;


    @SerializedName("backgroundColor")
    public String backgroundColor;

    /**
     * The JSON key is_type differs from the field name isType, so only this annotation links the
     * two.
     */
    @SerializedName("is_type")
    public Integer isType;

    @SerializedName("quoteFontName")
    public String quoteFontName;
    /**
     * Sizes are Double, so a whole number in the JSON, such as 24, still parses as 24.0.
     */
    @SerializedName("quoteFontSize")
    public Double quoteFontSize;
    @SerializedName("authorFontName")
    public String authorFontName;
    @SerializedName("authorFontSize")
    public Double authorFontSize;

    /**
     * The key spellings charSpcaeInQuote and lineSpcaeInQuote must stay as written in the
     * annotations to keep matching the JSON.
     */
    @SerializedName("charSpcaeInQuote")
    public Double charSpcaeInQuote;
    @SerializedName("lineSpcaeInQuote")
    public Double lineSpcaeInQuote;

   /**
    * Getters return the stored field as is, so any of them can return null for a key the JSON
    * lacked.
    */
   public String getAuthor() {
        return author;
    }

    public String getAuthorColor() {
        return authorColor;
    }

    public String getAuthorFontName() {
        return authorFontName;
    }

    public Double getAuthorFontSize() {
        return authorFontSize;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public Double getCharSpcaeInQuote() {
        return charSpcaeInQuote;
    }

    public Integer getId() {
        return id;
    }

    public String getImageName() {
        return imageName;
    }

    public Integer getIsType() {
        return isType;
    }

    public Double getLineSpcaeInQuote() {
        return lineSpcaeInQuote;
    }

    public String getPunchColor() {
        return punchColor;
    }

    public String getQuote() {
        return quote;
    }

    public String getQuoteColor() {
        return quoteColor;
    }

    public String getQuoteFontName() {
        return quoteFontName;
    }

    public Double getQuoteFontSize() {
        return quoteFontSize;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorColor(String authorColor) {
        this.authorColor = authorColor;
    }

    public void setAuthorFontName(String authorFontName) {
        this.authorFontName = authorFontName;
    }

    public void setAuthorFontSize(Double authorFontSize) {
        this.authorFontSize = authorFontSize;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setCharSpcaeInQuote(Double charSpcaeInQuote) {
        this.charSpcaeInQuote = charSpcaeInQuote;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setIsType(Integer isType) {
        this.isType = isType;
    }

    public void setLineSpcaeInQuote(Double lineSpcaeInQuote) {
        this.lineSpcaeInQuote = lineSpcaeInQuote;
    }

    public void setPunchColor(String punchColor) {
        this.punchColor = punchColor;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public void setQuoteColor(String quoteColor) {
        this.quoteColor = quoteColor;
    }

    public void setQuoteFontName(String quoteFontName) {
        this.quoteFontName = quoteFontName;
    }

    public void setQuoteFontSize(Double quoteFontSize) {
        this.quoteFontSize = quoteFontSize;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }
}
