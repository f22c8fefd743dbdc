package com.gartevik.demolisher.data.vo.asteroids;

public class AsteroidTimingVO {
public static class PriceVO {}
}
