package com.obraren.droid.event;

/**
 * 用户已经登出
 */
public class LogoutEvent {
}
