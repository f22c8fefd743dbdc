package com.gartevik.demolisher.data.vo.asteroids;

public class AsteroidColorsSetVO {

}
