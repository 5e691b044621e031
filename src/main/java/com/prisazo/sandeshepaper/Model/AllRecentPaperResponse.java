/*
 * Gson model of a recent-papers response: a "domain" string plus a "recentpaper" array of
 * Recentpaper items, each giving a date, issue id and image name.
 */
package com.prisazo.sandeshepaper.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllRecentPaperResponse {

    @SerializedName("domain")
    @Expose
    private String domain;
    /**
     * Stays null when the key is missing.
     */
    @SerializedName("recentpaper")
    @Expose
    private List<Recentpaper> recentpaper = null;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public List<Recentpaper> getRecentpaper() {
        return recentpaper;
    }

    public void setRecentpaper(List<Recentpaper> recentpaper) {
        this.recentpaper = recentpaper;
    }

}
