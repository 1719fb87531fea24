/*
 * Serializable Gson model for one sticker entry; each public field is bound to the JSON key named
 * in its SerializedName annotation and has a plain getter and setter.
 */
package com.example.quotesmaker.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StickerData implements Serializable {


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Boxed, so an entry without id leaves it null, and unboxing getId into an int would throw
     * NullPointerException.
     */
    @SerializedName("id")
    public Integer id;


    public String getThumbLink() {
        return thumbLink;
    }

    public void setThumbLink(String thumbLink) {
        this.thumbLink = thumbLink;
    }

    @SerializedName("thumb_link")
    public String thumbLink;


    public String getStickerPath() {
        return stickerPath;
    }

    public void setStickerPath(String stickerPath) {
        this.stickerPath = stickerPath;
    }

    @SerializedName("sticker_path")
    public String stickerPath;


    public String getZipSize() {
        return zipSize;
    }

    public void setZipSize(String zipSize) {
        this.zipSize = zipSize;
    }

    /**
     * Kept as text exactly as the JSON gives it; nothing here parses it into a number.
     */
    @SerializedName("zip_size")
    public String zipSize;


    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @SerializedName("fileName")
    public String fileName;


    public String getKeyToUpdate() {
        return keyToUpdate;
    }

    public void setKeyToUpdate(String keyToUpdate) {
        this.keyToUpdate = keyToUpdate;
    }

    @SerializedName("keyToUpdate")
    public String keyToUpdate;



    public Boolean getNeedToUpdateSticker() {
        return needToUpdateSticker;
    }

    public void setNeedToUpdateSticker(Boolean needToUpdateSticker) {
        this.needToUpdateSticker = needToUpdateSticker;
    }

    /**
     * Boxed Boolean: null when the key is missing, so testing it directly in an if throws
     * NullPointerException.
     */
    @SerializedName("needToUpdateSticker")
    public Boolean needToUpdateSticker;


}
