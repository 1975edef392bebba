/*
 * Declares an encoder contract that turns one byte array into another.
 */
package com.norreno.zyt.contants.binary;

public abstract interface BinaryEncoder
  extends Encoder
{
  public abstract byte[] encode(byte[] data)
    throws EncoderException;
}
