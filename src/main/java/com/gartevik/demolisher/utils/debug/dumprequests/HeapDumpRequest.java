package com.gartevik.demolisher.utils.debug.dumprequests;

import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.gartevik.demolisher.utils.debug.DataDumpRequest;

/**
 * Dumps the heap through the platform's heap dumper, com.dralevia.deeptown.HeapDumper. Platforms
 * without one make the constructor throw.
 */
public class HeapDumpRequest extends DataDumpRequest.ReflectionDataDumpRequest {

    public HeapDumpRequest() throws ReflectionException {
        super("com.dralevia.deeptown.HeapDumper");
    }
}
