/*
 * Carries one keyToUpdate string that Gson reads under that key and that can go through Java
 * serialization. It starts as an empty string, not null.
 */
package com.example.quotesmaker.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomStickerData implements Serializable {
   @SerializedName("keyToUpdate")
   public String keyToUpdate = "";

    public String getKeyToUpdate() {
        return keyToUpdate;
    }

    public void setKeyToUpdate(String keyToUpdate) {
        this.keyToUpdate = keyToUpdate;
    }
}
