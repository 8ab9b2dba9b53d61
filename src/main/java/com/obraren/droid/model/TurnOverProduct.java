package com.obraren.droid.model;

/**
 * 换手排行表，跟指数排名模型一样
 */
public class TurnOverProduct extends ProductDetail {
}
