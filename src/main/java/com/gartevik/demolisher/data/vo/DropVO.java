package com.gartevik.demolisher.data.vo;

public class DropVO {
public enum DropItemType {}
}
