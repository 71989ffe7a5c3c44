package com.jaldevio.ajmal;

/**
 * One comment on a post, with the name and picture of its writer.
 */
public class Comment {
    private String comment;
    private String nameuser;
    private String imguser;

    public Comment(String comment, String nameuser, String imguser) {
        this.comment = comment;
        this.nameuser = nameuser;
        this.imguser = imguser;
    }

    public String getComment() {
        return comment;
    }

    public String getNameuser() {
        return nameuser;
    }

    public String getImguser() {
        return imguser;
    }
}
