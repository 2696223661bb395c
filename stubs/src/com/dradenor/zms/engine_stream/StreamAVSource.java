/* STAND-IN of the native streaming SDK's Java type (not served; the engine is native): a stream object handed to and from the native engine. */
package com.dradenor.zms.engine_stream;

public class StreamAVSource {}
