package com.melrolix.mvcbms.pub.controller;

/**
 * 控制器基类
 */
public class BaseController {
}
