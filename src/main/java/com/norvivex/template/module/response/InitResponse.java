package com.norvivex.template.module.response;

/**
 * 初始化返回参数
 */
public class InitResponse {

}
