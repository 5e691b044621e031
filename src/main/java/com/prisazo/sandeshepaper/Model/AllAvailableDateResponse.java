/*
 * Gson model for a response whose "availabledates" array becomes a list of Availabledate entries,
 * each pairing an issue id with a publication date string.
 */
package com.prisazo.sandeshepaper.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllAvailableDateResponse {

    @SerializedName("availabledates")
    @Expose
    private List<Availabledate> availabledates = null;

    public List<Availabledate> getAvailabledates() {
        return availabledates;
    }

    public void setAvailabledates(List<Availabledate> availabledates) {
        this.availabledates = availabledates;
    }

}
