package com.gartevik.demolisher.data.vo;

public class RecipeVO {

}
