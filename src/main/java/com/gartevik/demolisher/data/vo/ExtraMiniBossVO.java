package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

/**
 * The mini boss of one segment of a zone that has several: the row of the zone it is for, the
 * columns of that row that are corrupted, the spine it uses and how far it is drawn up.
 */
public class ExtraMiniBossVO {
    private int row;
    private Array<Integer> rows = new Array<Integer>();
    private String miniBossName;
    private int offsetY;

    public ExtraMiniBossVO(XmlReader.Element node) {
        row = node.getIntAttribute("row");
        miniBossName = node.getAttribute("name");
        offsetY = node.getIntAttribute("offsetY", 0);
        for (String column : node.getAttribute("columns").split(",")) {
            rows.add(Integer.valueOf(column.trim()));
        }
    }

    public int getRow() {
        return row;
    }

    /**
     * The corrupted columns of the boss's row.
     */
    public Array<Integer> getRows() {
        return rows;
    }

    public String getMiniBossName() {
        return miniBossName;
    }

    public int getOffsetY() {
        return offsetY;
    }
}
