package com.gartevik.demolisher.data.vo.asteroids;

public class AsteroidLogData {
public static class StateComparator {} public static class GroupComparator {} public static class DateComparator {}
}
