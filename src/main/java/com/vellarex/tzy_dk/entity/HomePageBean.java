package com.vellarex.tzy_dk.entity;

/**
 * 导控首页数据
 */
public class HomePageBean {
}
