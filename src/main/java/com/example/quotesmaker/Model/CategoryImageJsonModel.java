package com.example.quotesmaker.Model;

import c.d.e.d0.b_2;

/**
 * One quote image: file names, quote and author text, colors, fonts and spacing. Every numeric
 * field is boxed, so any may be null, and unboxing a null one throws NullPointerException.
 */
public class CategoryImageJsonModel {
    @b_2("id")
    public Integer id;
    @b_2("imageName")
    public String imageName;
    @b_2("thumbImage")
    public String thumbImage;
    @b_2("quote")
    public String quote;
    /**
     * Colors are held as plain strings; nothing here checks their format.
     */
    @b_2("quoteColor")
    public String quoteColor;
    @b_2("author")
    public String author;
    @b_2("authorColor")
    public String authorColor;
    @b_2("punchColor")
    public String punchColor;


    @b_2("backgroundColor")
    public String backgroundColor;

    @b_2("is_type")
    public Integer isType;

    @b_2("quoteFontName")
    public String quoteFontName;
    @b_2("quoteFontSize")
    public Double quoteFontSize;
    @b_2("authorFontName")
    public String authorFontName;
    @b_2("authorFontSize")
    public Double authorFontSize;

    /**
     * The spelling "Spcae" is shared by these fields, their annotation values and their accessors.
     * Keep them identical when editing one.
     */
    @b_2("charSpcaeInQuote")
    public Double charSpcaeInQuote;
    @b_2("lineSpcaeInQuote")
    public Double lineSpcaeInQuote;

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
