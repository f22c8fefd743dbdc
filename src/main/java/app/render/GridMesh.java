/*
 * Builds a flat grid of textured triangles as vertex and index arrays for drawing. build lays out
 * (rows + 1) by (columns + 1) vertices in white, with u and v running 0..1 across the grid, and
 * splits each cell into two triangles. setOffset moves every vertex position by a whole-unit
 * offset and leaves color and texture coordinates as they are. build must run before setOffset,
 * which reads its sizes and arrays.
 */
package app.render;

public class GridMesh {
    public float[] vertices;
    public short[] indices;
    private int rows, columns;
    private float width, height;
    /**
     * Per vertex: x, y, the value from com.badlogic.gdx.graphics.Color.WHITE.toFloatBits(), then u and v in 0..1.
     */
    int vertexSize = 5;
    private int lastX = 0;
    private int lastY = 0;

    public void build(float w, float h, int totalRows, int totalColumns) {
        rows = totalRows;
        columns = totalColumns;
        width = w;
        height = h;

        float cellWidth = w / totalColumns;
        float cellHeight = h / totalRows;
        // A 2 by 2 grid gives 9 vertices of 5 floats, 45 in all, and 4 cells of 6 indices, 24 in
        // all; because indices are shorts, the grid must have at most 32768 vertices.
        vertices = new float[(totalRows + 1) * vertexSize * (totalColumns + 1)];
        indices = new short[totalColumns * totalRows * 2 * 3];

        for(int row = 0; row <= totalRows; row++) {
            for(int column = 0; column <= totalColumns; column++) {
                int index = (row * (totalColumns + 1) + column);

                vertices[index * vertexSize    ] = column * cellWidth;
                vertices[index * vertexSize + 1] = row * cellHeight;
                vertices[index * vertexSize + 2] = com.badlogic.gdx.graphics.Color.WHITE.toFloatBits();
                vertices[index * vertexSize + 3] = column / (float) totalColumns;
                vertices[index * vertexSize + 4] = row / (float) totalRows;

                if (column < totalColumns && row < totalRows) {
                    // Each cell becomes two triangles through its corners: cell 0 of a 2 by 2 grid
                    // uses vertices 1, 0, 3 and then 3, 4, 1.
                    indices[(row * totalColumns + column) * 2 * 3    ] = (short) (index + 1);
                    indices[(row * totalColumns + column) * 2 * 3 + 1] = (short) (index);
                    indices[(row * totalColumns + column) * 2 * 3 + 2] = (short) ((row + 1) * (totalColumns + 1) + column);
                    indices[(row * totalColumns + column) * 2 * 3 + 3] = (short) ((row + 1) * (totalColumns + 1) + column);
                    indices[(row * totalColumns + column) * 2 * 3 + 4] = (short) ((row + 1) * (totalColumns + 1) + column + 1);
                    indices[(row * totalColumns + column) * 2 * 3 + 5] = (short) (index + 1);
                }
            }
        }
    }

    public void setOffset(int newX, int newY) {
        // Skips the rewrite when the offset is unchanged; the initial 0, 0 matches the positions
        // build writes.
        if(lastX == newX && lastY == newY) {
            return;
        }

        lastX = newX;
        lastY = newY;

        float cellWidth = width / columns;
        float cellHeight = height / rows;
        for(int row = 0; row <= rows; row++) {
            for(int column = 0; column <= columns; column++) {
                int index = row * (columns + 1) + column;
                // Positions are rebuilt from the base grid, not shifted, so repeated offsets do
                // not add up.
                vertices[index * vertexSize    ] = column * cellWidth + newX;
                vertices[index * vertexSize + 1] = row * cellHeight + newY;
            }
        }

    }
}
