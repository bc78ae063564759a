package com.IxlaRen.irl.model;

/**
 * A video channel as kept in the database: name, video link, image link and duration text.
 */
public class ChannelModel {
    private String name;
    private String link;
    private String img;
    private String du;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getImg() {
        return img;
    }

    public String getDu() {
        return du;
    }

    public ChannelModel cloneObject() {
        ChannelModel copy = new ChannelModel();
        copy.name = name;
        copy.link = link;
        copy.img = img;
        copy.du = du;
        return copy;
    }
}
