package com.example.quotesmaker.Model;

import c.d.e.d0.b_2;

import java.io.Serializable;

/**
 * Serializable. keyToUpdate starts as an empty string rather than null.
 */
public class CustomStickerData implements Serializable {
   @b_2("keyToUpdate")
   public String keyToUpdate = "";

    public String getKeyToUpdate() {
        return keyToUpdate;
    }

    public void setKeyToUpdate(String keyToUpdate) {
        this.keyToUpdate = keyToUpdate;
    }
}
