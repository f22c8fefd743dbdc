/*
 * Public title and description pair with no logic or validation.
 */
package com.gartevik.demolisher.data.vo;

public class NotifiableVo {

    public String title;
    public String description;
}
