package com.obraren.droid.event;

/**
 * 用户信息更新了
 */
public class CurrentUserModifyedEvent {
}
