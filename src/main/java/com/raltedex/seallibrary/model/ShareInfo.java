/*
 * What a share shows: name, brief lines, image and the link to open.
 */
package com.raltedex.seallibrary.model;

public class ShareInfo {
    public String name;
    public String[] brief;
    public String image;
    public String url;
}
