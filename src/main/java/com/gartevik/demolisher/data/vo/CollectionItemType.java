/*
 * Two constants, elder and collectible, used to type collection items.
 */
package com.gartevik.demolisher.data.vo;

public enum CollectionItemType {
    elder, collectible
}
