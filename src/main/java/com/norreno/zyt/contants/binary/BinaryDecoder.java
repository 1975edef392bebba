/*
 * Declares a decoder contract that turns one byte array into another.
 */
package com.norreno.zyt.contants.binary;

public abstract interface BinaryDecoder
  extends Decoder
{
  public abstract byte[] decode(byte[] data)
    throws DecoderException;
}
