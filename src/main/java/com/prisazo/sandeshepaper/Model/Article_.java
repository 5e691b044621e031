package com.prisazo.sandeshepaper.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One article of a page: its image and the corners of its region on the 600 x 936 page, kept as
 * the strings the server sends.
 */
public class Article_ {

    @SerializedName("imagename")
    @Expose
    private String imagename;
    @SerializedName("x1")
    @Expose
    private String x1;
    @SerializedName("y1")
    @Expose
    private String y1;
    @SerializedName("x2")
    @Expose
    private String x2;
    @SerializedName("y2")
    @Expose
    private String y2;

    public String getImagename() {
        return imagename;
    }

    public String getX1() {
        return x1;
    }

    public String getY1() {
        return y1;
    }

    public String getX2() {
        return x2;
    }

    public String getY2() {
        return y2;
    }

}
