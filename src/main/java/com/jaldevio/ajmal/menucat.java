package com.jaldevio.ajmal;

/**
 * One row of a menuAdapter list: a category, or an image of a category, with its id, name and image URL.
 */
public class menucat {
    private String id;
    private String name;
    private String img;

    public menucat(String id, String name, String img) {
        this.id = id;
        this.name = name;
        this.img = img;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
