// Stand-in for the Baidu trace SDK (com.baidu.trace), written from this app's calls.
package com.baidu.trace;

/** A trace service id and the entity (tracked person) whose fixes are reported. */
public class Trace {
    private final long serviceId;
    private final String entityName;

    public Trace(long serviceId, String entityName) {
        this.serviceId = serviceId;
        this.entityName = entityName;
    }

    public String getEntityName() {
        return entityName;
    }
}
