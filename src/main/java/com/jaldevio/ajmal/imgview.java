/*
 * Holds ten String values for one entry. The constructor sets them all at once, and each is later
 * read or replaced through its own getter and setter. No field is checked, parsed or tied to
 * another, so anything a caller passes, including null or empty text, comes back unchanged from
 * the matching getter.
 */
package com.jaldevio.ajmal;

public class imgview {
    private String _id;
    private String tittle;
    private String img;
    private String info;
    private String visit;
    private String countlike;
    private String countcomment;
    /**
     * The three membre fields are stored independently, so replacing one through its setter leaves
     * the other two as they were. Keeping them consistent is up to the caller.
     */
    private String membre;
    private String membreimg;
    private String membreid;


    /**
     * Argument order matters because all ten are Strings. Counters are stored without parsing, so an empty or
     * non-numeric value passes through unchanged.
     */
    public imgview(String _id,String tittle, String img, String info,String visit,String countlike,String countcomment,String membre,String membreimg,String membreid) {
        this._id = _id;
        this.tittle = tittle;
        this.img = img;
        this.info = info;
        this.visit = visit;
        this.countlike = countlike;
        this.countcomment = countcomment;
        this.membre = membre;
        this.membreimg = membreimg;
        this.membreid = membreid;
    }

    public String getMembre() {
        return membre;
    }

    public void setMembre(String membre) {
        this.membre = membre;
    }

    public String getMembreimg() {
        return membreimg;
    }

    public void setMembreimg(String membreimg) {
        this.membreimg = membreimg;
    }

    public String getMembreid() {
        return membreid;
    }

    public void setMembreid(String membreid) {
        this.membreid = membreid;
    }

    public String getCountlike() {
        return countlike;
    }

    /**
     * The count is text, so changing it by one means the caller must parse the current value, add
     * to it and format it back before calling this.
     */
    public void setCountlike(String countlike) {
        this.countlike = countlike;
    }

    public String getCountcomment() {
        return countcomment;
    }

    public void setCountcomment(String countcomment) {
        this.countcomment = countcomment;
    }

    public String getVisit() {
        return visit;
    }

    public void setVisit(String visit) {
        this.visit = visit;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String get_id() {
        return _id;
    }

    /**
     * Replaces the identifier with no check, so two objects can end up holding the same value.
     */
    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
