/*
 * Declares a generic encode contract from one Object to another.
 */
package com.norreno.zyt.contants.binary;

public abstract interface Encoder
{
  public abstract Object encode(Object source)
    throws EncoderException;
}
