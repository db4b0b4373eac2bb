package com.brisalia.alipaycheckout.base;

/**
 * Model 基类，与P通过接口通信
 */
public interface BaseModel {

}
