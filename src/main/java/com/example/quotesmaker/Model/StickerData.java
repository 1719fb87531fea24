package com.example.quotesmaker.Model;

import c.d.e.d0.b_2;

import java.io.Serializable;

/**
 * Implements Serializable; every field is an Integer, String or Boolean, which are serializable
 * themselves.
 */
public class StickerData implements Serializable {


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @b_2("id")
    public Integer id;


    public String getThumbLink() {
        return thumbLink;
    }

    public void setThumbLink(String thumbLink) {
        this.thumbLink = thumbLink;
    }

    @b_2("thumb_link")
    public String thumbLink;


    public String getStickerPath() {
        return stickerPath;
    }

    public void setStickerPath(String stickerPath) {
        this.stickerPath = stickerPath;
    }

    @b_2("sticker_path")
    public String stickerPath;


    public String getZipSize() {
        return zipSize;
    }

    public void setZipSize(String zipSize) {
        this.zipSize = zipSize;
    }

    /**
     * Size is kept as text, not as a number.
     */
    @b_2("zip_size")
    public String zipSize;


    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @b_2("fileName")
    public String fileName;


    public String getKeyToUpdate() {
        return keyToUpdate;
    }

    public void setKeyToUpdate(String keyToUpdate) {
        this.keyToUpdate = keyToUpdate;
    }

    @b_2("keyToUpdate")
    public String keyToUpdate;



    /**
     * The field is boxed and stays null when unset, so unboxing this getter into a boolean throws
     * NullPointerException.
     */
    public Boolean getNeedToUpdateSticker() {
        return needToUpdateSticker;
    }

    public void setNeedToUpdateSticker(Boolean needToUpdateSticker) {
        this.needToUpdateSticker = needToUpdateSticker;
    }

    @b_2("needToUpdateSticker")
    public Boolean needToUpdateSticker;


}
