/* STAND-IN of the native streaming SDK's Java type (not served; the engine is native): push stream options. */
package com.dradenor.zms.constants;

import com.dradenor.zms.engine_stream.StreamAVSource;

public class PushStreamOptions {
    public String protocol;
    public StreamAVSource avSource;
    public ZmsEngineStreamDefinition definitionNo;
    public int videoWidth;
    public int videoHeight;
}
