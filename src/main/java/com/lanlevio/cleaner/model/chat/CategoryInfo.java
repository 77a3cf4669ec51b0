/*
 * Defines four category type constants numbered 1 to 4, alongside an id and name pair that is set
 * once and read through getters.
 */
package com.lanlevio.cleaner.model.chat;

public class CategoryInfo {

    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_DOCUMENT = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_PICTURE = 4;


    private int id;
    private String name;

    public CategoryInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
