/*
 * Builds and draws a tiled grid of textured quads tinted by four corner colours. init sizes the
 * vertex and index arrays for the cell count. render calls rebuildMesh, which refills them
 * whenever the dirty flag is up, and then draws both arrays with the region's texture in one batch
 * call. Vertex colours come from colorAt, a bilinear blend of the corners scaled by alpha. Offsets
 * are baked into vertex positions, which is why setOffset raises the flag.
 */
package app.effects.lightning;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import com.badlogic.gdx.graphics.Color;

/**
 * Flat mesh of textured cells over width x height, drawn with one indexed call. Each cell is 4
 * vertices of 5 floats (x, y, colour from Color.toFloatBits(), u, v) and two triangles.
 */
public class GridMesh 
 {
	protected TextureRegion region;
	protected float vertices[];
	protected short indices[];
	public  float offsetX;
	public  float offsetY;
	
	/**
	 * colorAt weights corners[0] fully at the grid origin, corners[3] at the bottom right,
	 * corners[1] at the top left and corners[2] at the top right. The caller's Color objects are
	 * stored rather than copied, so a later change to one shows in the next rebuild.
	 */
	private Color corners[];
	
	private float width;
	private float height;
	private boolean dirty;
	
	private float cellWidth;
	private float cellHeight;
	
	private float alpha = 1;
	
	/**
	 * Creates grid with cells of specified size.
	 * If width is not multiple of cellWidth, cells on the right will have smaller width.
	 * If height is not mutilple of cellHeight, cells on the top will have smaller height.
	 */
	public GridMesh(TextureRegion region, float width, float height, float cellWidth, float cellHeight)
	 {
		init(region, width, height, cellWidth, cellHeight);
		corners = new Color[4];
		// All four corners start as the same Color.WHITE object.
		corners[0]=corners[1]=corners[2]= corners[3] = Color.WHITE;
	 }
	
	/**
	 * Creates grid of specified size with cells the size of the region
	 */
	public GridMesh(TextureRegion region, float width, float height)
	 {
		this(region, width, height, region.getRegionWidth(), region.getRegionHeight());
	 }
	
	public void init(TextureRegion region, float width, float height, float cellWidth, float cellHeight) 
	 {
		this.region = region;
		// Cells per axis round up, so a partial strip still gets a cell: a width of 100 over a
		// cellWidth of 30 gives 4 columns, and with one row those 4 cells need 80 floats and 24
		// indices.
		int cellCount = (int)Math.ceil(width / cellWidth) * (int)Math.ceil(height / cellHeight);
		vertices = new float[cellCount * 4 * 5];
		indices = new short[cellCount * 2 * 3];
		this.width = width;
		this.height = height;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
		dirty = true;
	 }
	
	/**
	 * Scratch colour that every blendCorners call overwrites, so a colorAt result is valid only
	 * until the next call; rebuildMesh packs each one with toFloatBits at once.
	 */
	private Color tmpColor = new Color();

	private Color colorAt(float x, float y) 
	 {
		float lerpX = x / width;
		float lerpY = y / height;
		Color blend = blendCorners(corners[0], corners[1], corners[3], corners[2], lerpX, lerpY);
		blend.a *= alpha;
		return blend;
	 }
	
	private float bilerp(float f00, float f10, float f01, float f11, float lerpX, float lerpY) 
	 {
		return (f00*(1-lerpX)*(1-lerpY) + f01*lerpX*(1-lerpY) + f10*(1-lerpX)*lerpY + f11*lerpX*lerpY);
	 }

	private Color blendCorners(Color tl, Color tr, Color bl, Color br,
			float lerpX, float lerpY)
	 
	 {
		Color out = tmpColor;
		out.r = bilerp(tl.r, tr.r, bl.r, br.r, lerpX, lerpY);
		out.g = bilerp(tl.g, tr.g, bl.g, br.g, lerpX, lerpY);
		out.b = bilerp(tl.b, tr.b, bl.b, br.b, lerpX, lerpY);
		out.a = bilerp(tl.a, tr.a, bl.a, br.a, lerpX, lerpY);
		
		return out;
	 }

	private void rebuildMesh() 
	 {
		if( !dirty ) return;
		
		int lastVertIndex = 0;
		int lastIndicesIndex = 0;
		int cellCountX = (int)Math.ceil(width / cellWidth);
		int cellCountY = (int)Math.ceil(height / cellHeight);
		
		int i = 0;
		
		for( int x = 0; x < cellCountX; x++ )
			for( int y = 0; y < cellCountY; y++ ) 
			{
				// The loops run column by column and i follows the same order, so i * 4 is the
				// first vertex of this cell.
				i = x * cellCountY + y;
				float cellWidth = this.cellWidth;
				float cellHeight = this.cellHeight;
				
				float vx = x * cellWidth;
				float vy = y * cellHeight;
				
				// Edge cells are clipped: with a width of 100 and a cellWidth of 30, the last
				// column starts at 90 and is 10 wide.
				if( vx + cellWidth > width )
					cellWidth = width - vx;
				if( vy + cellHeight > height )
					cellHeight = height - vy;
				
				// tx0,..,ty1 used for scaling last cell part
				float tx0 = region.getU();
				float ty0 = region.getV();
				float tx1 = region.getU2();
				float ty1 = region.getV2();
				
				// Texture coordinates shrink by the same ratio, so that 10-wide cell shows one
				// third of the region's u span instead of the whole image squeezed.
				tx1 = tx0 + (tx1 - tx0) * (cellWidth / this.cellWidth);
				ty1 = ty0 + (ty1 - ty0) * (cellHeight / this.cellHeight);
				
				// bottom-right
				vertices[lastVertIndex++] = offsetX + vx + cellWidth;
				vertices[lastVertIndex++] = offsetY + vy;
				vertices[lastVertIndex++] = colorAt(vx + cellWidth, vy).toFloatBits();
				vertices[lastVertIndex++] = tx1;
				vertices[lastVertIndex++] = ty1;
				
				// bottom-left
				vertices[lastVertIndex++] = offsetX + vx;
				vertices[lastVertIndex++] = offsetY + vy;
				vertices[lastVertIndex++] = colorAt(vx, vy).toFloatBits();
				vertices[lastVertIndex++] = tx0;
				vertices[lastVertIndex++] = ty1;
				
				// top-left
				vertices[lastVertIndex++] = offsetX + vx;
				vertices[lastVertIndex++] = offsetY + vy + cellHeight;
				vertices[lastVertIndex++] = colorAt(vx, vy + cellHeight).toFloatBits();
				vertices[lastVertIndex++] = region.getU();
				vertices[lastVertIndex++] = ty0;

				// top-right
				vertices[lastVertIndex++] = offsetX + vx + cellWidth;
				vertices[lastVertIndex++] = offsetY + vy + cellHeight;
				vertices[lastVertIndex++] = colorAt(vx + cellWidth, vy + cellHeight).toFloatBits();
				vertices[lastVertIndex++] = tx1;
				vertices[lastVertIndex++] = region.getV();
							
				// Two triangles per cell, sharing the diagonal from top-left to bottom-right.
				indices[lastIndicesIndex++] = (short)(i * 4);
				indices[lastIndicesIndex++] = (short)(i * 4 + 1);
				indices[lastIndicesIndex++] = (short)(i * 4 + 2);
				
				indices[lastIndicesIndex++] = (short)(i * 4 + 2);
				indices[lastIndicesIndex++] = (short)(i * 4 + 3);
				indices[lastIndicesIndex++] = (short)(i * 4);
			}
	  }

	/**
	 * cornerId must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
	 */
	public void setCornerColor(int cornerId, Color color) 
	 {
		corners[cornerId] = color;
		dirty = true;
	 }

	public void setOffset(float x, float y) 
	 {
		this.offsetX = x;
		this.offsetY = y;
		dirty = true;
	 }

	public void render(PolygonSpriteBatch sp) 
	 {
		rebuildMesh();
		sp.draw(region.getTexture(), vertices, 0, vertices.length, indices, 0, indices.length);
	 }

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}
 }
