/*
 * Gson model of one edition: its "EditionName" and its "subedition" array. MainActivity walks
 * getSubedition() of each edition in turn and keeps that order in its grid lists.
 */
package com.prisazo.sandeshepaper.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Epaper {

    @SerializedName("EditionName")
    @Expose
    private String editionName;
    @SerializedName("subedition")
    @Expose
    private List<Subedition> subedition = null;

    public String getEditionName() {
        return editionName;
    }

    public void setEditionName(String editionName) {
        this.editionName = editionName;
    }

    public List<Subedition> getSubedition() {
        return subedition;
    }

    public void setSubedition(List<Subedition> subedition) {
        this.subedition = subedition;
    }

}
