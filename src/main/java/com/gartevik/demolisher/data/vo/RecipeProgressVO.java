package com.gartevik.demolisher.data.vo;

import app.save.counter.IntCounter;

/**
 * Progress of one recipe slot: the recipe running in it (null when the slot is free) and how many
 * items it makes per run.
 */
public class RecipeProgressVO {
    public String recipeName;
    public IntCounter quantity = new IntCounter();
}
