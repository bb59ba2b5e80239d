/*
 * Holds one saved work's fields behind plain setters and getters, with no logic. path, dateString
 * and cat_name can be set but have no getter here. progress and paid stay 0 and the strings stay
 * null until set.
 */
package com.dorratro.art.book.pages.number.paint.drawing.model.mainscreeen;

/**
 * One saved work as the favourites list shows it, read from a tbl_save_img row.
 */
public class FavObject {
    private String path;
    private String image_id;
    private String app_id;
    private int progress;
    private String image_url;
    private String thumb_url;
    private String dateString;
    private String cat_name;
    private int paid;

    public void setPath(String path) {
        this.path = path;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public int getPaid() {
        return paid;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }
}
