package com.norreno.zyt.contants.binary;

/**
 * Encoder 转换失败
 */
public class EncoderException extends Exception {
}
