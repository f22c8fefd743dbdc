package com.gartevik.demolisher.data.vo.techs;

public class TechVO {

}
