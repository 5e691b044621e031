/*
 * Gson model of one recent issue: its "date", "issueid" and "imagename" strings. ThumbnailActivity
 * passes getIssueid() of the tapped entry as the "issue-id" extra when it opens
 * EditionPage1Activity.
 */
package com.prisazo.sandeshepaper.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Recentpaper {

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("issueid")
    @Expose
    private String issueid;
    /**
     * Image name string as sent; no path or URL is built from it here.
     */
    @SerializedName("imagename")
    @Expose
    private String imagename;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIssueid() {
        return issueid;
    }

    public void setIssueid(String issueid) {
        this.issueid = issueid;
    }

    public String getImagename() {
        return imagename;
    }

    public void setImagename(String imagename) {
        this.imagename = imagename;
    }

}
