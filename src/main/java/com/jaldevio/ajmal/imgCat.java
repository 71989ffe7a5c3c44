package com.jaldevio.ajmal;

/**
 * One hashtag: the id of the post it comes from and the word.
 */
public class imgCat {
    private String id;
    private String name;

    public imgCat(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
