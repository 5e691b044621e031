/*
 * Gson model of one available issue: "issueid" and "pubdate" are kept as strings exactly as sent,
 * with no date parsing, and each setter only replaces its field.
 */
package com.prisazo.sandeshepaper.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Availabledate {

    @SerializedName("issueid")
    @Expose
    private String issueid;
    @SerializedName("pubdate")
    @Expose
    private String pubdate;

    public String getIssueid() {
        return issueid;
    }

    public void setIssueid(String issueid) {
        this.issueid = issueid;
    }

    public String getPubdate() {
        return pubdate;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

}
