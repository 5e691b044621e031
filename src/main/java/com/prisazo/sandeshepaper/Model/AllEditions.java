/*
 * Gson model whose "epaper" array lists editions; MainActivity flattens every edition's
 * subeditions into one grid list, both for main editions and for supplements.
 */
package com.prisazo.sandeshepaper.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllEditions {

    @SerializedName("epaper")
    @Expose
    private List<Epaper> epaper = null;

    public List<Epaper> getEpaper() {
        return epaper;
    }

    public void setEpaper(List<Epaper> epaper) {
        this.epaper = epaper;
    }

}
