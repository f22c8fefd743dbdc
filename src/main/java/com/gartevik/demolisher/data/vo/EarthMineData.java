/*
 * Subclass of MineData that adds no members and inherits all behaviour.
 */
package com.gartevik.demolisher.data.vo;

public class EarthMineData extends MineData {

}
