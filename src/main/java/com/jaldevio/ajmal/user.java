/*
 * Holds seven String values describing one user. The constructor sets them, and getter and setter
 * pairs expose them with no checks or conversion.
 */
package com.jaldevio.ajmal;

public class user {
    private String nameuser;
    private String countryuser;
    private String imguser;
    private String generaluser;
    private String visituser;
    private String senduser;
    private String receiveuser;


    /**
     * The constructor takes senduser before visituser, the reverse of the field order. A caller
     * who matches arguments to the field order would swap those two values.
     */
    public user(String nameuser, String countryuser, String imguser, String generaluser, String senduser, String visituser, String receiveuser) {
        this.nameuser = nameuser;
        this.countryuser = countryuser;
        this.imguser = imguser;
        this.generaluser = generaluser;
        this.senduser = senduser;
        this.visituser = visituser;
        this.receiveuser = receiveuser;
    }

    public String getNameuser() {
        return nameuser;
    }

    public void setNameuser(String nameuser) {
        this.nameuser = nameuser;
    }

    public String getImguser() {
        return imguser;
    }

    public void setImguser(String imguser) {
        this.imguser = imguser;
    }

    public String getCountryuser() {
        return countryuser;
    }

    public void setCountryuser(String countryuser) {
        this.countryuser = countryuser;
    }

    public String getGeneraluser() {
        return generaluser;
    }

    public void setGeneraluser(String generaluser) {
        this.generaluser = generaluser;
    }

    public String getVisituser() {
        return visituser;
    }

    /**
     * Replaces the stored text as given. Nothing parses it, so a non-numeric or null value is
     * later returned exactly as it was set.
     */
    public void setVisituser(String visituser) {
        this.visituser = visituser;
    }

    public String getSenduser() {
        return senduser;
    }

    public void setSenduser(String senduser) {
        this.senduser = senduser;
    }

    public String getReceiveuser() {
        return receiveuser;
    }

    public void setReceiveuser(String receiveuser) {
        this.receiveuser = receiveuser;
    }
}
