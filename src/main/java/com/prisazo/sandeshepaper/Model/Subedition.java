/*
 * Gson model of one subedition tile in MainActivity's grids, mapping six JSON keys to strings.
 * Each getter and setter only reads or writes its own field, and keys absent from the JSON leave
 * their fields null.
 */
package com.prisazo.sandeshepaper.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Subedition {

    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Both ids keep their snake_case JSON keys ("edition_id", "issue_id") while the Java fields
     * use camel case.
     */
    @SerializedName("edition_id")
    @Expose
    private String editionId;
    @SerializedName("issue_id")
    @Expose
    private String issueId;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("subeditionname")
    @Expose
    private String subeditionname;
    /**
     * Key and field are both spelled "editon", so the JSON must use that exact key to fill it.
     */
    @SerializedName("editon")
    @Expose
    private String editon;

    public String getSubeditionname() {
        return subeditionname;
    }

    public void setSubeditionname(String subeditionname) {
        this.subeditionname = subeditionname;
    }

    public String getEditon() {
        return editon;
    }

    public void setEditon(String editon) {
        this.editon = editon;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getEditionId() {
        return editionId;
    }

    public void setEditionId(String editionId) {
        this.editionId = editionId;
    }

    public String getIssueId() {
        return issueId;
    }

    public void setIssueId(String issueId) {
        this.issueId = issueId;
    }

}
