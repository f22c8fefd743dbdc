/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.gartevik.demolisher.data.vo;

public class BuildingConfigVO {
}
