// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.data;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/** The content of a composite: its items by kind, and its layers. */
public class CompositeVO {
    public ArrayList<SimpleImageVO> sImages = new ArrayList<>();
    public ArrayList<Image9patchVO> sImage9patchs = new ArrayList<>();
    public ArrayList<LabelVO> sLabels = new ArrayList<>();
    public ArrayList<CompositeItemVO> sComposites = new ArrayList<>();
    public ArrayList<SpineVO> sSpineAnimations = new ArrayList<>();
    public ArrayList<ParticleEffectVO> sParticleEffects = new ArrayList<>();
    public ArrayList<LayerItemVO> layers = new ArrayList<>();

    /** The particle effect names used here and in every nested composite, each once. */
    public String[] getRecursiveParticleEffectsList() {
        LinkedHashSet<String> names = new LinkedHashSet<>();
        collectParticleEffects(names);
        return names.toArray(new String[0]);
    }

    /** The spine animation names used here and in every nested composite, each once. */
    public String[] getRecursiveSpineAnimationList() {
        LinkedHashSet<String> names = new LinkedHashSet<>();
        collectSpineAnimations(names);
        return names.toArray(new String[0]);
    }

    /** The non-empty shader names of the items here and in every nested composite, each once. */
    public String[] getRecursiveShaderList() {
        LinkedHashSet<String> names = new LinkedHashSet<>();
        collectShaders(names);
        return names.toArray(new String[0]);
    }

    private void collectParticleEffects(LinkedHashSet<String> names) {
        for (ParticleEffectVO item : sParticleEffects) {
            names.add(item.particleName);
        }
        for (CompositeItemVO item : sComposites) {
            item.composite.collectParticleEffects(names);
        }
    }

    private void collectSpineAnimations(LinkedHashSet<String> names) {
        for (SpineVO item : sSpineAnimations) {
            names.add(item.animationName);
        }
        for (CompositeItemVO item : sComposites) {
            item.composite.collectSpineAnimations(names);
        }
    }

    private void collectShaders(LinkedHashSet<String> names) {
        ArrayList<MainItemVO> items = new ArrayList<>();
        items.addAll(sImages);
        items.addAll(sImage9patchs);
        items.addAll(sLabels);
        items.addAll(sComposites);
        items.addAll(sSpineAnimations);
        items.addAll(sParticleEffects);
        for (MainItemVO item : items) {
            if (item.shaderName != null && !item.shaderName.isEmpty()) {
                names.add(item.shaderName);
            }
        }
        for (CompositeItemVO item : sComposites) {
            item.composite.collectShaders(names);
        }
    }
}
