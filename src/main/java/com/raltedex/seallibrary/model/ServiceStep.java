/*
 * One step of a service's process: image, short caption and HTML shown in a popup.
 */
package com.raltedex.seallibrary.model;

/**
 * 服务流程的一步.
 */
public class ServiceStep {
    public String image;
    public String other;   //步骤说明
    public String content; //弹窗详情(HTML)
}
