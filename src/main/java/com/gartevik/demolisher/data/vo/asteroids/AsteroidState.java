package com.gartevik.demolisher.data.vo.asteroids;

public enum AsteroidState {
}
