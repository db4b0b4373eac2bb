package com.brisalia.alipaycheckout.bean;

/**
 * Answer of a transaction reversal.
 */
public class ReverseTransaction extends BaseResult {
}
