/*
 * Declares a generic decode contract from one Object to another.
 */
package com.norreno.zyt.contants.binary;

public abstract interface Decoder
{
  public abstract Object decode(Object source)
    throws DecoderException;
}
