// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer).
package com.uwsoft.editor.renderer.commons;

public interface IExternalItemType {
}
