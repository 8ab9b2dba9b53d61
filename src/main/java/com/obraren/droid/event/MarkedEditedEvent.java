package com.obraren.droid.event;

/**
 * 用户Marked编辑完成同步
 */
public class MarkedEditedEvent {
}
