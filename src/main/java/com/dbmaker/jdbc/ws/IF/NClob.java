package com.dbmaker.jdbc.ws.IF;

/**
 * The Clob service for NClob values, whose bytes are UTF-16LE.
 */
public interface NClob extends Clob {
}
