package com.gartevik.demolisher.data.vo.asteroids;

public class AsteroidLogResourceVO {
public enum ResourceType {}
}
