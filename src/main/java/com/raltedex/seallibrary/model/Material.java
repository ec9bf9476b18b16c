/*
 * Describes one ingredient or material with a name, an image string, brief text, a brand and a
 * producing area.
 */
package com.raltedex.seallibrary.model;

/**
 * image":"...","brief":"1000,精华水,玻尿酸,原液,乳液,面霜","name":"成分","producingArea
 */
public class Material {
    public String name;
    public String image;
    public String brief;
    public String brand;
    public String producingArea;
}
