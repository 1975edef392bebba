package com.norreno.zyt.contants.binary;

/**
 * Decoder 转换失败
 */
public class DecoderException extends Exception {
}
