package com.obraren.droid.event;

/**
 * 用户已经登录
 */
public class LoginedEvent {
}
