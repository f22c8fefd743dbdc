/*
 * Grid cell with row, column and hp. set lets one instance be reused for another cell without
 * allocating.
 */
package com.gartevik.demolisher.data.vo;

public class CellVO {
    public int row;
    public int col;
    public float hp;

    public CellVO(float hp, int row, int col) {
        this.hp = hp;
        this.row = row;
        this.col = col;
    }

    public void set(float hp, int row, int col) {
        this.hp = hp;
        this.row = row;
        this.col = col;
    }
}
